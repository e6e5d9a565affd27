/*
 * Stores and returns one text material per code within the current app, as given by getAppId().
 * Saving is an upsert: a lookup by code and app decides between insert and update. getMaterial
 * returns that same lookup result, which may be null.
 */
package com.cyvedex.base.controller;

import com.cyvedex.base.domain.TextMaterial;
import com.cyvedex.base.service.TextMaterialService;
import com.cyvedex.exception.WegoException;
import com.cyvedex.util.Checker;
import com.cyvedex.validation.constraints.NotBlankAndLength;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController(value="adminTextMaterialController")
public class TextMaterialController extends SimpleController {

    @Autowired
    private TextMaterialService service;

    @PostMapping("/api/admin/v1/text-material/{code}/update")
    public RestResponse updateMaterial(
            @PathVariable String code,
            @NotBlankAndLength(min= 1, max=128, message="标题的长度必须在1~128字符之间") String title,
            String content) {
        try {
            Checker.checkBlank(content, "内容");
            String appId = this.getAppId();
            TextMaterial material = service.selectByCode(code, appId);
            if (material == null) {
                service.insert(code, content, title, appId);
            }
            else {
                service.update(content, title, material.getId());
            }
            return RestResponse.success("保存成功");
        }
        catch (WegoException e) {
            return RestResponse.exception(e);
        }
    }

    @GetMapping("/api/admin/v1/text-material/{code}/get")
    public RestResponse getMaterial(@PathVariable String code) {
        String appId = this.getAppId();
        return RestResponse.success(service.selectByCode(code, appId), "ok");
    }

}
