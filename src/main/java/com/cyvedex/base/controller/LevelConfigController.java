/*
 * Manages level definitions (level number, experience needed, name, icon, description) for a level
 * type through admin endpoints. Adding a level validates the fields first and rejects a level that
 * already exists for the type. It then requires that the level type exists for the logged-in app,
 * and stores the new row under that type's appId. Update and delete act on a single id, and
 * listing returns one page of levels.
 */
package com.cyvedex.base.controller;

import com.simple.mybatis.Page;
import com.cyvedex.base.domain.LevelConfig;
import com.cyvedex.base.domain.LevelType;
import com.cyvedex.base.service.LevelConfigService;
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
public class LevelConfigController extends CrudController<LevelConfig> {

    @Autowired
    private LevelConfigService levelConfigService;
    @Autowired
    private LevelTypeService levelTypeService;
    @Autowired
    private AuthenticationUser authenticationUser;
    @Override
    public CrudService<LevelConfig> getService() {
        return levelConfigService;
    }

    /**
     * 添加一个等级
     */
    @PostMapping("/api/admin/v1/level_config/add")
    public RestResponse addLevelConfig(@RequestBody LevelConfig configParameter) {
        // The checks run before any database lookup, so invalid input never reaches the service.
        checkAddParams(configParameter);
        // 该等级是否存在
        LevelConfig existLevelConfig = levelConfigService.selectByLevel(configParameter.getLevel(), configParameter.getType());
        if (existLevelConfig != null) {
            return RestResponse.error("您输入的等级已重复，请重新输入");
        }
        LevelType levelType = levelTypeService.selectByType(configParameter.getType(), authenticationUser.getAppId());
        // 该等级类型存不存在
        if (levelType == null) {
            return RestResponse.error("您选择的类型不存在，请重新选择");
        }
        // The row is built from the request fields, but its appId comes from the stored level type
        // instead of the request.
        LevelConfig config = levelConfigService.create(configParameter.getType(), configParameter.getLevel(), configParameter.getExperienceAmount(),
                configParameter.getName(), configParameter.getIcon(), configParameter.getDescription(), levelType.getAppId());
        levelConfigService.insert(config);
        return RestResponse.success(config, "添加成功");
    }

    /**
     * 按id删除
     */
    @PostMapping("/api/admin/v1/level_config/delete")
    public RestResponse deleteLevelConfig(String id, HttpServletRequest request) {
        // The id is always read from the raw request parameter, replacing whatever value was bound
        // to the argument.
        id = request.getParameter("id");
        levelConfigService.deleteById(id);
        return RestResponse.success("删除成功");
    }

    /**
     * 更新等级(等级，经验值数量，名称，图片，描述)
     */
    @PostMapping("/api/admin/v1/level_config/update")
    public RestResponse updateLevelConfig(@RequestBody LevelConfig configParameter) {
        checkUpdateParams(configParameter);
        // Only level, experience amount, name, icon and description are passed on, so type and
        // appId cannot be changed through this endpoint.
        levelConfigService.update(configParameter.getLevel(), configParameter.getExperienceAmount(), configParameter.getName(),
                configParameter.getIcon(), configParameter.getDescription(), configParameter.getId());
        return RestResponse.success("修改成功");

    }

    /**
     * 等级配置分页列表
     * @param type
     * @param request
     * @return
     */
    @GetMapping("/api/admin/v1/level_config/list")
    public RestResponse selectList(Integer type, HttpServletRequest request) {
        // type is checked, but only the page built from the request is passed to the service.
        Checker.checkUnsignedInteger(type, "等级类型");
        Page page = buildPage(request);
        List<LevelConfig> list = levelConfigService.selectList(page);
        page.setList(list);
        return RestResponse.success(page);
    }

    /**
     * 等级属性项
     * @param id
     * @return
     */
    @GetMapping("/api/admin/v1/level_config/item")
    public RestResponse getLevelConfig(String id) {
        Checker.checkBlank(id, "id");
        return super.get(id);
    }

    /**
     * Type goes through the positive check, while level and experience amount get the unsigned
     * check. Icon is not validated.
     */
    private void checkAddParams(LevelConfig configParameter) {
        Checker.checkPositiveInteger(configParameter.getType(), "等级类型");
        Checker.checkUnsignedInteger(configParameter.getLevel(), "等级");
        Checker.checkUnsignedInteger(configParameter.getExperienceAmount(), "经验值数量");
        Checker.checkBlank(configParameter.getName(), "名称");
        Checker.checkBlank(configParameter.getDescription(), "描述");
    }

    /**
     * Type is not checked here because update never changes it; the id is required since the row
     * is looked up by it.
     */
    private void checkUpdateParams(LevelConfig configParameter) {
        Checker.checkUnsignedInteger(configParameter.getLevel(), "等级");
        Checker.checkUnsignedInteger(configParameter.getExperienceAmount(), "经验值数量");
        Checker.checkBlank(configParameter.getName(), "名称");
        Checker.checkBlank(configParameter.getDescription(), "描述");
        Checker.checkBlank(configParameter.getId(), "id");
    }
}
