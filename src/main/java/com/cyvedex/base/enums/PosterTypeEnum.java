/*
 * Poster element kinds as int codes 1 to 3, one more than ordinal(), read through value().
 */
package com.cyvedex.base.enums;

/**
 * 海报元素类型（Poster.type）
 */
public enum PosterTypeEnum {
	/**
	 * 图片
	 */
	IMAGE(1),
	/**
	 * 文字
	 */
	TEXT(2),
	/**
	 * 线条
	 */
	LINE(3);

	private final int value;

	PosterTypeEnum(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
