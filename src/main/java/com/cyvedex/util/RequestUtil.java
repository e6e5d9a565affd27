/*
 * Static helpers for servlet requests: read the body, classify the User-Agent, resolve the client
 * IP, rebuild the URL and parse an int parameter.
 */
package com.cyvedex.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.StreamUtils;

/**
 * 请求工具
 */
public class RequestUtil {

    /**
     * 以UTF-8读取整个请求体
     */
    public static String readRequestAsStream(HttpServletRequest request) throws IOException {
        // Consumes the request input stream, so the body cannot be read again through it
        // afterwards.
        return StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8);
    }

    /**
     * Order matters: Edge and Opera agents also contain "chrome", and Chrome agents contain
     * "safari". The more specific tokens must be checked first.
     */
    public static String getBrowser(HttpServletRequest request) {
        String ua = userAgent(request);
        if (ua.contains("micromessenger")) {
            return "WeChat";
        }
        if (ua.contains("edg")) {
            return "Edge";
        }
        if (ua.contains("opr") || ua.contains("opera")) {
            return "Opera";
        }
        if (ua.contains("chrome")) {
            return "Chrome";
        }
        if (ua.contains("firefox")) {
            return "Firefox";
        }
        if (ua.contains("safari")) {
            return "Safari";
        }
        if (ua.contains("msie") || ua.contains("trident")) {
            return "IE";
        }
        return "Unknown";
    }

    /**
     * Android agents contain "linux" and iOS agents contain "mac os", so those two are checked
     * before the generic desktop tokens.
     */
    public static String getOperationSystem(HttpServletRequest request) {
        String ua = userAgent(request);
        if (ua.contains("android")) {
            return "Android";
        }
        if (ua.contains("iphone") || ua.contains("ipad") || ua.contains("ipod")) {
            return "iOS";
        }
        if (ua.contains("windows")) {
            return "Windows";
        }
        if (ua.contains("mac os")) {
            return "Mac OS";
        }
        if (ua.contains("linux")) {
            return "Linux";
        }
        return "Unknown";
    }

    public static String getRealIp(HttpServletRequest request) {
        String forwarded = request.getHeader("X-Forwarded-For");
        if (StringUtil.isNotBlank(forwarded)) {
            for (String ip : forwarded.split(",")) {
                if (StringUtil.isNotBlank(ip) && !"unknown".equalsIgnoreCase(ip.trim())) {
                    return ip.trim();
                }
            }
        }
        String realIp = request.getHeader("X-Real-IP");
        // Unlike the forwarded entries, "unknown" is compared here before trimming, so " unknown "
        // is not filtered out.
        if (StringUtil.isNotBlank(realIp) && !"unknown".equalsIgnoreCase(realIp)) {
            return realIp.trim();
        }
        return request.getRemoteAddr();
    }

    /**
     * 当前请求的完整地址（含查询串）
     */
    public static String getCurrentUrl(HttpServletRequest request) {
        // getRequestURL builds a new buffer on each call, so appending the query does not change
        // the request.
        StringBuffer url = request.getRequestURL();
        String query = request.getQueryString();
        if (StringUtil.isNotBlank(query)) {
            url.append('?').append(query);
        }
        return url.toString();
    }

    /**
     * 整数参数，不存在或非法时返回null
     */
    public static Integer getIntegerParam(HttpServletRequest request, String name) {
        // Surrounding spaces are trimmed, e.g. " 12 " gives 12; "1.5", "abc" and out-of-range
        // values give null.
        String value = request.getParameter(name);
        if (StringUtil.isBlank(value)) {
            return null;
        }
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Lowercased once, so every token checked above is written in lowercase.
     */
    private static String userAgent(HttpServletRequest request) {
        String ua = request.getHeader("User-Agent");
        return ua == null ? "" : ua.toLowerCase();
    }
}
