/*
 * Result shape for Xiumi calls. success carries code 0, "ok" and a string map, while failure
 * copies a WegoException's code and message with no data.
 */
package com.cyvedex.xiumi.model;

import com.cyvedex.exception.WegoException;

import java.util.Map;

/**
 * 秀米接口的返回
 */
public class XiumiResponse {

	private int code;
	private String message;
	private Map<String, String> data;

	/**
	 * The private constructor leaves the two factories as the only way to build an instance.
	 */
	private XiumiResponse(int code, String message, Map<String, String> data) {
		this.code = code;
		this.message = message;
		this.data = data;
	}

	public static XiumiResponse success(Map<String, String> data) {
		return new XiumiResponse(0, "ok", data);
	}

	public static XiumiResponse failure(WegoException e) {
		return new XiumiResponse(e.getCode(), e.getMessage(), null);
	}

	public int getCode() {
		return code;
	}
	public String getMessage() {
		return message;
	}
	public Map<String, String> getData() {
		return data;
	}
}
