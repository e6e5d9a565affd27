/*
 * Data holder for a base_multi_content row with a required title, an icon and info, plus a list of
 * linked SingleContent items carried beside the row.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;
import com.cyvedex.domain.BaseDomain;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.constraints.NotBlank;

/**
 * 一般为多文章，和SingleContent成一对多的关系，通过base_multi_content_single_content存联系
 */

@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_multi_content")
@Getter
@Setter
@ToString
public class MultiContent extends BaseDomain{
	
	private static final long serialVersionUID = 6086321528843221508L;
	@NotBlank(message="标题不能为空")
	private String title;
	private String iconUrl;
	private String info;
	
	/**
	 * Marked Transient and left null unless filled, in which case Jackson omits it from output.
	 */
	@Transient
	private List<SingleContent> singleContentList;
}
