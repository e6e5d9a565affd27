/*
 * Supplies SMS app settings by reading sms.appId, sms.appName and sms.appSecret from the Spring
 * Environment on every getter call. Each getter stores the value it read in its field before
 * returning it.
 */
package com.cyvedex.base.config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class SmsConfig {

    /**
     * This is a format pattern with one %s slot, so String.format(CODE_KEY, 42) yields
     * member_bind_42.
     */
    public static final String CODE_KEY = "member_bind_%s";

    @Autowired
    private Environment env;

    private Integer appId;

    private String appName;

    private String appSecret;

    /**
     * Returns null when sms.appId is absent, and a non-numeric value makes Integer.valueOf throw
     * NumberFormatException. Any value set through setAppId is overwritten here.
     */
    public Integer getAppId() {
        String pid = env.getProperty("sms.appId");
        appId = pid != null ? Integer.valueOf(pid) : null;

        return appId;
    }

    public String getAppName() {
        appName = env.getProperty("sms.appName");
        return appName;
    }

    public String getAppSecret() {
        appSecret = env.getProperty("sms.appSecret");
        return appSecret;
    }

    public Environment getEnv() {
        return env;
    }

    public void setEnv(Environment env) {
        this.env = env;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }
}
