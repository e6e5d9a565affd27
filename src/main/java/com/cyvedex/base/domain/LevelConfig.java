/*
 * Row in base_level_config that defines one level within a level type: the experience needed to
 * reach it, plus the name, icon and description shown for it.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 等级配置
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_level_config")
@Getter
@Setter
@ToString
public class LevelConfig extends BaseDomain {
	private static final long serialVersionUID = 1L;

	// 等级类型
	private Integer type;
	private Integer level;
	// 达到该等级所需经验值
	private Integer experienceAmount;
	private String name;
	private String icon;
	private String description;
}
