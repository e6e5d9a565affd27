/*
 * Admin endpoints for multi-content records under one path prefix, each overriding a base CRUD
 * handler to attach a route and API description. get and insert call the service directly, list
 * and page defer to the base class, and delete goes through the service's updateDelete.
 */
package com.cyvedex.base.controller;

import com.cyvedex.base.domain.MultiContent;
import com.cyvedex.base.service.MultiContentService;
import com.cyvedex.service.CrudService;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/admin/v1/multiContent")
public class MultiContentController extends CrudController<MultiContent>{

    @Autowired
	private MultiContentService multiContentService;

    @Override
    public CrudService<MultiContent> getService() {
        return multiContentService;
    }

    @Override
    @ApiOperation(value = "根据多图文ID查询多图文")
    @GetMapping("/get")
    public RestResponse get(String id){
        MultiContent multiContent = multiContentService.get(id);
        return RestResponse.success(multiContent);
    }

    @Override
    @ApiOperation(value = "添加多图文")
    @PostMapping("/insert")
    public RestResponse insert(@Valid @RequestBody MultiContent vo){
        // @Valid rejects an invalid body before this runs; the response carries the count returned
        // by insert, not the stored record.
        int num = multiContentService.insert(vo);
        return RestResponse.success(num);
    }

    @Override
    @ApiOperation(value = "查询所有多图文列表")
    @GetMapping("/list")
    public RestResponse list(HttpServletRequest request) {
        // Overridden only for the route and API annotation; the base class does the work.
        return super.list(request);
    }

    @Override
    @ApiOperation(value = "分页查询多图文")
    @GetMapping("/page")
    public RestResponse page(HttpServletRequest request){
        return super.page(request);
    }

    @Override
    @ApiOperation(value = "根据ID删除多图文")
    @DeleteMapping("/delete")
    public RestResponse delete(String id){
        // responseByRows builds the reply from the affected row count, so an id that matches
        // nothing gets whatever that helper returns for zero rows.
        int row = multiContentService.updateDelete(id);
        return responseByRows(row);
    }
}
