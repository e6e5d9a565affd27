/*
 * Category code strings; value() turns INDEX_ROLLING_PICTURE into the lowercase
 * index_rolling_picture.
 */
package com.cyvedex.base.enums;

/**
 * 分类编码（Category.code）
 */
public enum CategoryCodeEnum {
	/**
	 * 首页轮播图
	 */
	INDEX_ROLLING_PICTURE("index_rolling_picture");

	private final String value;

	CategoryCodeEnum(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
