/*
 * Node of the ability tree built from one AppAbility. The constructor copies each display field
 * except serverId, and children stays null until a caller attaches sub-nodes. With NON_NULL
 * inclusion, a leaf is serialized without a children key. Only children has a setter, so every
 * other field is fixed once the node is built.
 */
package com.cyvedex.base.model.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.cyvedex.base.domain.AppAbility;

import java.util.List;

/**
 * 功能点树形结构的节点
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AppAbilityResponse {

	/**
	 * ability must be non-null; id comes from GenericDomain and the rest from AppAbility's
	 * getters.
	 */
	public AppAbilityResponse(AppAbility ability) {
		id = ability.getId();
		code = ability.getCode();
		parentCode = ability.getParentCode();
		level = ability.getLevel();
		name = ability.getName();
		description = ability.getDescription();
		icon = ability.getIcon();
		showType = ability.getShowType();
		sortNumber = ability.getSortNumber();
		value = ability.getValue();
		valueRange = ability.getValueRange();
	}

	private String id;
	private String code;
	private String parentCode;
	private Integer level;
	private String name;
	private String description;
	private String icon;
	private String showType;
	private Integer sortNumber;
	private String value;
	private String valueRange;
	// 子功能点
	private List<AppAbilityResponse> children;

	public String getId() {
		return id;
	}
	public String getCode() {
		return code;
	}
	public String getParentCode() {
		return parentCode;
	}
	public Integer getLevel() {
		return level;
	}
	public String getName() {
		return name;
	}
	public String getDescription() {
		return description;
	}
	public String getIcon() {
		return icon;
	}
	public String getShowType() {
		return showType;
	}
	public Integer getSortNumber() {
		return sortNumber;
	}
	public String getValue() {
		return value;
	}
	public String getValueRange() {
		return valueRange;
	}
	public List<AppAbilityResponse> getChildren() {
		return children;
	}
	/**
	 * Stores the given list itself, so later changes to that list show in this node.
	 */
	public void setChildren(List<AppAbilityResponse> children) {
		this.children = children;
	}
}
