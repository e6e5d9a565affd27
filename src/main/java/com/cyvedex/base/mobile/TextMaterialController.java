/*
 * Registered under an explicit bean name, it returns one text material looked up by the code in
 * the path together with the current app id.
 */
package com.cyvedex.base.mobile;

import com.cyvedex.base.service.TextMaterialService;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

@RestController("webTextMaterialController")
public class TextMaterialController extends SimpleController{
    @Autowired
    private TextMaterialService service;
    
    @GetMapping(value="/api/v1/text-material/{code}/get")
    public RestResponse getMaterial(@PathVariable String code) {
        // The app id comes from the inherited getAppId, so the same code is looked up within the
        // current app.
        String appId = getAppId();
        return RestResponse.success(service.selectByCode(code, appId));
    }
    
}
