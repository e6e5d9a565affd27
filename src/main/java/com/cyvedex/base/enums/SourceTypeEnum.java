/*
 * Source types for sign-ups; ACTIVITY is the only one, with code 1.
 */
package com.cyvedex.base.enums;

/**
 * 来源类型（Sign.sourceType）
 */
public enum SourceTypeEnum {
	/**
	 * 活动
	 */
	ACTIVITY(1);

	private final Integer index;

	SourceTypeEnum(Integer index) {
		this.index = index;
	}

	public Integer getIndex() {
		return index;
	}
}
