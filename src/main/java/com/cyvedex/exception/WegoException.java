/*
 * Unchecked base exception pairing an integer error code with a user-facing message.
 */
package com.cyvedex.exception;

/**
 * 业务异常：错误码 + 提示信息
 */
public class WegoException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Final and set only in the constructor, so a thrown exception's code cannot change.
     */
    private final int code;

    public WegoException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
