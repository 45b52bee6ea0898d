/*
 * Formats each of the 20 SHA-1 digest bytes as two hex digits, so the result is always 40
 * characters. Masking with 0xff turns byte -1 into int 255, printed as ff instead of a
 * sign-extended value.
 */
package com.solvatra.youles.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA1Util {

	/**
	 * 文本 UTF-8 字节的 SHA-1,小写十六进制
	 */
	public static String hex_sha1(String text) {
		try {
			byte[] bytes = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
