/*
 * Request body for the sign-in endpoint, bundling one Sign with its SignData field values and
 * optional string parameters; null properties are left out of JSON.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 签到参数实体类
 * 签到接口入参
 * */
@Getter
@Setter
@ToString
@JsonInclude(value = Include.NON_NULL)
public class SignParam implements Serializable{
	private static final long serialVersionUID = 8531167870804784570L;

	// 签到
	private Sign sign;
	// 签到数据
	private List<SignData> signDataList;
	
	private String chc;
	private String dstr;
	/**
	 * Optional IDs carried as plain strings.
	 */
	private String shareMemberId;
	private String couponId;
	private String channelCodeId;
}
