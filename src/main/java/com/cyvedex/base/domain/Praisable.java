package com.cyvedex.base.domain;

/**
 * Implemented by types that carry a praise count. The count is an Integer and may be null.
 */
public interface Praisable {
	/**
	 * 获取点赞量
	 * @return Integer
	 */
	Integer getPraiseQuantity();
	/**
	 * 设置点赞量
	 * 
	 * @param praiseQuantity 点赞量
	 */
	void setPraiseQuantity(Integer praiseQuantity);
}
