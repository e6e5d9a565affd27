/*
 * List item for a person IP: id, name, head image and introduction, plus a count of linked
 * objects. Every field is set through setters and can remain null.
 */
package com.cyvedex.base.model.response;

public class PersonIpWebListResponse {
	
	private String id;
	private String name;
	private String headImage;
	private String introduction;
	// 关联对象数量
	private Integer objectQuantity;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getHeadImage() {
		return headImage;
	}
	public String getIntroduction() {
		return introduction;
	}
	public Integer getObjectQuantity() {
		return objectQuantity;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public void setObjectQuantity(Integer objectQuantity) {
		this.objectQuantity = objectQuantity;
	}
}
