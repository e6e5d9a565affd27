/*
 * Returns the official-account config for the calling app by looking it up with the id from
 * getAppId() as its key, and logs the request path, that id and whether a config was found. A
 * missing config is still returned as a success response with null data.
 */
package com.cyvedex.base.mobile;

import com.cyvedex.base.domain.AppWechatConfig;
import com.cyvedex.base.service.AppWechatConfigService;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 公众号配置表Controller
 *
 */
@RestController
public class AppWechatConfigController extends SimpleController {
	private Logger logger = LoggerFactory.getLogger(AppWechatConfigController.class);

	@Autowired
	private AppWechatConfigService appWechatConfigService;

	@GetMapping("/api/v1/app_wechat_config")
	public RestResponse get(HttpServletRequest request) {
		String id = getAppId();
		AppWechatConfig config = appWechatConfigService.selectById(id);
		// 配置中含有公众号密钥，日志中只记录是否存在配置
		logger.error("now url:{}, now appid:{},now config found:{}",request.getRequestURI(),id,config != null);
		return RestResponse.success(config);
	}

}
