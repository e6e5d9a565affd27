/*
 * Static argument checks that throw WegoException with code 1 and a message built from the field
 * label. Each check returns normally when the value passes. The list predicates at the end return
 * booleans instead of throwing.
 */
package com.cyvedex.util;

import com.cyvedex.exception.WegoException;

import java.util.Collection;

/**
 * 参数检查：第二个参数为字段名称，由此生成提示信息；不满足时抛出 WegoException
 */
public class Checker {

    /**
     * Every failure uses this same code; callers tell failures apart only by message.
     */
    private static final int CODE = 1;

    private static void fail(String message) {
        throw new WegoException(CODE, message);
    }

    public static void checkBlank(String value, String label) {
        if (StringUtil.isBlank(value)) {
            fail(label + "不能为空");
        }
    }

    public static void checkNull(Object value, String label) {
        if (value == null) {
            fail(label + "不能为空");
        }
    }

    /**
     * checkBlank runs first, so value is non-null before its length is read.
     */
    public static void checkBlankAndLength(String value, String label, int max) {
        checkBlank(value, label);
        if (value.length() > max) {
            fail(label + "长度不能超过" + max + "个字符");
        }
    }

    /**
     * Blank values pass; only a non-blank value longer than max fails.
     */
    public static void checkBlankOrLength(String value, String label, int max) {
        if (StringUtil.isNotBlank(value) && value.length() > max) {
            fail(label + "长度不能超过" + max + "个字符");
        }
    }

    /**
     * The null check comes first, so the unboxing comparison below cannot throw
     * NullPointerException.
     */
    public static void checkUnsignedInteger(Integer value, String label) {
        checkNull(value, label);
        if (value < 0) {
            fail(label + "必须是非负整数");
        }
    }

    public static void checkPositiveInteger(Integer value, String label) {
        checkNull(value, label);
        if (value <= 0) {
            fail(label + "必须是正整数");
        }
    }

    /**
     * 检查字符串是非负整数，返回其值
     */
    public static int checkStringIsUnsignedInteger(String value, String label) {
        checkBlank(value, label);
        String v = value.trim();
        // Matching only ASCII digits after trimming rejects signs and decimals, e.g. "-1" and
        // "1.5".
        if (!v.matches("\\d+")) {
            fail(label + "必须是非负整数");
        }
        // Digits can still overflow int, e.g. "9999999999", and that is reported with the same
        // message.
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            fail(label + "必须是非负整数");
            // Never reached, because fail always throws; the compiler still needs a return here.
            return 0;
        }
    }

    public static void checkEmptyList(Collection<?> list, String label) {
        if (list == null || list.isEmpty()) {
            fail(label + "不能为空");
        }
    }

    /**
     * 条件为真时抛出异常
     */
    public static void checkCondition(boolean failed, String message) {
        if (failed) {
            fail(message);
        }
    }

    /**
     * 值为null或不在允许范围内时抛出异常
     */
    public static <T> void checkInRange(T value, T[] range, String message) {
        // A null value, a null range or an empty range all fall through to fail.
        if (value != null && range != null) {
            for (T t : range) {
                if (value.equals(t)) {
                    return;
                }
            }
        }
        fail(message);
    }

    public static boolean listNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean listIsEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
