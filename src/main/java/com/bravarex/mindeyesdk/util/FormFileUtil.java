/*
 * Describes one part of a multipart upload. The two constructors each fill one source: either the
 * byte array, or the file together with an open stream. The other source stays null. Both
 * constructors set the part name, the file name and the content type.
 */
package com.bravarex.mindeyesdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * One file part of a multipart upload: either a file that is streamed, or bytes in memory.
 */
public class FormFileUtil {

    private byte[] data;
    private InputStream inStream;
    private File file;
    private String filname;
    private String parameterName;
    /**
     * This default stays in place when a constructor is given a null content type.
     */
    private String contentType = "application/octet-stream";

    public FormFileUtil(String filname, byte[] data, String parameterName, String contentType) {
        this.data = data;
        this.filname = filname;
        this.parameterName = parameterName;
        if (contentType != null) {
            this.contentType = contentType;
        }
    }

    public FormFileUtil(File file, String parameterName, String contentType) throws FileNotFoundException {
        this.file = file;
        this.filname = file.getName();
        // The stream is opened here, so a missing file fails at construction with
        // FileNotFoundException. Closing the stream is left to whoever reads it.
        this.inStream = new FileInputStream(file);
        this.parameterName = parameterName;
        if (contentType != null) {
            this.contentType = contentType;
        }
    }

    public byte[] getData() {
        return data;
    }

    public InputStream getInStream() {
        return inStream;
    }

    public File getFile() {
        return file;
    }

    public String getFilname() {
        return filname;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getContentType() {
        return contentType;
    }
}
