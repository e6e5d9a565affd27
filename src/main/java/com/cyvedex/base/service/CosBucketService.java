/*
 * Gives access to per-app cloud storage bucket records. The two lookups below delegate straight to
 * mapper queries, while general CRUD comes from BaseService.
 */
package com.cyvedex.base.service;

import com.cyvedex.base.domain.CosBucket;
import com.cyvedex.base.persistence.CosBucketMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CosBucketService extends BaseService<CosBucket> {
    @Autowired
    private CosBucketMapper cosBucketMapper;

    @Override
    public CrudMapper<CosBucket> getMapper() {
        return cosBucketMapper;
    }

    /**
     * 根据appId获取cos配置记录
     * @param appId appId
     * @return cos配置记录
     */
    public CosBucket getCosBucketByAppId(String appId) {
        // Returns whatever the mapper's appId query yields, with no caching or defaulting.
        return cosBucketMapper.getCosBucketByAppId(appId);
    }

    /**
     * 查询应用头像
     * @param code appId
     * @return 头像url
     */
    public String getHeadUrlByCode(String code) {
        // The code parameter is passed to the mapper as the app identifier to fetch the head image
        // URL.
        return cosBucketMapper.getHeadUrlByCode(code);
    }
}
