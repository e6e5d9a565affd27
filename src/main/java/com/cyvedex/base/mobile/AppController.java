package com.cyvedex.base.mobile;

import com.cyvedex.base.domain.App;
import com.cyvedex.base.domain.Config;
import com.cyvedex.base.service.AppService;
import com.cyvedex.base.service.ConfigService;
import com.cyvedex.redis.SimpleRedisTemplate;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.Shift;
import com.cyvedex.util.StringUtil;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController("mobileAppController")
@RequestMapping("/api/v1/app")
public class AppController extends CrudController<App> {
    @Autowired
    private AppService appService;
    @Autowired
    private ConfigService configService;
    @Autowired
    private SimpleRedisTemplate simpleRedisTemplate;

    @Override
    public CrudService<App> getService() {
        return appService;
    }

    @GetMapping("/getByCode")
    @Override
    public RestResponse get(String code) {
        // When no app row has this code, the Redis fallback runs only for a non-blank app id other
        // than "0"; with app id "0" or none, app stays null and a success response with null data
        // is returned.
        Shift.throwsIfBlank(code, "code不能为空");
        App app = appService.selectByCode(code);
        if (app == null) {
            String appId = authenticationUser.getAppId();
            if (StringUtils.isNotBlank(appId) && !StringUtil.equals(appId, "0")) {
                app = simpleRedisTemplate.get(appId, App.class);
            }

        }
        if (app != null) {
            String appId = app.getAppId();
            Config logo = configService.getCache("login_logo", appId);
            if (logo != null) {
                app.setLoginLogo(logo.getValue());
            }
            Config copyright = configService.getCache("login_copyright", appId);
            if (copyright != null) {
                app.setLoginCopyright(copyright.getValue());
            }
        }
        return RestResponse.success(app);
    }

}
