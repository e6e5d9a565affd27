/*
 * Maps one row of base_attachment: a named file entry with a sequence number, note, href, url,
 * owning category id and size, exposed through plain getters and setters. Unlike the sibling
 * domain classes, it applies no validation or JSON inclusion rules.
 */
package com.cyvedex.base.domain;

import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

/**
 *	附件表
 */
@Table(name = "base_attachment")
public class Attachment extends BaseDomain {
	private static final long serialVersionUID = 8773187966564902099L;

	private Integer seqNum;
	
	private String name;
	
	private String note;
	
	private String href;
	
	private String url;
	
	private String categoryId;

	/**
	 * A wrapper Long, so an unknown size stays null instead of defaulting to zero.
	 */
	private Long size;
	
	public Integer getSeqNum() {
		return seqNum;
	}

	public String getName() {
		return name;
	}

	public String getNote() {
		return note;
	}

	public String getHref() {
		return href;
	}

	public String getUrl() {
		return url;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public Long getSize() {
		return size;
	}

	public void setSeqNum(Integer seqNum) {
		this.seqNum = seqNum;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setSize(Long size) {
		this.size = size;
	}
	
	
}
