/*
 * Business exception for file write or stream close failures, carrying an error code like every
 * WegoException.
 */
package com.cyvedex.exception;

/**
 * 网络读写异常
 */
public class HttpException extends WegoException {

    private static final long serialVersionUID = 1L;

    public HttpException(int code, String message) {
        super(code, message);
    }

    /**
     * Factory for the stream failure case, using code 1.
     */
    public static HttpException writeError() {
        return new HttpException(1, "文件写入或流关闭失败");
    }
}
