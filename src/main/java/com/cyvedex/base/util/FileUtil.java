/*
 * Extracts the extension of a file name, meaning the text after its last dot.
 */
package com.cyvedex.base.util;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * 获取文件扩展名（不含点），没有扩展名时返回空字符串
	 */
	public static String getFileSubfixWithoutDot(String fileName) {
		if (fileName == null) {
			return "";
		}
		int index = fileName.lastIndexOf(".");
		if (index < 0) {
			return "";
		}
		// a.tar.gz gives gz, name. gives an empty string, and .env gives env because index 0
		// passes the check.
		return fileName.substring(index + 1);
	}
}
