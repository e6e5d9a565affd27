/*
 * Admin endpoints for sign records: the inherited CRUD handlers plus reading and saving the text
 * of the sign-up button tip.
 */
package com.cyvedex.base.controller;

import com.cyvedex.base.domain.Sign;
import com.cyvedex.base.interceptor.ApiLog;
import com.cyvedex.base.service.SignService;
import com.cyvedex.service.CrudService;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The explicit bean name replaces the default name Spring would derive from the class name.
 */
@RestController("adminSignController")
@RequestMapping("/api/admin/v1/sign")
public class SignController extends CrudController<Sign>{

	@Autowired
	private SignService signService;

	@Override
	public CrudService<Sign> getService() {
		return signService;
	}

	@GetMapping("/getSignTips")
	public RestResponse getSignTips(){
		// Only the value of the stored tip setting is returned, not the setting object.
		return RestResponse.success(signService.getSignTips().getValue());
	}

	@ApiLog("/更改我要报名按钮文字")
	@PostMapping("/saveOrUpdateSignTips")
	public RestResponse saveOrUpdateSignTips(String tips){
		return RestResponse.success(signService.saveOrUpdateSignTips(tips));
	}

}
