/*
 * Exposes CrudController endpoints for check-in settings through CheckinSettingService under
 * /api/v1/checkinSetting. It also maps /get to a named method that delegates straight to the
 * inherited get, adding only the API description.
 */
package com.cyvedex.base.mobile;

import com.cyvedex.base.domain.CheckinSetting;
import com.cyvedex.base.service.CheckinSettingService;
import com.cyvedex.service.CrudService;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/checkinSetting")
public class CheckinSettingController extends CrudController<CheckinSetting> {

    @Autowired
    private CheckinSettingService checkinSettingService;

    @Override
    public CrudService<CheckinSetting> getService() {
        return checkinSettingService;
    }

    @ApiOperation("获取签到设置")
    @GetMapping("/get")
    public RestResponse getCheckinSetting(String id) {
        return super.get(id);
    }
}
