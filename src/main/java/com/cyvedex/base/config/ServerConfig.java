/*
 * Spring component that gives the site domain by passing the injected Environment to
 * EnvironmentUtil on each call, with no caching here.
 */
package com.cyvedex.base.config;

import com.cyvedex.util.EnvironmentUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * 服务器配置
 */
@Component
public class ServerConfig {

	@Autowired
	private Environment env;

	/**
	 * 站点域名（不带结尾的/），读取env.domain
	 */
	public String getDomain() {
		return EnvironmentUtil.getDomain(env);
	}
}
