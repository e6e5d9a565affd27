/*
 * Admin endpoints for per-app COS bucket settings, allowing at most one record per appId. Insert
 * refuses when one already exists, assigns a generated id and stores the record, while update
 * writes through updateSelective. Other operations come from CrudController via getService.
 */
package com.cyvedex.base.controller;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.AppCosBucket;
import com.cyvedex.base.service.AppCosBucketService;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.Shift;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;
import com.cyvedex.web.util.GuidGenerator;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/admin/v1/appCosBucket")
public class AppCosBucketController extends CrudController<AppCosBucket>{

    @Autowired
    private AppCosBucketService appCosBucketService;

    @Override
    public CrudService<AppCosBucket> getService() {
        return this.appCosBucketService;
    }

    @Override
    @PostMapping("/insert")
    public RestResponse insert(@Valid AppCosBucket appCosBucket) {
        // The lookup by appId returns the existing configuration, or null when there is none.
        AppCosBucket appCos = appCosBucketService.select(
                JpaCriteria.builder().eq("appId", appCosBucket.getAppId()));
        // Fails when a record is found, so a second bucket for the same appId is rejected.
        Shift.throwsIfInvalid(appCos != null, "该应用已存在配置，不能再添加");
        // Any id sent by the client is replaced with a fresh one.
        appCosBucket.setId(GuidGenerator.generate());
        appCosBucketService.insert(appCosBucket);
        return RestResponse.success("保存成功");
    }

    @Override
    @PostMapping("/update")
    public RestResponse update(@Valid AppCosBucket appCosBucket) {
        appCosBucketService.updateSelective(appCosBucket);
        return RestResponse.success("保存成功");
    }
}
