/*
 * Link row for base_person_ip_object that ties a person IP id to an object id and an objectType
 * string; it declares no id field and does not extend BaseDomain.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 人物对象信息，和人IP通过base_person_ip_object表联系
 */

@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_person_ip_object")
@Getter
@Setter
@ToString
public class PersonIpObject implements Serializable{
	private static final long serialVersionUID = -4826861619894190625L;
	
	private String personIpId;
	private String objectId;
	
	//object type，
	private String objectType;
	
	
}
