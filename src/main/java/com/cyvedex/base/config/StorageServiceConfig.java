/*
 * Registers the storage service beans, and each bean name comes from its method name. The decider
 * looks up a type name plus StorageService, so for example TencentCloudCos becomes
 * tencentCloudCosStorageService. Importing FdfsClientConfig supplies the TrackerClient and
 * connection manager that the FastDFS bean needs. OSS is initialised only when its config is
 * enabled, COS is returned uninitialised, and FastDFS is always initialised.
 */
package com.cyvedex.base.config;

import com.github.tobato.fastdfs.FdfsClientConfig;
import com.github.tobato.fastdfs.domain.conn.FdfsConnectionManager;
import com.github.tobato.fastdfs.service.TrackerClient;
import com.cyvedex.base.service.AliyunOssStorageService;
import com.cyvedex.base.service.FastDfsStorageService;
import com.cyvedex.base.service.TencentCloudCosStorageService;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * 注册存储服务，bean名称为StorageDecider查找的 类型 + "StorageService"
 */
@Configuration
@Import(FdfsClientConfig.class)
public class StorageServiceConfig {

    @Bean
    public AliyunOssStorageService aliyunOssStorageService(AliyunOssStorageConfig config) {
        AliyunOssStorageService service = new AliyunOssStorageService();
        // 未启用时endpoint可能未配置，不创建客户端
        if (config.enabled()) {
            // The bean is still registered when disabled, so lookups by name succeed and only the
            // client setup is skipped.
            service.init(config);
        }
        return service;
    }

    @Bean
    public TencentCloudCosStorageService tencentCloudCosStorageService() {
        // No config is passed here; the COS service is created without any init call.
        return new TencentCloudCosStorageService();
    }

    @Bean
    public FastDfsStorageService fastDfsStorageService(TrackerClient trackerClient,
            @Qualifier("fdfsConnectionManager") FdfsConnectionManager fdfsConnectionManager, FastDfsStorageConfig config) {
        FastDfsStorageService service = new FastDfsStorageService();
        // Runs unconditionally, unlike OSS, so a FastDFS service is always built from the bound
        // host.
        service.init(trackerClient, fdfsConnectionManager, config);
        return service;
    }
}
