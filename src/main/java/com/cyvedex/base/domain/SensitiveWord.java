/*
 * Row in base_sensitive_word for one word, with a type, a groupId and a sortNumber, on top of the
 * BaseDomain fields.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 敏感词
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_sensitive_word")
@Getter
@Setter
@ToString
public class SensitiveWord extends BaseDomain {
	private static final long serialVersionUID = 1L;

	private String word;
	private String type;
	private String groupId;
	private Integer sortNumber;
}
