/*
 * Sends one HTTP POST and reads the whole answer body back as UTF-8 text. The steps run in a fixed
 * order: set the headers, write the body, then read the answer. The connection is released in
 * finally, whether the call returns or throws.
 */
package com.bravarex.mindeyesdk.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpUtil1 {

    /**
     * POSTs the body with the given headers and returns the answer's body text. An error status
     * throws IOException.
     */
    public static String post(String url, String body, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Connecting and reading each give up with an exception after 30 seconds.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // Headers must be set before getOutputStream, because that call starts the request.
            // After that point the connection no longer accepts request properties.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                // Copies 1 KB at a time until read returns -1 at the end of the body.
                while ((len = in.read(buffer)) != -1) {
                    answer.write(buffer, 0, len);
                }
                return answer.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
