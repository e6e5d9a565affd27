/*
 * Link row in base_single_content_tag joining one content item to one tag by ID.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;
import com.cyvedex.domain.BaseDomain;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 内容的标签关系实体类
 * */
@Getter
@Setter
@ToString
@JsonInclude(value = Include.NON_NULL)
@Table(name = "base_single_content_tag")
public class SingleContentTag extends BaseDomain{
	 
	private static final long serialVersionUID = 1083725022478312996L;
	// 内容ID
	private String  singleContentId;
	// 标签ID
	private String tagId;
	/**
	 * Transient list of tag IDs, not a column; each stored row still holds only one tagId.
	 */
	@Transient
	private List<String> tagsList;
}
