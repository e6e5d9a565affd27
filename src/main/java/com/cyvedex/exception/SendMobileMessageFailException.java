/*
 * Business exception for a failed SMS send; the code is fixed at 1.
 */
package com.cyvedex.exception;

/**
 * 短信发送失败
 */
public class SendMobileMessageFailException extends WegoException {

    private static final long serialVersionUID = 1L;

    public SendMobileMessageFailException(String message) {
        super(1, message);
    }
}
