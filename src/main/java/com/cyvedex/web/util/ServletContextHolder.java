/*
 * Gives static access to the HTTP request that Spring binds to the current thread, and stores
 * per-client values such as appId. Writes go to both the request attributes and the session, reads
 * prefer the request attribute and fall back to the session, and removals clear both. With no
 * servlet request bound, for example on a background thread, reads give null and writes do
 * nothing.
 */
package com.cyvedex.web.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 当前请求上下文：appId 等按客户端（HTTP session）保存，
 * 读取时先取 request 属性，再取 session；没有请求时返回 null
 */
public class ServletContextHolder {

    public static final String APP_ID = "appId";

    public static final String OPEN_ID = "openId";

    public static final String MEMBER_ID = "memberId";

    public static HttpServletRequest getRequest() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        // A non-servlet attributes type gives null, just as a thread with no bound request does.
        if (attributes instanceof ServletRequestAttributes) {
            return ((ServletRequestAttributes) attributes).getRequest();
        }
        return null;
    }

    public static String getAppId() {
        return (String) getValue(APP_ID);
    }

    public static void setAppId(String appId) {
        setValue(APP_ID, appId);
    }

    public static void removeOpenId() {
        removeValue(OPEN_ID);
    }

    public static void removeMemberId() {
        removeValue(MEMBER_ID);
    }

    private static Object getValue(String name) {
        HttpServletRequest request = getRequest();
        if (request == null) {
            return null;
        }
        Object value = request.getAttribute(name);
        if (value != null) {
            return value;
        }
        // getSession(false) avoids creating a session just to read a value.
        HttpSession session = request.getSession(false);
        return session == null ? null : session.getAttribute(name);
    }

    private static void setValue(String name, Object value) {
        HttpServletRequest request = getRequest();
        if (request == null) {
            return;
        }
        request.setAttribute(name, value);
        // getSession(true) creates a session if none exists, so setting a value starts one for a
        // new client; under the Servlet API, a null value removes the attribute.
        request.getSession(true).setAttribute(name, value);
    }

    private static void removeValue(String name) {
        HttpServletRequest request = getRequest();
        if (request == null) {
            return;
        }
        request.removeAttribute(name);
        HttpSession session = request.getSession(false);
        if (session != null) {
            session.removeAttribute(name);
        }
    }
}
