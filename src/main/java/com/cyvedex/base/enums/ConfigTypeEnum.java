/*
 * Config type codes are sparse (0 and 31), so match on getIndex() and never on ordinal().
 */
package com.cyvedex.base.enums;

/**
 * 配置类型（Config.type）
 */
public enum ConfigTypeEnum {
	/**
	 * 系统配置
	 */
	SYSTEM(0),
	/**
	 * 朋友圈
	 */
	CROP_FRIEND(31);

	private final Integer index;

	ConfigTypeEnum(Integer index) {
		this.index = index;
	}

	public Integer getIndex() {
		return index;
	}
}
