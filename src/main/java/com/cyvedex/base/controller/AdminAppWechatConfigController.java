/*
 * Lets an admin read and edit the configuration row belonging to the current app, using the app id
 * from AuthenticationUser as the row id. Before saving, any id sent in the request is replaced by
 * the current app id.
 */
package com.cyvedex.base.controller;

import com.cyvedex.base.domain.AppWechatConfig;
import com.cyvedex.base.service.AppWechatConfigService;
import com.cyvedex.web.AuthenticationUser;
import com.cyvedex.web.response.RestResponse;

import java.util.Date;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AdminAppWechatConfigController {
    private Logger logger = LoggerFactory.getLogger(AdminAppWechatConfigController.class);

    @Autowired
    private AuthenticationUser authenticationUser;

    @Autowired
    private AppWechatConfigService appWechatConfigService;

    /**
     * 查询当前应用的微信配置
     * @return 结果
     */
    @GetMapping("/api/admin/v1/app_wechat_config/get")
    public RestResponse get() {
        // The current app id doubles as the config key, so each app reads its own single row.
        String id = authenticationUser.getAppId();
        logger.error("now appid:{}", id);
        AppWechatConfig config = appWechatConfigService.selectById(id);
        return RestResponse.success(config);
    }

    /**
     * 编辑微信配置
     * @param vo 微信配置
     * @return 结果
     */
    @PostMapping("/api/admin/v1/app_wechat_config/update")
    public RestResponse update(@Valid AppWechatConfig vo) {
        // 配置的id即当前应用的id
        vo.setId(authenticationUser.getAppId());
        // appId is set to the same value as id, so both fields match the current app.
        vo.setAppId(vo.getId());
        vo.setUpdateTime(new Date());
        // @Valid has already checked the bound fields before this method runs, and the update time
        // is stamped just before saving.
        appWechatConfigService.updates(vo);
        return RestResponse.success("修改成功");
    }

}
