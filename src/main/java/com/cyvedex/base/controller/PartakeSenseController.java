/*
 * Admin read endpoints for partake-sense entries, overriding the base get and page handlers. Both
 * return service query results rather than plain entities: a map for one id, and Bootmap rows with
 * member information for a page.
 */
package com.cyvedex.base.controller;

import com.simple.mybatis.Bootmap;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.PartakeSense;
import com.cyvedex.base.service.PartakeSenseService;
import com.cyvedex.service.CrudService;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The explicit bean name replaces the default name Spring would derive from the class name.
 */
@RestController("adminPartakeSenseController")
@RequestMapping("/api/admin/v1/partakeSense")
public class PartakeSenseController extends CrudController<PartakeSense> {

    @Autowired
    private PartakeSenseService partakeSenseService;

    @Override
    public CrudService<PartakeSense> getService() {
        return partakeSenseService;
    }

    @Override
    @ApiOperation("根据ID查询单个参与感想")
    @GetMapping("/get")
    public RestResponse get(String id) {
        Map<String, Object> map = partakeSenseService.selectPartakeSenseById(id);
        return RestResponse.success(map);
    }

    @Override
    @ApiOperation("分页查询参与感想列表")
    @GetMapping("/page")
    public RestResponse page(HttpServletRequest request) {
        // buildPage reads paging parameters from the request; the rows from listWithMemberInfo are
        // attached to the same page object, so one response carries both.
        Page page = buildPage(request);
        List<Bootmap> list = partakeSenseService.listWithMemberInfo(page);
        page.setList(list);
        return RestResponse.success(page);
    }

}
