/*
 * Template row in base_app_ability_template with the same ability fields as AppAbility. It
 * implements Serializable directly instead of extending BaseDomain, so it has no appId, delete
 * flag or timestamps and declares its own id.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Id;
import com.simple.mybatis.annotation.Table;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 权利模板，全局共用（不区分应用），各应用的AppAbility由此生成
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_app_ability_template")
@Getter
@Setter
@ToString
public class AppAbilityTemplate implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	private String id;
	private String code;
	private String parentCode;
	private Integer level;
	private String name;
	private String description;
	private String icon;
	private String serverId;
	private String showType;
	private Integer sortNumber;
	private String value;
	private String valueRange;
}
