/*
 * Row in base_visit recording one visit: the member, the visited source item by id and type, its
 * page title and url, and the client's ip, browser and os.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 访问记录
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_visit")
@Getter
@Setter
@ToString
public class Visit extends BaseDomain {
	private static final long serialVersionUID = 1L;

	private String memberId;
	private String sourceId;
	// 见VisitSourceTypeEnum
	private Integer sourceType;
	private String title;
	private String url;
	private String ip;
	private String browser;
	private String os;
}
