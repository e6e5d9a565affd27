package com.cyvedex.base.enums;

/**
 * 配置键（Config.key，存name()）
 */
public enum ConfigEnum {
	/**
	 * 我要报名按钮提示
	 */
	SIGN_TIPS,
	/**
	 * 是否开放注册
	 */
	open_register,
	/**
	 * 是否需要认证
	 */
	is_need_audit,
	/**
	 * 默认头像
	 */
	default_headImg
}
