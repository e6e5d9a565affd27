/*
 * Content item mapped to base_single_content; implementing Praisable, Sharable, Commentable and
 * Visitable lets shared counter code read and update its praise, share, comment and visit
 * quantities. Stored fields hold metadata, flags and counters, while transient fields such as body
 * text, category name and tags are filled for display. Null fields are dropped from JSON.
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

import org.hibernate.validator.constraints.NotBlank;

@Getter
@Setter
@ToString
@JsonInclude(value = Include.NON_NULL)
@Table(name = "base_single_content")
public class SingleContent extends BaseDomain implements Praisable, Sharable, Commentable, Visitable{
	private static final long serialVersionUID = -8197320586728397772L;
	
	// 分类ID
	private String  categoryId;
	// 标题
	@NotBlank(message = "标题不能为空")
	private String  title;
	// 封面/缩略图
	private String  iconUrl;
	// 简介
	private String  info;
	// 内容ID
	private String  contentId;
	// 状态
	private Integer status;
	// 创建者
	private String createBy;
	// 点赞量
	private Integer praiseQuantity;
	/**
	 * Lombok getters and setters on these counters satisfy the quantity methods of the interfaces
	 * above.
	 */
	private Integer shareQuantity;
	private Integer commentQuantity;
	private Integer visitQuantity;
	
	//显示
	private Boolean isDisplay;
	// 允许评论
	private Boolean isEnableComment;
	// 开启审核
	private Boolean isEnableCommentAudit;
	/**
	 * 作者
	 */
	private String  author;
	/**
	 * 来源
	 */
	private String  platform;
	// 阅读积分
	private Integer readPoint;
	// 排序号
	@Transient
	private Integer seqNum;
	// 内容
	@Transient
	private String  content;
	// 分类名称
	@Transient
	private String  categoryName;
	// 标签ID
	@Transient
	private List<String> tagId;
	// 标签
	@Transient
	private List<Tag> tags;
	
	/**
	 * Transient praise flag, kept apart from the stored praiseQuantity count and not written to
	 * the table.
	 */
	@Transient
	private Boolean isPraise;
}
