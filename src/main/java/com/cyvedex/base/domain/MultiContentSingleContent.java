/*
 * Link row in base_multi_content_single_content that joins one MultiContent id to one
 * SingleContent id, with appId, creation time and a seqNum; it does not extend BaseDomain, so it
 * declares its own Id field.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Id;
import com.simple.mybatis.annotation.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_multi_content_single_content")
@Getter
@Setter
@ToString
public class MultiContentSingleContent implements Serializable{

	private static final long serialVersionUID = -1243044132165380911L;

	@Id
	private String id;
	private String appId;
	private Date createTime;
	private String multiContentId;
	private String singleContentId;
	
	private Integer seqNum;
	
}
