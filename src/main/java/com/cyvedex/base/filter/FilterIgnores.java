/*
 * Decides by file extension whether a request is for a static resource, using a fixed set of six
 * extensions loaded once.
 */
package com.cyvedex.base.filter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * 过滤器忽略静态资源文件<br>
 * 暂时针对静态资源文件使用固定配置内容：不做开放给系统添加自定义资源忽略<br>
 * eg: js, jpg, png, gif, bmp, css
 * 
 */
public class FilterIgnores {

	/** 静态资源后缀 */
	private static final Set<String> ignoreStaticResourceSuffix = new HashSet<String>();
	/** 分隔符 */
	private static final String DEFAULT_PARAM_SEPARATOR = ",";
	
	static {
		String ignoreStaticResourcesParam = "js,jpg,png,gif,bmp,css";
		ignoreStaticResourceSuffix.addAll(Arrays.asList(ignoreStaticResourcesParam.split(DEFAULT_PARAM_SEPARATOR)));
	}
	
	private FilterIgnores() {};
	
	/**
	 * 检查是否为静态资源
	 */
	public static boolean isStaticResource(HttpServletRequest request) {
		// 后缀
		String requestUri = request.getRequestURI();
		// Takes the text after the last dot; with no dot, the whole URI is compared. Matching is
		// case-sensitive, so "a.JPG" does not count as static.
		String suffix = requestUri.substring(requestUri.lastIndexOf(".") + 1);
		if (ignoreStaticResourceSuffix.contains(suffix)) {
			return true;
		}
		return false;
  }
}
