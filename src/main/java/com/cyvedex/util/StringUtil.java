/*
 * Null-tolerant string helpers for blank checks, equality, lowering the first character and
 * detecting Han-script characters.
 */
package com.cyvedex.util;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * null安全的相等比较
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * 首字母小写
     */
    public static String deCapitalize(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        // Only the first char changes: "UserName" becomes "userName".
        return Character.toLowerCase(str.charAt(0)) + str.substring(1);
    }

    /**
     * 是否汉字
     */
    public static boolean isChineseCharacter(char c) {
        // Checks the Unicode script, so Chinese punctuation such as "，" belongs to the common
        // script and is not counted.
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }
}
