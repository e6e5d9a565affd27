/*
 * Holds one row of the base_area table as a validated record, and Jackson leaves null fields out
 * of its JSON. Areas form a tree through parentId. The two transient fields carry tree data that
 * is filled in at runtime rather than read from columns.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;
import com.cyvedex.domain.BaseDomain;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotBlank;

/**
 * 行政区域
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_area")
public class Area extends BaseDomain {
	private static final long serialVersionUID = 2683377123582367570L;
	
	/**
	 * Bean Validation rejects a missing type, and it rejects a name or timeZone that is null,
	 * empty or whitespace only; code and parentId have no constraint.
	 */
	@NotNull(message="类型不能为空")
	private Integer type;
	
	private String parentId;
	
	private String code;
	
	@NotBlank(message="名称不能为空")
	private String name;
	
	@NotBlank(message="时区不能为空")
	private String timeZone;
	
	@Transient
	private Boolean hasChild;
	
	@Transient
	private List<Area> childList;

	public Integer getType() {
		return type;
	}

	public String getParentId() {
		return parentId;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public Boolean getHasChild() {
		return hasChild;
	}

	public List<Area> getChildList() {
		return childList;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public void setHasChild(Boolean hasChild) {
		this.hasChild = hasChild;
	}

	public void setChildList(List<Area> childList) {
		this.childList = childList;
	}

	/**
	 * Prints only this class's fields, not BaseDomain's. It also prints childList through each
	 * child's own toString, so a deep tree yields a long string.
	 */
	@Override
	public String toString() {
		return "Area(type=" + getType() + ", parentId=" + getParentId() + ", code=" + getCode() + ", name="
				+ getName() + ", timeZone=" + getTimeZone() + ", hasChild=" + getHasChild() + ", childList="
				+ getChildList() + ")";
	}

	
}
