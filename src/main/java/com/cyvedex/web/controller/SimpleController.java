/*
 * Base controller giving access to the current appId and turning request parameters into a Page
 * query object.
 */
package com.cyvedex.web.controller;

import com.cyvedex.util.RequestUtil;
import com.cyvedex.web.util.ServletContextHolder;
import com.simple.mybatis.Page;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/**
 * 控制器基类
 */
public class SimpleController {

    public static final String PAGE_NUM = "pageNum";

    public static final String PAGE_SIZE = "pageSize";

    /**
     * 当前应用id
     */
    public String getAppId() {
        return ServletContextHolder.getAppId();
    }

    /**
     * 由请求参数构建分页对象：所有请求参数（第一个值）放入page，并读取 pageNum / pageSize
     */
    public Page buildPage(HttpServletRequest request) {
        Page page = new Page();
        Enumeration<String> names = request.getParameterNames();
        while (names.hasMoreElements()) {
            String name = names.nextElement();
            // getParameter keeps only the first value of a repeated parameter, and pageNum and
            // pageSize are also copied in as raw strings.
            page.put(name, request.getParameter(name));
        }
        Integer pageNum = RequestUtil.getIntegerParam(request, PAGE_NUM);
        // Missing, zero or negative values leave the Page's own default untouched, so pageNum=0 is
        // ignored.
        if (pageNum != null && pageNum > 0) {
            page.setPageNum(pageNum);
        }
        Integer pageSize = RequestUtil.getIntegerParam(request, PAGE_SIZE);
        if (pageSize != null && pageSize > 0) {
            page.setPageSize(pageSize);
        }
        return page;
    }
}
