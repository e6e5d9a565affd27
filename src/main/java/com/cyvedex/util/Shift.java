/*
 * Throws WegoException with code 1 and the caller's message when a check fails; the null and blank
 * checks both go through throwsIfInvalid.
 */
package com.cyvedex.util;

import com.cyvedex.exception.WegoException;

/**
 * 条件不满足时抛出业务异常，提示信息原样返回
 */
public class Shift {

    private static final int CODE = 1;

    public static void throwsIfInvalid(boolean invalid, String message) {
        if (invalid) {
            throw new WegoException(CODE, message);
        }
    }

    public static void throwsIfNull(Object o, String message) {
        throwsIfInvalid(o == null, message);
    }

    public static void throwsIfBlank(String s, String message) {
        // Whitespace-only text counts as blank, because StringUtil.isBlank trims first.
        throwsIfInvalid(StringUtil.isBlank(s), message);
    }
}
