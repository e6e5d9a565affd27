/*
 * Flat row for the admin list of person IPs. Unlike PersonIpAdminGetResponse, it has no
 * constructor taking domain objects, so the caller sets each field. Without a JsonInclude setting,
 * unset fields are written as null.
 */
package com.cyvedex.base.model.response;

import java.util.Date;

public class PersonIpAdminListResponse {

	private String id;
	private String name;
	private String headImage;
	private Integer sortNumber;
	private String introduction;
	private Date createTime;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getHeadImage() {
		return headImage;
	}
	public Integer getSortNumber() {
		return sortNumber;
	}
	public String getIntroduction() {
		return introduction;
	}
	public Date getCreateTime() {
		return createTime;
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
	public void setSortNumber(Integer sortNumber) {
		this.sortNumber = sortNumber;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
