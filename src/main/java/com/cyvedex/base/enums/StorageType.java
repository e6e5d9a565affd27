/*
 * DEFAULT's value TencentCloudCos resolves to tencentCloudCosStorageConfig and
 * tencentCloudCosStorageService, the bean names registered for COS.
 */
package com.cyvedex.base.enums;

/**
 * 存储类型，值为存储bean名称的前缀：值首字母小写后加StorageConfig、StorageService即对应的bean名称
 */
public enum StorageType {
	/**
	 * 默认存储：腾讯云COS
	 */
	DEFAULT("TencentCloudCos");

	private final String value;

	StorageType(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
