/*
 * Mutable carrier, filled through setters, for one answer within a sign-up. signId and dataId link
 * it to the sign-up, and name, value and fieldName describe the answer.
 */
package com.cyvedex.base.model.response;

/**
 * 活动报名数据：某次报名（signId）的一项填写内容
 */
public class ActivitySignDataResponse {

	private String signId;
	private String dataId;
	private String name;
	private String value;
	private String fieldName;

	public String getSignId() {
		return signId;
	}
	public String getDataId() {
		return dataId;
	}
	public String getName() {
		return name;
	}
	public String getValue() {
		return value;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setSignId(String signId) {
		this.signId = signId;
	}
	public void setDataId(String dataId) {
		this.dataId = dataId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
}
