/*
 * Lombok-backed data holder for a base_level_experience row that records a member's amount and
 * experience amount, together with a type, a source, an originating id, a description and a note.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_level_experience")
@Getter
@Setter
@ToString
public class LevelExperience extends BaseDomain{
	private static final long serialVersionUID = 3241894311519963642L;
	private String memberId;
	private Integer amount;
	private Integer experienceAmount;
	private Integer type;
	private String source;
	private String fromId;
	private String description;
	
	private String note;
}
