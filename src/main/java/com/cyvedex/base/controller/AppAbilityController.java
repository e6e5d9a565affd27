/*
 * Admin endpoints for an app's ability settings: a tree by explicit app id, value updates by row
 * id or by code, a detail view by code and an open check. @Validated on the class makes Spring
 * apply the @NotBlankAndLength parameter constraints on each method call. Endpoints other than the
 * tree and the row-id update use the app id from getAppId. The detail and open-check endpoints ask
 * the service for the open state through isOpen.
 */
package com.cyvedex.base.controller;

import com.simple.mybatis.Bootmap;
import com.cyvedex.base.domain.AppAbility;
import com.cyvedex.base.service.AppAbilityService;
import com.cyvedex.validation.constraints.NotBlankAndLength;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 功能点的后台API
 */
@Validated
@RestController("adminAppAbilityController")
public class AppAbilityController extends SimpleController {
    @Autowired
    private AppAbilityService service;

    @GetMapping("/api/admin/v1/ability/tree")
    public RestResponse getAbility(@NotBlankAndLength(message = "appid长度必须在1~32字符之间") String appId) {
        return RestResponse.success(service.getTree(appId));
    }

    @PostMapping("/api/admin/v1/ability/update-value")
    public RestResponse updateValue(@NotBlankAndLength String id, @NotBlankAndLength(min = 1, max = 32, message = "值长度必须在1~32字符之间") String value) {
        // Builds an AppAbility holding only the id, the new value and a fresh updateTime, which is
        // then passed to updateSelective.
        AppAbility param = new AppAbility();
        param.setId(id);
        param.setValue(value);
        param.setUpdateTime(new Date());
        service.updateSelective(param);
        return RestResponse.success("修改成功");
    }

    /**
     * 按code修改当前应用的功能点设定值
     */
    @PostMapping("/api/admin/v1.1/ability/update-value")
    public RestResponse updateValue2(@NotBlankAndLength(min = 1, max = 64, message = "code非法") String code, 
        @NotBlankAndLength(min = 1, max = 32, message = "值长度必须在1~32字符之间") String value) {
        // This v1.1 variant finds the ability by code within the current app instead of by row id.
        String appId = super.getAppId();
        service.updateValueByCode(appId, code, value);
        return RestResponse.success("修改成功");
    }

    /**
     * 按code获取当前应用的功能点详情及开启状态
     */
    @GetMapping("/api/admin/v1/ability/get")
    public RestResponse get(@NotBlankAndLength(min = 1, max = 64, message = "code的长度必须在1~64字符之间") String code) {
        String appId = getAppId();
        AppAbility ability = service.selectByCode(appId, code);
        // The reply is a flat map assembled from the ability row, the requested code and a
        // separate open lookup.
        Bootmap response = new Bootmap();
        response.put("name", ability.getName());
        response.put("description", ability.getDescription());
        response.put("code", code);
        response.put("showType", ability.getShowType());
        response.put("value", ability.getValue());
        response.put("valueRange", ability.getValueRange());
        // The open state comes from the service's isOpen, not from the value field shown above it.
        response.put("open", service.isOpen(appId, code));
        response.put("id", ability.getId());
        return RestResponse.success(response);
    }
    
    @GetMapping("/api/admin/v1/ability-is-open/{code}")
    public RestResponse isOpen(@PathVariable String code) {
        String appId = getAppId();
        return RestResponse.success(service.isOpen(appId, code));
    }
}
