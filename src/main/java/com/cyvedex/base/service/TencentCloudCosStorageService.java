/*
 * Uploads files to Tencent Cloud COS and reports where they can be fetched. The stream-based put
 * does the work: each call builds a new COS client from TencentCloudCosStorageConfig, falls back
 * to the configured bucket when none is given, uploads, and shuts the client down. It returns the
 * CDN host, or the plain host, with the object key as a URL path. The byte-array and File
 * overloads wrap their data in a stream that they close afterwards, and the simplePut forms pass a
 * null bucket so the configured one is used.
 */
package com.cyvedex.base.service;

import com.qcloud.cos.COSClient;
import com.qcloud.cos.ClientConfig;
import com.qcloud.cos.auth.BasicCOSCredentials;
import com.qcloud.cos.auth.COSCredentials;
import com.qcloud.cos.model.ObjectMetadata;
import com.qcloud.cos.model.PutObjectRequest;
import com.qcloud.cos.region.Region;
import com.cyvedex.base.config.TencentCloudCosStorageConfig;
import com.cyvedex.base.model.response.FileUploadResponse;
import com.cyvedex.base.service.facade.IStorageService;
import com.cyvedex.exception.HttpException;
import com.cyvedex.util.Checker;
import com.cyvedex.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class TencentCloudCosStorageService implements IStorageService {

    @Autowired
    TencentCloudCosStorageConfig config;

    Logger logger = LoggerFactory.getLogger(TencentCloudCosStorageService.class);

    @Override
    public FileUploadResponse put(String bucket, String filePathAndName, InputStream in, Map<String, String> metaData) {
        // The key check runs before any credentials are read or any client is built.
        Checker.checkCondition(filePathAndName.startsWith("/"), "路径不能以/开头！");
        // 1. 初始化用户身份信息(secretId, secretKey)
        String tencentCloudCosAppId = config.getAppId();
        String secretId = config.getSecretId();
        String secretKey = config.getSecretKey();
        if(StringUtil.isBlank(bucket)) {
            bucket = config.getBucket();
        }
        // A client is built per call from these three config values and the region below; none is
        // kept between uploads.
        COSCredentials cred = new BasicCOSCredentials(tencentCloudCosAppId, secretId, secretKey);
        // 2. 设置region格式, 如COS上海的region为ap-shanghai
        String area = config.getArea();
        ClientConfig clientConfig = new ClientConfig(new Region(area));
        // 3. 生成cos客户端
        COSClient cosClient = new COSClient(cred, clientConfig);

        // 设置上传文件的长度：只有字节数组和文件的流能知道剩余全长，其他流不设置，由SDK读完整个流得出
        ObjectMetadata objectMetadata = new ObjectMetadata();
        try {
            if (in instanceof ByteArrayInputStream || in instanceof FileInputStream) {
                objectMetadata.setContentLength(in.available());
            }
        } catch (IOException e) {
            // 读不出长度时同样不设置
        }
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, filePathAndName, in, objectMetadata);

        // 上传，用完关闭客户端
        try {
            cosClient.putObject(putObjectRequest);
        } finally {
            // The finally block shuts the client down even when putObject throws, and that
            // exception still propagates to the caller.
            cosClient.shutdown();
        }

        // 封装返回对象
        FileUploadResponse response = new FileUploadResponse();
        // A configured CDN host takes precedence; the plain host is used only when the CDN host is
        // blank.
        if(StringUtil.isNotBlank(config.getCdnHost())) {
            response.setHost(config.getCdnHost());
        } else {
            response.setHost(config.getHost());
        }
        // The returned url is the key with a leading slash: key "img/a.png" gives "/img/a.png",
        // which is meant to follow the returned host.
        response.setUrl("/" + filePathAndName);
        return response;
    }

    @Override
    public FileUploadResponse put(String dirPath, String key, byte[] bytes, Map<String, String> metaData) {
        // try-with-resources closes the stream after the upload; the dirPath argument is passed on
        // as the bucket.
        try (InputStream in = new ByteArrayInputStream(bytes)) {
            return this.put(dirPath, key, in, metaData);
        } catch (IOException e) {
            logger.error("腾讯云上传cos失败：{}", e);
            throw HttpException.writeError();
        }
    }

    @Override
    public FileUploadResponse put(String bucket, String filePathAndName, File localFile, Map<String, String> metaData ) {
        // A missing or unreadable file raises FileNotFoundException here, which is logged and
        // turned into HttpException.writeError() below.
        try (InputStream in = new FileInputStream(localFile)) {
            return this.put(bucket, filePathAndName, in, metaData);
        } catch (IOException e) {
            logger.error("腾讯云上传cos失败：{}", e);
            throw HttpException.writeError();
        }
    }

    @Override
    public FileUploadResponse simplePut(String filePathAndName, InputStream in) {
        // The null bucket makes put use config.getBucket(), and metadata is passed as null.
        return this.put(null, filePathAndName, in, null);
    }

    @Override
    public FileUploadResponse simplePut(String filePathAndName, byte[] bytes) {
        return this.put(null, filePathAndName, bytes, null);
    }

    @Override
    public FileUploadResponse simplePut(String filePathAndName, File localFile) {
        return this.put(null, filePathAndName, localFile, null);
    }
}
