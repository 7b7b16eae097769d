/*
 * Converts between files and Base64 text and manages folders. getMyByte reads a whole file into a
 * byte array, getFileString Base64-encodes that array, and createFileToPath decodes Base64 text
 * and writes the bytes to a path. creatFiles makes two directories when external storage is
 * mounted, and DeleteFile removes a file or a whole directory tree. The Base64 helpers print any
 * exception and then return null or false instead of throwing it.
 */
package com.zenlavex.component;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 文件存取工具类
 */
public class CEvmevexFileUtil {
	/**
	 * 读取文件把文件转换成2进制形式的文件 实现文件转换为2进制
	 * 
	 * @param filePath
	 *            文件路径
	 * @return
	 * @throws Exception
	 */

	public static byte[] getMyByte(File filePath) throws Exception { // 本方法是把文件加载成2进制的文件
		// Stays null when filePath is null, and that null is what the method returns.
		byte[] buffer = null;
		if (filePath!=null) {
			InputStream inputStream = new FileInputStream(filePath);
			// 通过输入流转换为所需要的长度
			int sourceLength = (int) filePath.length();
			// A single array cannot hold more than Integer.MAX_VALUE bytes, so larger files yield
			// null.
			if (filePath.length() > Integer.MAX_VALUE) {
				System.out.println("this file is max ");
				inputStream.close();
				return null;
			}
			// 进行置此缓冲区的数组
			buffer = new byte[sourceLength];
			int offset = 0;
			int numRead = 0;
			// read may return fewer bytes than requested, so the loop runs until the buffer is
			// full or read returns -1; for example, a 10-byte file read as 6 and then 4 bytes ends
			// with offset 10.
			while (offset < sourceLength
					&& (numRead = inputStream.read(buffer, offset,
							sourceLength - offset)) >= 0) {
				// 读取所需要的部分,返回字节总数量：
				offset += numRead;
			}
			// If the stream ends before the expected length, the method returns null rather than a
			// partly filled buffer.
			if (offset < sourceLength) {
				System.out.println("file length is error");
				inputStream.close();
				return null;
			}
			inputStream.close();
		}
		return buffer;
	}

	/**
	 * 将图像数据存储得到相应的字符串 其中利用BASE64进行编码
	 * 
	 * @param imgfile
	 *            图像文件路径
	 * @return 获得的编码后得到的字符串
	 */
	public static String getFileString(String imgfile) {
		File file = new File(imgfile);
		String string = null;
		try {
			// 得到字节流数据
			byte[] bit = getMyByte(file);
			// 将字节流数据进行利用BASE64进行编码
			string = Base64.encodeToString(bit, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return string;
	}

	/**
	 * 将数据传进去 并将数据还原利用BASE64进行解码成图像数据 存储到文件中
	 * 
	 * @param address
	 *            文件存储的地址
	 * @param base64Code
	 *            字符串形式的字符数
	 * @return 是否写入成功
	 */
	public static boolean createFileToPath(String address, String base64Code) {
		boolean flag = false;
		try {
			// 利用BASE64进行解码
			byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
			File dest = new File(address);
			FileOutputStream out = new FileOutputStream(dest);
			BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
					out);
			bufferedOutputStream.write(buffer, 0, buffer.length);
			bufferedOutputStream.flush();
			bufferedOutputStream.close();
			System.out.println("sth wrong");
			// Reached only after write, flush and close have all succeeded; any exception skips it
			// and the method returns false.
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 将相关的信息存储到相应的文件夹下
	 * 
	 * @param args
	 */

	public static void main(String[] args) {

		createFileToPath("e:/linux/test4.jpg", getFileString("e:/linux/test.jpg"));

	}
	
	
	public static void creatFiles(Context context,String path1,String path2) {//  两个路径,公用路径和服务器端要用的路径
		// When external storage is not mounted, neither directory is created and nothing reports
		// it.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 说明手机有外部储存卡
			//公用路径
			File audioPath = new File(path1);
			if (!audioPath.exists()) {// 不存在就创建
				// mkdir creates only the last path element, so the parent folder must already
				// exist; the boolean result is ignored.
				audioPath.mkdir();
			}
			//服务器路径
			File audioPath2 = new File(path2);
			if (!audioPath2.exists()) {// 不存在就创建
				audioPath2.mkdir();
			}
			
		}
	}
	
	  public static void DeleteFile(File file) {
	        if (file.exists() == false) {
	            return;
	        } else {
	            if (file.isFile()) {
	                file.delete();
	                return;
	            }
	            if (file.isDirectory()) {
	                File[] childFile = file.listFiles();
	                // listFiles returns null on an I/O error; in that case, or when the directory
	                // is empty, the directory is deleted at once.
	                if (childFile == null || childFile.length == 0) {
	                    file.delete();
	                    return;
	                }
	                for (File f : childFile) {
	                    // Children are removed first because File.delete fails on a non-empty
	                    // directory.
	                    DeleteFile(f);
	                }
	                file.delete();
	            }
	        }
	    }
}
