/*
 * Each getter reads from the request bound to the current thread, so the values belong to that
 * request and are null outside one.
 */
package com.cyvedex.web;

import com.cyvedex.web.util.ServletContextHolder;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;

/**
 * 后台登录用户。
 * 注意：这是外部后台登录服务（不在本项目中重建）的简单替身：
 * appId 取当前请求上下文（ServletContextHolder），
 * 用户取请求头 X-User，用户id取请求头 X-User-Id；没有请求时均为 null。
 */
@Component
public class AuthenticationUser {

    public static final String USER_HEADER = "X-User";

    public static final String USER_ID_HEADER = "X-User-Id";

    public String getAppId() {
        return ServletContextHolder.getAppId();
    }

    public String getUser() {
        HttpServletRequest request = ServletContextHolder.getRequest();
        // An absent header also gives null, just as a missing request does.
        return request == null ? null : request.getHeader(USER_HEADER);
    }

    public String getUserId() {
        HttpServletRequest request = ServletContextHolder.getRequest();
        return request == null ? null : request.getHeader(USER_ID_HEADER);
    }
}
