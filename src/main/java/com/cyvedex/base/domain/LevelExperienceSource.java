/*
 * Row in base_level_experience_source for one way of earning experience within a level type: a
 * code, the amount granted each time and a daily cap. The cap counts events when maxType equals
 * MAX_TIMES' index 1. The example comment controller grants under type 1 with code comment.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 经验值来源
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_level_experience_source")
@Getter
@Setter
@ToString
public class LevelExperienceSource extends BaseDomain {
	private static final long serialVersionUID = 1L;

	// 等级类型
	private Integer type;
	// 来源编码
	private String code;
	private String name;
	// 每次获得的经验值
	private Integer amount;
	// 每日上限
	private Integer maxPerDay;
	// 上限类型，见MaxTypeEnum
	private Integer maxType;
	private String description;
	private String note;
}
