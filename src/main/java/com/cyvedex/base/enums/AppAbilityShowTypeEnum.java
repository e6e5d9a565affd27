/*
 * Allowed showType strings for abilities; isValid checks a raw string against each constant's
 * value.
 */
package com.cyvedex.base.enums;

/**
 * 功能点的显示类型（AppAbility.showType）
 */
public enum AppAbilityShowTypeEnum {
	/**
	 * 复选框
	 */
	CHECKBOX("checkbox");

	private final String value;

	AppAbilityShowTypeEnum(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}

	/**
	 * Exact, case-sensitive match, so checkbox passes while Checkbox and null both return false.
	 */
	public static boolean isValid(String value) {
		for (AppAbilityShowTypeEnum item : values()) {
			if (item.value.equals(value)) {
				return true;
			}
		}
		return false;
	}
}
