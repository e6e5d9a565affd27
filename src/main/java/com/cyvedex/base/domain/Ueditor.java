/*
 * Stores editor configuration in base_ueditor, one action name with its configuration data as
 * text.
 */
package com.cyvedex.base.domain;

import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * toString also includes BaseDomain's fields.
 */
@ToString(callSuper=true)
@Getter
@Setter
@Table(name = "base_ueditor")
public class Ueditor extends BaseDomain {
	private static final long serialVersionUID = 5296319570239191808L;
	
	// 相关的配置action
	private String action;
	// 配置数据
	private String configData;
}
