/*
 * Entities with a readable and writable visit count, plus ID, title and app ID.
 */
package com.cyvedex.base.domain;

/**
 * 访问量接口
 * */
public interface Visitable {
	/**
	 * 获取访问量
	 * */
	Integer getVisitQuantity();

	void setVisitQuantity(Integer visitQuantity);

	String getId();

	/**
	 * 获取标题
	 * */
	String getTitle();

	String getAppId();

}
