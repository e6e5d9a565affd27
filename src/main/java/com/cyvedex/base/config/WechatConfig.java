/*
 * Returns app and payment merchant settings by handing the injected Environment to EnvironmentUtil
 * on each call, so nothing is cached and every value reflects the current environment.
 */
package com.cyvedex.base.config;

import com.cyvedex.util.EnvironmentUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class WechatConfig {
	
	@Autowired
	private Environment env;
	

	public String getAppId() {
		return EnvironmentUtil.getAppId(env);
	}

	public String getAppSecret() {
		return EnvironmentUtil.getAppSecret(env);
	}

	public String getMerchantId() {
		return EnvironmentUtil.getPayMerchantId(env);
	}

	public String getMerchantKey() {
		return EnvironmentUtil.getPayMerchantKey(env);
	}

	/**
	 * Lets the Environment be supplied by hand when the container does not inject it.
	 */
	public void setEnv(Environment env) {
		this.env = env;
	}
}
