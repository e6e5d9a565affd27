/*
 * Row bean for signup data, holding a name, a value, the member id and the field name.
 */
package com.cyvedex.base.model.response;

public class SignDataDbResponse{
	
	/**
	 * Field that can be null until its setter runs.
	 */
	private String name;
	private String value;
	private String memberId;
	private String fieldName;

	public String getName() {
		return name;
	}
	public String getValue() {
		return value;
	}
	public String getMemberId() {
		return memberId;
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
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
}
