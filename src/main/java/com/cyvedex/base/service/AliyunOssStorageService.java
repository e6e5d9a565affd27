/*
 * Uploads files to Aliyun OSS through one lazily built client. init must run before any put,
 * because it creates the client and stores the config that supplies the default bucket and the
 * reported host. The byte-array, File and simplePut variants all funnel into the InputStream put,
 * which builds the FileUploadResponse and performs the upload.
 */
package com.cyvedex.base.service;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.cyvedex.base.config.AliyunOssStorageConfig;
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

public class AliyunOssStorageService implements IStorageService {
    Logger logger = LoggerFactory.getLogger(AliyunOssStorageService.class);

    AliyunOssStorageConfig config;
    OSS oss;

    /**
     * Builds the client once, using double-checked locking on the class. Later calls do nothing
     * because oss is already set, so a different config passed afterwards is ignored. A null
     * config leaves the service uninitialised.
     */
    public void init(AliyunOssStorageConfig config) {
        if (oss == null && config != null) {
            synchronized (AliyunOssStorageService.class) {
                if (oss == null && config != null) {
                    String endpoint = config.getEndpoint();
                    String bucket = config.getBucketName();
                    if (StringUtil.isNotBlank(bucket)) {
                        // Strips a "bucket." prefix so the client gets the bare host; for example,
                        // bucket "docs" and endpoint "docs.host" give "host".
                        endpoint = endpoint.replace(bucket + ".", "");
                    }
                    String accessKeyId = config.getAccessKeyId();
                    String accessKeySecret = config.getAccessKeySecret();
                    oss = new OSSClientBuilder().build(endpoint, accessKeyId, accessKeySecret);
                    this.config = config;
                }
            }
        }
    }

    @Override
    public FileUploadResponse put(String bucket, String filePathAndName, InputStream in, Map<String, String> metaData) {
        // The message given to Checker says object keys must not start with "/".
        Checker.checkCondition(filePathAndName.startsWith("/"), "路径不能以/开头！");
        if (StringUtil.isBlank(bucket)) {
            // A blank bucket falls back to the configured one, which is how the null passed by
            // simplePut reaches the default bucket.
            bucket = config.getBucketName();
        }
        FileUploadResponse response = new FileUploadResponse();
        // The host is the unstripped configured endpoint, and the URL is the key with "/"
        // prefixed, so "a/b.png" becomes "/a/b.png".
        response.setHost(config.getEndpoint());
        response.setUrl("/" + filePathAndName);
        try {
            // Size is read with available() before the upload consumes the stream; for a
            // ByteArrayInputStream this is the full length. metaData is not used here.
            response.setSize(Long.valueOf(in.available()));
        } catch (IOException e) {
        }
        oss.putObject(bucket, filePathAndName, in);
        return response;
    }

    @Override
    public FileUploadResponse put(String bucket, String filePathAndName, byte[] fileBytes, Map<String, String> metaData) {
        // try-with-resources closes the stream after the upload; an IOException is logged and
        // rethrown as HttpException.writeError().
        try (InputStream in = new ByteArrayInputStream(fileBytes)) {
            return put(bucket, filePathAndName, in, metaData);
        } catch (IOException e) {
            logger.error("阿里云上传oss关闭字节流失败");
            throw HttpException.writeError();
        }
    }

    @Override
    public FileUploadResponse put(String bucket, String filePathAndName, File localFile, Map<String, String> metaData) {
        try (InputStream in = new FileInputStream(localFile)) {
            return put(bucket, filePathAndName, in, metaData);
        } catch (IOException e) {
            logger.error("阿里云上传oss关闭字节流失败");
            throw HttpException.writeError();
        }
    }

    @Override
    public FileUploadResponse simplePut(String filePathAndName, InputStream in) {
        return put(null, filePathAndName, in, null);
    }

    @Override
    public FileUploadResponse simplePut(String filePathAndName, byte[] bytes) {
        return put(null, filePathAndName, bytes, null);
    }

    @Override
    public FileUploadResponse simplePut(String filePathAndName, File localFile) {
        return put(null, filePathAndName, localFile, null);
    }
}
