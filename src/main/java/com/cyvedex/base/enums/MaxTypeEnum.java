/*
 * Holds one constant, MAX_TIMES, whose int index 1 is the maxType value meaning the daily cap
 * counts events.
 */
package com.cyvedex.base.enums;

/**
 * 经验值来源每日上限的类型（LevelExperienceSource.maxType）
 * 非MAX_TIMES的值均按获得的经验值限制
 */
public enum MaxTypeEnum {
	/**
	 * 以次数限制
	 */
	MAX_TIMES(1);

	private final int index;

	MaxTypeEnum(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
