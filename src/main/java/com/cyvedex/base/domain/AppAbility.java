/*
 * Persistent row in base_app_ability for one ability of an app, keyed by appId from BaseDomain and
 * placed in a hierarchy through code and parentCode. Null fields are left out of JSON.
 * AppAbilityResponse copies every field here except serverId when it builds tree nodes.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 应用的功能点（权利），由AppAbilityTemplate生成
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_app_ability")
@Getter
@Setter
@ToString
public class AppAbility extends BaseDomain {
	private static final long serialVersionUID = 1L;

	// 编码，以“-”分级，如post-create
	private String code;
	// 父级编码
	private String parentCode;
	// 层级：1~3
	private Integer level;
	private String name;
	private String description;
	private String icon;
	// 图片服务器id
	private String serverId;
	// 显示类型，见AppAbilityShowTypeEnum
	private String showType;
	/**
	 * Copied unchanged into AppAbilityResponse along with the display fields.
	 */
	private Integer sortNumber;
	// 设定值，复选框时checked为开启
	private String value;
	// 值范围
	private String valueRange;
}
