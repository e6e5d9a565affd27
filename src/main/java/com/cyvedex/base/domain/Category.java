/*
 * Represents one node of the base_category tree, linked to its parent through parentId. The
 * overridden code, name and parentId getters also serve the DictCode and TreeDomain interfaces.
 * Persisted fields include sort order, a display flag, an icon and an owning store id, and
 * isHasChild is stored here, unlike Area's transient flag. Two transient lists hold children
 * assembled at runtime: childs is untyped and childCategorys is typed. Null fields are omitted
 * from JSON.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;
import com.cyvedex.base.service.facade.DictCode;
import com.cyvedex.domain.BaseDomain;
import com.cyvedex.domain.TreeDomain;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotBlank;

/**
 * 分类
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_category")
public class Category extends BaseDomain implements DictCode,TreeDomain{
	private static final long serialVersionUID = -2339783887800921062L;

	/**
	 * Validation requires type and a non-blank parentId, so even a root category must carry some
	 * non-empty parent value.
	 */
	@NotNull(message="类型不能为空")
	private Integer type;
	
	@NotBlank(message="分类父节点不能为空")
	private String parentId;
	
	private String code;
	
	@NotBlank(message="名称不能为空")
	private String name;
	
	private String iconUrl;
	
	private Integer seqNum;
	
	private String info;
	
	private Boolean isHasChild;
	
	private Boolean isDisplay;
	
	private String storeId;
	
	@Transient
	private List<?> childs;
	
	@Transient
	private List<Category> childCategorys;

	public List<?> getChilds() {
		return childs;
	}

	public void setChilds(List<?> childs) {
		this.childs = childs;
	}

	public Integer getType() {
		return type;
	}

	/**
	 * These three getters implement interface methods, so renaming them or changing their return
	 * types breaks callers that use DictCode or TreeDomain.
	 */
	@Override
	public String getParentId() {
		return parentId;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public Integer getSeqNum() {
		return seqNum;
	}

	public String getInfo() {
		return info;
	}

	public Boolean getIsHasChild() {
		return isHasChild;
	}

	public Boolean getIsDisplay() {
		return isDisplay;
	}

	public String getStoreId() {
		return storeId;
	}
	
	

	public List<Category> getChildCategorys() {
		return childCategorys;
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

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setSeqNum(Integer seqNum) {
		this.seqNum = seqNum;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setIsHasChild(Boolean isHasChild) {
		this.isHasChild = isHasChild;
	}

	public void setIsDisplay(Boolean isDisplay) {
		this.isDisplay = isDisplay;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setChildCategorys(List<Category> childCategorys) {
		this.childCategorys = childCategorys;
	}

	/**
	 * Includes both child lists and recurses through each child's toString, so the output grows
	 * with the subtree; BaseDomain fields are not printed.
	 */
	@Override
	public String toString() {
		return "Category(type=" + getType() + ", parentId=" + getParentId() + ", code=" + getCode() + ", name="
				+ getName() + ", iconUrl=" + getIconUrl() + ", seqNum=" + getSeqNum() + ", info=" + getInfo()
				+ ", isHasChild=" + getIsHasChild() + ", isDisplay=" + getIsDisplay() + ", storeId=" + getStoreId()
				+ ", childs=" + getChilds() + ", childCategorys=" + getChildCategorys() + ")";
	}
}
