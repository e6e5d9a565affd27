/*
 * Business exception signalling an invalid parameter, with a caller-chosen code.
 */
package com.cyvedex.exception;

/**
 * 参数非法
 */
public class ParameterInvalidException extends WegoException {

    private static final long serialVersionUID = 1L;

    public ParameterInvalidException(int code, String message) {
        super(code, message);
    }
}
