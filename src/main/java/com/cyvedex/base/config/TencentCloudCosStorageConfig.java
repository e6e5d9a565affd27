/*
 * Spring binds properties under storage.tencentcloudcos through these setters: credentials,
 * bucket, area, host and a CDN host for COS. Its default bean name is
 * tencentCloudCosStorageConfig, which matches the name StorageType.DEFAULT resolves to.
 */
package com.cyvedex.base.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = TencentCloudCosStorageConfig.prefix)
public class TencentCloudCosStorageConfig extends BaseStorageConfig {
    /**
     * The annotation reads this constant, so renaming the key means changing it only here.
     */
    public final static String prefix = "storage.tencentcloudcos";
    private String appId;
    private String secretId;
    private String secretKey;
    private String bucket;
    private String area;
    private String host;
    /**
     * With relaxed binding, a key written as storage.tencentcloudcos.cdn-host or cdnHost fills
     * this field.
     */
    private String cdnHost;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setCdnHost(String cdnHost) {
        this.cdnHost = cdnHost;
    }

    public String getAppId() {
        return appId;
    }

    public String getSecretId() {
        return secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getBucket() {
        return bucket;
    }

    public String getArea() {
        return area;
    }

    public String getHost() {
        return host;
    }

    public String getCdnHost() {
        return cdnHost;
    }
}
