/*
 * Lombok-backed data holder for one base_content_share row, a titled share card with icon, info
 * and link, tied to a source and a member.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.constraints.NotBlank;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_content_share")
@Getter
@Setter
@ToString
public class ContentShare extends BaseDomain{
	private static final long serialVersionUID = 1L;
	private String sourceId;
	private Integer sourceType;
	private String memberId;
	/**
	 * Title is the only validated field, so a null, empty or whitespace-only title fails with this
	 * message.
	 */
	@NotBlank(message="标题不能为空")
	private String title;
	private String iconUrl;
	private String info;
	private String link;
	private String linkName;
	private Integer linkSourceType;
}
