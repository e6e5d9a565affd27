/*
 * Holds a string key for looking up one configuration value.
 */
package com.cyvedex.base.config;

public class ConfigConstant {
    // 积分与人民币的比率
    public static final String SCORE_MONEY_RATE = "score_money_rate";
}
