/*
 * REST controller that hands the inherited CRUD endpoints to wechatShareConfigService and adds a
 * GET that reads one share configuration by code for the current app.
 */
package com.cyvedex.base.mobile;

import com.cyvedex.base.domain.WechatShareConfig;
import com.cyvedex.base.service.WechatShareConfigService;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.Checker;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class WechatShareConfigController extends CrudController<WechatShareConfig> {

    @Autowired
    private WechatShareConfigService wechatShareConfigService;

    @Override
    public CrudService<WechatShareConfig> getService() {
        return wechatShareConfigService;
    }

    @GetMapping("/api/v1/wechat_share_config/get")
    public RestResponse getWechatShareConfig(String code) {
        // The code goes through Checker.checkBlank before the app id is read or any lookup runs.
        Checker.checkBlank(code, "编码");
        String appId = getAppId();
        // The lookup uses both the code and the app id, so the same code can resolve to a
        // different configuration per app.
        WechatShareConfig config = wechatShareConfigService.selectByCode(code, appId);

        // The config is returned as found, with no check for null.
        return RestResponse.success(config);
    }

}
