/*
 * Row in base_text_material that holds one piece of text under a code, with a title and content,
 * plus the BaseDomain fields.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 文本素材
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_text_material")
@Getter
@Setter
@ToString
public class TextMaterial extends BaseDomain {
	private static final long serialVersionUID = 1L;

	private String code;
	private String title;
	private String content;
}
