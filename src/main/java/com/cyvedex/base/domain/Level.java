/*
 * Per-member level record in base_level for one level type, with the level number, its display
 * name, icon and description, and the member's current experience total.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 会员等级
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_level")
@Getter
@Setter
@ToString
public class Level extends BaseDomain {
	private static final long serialVersionUID = 1L;

	// 会员id
	private String ownerId;
	// 等级类型
	private Integer type;
	private Integer level;
	private String name;
	private String icon;
	private String description;
	// 当前经验值
	private Integer experienceAmount;
}
