/*
 * Gives CRUD access to app COS upload buckets by handing AppCosBucketMapper to the inherited
 * BaseService operations. It adds no queries of its own.
 */
package com.cyvedex.base.service;

import com.cyvedex.base.domain.AppCosBucket;
import com.cyvedex.base.persistence.AppCosBucketMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * COS文件上传桶
 */
@Service
public class AppCosBucketService extends BaseService<AppCosBucket> {

    @Autowired
    private AppCosBucketMapper appCosBucketMapper;

    @Override
    public CrudMapper<AppCosBucket> getMapper() {
        return appCosBucketMapper;
    }
}
