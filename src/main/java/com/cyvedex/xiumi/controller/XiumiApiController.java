/*
 * Four endpoints under /api/v1/xiumi read signing and token parameters from the request, log them
 * with access_token masked and echo them back unchanged in XiumiResponse.success. receiveArticle
 * also logs its JSON body. A WegoException thrown inside a handler's try block is returned as
 * XiumiResponse.failure instead of propagating.
 */
package com.cyvedex.xiumi.controller;

import com.cyvedex.exception.WegoException;
import com.cyvedex.util.SimpleJackson;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.util.ParamUtils;
import com.cyvedex.xiumi.model.ReceiveArticleRequest;
import com.cyvedex.xiumi.model.XiumiResponse;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/xiumi")
public class XiumiApiController extends SimpleController {
	/**
	 * Shared by all four handlers; every entry is written at error level.
	 */
	private static final Logger log = LoggerFactory.getLogger(XiumiApiController.class);
	
	/**
	 * 获取token的接口
	 * @param request servlet请求
	 */
	@GetMapping("/getToken")
	public XiumiResponse getToken(HttpServletRequest request) {
		try {
			String appid = ParamUtils.getString(request, "appid");
			String timestamp = ParamUtils.getString(request, "timestamp");
			String nonce = ParamUtils.getString(request, "nonce");
			String signature = ParamUtils.getString(request, "signature");
			// access_token and expires_in are read from the request and echoed back exactly as
			// given.
			String access_token = ParamUtils.getString(request, "access_token");
			String expires_in = ParamUtils.getString(request, "expires_in");
			
			// The returned map holds the real access_token; only the copy used for logging is
			// masked.
			Map<String, String> data = new HashMap<>();
			data.put("appid", appid);
			data.put("timestamp", timestamp);
			data.put("nonce", nonce);
			data.put("signature", signature);
			data.put("access_token", access_token);
			data.put("expires_in", expires_in);
			// 日志中不输出access_token
			Map<String, String> logData = new HashMap<>(data);
			logData.put("access_token", "***");
			log.error("秀米|获取token的接口getToken -> {}", SimpleJackson.toJson(logData));
			return XiumiResponse.success(data);
		} catch (WegoException e) {
			return XiumiResponse.failure(e);
		}
	}
	
	/**
	 * 秀米接收图文内容的接口
	 * @param articleRequest 接收图文内容的请求体模型
	 * @param request servlet请求
	 */
	@PostMapping("/receiveArticle")
	public XiumiResponse receiveArticle(@Valid @RequestBody ReceiveArticleRequest articleRequest, HttpServletRequest request) {
		try {
			// Read through ParamUtils from the servlet request, separately from the JSON body
			// bound to articleRequest.
			String access_token = ParamUtils.getString(request, "access_token");
			String timestamp = ParamUtils.getString(request, "timestamp");
			String uid = ParamUtils.getString(request, "uid");
			String signature = ParamUtils.getString(request, "signature");
			
			Map<String, String> data = new HashMap<>();
			data.put("access_token", access_token);
			data.put("timestamp", timestamp);
			data.put("uid", uid);
			data.put("signature", signature);
			// 日志中不输出access_token
			Map<String, String> logData = new HashMap<>(data);
			logData.put("access_token", "***");
			log.error("秀米|接收图文内容的接口receiveArticle -> {}", SimpleJackson.toJson(logData));
			
			if(articleRequest != null) {
				// The whole body is logged as JSON, after the line with the masked parameters.
				log.error("秀米|接收图文内容ReceiveArticleRequest -> {}", SimpleJackson.toJson(articleRequest));
			}
			return XiumiResponse.success(data);
		} catch (WegoException e) {
			return XiumiResponse.failure(e);
		}
	}

	/**
	 * 秀米接收图片内容的接口
	 * @param request servlet请求
	 */
	@PostMapping("/receiveImage")
	public XiumiResponse receiveImage(HttpServletRequest request) {
		try {
			String access_token = ParamUtils.getString(request, "access_token");
			String timestamp = ParamUtils.getString(request, "timestamp");
			String uid = ParamUtils.getString(request, "uid");
			String signature = ParamUtils.getString(request, "signature");
			
			Map<String, String> data = new HashMap<>();
			data.put("access_token", access_token);
			data.put("timestamp", timestamp);
			data.put("uid", uid);
			data.put("signature", signature);
			// 日志中不输出access_token
			Map<String, String> logData = new HashMap<>(data);
			logData.put("access_token", "***");
			log.error("秀米|接收图片内容的接口receiveImage -> {}", SimpleJackson.toJson(logData));
			
			return XiumiResponse.success(data);
		} catch (WegoException e) {
			return XiumiResponse.failure(e);
		}
	}
	
	/**
	 * 秀米编辑完成后跳转的接口
	 * @param request servlet请求
	 */
	@GetMapping("/gotoAfterEdit")
	public XiumiResponse gotoAfterEdit(HttpServletRequest request) {
		try {
			String access_token = ParamUtils.getString(request, "access_token");
			String timestamp = ParamUtils.getString(request, "timestamp");
			String uid = ParamUtils.getString(request, "uid");
			String signature = ParamUtils.getString(request, "signature");
			
			Map<String, String> data = new HashMap<>();
			data.put("access_token", access_token);
			data.put("timestamp", timestamp);
			data.put("uid", uid);
			data.put("signature", signature);
			// 日志中不输出access_token
			Map<String, String> logData = new HashMap<>(data);
			logData.put("access_token", "***");
			log.error("秀米|编辑完成后跳转的接口gotoAfterEdit -> {}", SimpleJackson.toJson(logData));
			
			return XiumiResponse.success(data);
		} catch (WegoException e) {
			return XiumiResponse.failure(e);
		}
	}
}
