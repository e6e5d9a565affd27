/*
 * Serializable result of one SMS send: the provider's response code and message, plus the number
 * and the template parameters that were sent. MobileMessageUtil.sendMessage builds one from each
 * send result.
 */
package com.cyvedex.base.util;

import java.io.Serializable;
import java.util.List;

public class SmsResponse implements Serializable {
	private static final long serialVersionUID = -6796857605321342451L;
	
	// 发送响应码，0表示发送成功
	private int code = 0;
	// 发送响应信息
	private String message = "";
	// 短信接收端手机号码
	private String mobileTelephoneNumber = "";
	// 短信附加信息数组
	private List<String> parameters;

	/**
	 * Every field is set through its setter, so the constructor always overwrites the field
	 * defaults, even with null arguments.
	 */
	public SmsResponse(int code, String message, String mobileTelephoneNumber, List<String> parameters) {
		this.setCode(code);
		this.setMessage(message);
		this.setMobileTelephoneNumber(mobileTelephoneNumber);
		this.setParameters(parameters);
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getMobileTelephoneNumber() {
		return mobileTelephoneNumber;
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this response.
	 */
	public List<String> getParameters() {
		return parameters;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMobileTelephoneNumber(String mobileTelephoneNumber) {
		this.mobileTelephoneNumber = mobileTelephoneNumber;
	}

	public void setParameters(List<String> parameters) {
		this.parameters = parameters;
	}
	
	@Override
	public String toString() {
		// A null parameters list prints as null.
		return "SmsResponse(code=" + this.getCode() + ", message=" + this.getMessage() + ", mobileTelephoneNumber="
				+ this.getMobileTelephoneNumber() + ", parameters=" + this.getParameters() + ")";
	}
	
}
