/*
 * Row in base_sign_data for one filled-in field of a sign-up. It links to the sign-up through
 * dataId and to the field's definition through settingId, and holds the field name and the entered
 * value.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 报名数据
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_sign_data")
@Getter
@Setter
@ToString
public class SignData extends BaseDomain {
	private static final long serialVersionUID = 1L;

	// 报名信息id，对应Sign.dataId
	private String dataId;
	// 对应SignDataSetting.id
	private String settingId;
	// 字段名称，如姓名、手机
	private String name;
	// 填写的值
	private String value;
}
