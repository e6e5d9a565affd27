/*
 * Object types for person-IP links as strings; get() maps a stored string back to its constant.
 */
package com.cyvedex.base.enums;

/**
 * 人物IP关联对象的类型（PersonIpObject.objectType）
 */
public enum PersonIpObjectTypeEnum {
	/**
	 * 商品
	 */
	PRODUCT("product");

	private final String value;

	PersonIpObjectTypeEnum(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}

	/**
	 * 按值查找，不存在时返回null
	 */
	public static PersonIpObjectTypeEnum get(String value) {
		for (PersonIpObjectTypeEnum item : values()) {
			if (item.value.equals(value)) {
				return item;
			}
		}
		return null;
	}
}
