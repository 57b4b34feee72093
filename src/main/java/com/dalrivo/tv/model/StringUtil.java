/*
 * Null-safe string checks built on plain equality and regular expressions.
 */
package com.dalrivo.tv.model;

import java.util.Collection;

/**
 * 字符串工具类
 */
public class StringUtil {

	/**
	 * null、空字符串或空列表时返回true
	 */
	public static boolean isEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof Collection) {
			return ((Collection<?>) obj).isEmpty();
		}
		// Other objects are judged by toString, so a string of spaces counts as not empty.
		return "".equals(obj.toString());
	}

	public static boolean isInt(String str) {
		// Digits of any length match, so a true result does not mean the value fits in an int.
		return str != null && str.matches("-?\\d+");
	}

	/**
	 * 手机号码：1开头的11位数字
	 */
	public static boolean isMobilePhone(String mobile) {
		return mobile != null && mobile.matches("1\\d{10}");
	}

	public static boolean isSame(String str1, String str2) {
		return str1 == null ? str2 == null : str1.equals(str2);
	}
}
