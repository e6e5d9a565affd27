/*
 * Statistics row in base_source_data for one source, keyed by sourceId and sourceType, holding
 * visit, praise, share, comment and append counts and a heat value; the interfaces let generic
 * counter code update it.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;
import com.cyvedex.domain.BaseDomain;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 来源数据实体类
 * */
@Getter
@Setter
@ToString
@JsonInclude(value = Include.NON_NULL)
@Table(name = "base_source_data")
public class SourceData extends BaseDomain implements Praisable, Visitable, Sharable, Commentable{

	private static final long serialVersionUID = 6339015465507773849L;

	// 标题
	private String title;
	// 来源ID
	private String sourceId;
	// 来源类型
	private Integer sourceType;
	// 访问量
	private Integer visitQuantity;
	// 点赞量
	private Integer praiseQuantity;
	// 分享量
	private Integer shareQuantity;
	// 留言量
	private Integer commentQuantity;
	// 报名量
	private Integer appendQuantity;
	// 热度值
	private Integer heatRate;
	
	/**
	 * Transient deletion flag, not a column of this table.
	 */
	@Transient
	private Boolean isDeleted;
}
