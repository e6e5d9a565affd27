/*
 * Check-in methods numbered 1 to 5, each with a Chinese label. getIndex gives the number to store,
 * which is one more than ordinal().
 */
package com.cyvedex.base.enums;

/**
 * 签到方式
 */
public enum CheckWayEnum {
	/**
	 * 手机号签到
	 */
	MOBILE(1, "手机号签到"),
	/**
	 * 签到码签到
	 */
	CODE(2, "签到码签到"),
	/**
	 * 扫码签到
	 */
	QRCODE(3, "扫码签到"),
	/**
	 * 核验码签到
	 */
	CHECK_CODE(4, "核验码签到"),
	/**
	 * 空降签到
	 */
	AIRBORNE(5, "空降签到");

	private final Integer index;
	private final String name;

	CheckWayEnum(Integer index, String name) {
		this.index = index;
		this.name = name;
	}

	public Integer getIndex() {
		return index;
	}

	/**
	 * Returns the label, e.g. 手机号签到 for MOBILE, while the built-in name() still returns MOBILE.
	 */
	public String getName() {
		return name;
	}
}
