/*
 * Tencent Cloud SMS single sender that stores a default signature when created. sendWithParam
 * substitutes that default whenever the caller's signature is blank, and passes every other
 * argument to SmsSingleSender unchanged.
 */
package com.cyvedex.base.util;

import com.github.qcloudsms.SmsSingleSender;
import com.github.qcloudsms.SmsSingleSenderResult;
import com.github.qcloudsms.httpclient.HTTPException;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;

/**
 * 腾讯云短信单发，创建时带上短信签名
 */
public class WegoSmsSingleSender extends SmsSingleSender {

	// 短信签名
	private final String sign;

	public WegoSmsSingleSender(int appid, String appkey, String sign) {
		super(appid, appkey);
		this.sign = sign;
	}

	/**
	 * 未传签名时使用创建时的签名
	 */
	@Override
	public SmsSingleSenderResult sendWithParam(String nationCode, String phoneNumber, int templateId,
			ArrayList<String> params, String sign, String extend, String ext)
			throws HTTPException, JSONException, IOException {
		// isBlank treats null, an empty string and whitespace such as two spaces as blank, and
		// each falls back to the stored signature.
		return super.sendWithParam(nationCode, phoneNumber, templateId, params,
				StringUtils.isBlank(sign) ? this.sign : sign, extend, ext);
	}
}
