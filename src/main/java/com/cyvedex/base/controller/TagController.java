/*
 * Serves the admin tag endpoints under /api/admin/v1/tag, mostly by delegating to TagService or
 * the inherited CrudController methods. Insert and update first pass the incoming Tag through
 * checkParam, which rejects bad input and fills appId and code before the inherited save runs.
 * Delete goes through updateDelete.
 */
package com.cyvedex.base.controller;

import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Tag;
import com.cyvedex.base.interceptor.ApiLog;
import com.cyvedex.base.service.TagService;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.Shift;
import com.cyvedex.web.AuthenticationUser;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController("adminTagController")
@RequestMapping("/api/admin/v1/tag")
public class TagController extends CrudController<Tag>{
    @Autowired
    private TagService tagService;
    @Autowired
    protected AuthenticationUser authenticationUser;

    @Override
    public CrudService<Tag> getService() {
        return tagService;
    }

    @Override
    @ApiOperation("根据ID查询单个标签")
    @GetMapping("/get")
    public RestResponse get(String id) {
        return super.get(id);
    }

    @ApiOperation("根据code查询单个标签")
    @GetMapping("/code")
    public RestResponse getByCode(String code){
        Tag tag = tagService.selectByCode(code);
        return RestResponse.success(tag);
    }

    @Override
    @ApiOperation("查询所有标签列表")
    @GetMapping("/list")
    public RestResponse list(HttpServletRequest request){
        // An empty criteria builder puts no condition on the query, so all tags it reaches come
        // back unpaged; the request is not read.
        List<Tag> list = tagService.selectList(JpaCriteria.builder());
        return RestResponse.success(list);
    }

    @ApiOperation("根据类型获取标签列表")
    @GetMapping("/listByType")
    public RestResponse listByType(int type){
        // Filters on the type column only; type is a primitive int, so the caller has to send it.
        List<Tag> list =tagService.selectList(JpaCriteria.builder().eq("type",type));
        return RestResponse.success(list);
    }

    @Override
    @ApiOperation("分页查询标签")
    @GetMapping("/page")
    public RestResponse page(HttpServletRequest request) {
        Page page = buildPage(request);
        // Adds an equality condition on type and ordering by seqNum to the page built from the
        // request, before the query runs.
        page.eq("type");
        page.orderBy("seqNum");
        List<Tag> list= tagService.selectPage(page);
        page.setList(list);
        return RestResponse.success(page);
    }

    @Override
    @ApiLog("添加标签")
    @PostMapping("/insert")
    public RestResponse insert(@Valid @RequestBody Tag vo) {
        checkParam(vo);
        return super.insert(vo);
    }

    @Override
    @ApiLog("更新标签")
    @PostMapping("/update")
    public RestResponse update(@Valid @RequestBody Tag vo) {
        checkParam(vo);
        return super.update(vo);
    }

    @Override
    @ApiLog("根据ID删除标签")
    @PostMapping("/delete")
    public RestResponse delete(String id) {
        // Does not call the inherited delete; it uses updateDelete and builds the response from
        // the changed-row count.
        int row = tagService.updateDelete(id);
        return responseByRows(row);
    }

    /**
     * Runs before each insert and update and mutates vo. A blank name or null type fails at once.
     * Then appId comes from the current context and code from tagService.getByCode(vo). Only after
     * that is the name checked for a clash among tags of the same type, with the tag's own id
     * passed along.
     */
    private void checkParam(Tag vo){
        Shift.throwsIfBlank(vo.getName(),"标签名不能为空");
        Shift.throwsIfNull(vo.getType(),"标签类型不能为空");
        vo.setAppId(getAppId());
        vo.setCode(tagService.getByCode(vo));
        Shift.throwsIfInvalid(tagService.isPresent(vo.getName(), vo.getType(), vo.getId()),"标签名不能重复");

    }
}
