/*
 * One status, SIGN, stored as int 1 through getIndex().
 */
package com.cyvedex.base.enums;

/**
 * 报名状态（Sign.status）
 */
public enum SignStatusEnum {
	/**
	 * 已报名
	 */
	SIGN(1);

	private final int index;

	SignStatusEnum(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
