/*
 * Admin HTTP endpoints for level types: add, update, paged list and single-item lookup. Adding
 * validates the body, refuses a type number already stored for the caller's app id, then builds
 * the record through the service and inserts it. Update changes only name, description and icon by
 * id. The lookup delegates to the inherited get, which reaches the same service through
 * getService.
 */
package com.cyvedex.base.controller;

import com.simple.mybatis.Page;
import com.cyvedex.base.domain.LevelType;
import com.cyvedex.base.service.LevelTypeService;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.Checker;
import com.cyvedex.web.AuthenticationUser;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class LevelTypeController extends CrudController<LevelType>{

    @Autowired
    private LevelTypeService levelTypeService;

    @Autowired
    private AuthenticationUser authenticationUser;

    @Override
    public CrudService<LevelType> getService() {
        return levelTypeService;
    }

    /**
     * 添加等级分类
     * @param levelTypeParameter 添加参数
     * @return res
     */
    @PostMapping(value = "/api/admin/v1/level_type/add")
    public RestResponse addLevelType(@RequestBody LevelType levelTypeParameter) {
        // Validation runs before the duplicate lookup, so the type passed to selectByType is
        // already a positive integer and name and description are non-blank.
        checkAddParams(levelTypeParameter);
        Integer type = levelTypeParameter.getType();
        // 判断类型是否存在
        LevelType existLevelType = levelTypeService.selectByType(type, authenticationUser.getAppId());
        if (existLevelType != null) {
            return RestResponse.error("您输入的类型已重复，请重新输入");
        }
        // create builds the record from the four request values and insert stores it as a separate
        // step; the same object is returned in the success body.
        LevelType levelType = levelTypeService.create(type, levelTypeParameter.getName(),levelTypeParameter.getDescription(),
                levelTypeParameter.getIcon());
        levelTypeService.insert(levelType);
        return RestResponse.success(levelType, "添加成功");
    }

    /**
     * 修改等级分类
     * @param levelTypeParameter 修改参数
     * @return res
     */
    @PostMapping(value = "/api/admin/v1/level_type/update")
    public RestResponse updateLevelType(@RequestBody LevelType levelTypeParameter) {
        checkUpdateParams(levelTypeParameter);
        // Type is never passed here, so this endpoint cannot change it after creation.
        levelTypeService.update(levelTypeParameter.getName(), levelTypeParameter.getDescription(),
                levelTypeParameter.getIcon(), levelTypeParameter.getId());
        return RestResponse.success("修改成功");
    }

    /**
     * 等级分类列表
     */
    @GetMapping(value = "/api/admin/v1/level_type/list")
    public RestResponse selectList(HttpServletRequest request) {
        // The page built from request parameters carries the paging state into selectList and back
        // out with the rows attached.
        Page page = super.buildPage(request);
        List<LevelType> list = levelTypeService.selectList(page);
        page.setList(list);
        return RestResponse.success(page);
    }

    /**
     * 等级分类详情
     */
    @GetMapping(value = "/api/admin/v1/level_type/item")
    public RestResponse getLevelType(String id) {
        Checker.checkBlank(id, "id");
        return super.get(id);
    }

    private void checkAddParams(LevelType levelType) {
        Checker.checkPositiveInteger(levelType.getType(), "等级类型");
        Checker.checkBlank(levelType.getName(), "名称");
        Checker.checkBlank(levelType.getDescription(), "描述");
    }

    private void checkUpdateParams(LevelType levelType) {
        Checker.checkBlank(levelType.getId(), "id");
        Checker.checkBlank(levelType.getDescription(), "描述");
        Checker.checkBlank(levelType.getName(), "名称");
    }
}
