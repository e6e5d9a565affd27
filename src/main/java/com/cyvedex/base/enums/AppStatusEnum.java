/*
 * Integer codes for app status; value() gives 1 or 2, which differs from ordinal()'s 0 or 1.
 */
package com.cyvedex.base.enums;

/**
 * 应用状态（App.status）
 */
public enum AppStatusEnum {
	/**
	 * 正常
	 */
	NORMAL(1),
	/**
	 * 已过期
	 */
	EXPIRE(2);

	private final Integer value;

	AppStatusEnum(Integer value) {
		this.value = value;
	}

	public Integer value() {
		return value;
	}
}
