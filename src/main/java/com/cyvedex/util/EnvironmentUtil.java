/*
 * Static readers for Environment properties: the context path with a default, domain and WeChat
 * settings, and a COS access object built from cos.* keys.
 */
package com.cyvedex.util;

import com.cyvedex.domain.CosAccess;

import org.springframework.core.env.Environment;

/**
 * 读取环境配置
 */
public class EnvironmentUtil {

    /**
     * Defaults to "/base" when env.context is not set.
     */
    public static String getContext(Environment env) {
        return env.getProperty("env.context", "/base");
    }

    /**
     * Unlike getContext, this getter and those after it return null when their property is absent.
     */
    public static String getDomain(Environment env) {
        return env.getProperty("env.domain");
    }

    public static String getAppId(Environment env) {
        return env.getProperty("wechat.appId");
    }

    public static String getAppSecret(Environment env) {
        return env.getProperty("wechat.appSecret");
    }

    public static String getPayMerchantId(Environment env) {
        return env.getProperty("wechat.payMerchantId");
    }

    public static String getPayMerchantKey(Environment env) {
        return env.getProperty("wechat.payMerchantKey");
    }

    /**
     * COS访问配置，未配置 cos.secretId 时返回null
     */
    public static CosAccess createCosAccess(Environment env) {
        // Only secretId decides whether COS is configured; the other cos.* properties are copied
        // even if they are null.
        String secretId = env.getProperty("cos.secretId");
        if (StringUtil.isBlank(secretId)) {
            return null;
        }
        CosAccess access = new CosAccess();
        access.setSecretId(secretId);
        access.setSecretKey(env.getProperty("cos.secretKey"));
        access.setRegion(env.getProperty("cos.region"));
        access.setBucketName(env.getProperty("cos.bucketName"));
        access.setHeadUrl(env.getProperty("cos.headUrl"));
        return access;
    }
}
