/*
 * The two outcome values, SUCCESS and FAILURE, of an API log entry.
 */
package com.cyvedex.base.enums;

/**
 * 接口日志状态（AppApiLogger.status，存name()）
 */
public enum AppApiLoggerStatusEnum {
	SUCCESS,
	FAILURE
}
