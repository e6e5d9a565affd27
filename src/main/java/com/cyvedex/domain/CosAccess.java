/*
 * Mutable holder of COS access settings: secret id and key, region, bucket name and a head URL.
 * Each has a getter and setter and no validation, so any field may be null.
 */
package com.cyvedex.domain;

/**
 * 腾讯云COS访问配置
 */
public class CosAccess {

    private String secretId;

    private String secretKey;

    private String region;

    private String bucketName;

    private String headUrl;

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
