/*
 * External ping endpoint, active only under the "example" profile. It checks the caller through
 * the inherited auth, then verifies the JSON body. It echoes the body's msgId only when both
 * checks pass. The inherited checks use AppService as their CRUD service through getService.
 */
package com.cyvedex.example;

import com.alibaba.fastjson.JSONObject;
import com.cyvedex.base.domain.App;
import com.cyvedex.base.external.ExternalController;
import com.cyvedex.base.service.AppService;
import com.cyvedex.service.CrudService;
import com.cyvedex.web.response.RestResponse;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例（仅 example profile）：签名校验并防重放的对外接口
 */
@Profile("example")
@RestController
public class ExampleExternalController extends ExternalController<App> {
    @Autowired
    private AppService appService;

    /**
     * The inherited auth and verify checks take their app records from this service.
     */
    @Override
    public CrudService<App> getService() {
        return appService;
    }

    @PostMapping("/api/external/v1/example/ping")
    public RestResponse ping(@RequestBody JSONObject json, HttpServletRequest request) {
        // A null result means the step passed; a non-null response is the error returned to the
        // caller as is.
        RestResponse res = auth(request);
        if (res == null) {
            // Runs only after auth has passed, so an unauthorised request is rejected before the
            // body is verified.
            res = verify(json);
        }
        // On success the data is the body's "msgId", or null when the body has no such key.
        return res != null ? res : RestResponse.success(json.getString("msgId"));
    }
}
