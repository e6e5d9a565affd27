/*
 * Row in base_level_type naming one level type, the integer type that Level, LevelConfig and
 * LevelExperienceSource carry, with a description and icon.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 等级类型
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_level_type")
@Getter
@Setter
@ToString
public class LevelType extends BaseDomain {
	private static final long serialVersionUID = 1L;

	private Integer type;
	private String name;
	private String description;
	private String icon;
}
