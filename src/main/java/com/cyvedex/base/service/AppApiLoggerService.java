/*
 * Pages API log entries, restricting them to the caller's app unless the authenticated appId is
 * "0".
 */
package com.cyvedex.base.service;

import com.simple.mybatis.Page;
import com.cyvedex.base.domain.AppApiLogger;
import com.cyvedex.base.persistence.AppApiLoggerMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.CrudService;
import com.cyvedex.web.AuthenticationUser;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppApiLoggerService extends CrudService<AppApiLogger> {

    @Autowired
    private AppApiLoggerMapper mapper;

    @Autowired
    protected AuthenticationUser authenticationUser;

    @Override
    public CrudMapper<AppApiLogger> getMapper() {
        return mapper;
    }

    @Override
    public List<AppApiLogger> selectPage(Page page) {
        String appId = authenticationUser.getAppId();
        // An appId of "0" sees the logs of every app. Any other value, including null, adds an
        // appId filter; StringUtils.equals compares null without throwing.
        if (!StringUtils.equals("0", appId)) {
            page.eq("appId", appId);//只能查询当前appId的应用日志
        }
        // Before the inherited paging runs, entries are ordered by createTime descending, so the
        // newest come first.
        page.eq("visitor").eq("name").orderBy("createTime desc");
        return super.selectPage(page);
    }
}
