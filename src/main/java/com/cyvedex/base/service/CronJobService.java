/*
 * Lists scheduled job records and switches their status between RUNNING and STOP, using an update
 * guarded by a lock version.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.CronJob;
import com.cyvedex.base.persistence.CronJobMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CronJobService extends BaseService<CronJob> {

    @Autowired
    private CronJobMapper mapper;

    @Override
    public CrudMapper<CronJob> getMapper() {
        return this.mapper;
    }

    public List<CronJob> list() {
        // Only records whose isDeleted flag is false are returned.
        return this.mapper.selectList(JpaCriteria.builder().eq("isDeleted", false));
    }

    public int updateToRunning(CronJob cronJob) {
        // Status and updateTime are set on the caller's object before the update, so the object
        // changes even when no row is updated.
        cronJob.setStatus(CronJob.RUNNING);
        cronJob.setUpdateTime(new Date());
        // Returns the updated row count, which lets callers see whether the version-guarded update
        // took effect.
        return this.mapper.updateByLockVersion(cronJob);
    }

    public int updateToStop(CronJob cronJob) {
        cronJob.setStatus(CronJob.STOP);
        cronJob.setUpdateTime(new Date());
        return this.mapper.updateByLockVersion(cronJob);
    }

}
