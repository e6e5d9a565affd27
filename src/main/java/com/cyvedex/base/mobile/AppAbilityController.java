/*
 * Exposes two read-only ability endpoints that take an ability code from the path and pass it,
 * with the app id from getAppId(), to AppAbilityService. One returns the ability's status object
 * and the other the service's open check, each wrapped as a success response.
 */
package com.cyvedex.base.mobile;

import com.cyvedex.base.service.AppAbilityService;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

@RestController("webAppAbilityController")
public class AppAbilityController extends SimpleController {
    @Autowired
    private AppAbilityService service;

    @GetMapping("/api/v1/ability/{code}")
    public RestResponse getAbility(@PathVariable String code) {
        String appId = getAppId();
        return RestResponse.success(service.selectAbilityStatus(appId, code));
    }

    @GetMapping("/api/v1/ability-is-open/{code}")
    public RestResponse isOpen(@PathVariable String code) {
        String appId = getAppId();
        return RestResponse.success(service.isOpen(appId, code));
    }
}
