/*
 * Tag entry stored in base_tag; implementing DictCode lets dictionary-code handling use it, and
 * validation requires a non-blank name.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;
import com.cyvedex.base.service.facade.DictCode;
import com.cyvedex.domain.BaseDomain;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.constraints.NotBlank;

@Getter
@Setter
@ToString
@JsonInclude(value = Include.NON_NULL)
@Table(name = "base_tag")
public class Tag extends BaseDomain implements DictCode {
	private static final long serialVersionUID = -6071590506861876333L;

	// 类型
	private Integer type;
	// 代码
	private String code;
	// 名称
	@NotBlank(message = "名称不能为空")
	private String name;
	// 排序号
	private Integer seqNum;
	// 信息
	private String info;
	
	/**
	 * Display name for the tag type, transient and not read from this table's columns.
	 */
	@Transient
	private String typeName;
	
}
