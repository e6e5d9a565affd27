/*
 * Tag type codes; SINGLE_CONTENT is 1, read through getIndex().
 */
package com.cyvedex.base.enums;

/**
 * 标签类型（Tag.type）
 */
public enum TagTypeEnum {
	/**
	 * 图文
	 */
	SINGLE_CONTENT(1);

	private final Integer index;

	TagTypeEnum(Integer index) {
		this.index = index;
	}

	public Integer getIndex() {
		return index;
	}
}
