/*
 * Holds a target directory and writes a message string to a named file, creating missing parent
 * directories. FileWriter is not opened in append mode, so an existing file is replaced. The write
 * method is synchronized, so concurrent calls on one instance do not interleave. IOExceptions are
 * printed and not rethrown.
 */
package com.solvatra.youles.readexception;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;

/**
 * 上传报文
 */
public class UploadMessageService {
	private boolean first = true;
	private String fileDir;

	/**
	 * 获取报文文件存储路径
	 */
	public String getFileDir() {
		return fileDir;
	}

	/**
	 * 设置报文文件存储路径
	 */
	public void setFileDir(String fileDir) {
		this.fileDir = fileDir;
	}

	/**
	 * 将此次的消息写入到文件中
	 * 
	 * @param message
	 * @param fileName
	 */
	public synchronized void writeFileOfMessage(String message, String fileName) {
		BufferedReader br = null;
		BufferedWriter output = null;
		try {
			File f = new File(fileName);
			// getParentFile() is used directly, so fileName must include a parent directory.
			if (!f.getParentFile().exists()) {
				f.getParentFile().mkdirs();
			}
			br = new BufferedReader(new StringReader(message));
			output = new BufferedWriter(new FileWriter(f));
			char[] b = new char[1024];
			int len = 0;
			// Copies the message in chunks of up to 1024 chars until the reader reports end of
			// text.
			while ((len = br.read(b)) != -1) {
				output.write(b, 0, len);
			}
			output.flush();
			br.close();
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
