/*
 * Uniform response body with code, message and data. Static factories build success responses with
 * code 0 and error responses with code 1 or a caller-chosen code. The no-argument constructor and
 * setters let a JSON mapper build and fill an instance.
 */
package com.cyvedex.web.response;

import com.cyvedex.exception.WegoException;

/**
 * 统一接口返回：code 0 为成功，其它为失败
 */
public class RestResponse {

    public static final int SUCCESS_CODE = 0;

    public static final int ERROR_CODE = 1;

    private int code;

    private String message;

    private Object data;

    public RestResponse() {
    }

    public RestResponse(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static RestResponse success(Object data) {
        return new RestResponse(SUCCESS_CODE, "success", data);
    }

    /**
     * The argument order is data then message, the reverse of the constructor's message then data.
     */
    public static RestResponse success(Object data, String message) {
        return new RestResponse(SUCCESS_CODE, message, data);
    }

    public static RestResponse error(String message) {
        return new RestResponse(ERROR_CODE, message, null);
    }

    public static RestResponse error(int code, String message, Object data) {
        return new RestResponse(code, message, data);
    }

    public static RestResponse exception(WegoException e) {
        // Keeps the exception's own code, so a WegoException thrown with a code other than 1
        // reaches the client unchanged.
        return error(e.getCode(), e.getMessage(), null);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
