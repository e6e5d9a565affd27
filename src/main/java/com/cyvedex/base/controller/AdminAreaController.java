/*
 * Exposes area endpoints under /api/admin/v1/area by extending CrudController, which gets its
 * service from getService. list, page and insert pass straight to the base class. get and the two
 * filtered lists send their results through AreaService so that its returned objects are what gets
 * sent back, while update and delete call AreaService methods directly.
 */
package com.cyvedex.base.controller;

import com.simple.mybatis.Page;
import com.cyvedex.base.config.API;
import com.cyvedex.base.domain.Area;
import com.cyvedex.base.service.AreaService;
import com.cyvedex.service.CrudService;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(API.PREFIX + API.VERSION_1 + "/area")
public class AdminAreaController extends CrudController<Area> {
    @Autowired
    private AreaService areaService;

    @Override
    public CrudService<Area> getService() {
        return areaService;
    }

    @Override
    @ApiOperation("根据ID查询单个区域")
    @GetMapping("/get")
    public RestResponse get(String id) {
        Area area = this.getService().selectById(id);
        // The area returned by qyeryAndSetHasChild replaces the loaded one, so whatever that call
        // sets is what reaches the response.
        area = areaService.qyeryAndSetHasChild(area);
        return RestResponse.success(area);
    }

    @Override
    @ApiOperation("查询所有区域列表")
    @GetMapping("/list")
    public RestResponse list(HttpServletRequest request){
        return super.list(request);
    }

    @ApiOperation("根据类型获取列表")
    @GetMapping("/listByType")
    public RestResponse listByType(Integer type,HttpServletRequest request){
        // The paging built from the request gets a type condition from page.eq before selectPage
        // runs. For example, GET /api/admin/v1/area/listByType?type=2 passes 2 as the type.
        Page page = this.buildPage(request);
        page.eq("type", type);
        List<Area> list=areaService.selectPage(page);
        // The list is reassigned from qyeryAndSetHasChildByList, so the service's returned list is
        // what goes into the page.
        list = areaService.qyeryAndSetHasChildByList(list);
        page.setList(list);
        return RestResponse.success(page);
    }

    @ApiOperation("根据parentId获取列表")
    @GetMapping("/listByParentId")
    public RestResponse listByParentId(String parentId,HttpServletRequest request){
        Page page = this.buildPage(request);
        page.eq("parentId", parentId);
        // This follows the same flow as listByType, but filters on parentId instead.
        List<Area> list=areaService.selectPage(page);
        list = areaService.qyeryAndSetHasChildByList(list);
        page.setList(list);
        return RestResponse.success(page);
    }

    @Override
    @ApiOperation("分页查询区域")
    @GetMapping("/page")
    public RestResponse page(HttpServletRequest request){
        return super.page(request);
    }

    @Override
    @ApiOperation("添加区域")
    @PostMapping("/insert")
    public RestResponse insert(@Valid Area vo){
        return super.insert(vo);
    }

    @ApiOperation("批量添加区域")
    @PostMapping("/insertList")
    public RestResponse insertList(@Valid @RequestBody Area vo){
        areaService.insertAreaList(vo);
        return RestResponse.success("添加成功");
    }


    @Override
    @ApiOperation("更新区域")
    @PostMapping("/update")
    public RestResponse update(@Valid Area vo){
        // Sets the update time here rather than delegating to the base update, then saves with
        // updateSelective.
        vo.setUpdateTime(new Date());
        areaService.updateSelective(vo);
        return  RestResponse.success("更新成功");
   }

    @Override
    @ApiOperation("根据ID删除区域")
    @PostMapping("/delete")
    public RestResponse delete(String id){
        // Uses the service's updateDelete rather than the base delete, and responseByRows builds
        // the reply from the affected row count.
        int row =  areaService.updateDelete(id);
        return responseByRows(row);
    }
}
