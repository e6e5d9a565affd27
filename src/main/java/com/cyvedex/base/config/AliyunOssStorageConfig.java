/*
 * Holds the settings for an object storage backend, which Spring binds through the public setters
 * from properties under storage.aliyunoss, so every field needs its setter in order to be filled.
 * The enabled and type properties inherited from BaseStorageConfig bind under the same prefix, so
 * storage.aliyunoss.enabled=yes switches on enabled(). A field with no matching property keeps its
 * initial value: bucketName, acl, dir and regionName have defaults, and the rest stay null.
 */
package com.cyvedex.base.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = AliyunOssStorageConfig.prefix)
public class AliyunOssStorageConfig extends BaseStorageConfig {
    /**
     * This must stay a compile-time constant because the ConfigurationProperties annotation above
     * uses it as its attribute value.
     */
    public final static String prefix = "storage.aliyunoss";
    private String endpoint;
    private String accessKeyId;
    private String accessKeySecret;
    private String subAccessKeyId;
    private String subAccessKeySecret;
    /**
     * This default applies only when no bucket name property is supplied; Spring Boot's relaxed
     * binding accepts both bucket-name and bucketName.
     */
    private String bucketName = "ecom-dev";
    private String roleArn;
    private String acl = "public-read-write";
    private String dir = "supplychain-dev/test/";
    private String regionName = "cn-north-1";
    private String cdnHost;

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setSubAccessKeyId(String subAccessKeyId) {
        this.subAccessKeyId = subAccessKeyId;
    }

    public void setSubAccessKeySecret(String subAccessKeySecret) {
        this.subAccessKeySecret = subAccessKeySecret;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setRoleArn(String roleArn) {
        this.roleArn = roleArn;
    }

    public void setAcl(String acl) {
        this.acl = acl;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setCdnHost(String cdnHost) {
        this.cdnHost = cdnHost;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSubAccessKeyId() {
        return subAccessKeyId;
    }

    public String getSubAccessKeySecret() {
        return subAccessKeySecret;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getRoleArn() {
        return roleArn;
    }

    public String getAcl() {
        return acl;
    }

    public String getDir() {
        return dir;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getCdnHost() {
        return cdnHost;
    }
}
