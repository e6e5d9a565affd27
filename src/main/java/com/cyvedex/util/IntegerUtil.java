/*
 * Integer helpers; equals treats two nulls as equal.
 */
package com.cyvedex.util;

/**
 * 整数工具
 */
public class IntegerUtil {

    /**
     * null安全的相等比较
     */
    public static boolean equals(Integer a, Integer b) {
        return a == null ? b == null : a.equals(b);
    }
}
