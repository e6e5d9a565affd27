/*
 * Reads a single request parameter and gives null instead of failing when no request is available.
 */
package com.cyvedex.web.util;

import javax.servlet.http.HttpServletRequest;

/**
 * 请求参数读取
 */
public class ParamUtils {

    public static String getString(HttpServletRequest request, String name) {
        if (request == null) {
            return null;
        }
        return request.getParameter(name);
    }
}
