/*
 * REST controller under /api/v1/sign that hands the CRUD endpoints inherited from CrudController
 * to signService and adds one GET that returns the value of the sign tips setting.
 */
package com.cyvedex.base.mobile;

import com.cyvedex.base.domain.Sign;
import com.cyvedex.base.service.ConfigService;
import com.cyvedex.base.service.SignService;
import com.cyvedex.service.CrudService;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value="/api/v1/sign")
public class SignController extends CrudController<Sign>{
	@Autowired
	private SignService signService;
	
	@Autowired
	private ConfigService configService;

	@Override
	public CrudService<Sign> getService() {
		// The base controller runs all inherited CRUD operations through the service returned
		// here.
		return signService;
	}
	
	@GetMapping(value="/getSignTips")
	public RestResponse getSignTips() {
		// Only the value of the object from getSignTips is sent, not the whole object.
		return RestResponse.success(signService.getSignTips().getValue());
	}
	
}
