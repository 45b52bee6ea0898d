/*
 * String checks: a null, blank or "null" test, and whole-string regex matching that treats null as
 * no match. isMobile uses that matching for a 1, then a digit 3-9, then nine more digits.
 */
package com.solvatra.youles.utils;

public class MethodUtils {

	/**
	 * null、空白和 "null"(getData 取不到值时的返回)都算空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0 || str.equals("null");
	}

	/**
	 * 是否是11位手机号
	 */
	public static boolean isMobile(String mobile) {
		return matcher(mobile, "1[3-9]\\d{9}");
	}

	/**
	 * 整个文本是否匹配正则
	 */
	public static boolean matcher(String text, String regex) {
		return text != null && text.matches(regex);
	}
}
