/*
 * Describes one configurable sign-in form field, mapped to base_sign_data_setting and tied to its
 * owner by sourceId and sourceType. Validation requires a non-blank name and field key plus a type
 * and sort number; options holds drop-down choices, and the flags mark system, required,
 * settings-page and sign-form display.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;
import com.cyvedex.domain.BaseDomain;

import java.util.Date;

import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.constraints.NotBlank;

/**
 * 签到字段配置实体类
 * */
@Getter
@Setter
@ToString
@JsonInclude(value = Include.NON_NULL)
@Table(name = "base_sign_data_setting")
public class SignDataSetting extends BaseDomain{
	private static final long serialVersionUID = 7238605008273205154L;
	
	// 来源ID
	private String sourceId;
	// 来源类型
	private Integer sourceType;
	
	// 字段名称
	@NotBlank(message = "名称不能为空")
	private String name;
	// 字段
	@NotBlank(message = "字段不能为空")
	private String fieldName;
	// 类型
	@NotNull(message = "类型不能为空")
	private Integer type;
	// 下拉选择项
	private String options;
	// 是否系统字段
	private Boolean isSystem;
	// 排序
	@NotNull(message = "序号不能为空")
	private Integer sort;
	// 是否必填
	private Boolean isRequired;
	// 是否在信息设置中显示
	private Boolean isShow;
	// 是否在签到表单中显示
	private Boolean isSignShow;
	
	/**
	 * Both times are transient to the table mapping; with NON_NULL they appear in JSON only when
	 * set.
	 */
	@Transient
	private Date createTime;
	@Transient
	private Date updateTime;
}
