/*
 * Formats a Date with a caller-given pattern and builds a new SimpleDateFormat on every call,
 * because that class is not thread-safe to share.
 */
package com.cyvedex.base.advice;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间工具
 */
public class DateTimeUtil {

	/**
	 * 按pattern格式化日期，date为null时返回null
	 */
	public static String format(Date date, String pattern) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(pattern).format(date);
	}
}
