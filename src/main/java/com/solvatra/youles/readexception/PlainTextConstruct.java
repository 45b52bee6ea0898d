/*
 * Builds the name and text of a message file. The name joins the directory, the first message and
 * a random long (possibly negative, adding a '-') before ".txt". Later messages are added on new
 * lines.
 */
package com.solvatra.youles.readexception;

import java.io.File;
import java.util.Random;

/**
 * 构建报文文件
 */
public class PlainTextConstruct {

	private String fileName;
	private StringBuffer content = new StringBuffer();

	public PlainTextConstruct(String message, String predFileDir) {
		this.fileName = predFileDir + File.separator + message + new Random().nextLong() + ".txt";
		addMessage(message);
	}

	/**
	 * 在此文件报文中追加错误信息
	 * 
	 * @param message
	 */
	public void addMessage(String message) {
		// CRLF goes only between messages, so the text never starts with a blank line.
		if (this.content.length() != 0) {
			this.content.append("\r\n");
		}
		this.content.append(message);
	}

	/**
	 * 文件名
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * 文件内容
	 */
	public String getContent() {
		return content.toString();
	}

}
