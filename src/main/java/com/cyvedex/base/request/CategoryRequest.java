/*
 * Request object carrying a list of Category entries and an Integer type; Jackson skips null
 * fields when writing it, and Lombok generates toString over both fields.
 */
package com.cyvedex.base.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.cyvedex.base.domain.Category;

import java.util.List;

import lombok.ToString;

@JsonInclude(JsonInclude.Include.NON_NULL)
@ToString
public class CategoryRequest {
	private List<Category> list;
	private Integer type;

	public List<Category> getList() {
		return list;
	}

	public Integer getType() {
		return type;
	}

	public void setList(List<Category> list) {
		this.list = list;
	}

	public void setType(Integer type) {
		this.type = type;
	}
	
	
}
