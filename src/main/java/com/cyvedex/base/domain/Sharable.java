package com.cyvedex.base.domain;

/**
 * Implementers must give a title as well as the share count. The count may be null.
 */
public interface Sharable {
	/**
	 * 获取分享量
	 * @return Integer
	 */
	Integer getShareQuantity();
	/**
	 * 设置分享量
	 * 
	 * @param shareQuantity 分享量
	 */
	void setShareQuantity(Integer shareQuantity);
	/**
	 * 获取标题
	 * @return String
	 */
	String getTitle();
}
