/*
 * Data holder for a base_person_ip row describing a named person with a head image, an
 * introduction, the id of an introducing content item and a sort number; null fields are left out
 * of JSON.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 人物IP即内容创作者
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_person_ip")
@Getter
@Setter
@ToString
public class PersonIp extends BaseDomain {

	private static final long serialVersionUID = 3728315146681530933L;
	
	private String name;
	/**
	 * 头像
	 */
	private String headImage;
	/**
	 * 介绍的内容id
	 */
	private String contentId;
	
	
	private Integer sortNumber;
	/**
	 * 介绍,简介
	 */
	private String introduction;


}
