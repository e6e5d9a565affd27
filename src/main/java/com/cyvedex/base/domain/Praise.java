/*
 * Row in base_praise for one like on a source item, identified by sourceId with sourceType, by a
 * member and their WeChat openId. Two display fields are transient.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;
import com.cyvedex.domain.BaseDomain;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 点赞表
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_praise")
@Getter
@Setter
@ToString
public class Praise extends BaseDomain {
	private static final long serialVersionUID = 1L;

	/**
	 * Read together with sourceType; the same id under a different type is a different item.
	 */
	private String sourceId;
	private Integer sourceType;
	private String memberId;
	// 点赞人微信openId
	private String openId;

	// 查询字段，非数据库字段
	@Transient
	private String memberName;

	@Transient
	private String memberHeadImage;
}
