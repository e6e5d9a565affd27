/*
 * Base controller that maps generic CRUD calls onto a subclass-supplied CrudService. List and page
 * queries are built from request parameters by buildPage, and write operations report success only
 * when at least one row changed.
 */
package com.cyvedex.web.controller;

import com.cyvedex.service.CrudService;
import com.cyvedex.web.AuthenticationUser;
import com.cyvedex.web.response.RestResponse;
import com.simple.mybatis.Page;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 增删改查控制器基类。
 * 默认处理方法不带任何请求映射注解，由子类覆盖并加注解。
 */
public abstract class CrudController<T> extends SimpleController {

    @Autowired
    protected AuthenticationUser authenticationUser;

    public abstract CrudService<T> getService();

    public RestResponse get(String id) {
        return RestResponse.success(getService().selectById(id));
    }

    public RestResponse list(HttpServletRequest request) {
        return RestResponse.success(getService().selectList(buildPage(request)));
    }

    public RestResponse page(HttpServletRequest request) {
        // The same Page object carries the query criteria into selectPage and then carries the
        // result rows back in the response.
        Page page = buildPage(request);
        page.setList(getService().selectPage(page));
        return RestResponse.success(page);
    }

    public RestResponse insert(T vo) {
        return responseByRows(getService().insert(vo));
    }

    public RestResponse update(T vo) {
        return responseByRows(getService().update(vo));
    }

    public RestResponse delete(String id) {
        return responseByRows(getService().deleteById(id));
    }

    public RestResponse responseByRows(int rows) {
        // A row count of zero, for example when updating a missing id, becomes an error response
        // rather than a success.
        if (rows > 0) {
            return RestResponse.success(rows, "操作成功");
        }
        return RestResponse.error("操作失败");
    }
}
