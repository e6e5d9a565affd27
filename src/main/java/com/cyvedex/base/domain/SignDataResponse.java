/*
 * A plain holder for a name, a value, a display flag and a field name, with no table mapping or
 * JSON inclusion rule.
 */
package com.cyvedex.base.domain;

public class SignDataResponse {

	private String name;
	private String value;
	/**
	 * isShow is a Boolean object, so it may be null as well as true or false.
	 */
	private Boolean isShow;
	private String fieldName;
	
	public String getName() {
		return name;
	}
	public String getValue() {
		return value;
	}
	public Boolean getIsShow() {
		return isShow;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public void setIsShow(Boolean isShow) {
		this.isShow = isShow;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

}
