/*
 * Manages experience sources (code, amount, daily cap, name, description, note) for a level type
 * through admin endpoints. Adding a source validates it first. The level type must then exist for
 * the logged-in app, and the source code must be unused within that type and app. Update and
 * delete act on a single id. Listing reads the type from the request and returns one page of
 * sources for the current app.
 */
package com.cyvedex.base.controller;

import com.simple.mybatis.Page;
import com.cyvedex.base.domain.LevelExperienceSource;
import com.cyvedex.base.domain.LevelType;
import com.cyvedex.base.service.LevelExperienceSourceService;
import com.cyvedex.base.service.LevelTypeService;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.Checker;
import com.cyvedex.util.RequestUtil;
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

@RestController("AdminLevelExperienceSourceController")
public class LevelExperienceSourceController extends CrudController<LevelExperienceSource> {

    @Autowired
    private LevelExperienceSourceService levelExperienceSourceService;
    @Autowired
    private LevelTypeService levelTypeService;
    @Autowired
    private AuthenticationUser authenticationUser;

    @Override
    public CrudService<LevelExperienceSource> getService() {
        return levelExperienceSourceService;
    }

    /**
     * 添加一个经验值物品来源
     */
    @PostMapping("/api/admin/v1/level_experience_source/add")
    public RestResponse addLevelExperienceSource(@RequestBody LevelExperienceSource levelExperienceSource) {
        // Validation runs before type is unboxed into an int on the next line.
        checkAddParams(levelExperienceSource);

        int type = levelExperienceSource.getType();
        String appId  = authenticationUser.getAppId();
        // 该等级类型存不存在
        LevelType levelType = levelTypeService.selectByType(type, appId);
        if (levelType == null) {
            return RestResponse.error("该等级类型不存在");
        }
        // 同一个来源编码是否被添加过
        String code = levelExperienceSource.getCode();
        LevelExperienceSource existSource = levelExperienceSourceService.selectByCode(type, code, appId);
        if (existSource != null) {
            return RestResponse.error("您输入的编码已重复，请重新输入");
        }
        // The request object is stored as received, with no field set here.
        levelExperienceSourceService.insert(levelExperienceSource);
        return RestResponse.success(levelExperienceSource, "添加成功");
    }

    /**
     * 按id删除
     */
    @PostMapping("/api/admin/v1/level_experience_source/delete")
    public RestResponse deleteLevelExperienceSource(String id, HttpServletRequest request) {
        // The id is always taken from the raw request parameter, overriding the bound argument.
        id = request.getParameter("id");
        levelExperienceSourceService.deleteById(id);
        return RestResponse.success("删除成功");
    }

    /**
     * 修改经验值来源信息(经验值数量，最大限制，描述，名称，备注)
     */
    @PostMapping("/api/admin/v1/level_experience_source/update")
    public RestResponse updateLevelExperienceSource(@RequestBody LevelExperienceSource levelExperienceSourceParameter) {
        checkUpdateParams(levelExperienceSourceParameter);
        // type and code are not passed on, so an update cannot move a source to another type or
        // reuse another code. This avoids repeating the duplicate check done on add.
        levelExperienceSourceService.update(levelExperienceSourceParameter.getAmount(), levelExperienceSourceParameter.getMaxPerDay(),
                levelExperienceSourceParameter.getDescription(), levelExperienceSourceParameter.getName(),
                levelExperienceSourceParameter.getNote(), levelExperienceSourceParameter.getId());
        return RestResponse.success("修改成功");
    }

    /**
     *物品来源编码集合
     * @param type
     * @param request
     * @return
     */
    @GetMapping("/api/admin/v1/level_experience_source/list")
    public RestResponse selectList(Integer type, HttpServletRequest request) {
        // type is re-read from the request parameter, replacing the bound value, before it is
        // checked.
        type = RequestUtil.getIntegerParam(request, "type");
        Checker.checkUnsignedInteger(type, "等级类型");
        Page page = buildPage(request);
        List<LevelExperienceSource> list = levelExperienceSourceService.selectList(type,authenticationUser.getAppId(), page);
        page.setList(list);
        return RestResponse.success(page);
    }

    /**
     * 经验值来源属性项
     * @param id
     * @return
     */
    @GetMapping("/api/admin/v1/level_experience_source/item")
    public RestResponse getLevelExperienceSource(String id) {
        Checker.checkBlank(id, "id");
        return super.get(id);
    }

    /**
     * The amount must pass the positive check, while type and the daily cap only need the unsigned
     * check.
     */
    private void checkAddParams(LevelExperienceSource levelExperienceSourceParameter) {
        Checker.checkPositiveInteger(levelExperienceSourceParameter.getAmount(), "经验值数量");
        Checker.checkUnsignedInteger(levelExperienceSourceParameter.getType(), "等级类型");
        Checker.checkUnsignedInteger(levelExperienceSourceParameter.getMaxPerDay(), "每日上限");
        Checker.checkBlank(levelExperienceSourceParameter.getName(), "名称");
        Checker.checkBlank(levelExperienceSourceParameter.getCode(), "编码");
    }

    /**
     * type and code are not checked because update does not change them.
     */
    private void checkUpdateParams(LevelExperienceSource levelExperienceSourceParameter) {
        Checker.checkPositiveInteger(levelExperienceSourceParameter.getAmount(), "经验值数量");
        Checker.checkUnsignedInteger(levelExperienceSourceParameter.getMaxPerDay(), "每日上限");
        Checker.checkBlank(levelExperienceSourceParameter.getName(), "名称");
        Checker.checkBlank(levelExperienceSourceParameter.getId(), "id");
    }
}
