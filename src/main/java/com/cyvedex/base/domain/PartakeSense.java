/*
 * Data holder for a member_partake_sense row recording a member's response to a titled source,
 * with a short sentence, text and image, plus praise, visit and share counters; it also implements
 * Praisable, Visitable and Sharable.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;
import com.cyvedex.domain.BaseDomain;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.constraints.NotBlank;

/**
 * 参与感实体类
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "member_partake_sense")
@Getter
@Setter
@ToString
public class PartakeSense extends BaseDomain implements Praisable, Visitable, Sharable {
	private static final long serialVersionUID = 2133337861536358428L;
	
	/**
	 * sourceId and title are the only validated fields, and a null, empty or whitespace-only value
	 * fails with these messages.
	 */
	@NotBlank(message="来源不能为空")
	private String sourceId;
	private Integer sourceType;
	private String memberId;
	@NotBlank(message="来源标题不能为空")
	private String title;
	private String iconUrl;
	private Date createTime;
	private String shortSentenceId;
	private String shortSentence;
	private String content;
	private String imgUrl;
	private Integer praiseQuantity;
	private Integer visitQuantity;
	private Integer shareQuantity;
	
	/**
	 * name and headImage are Transient display fields for the member, kept beside the stored
	 * columns.
	 */
	@Transient
	private String name;
	@Transient
	private String headImage;

	@Transient
	private Date updateTime;
	@Transient
	private Boolean isDeleted;
}
