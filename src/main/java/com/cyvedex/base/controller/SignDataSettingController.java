/*
 * Admin endpoints for sign-up form field settings: one batch save and two sorted queries. System
 * fields are read across all sources, while per-activity fields are read by sourceId.
 */
package com.cyvedex.base.controller;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.SignDataSetting;
import com.cyvedex.base.service.SignDataSettingService;
import com.cyvedex.service.CrudService;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping("/api/admin/v1/signDataSetting")
public class SignDataSettingController extends CrudController<SignDataSetting>{

    @Autowired
	private SignDataSettingService signDataSettingService;
    @Override
    public CrudService<SignDataSetting> getService() {
        return signDataSettingService;
    }

	@ApiOperation("添加/修改/删除报名系统字段")
	@PostMapping("/save")
    public RestResponse save(@Valid @RequestBody List<SignDataSetting> list){

	    // Class-level @Validated together with @Valid on the list applies bean constraints to its
	    // elements before this call; the whole list then goes to saveList at once.
	    signDataSettingService.saveList(list);
	    return RestResponse.success("保存成功");
    }

	@ApiOperation("查询所有系统字段")
	@GetMapping("/list")
	public RestResponse list(){
		// Only system fields that are not deleted, ordered by sort.
		List<SignDataSetting> list = signDataSettingService.selectList(JpaCriteria.builder().eq("isSystem", true).eq("isDeleted", false).orderBy("sort"));
		return RestResponse.success(list);
	}

	@ApiOperation("查询某个活动的字段")
	@GetMapping("/listBySourceId")
	public RestResponse listBySourceId(String sourceId){
		// Filters by sourceId alone, with no isSystem or isDeleted condition, ordered by sort.
		List<SignDataSetting> list = signDataSettingService.selectList(JpaCriteria.builder().eq("sourceId", sourceId).orderBy("sort"));
		return RestResponse.success(list);
	}
}
