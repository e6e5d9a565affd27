/*
 * Admin endpoints for apps. Most reads go to CrudController through getService, while page, insert
 * and update add their own rules. Codes are stripped to ASCII letters and digits, and new apps get
 * a generated id, or a code-derived one for templates. They are then cached in Redis under their
 * code and seeded with data by InitApp. Link endpoints join ServerConfig's domain with the app
 * code. The main method is a standalone run of the same stripping and zero padding.
 */
package com.cyvedex.base.controller;

import com.simple.mybatis.Bootmap;
import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.Page;
import com.cyvedex.base.config.ServerConfig;
import com.cyvedex.base.domain.App;
import com.cyvedex.base.enums.AppStatusEnum;
import com.cyvedex.base.service.AppService;
import com.cyvedex.redis.SimpleRedisTemplate;
import com.cyvedex.service.CrudService;
import com.cyvedex.service.InitApp;
import com.cyvedex.util.Shift;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;
import com.cyvedex.web.util.GuidGenerator;

import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/admin/v1/app")
public class AppController extends CrudController<App> {

    @Autowired
    private AppService appService;
    
    /**
     * Holds a copy of each inserted app keyed by its code.
     */
    @Autowired
    private SimpleRedisTemplate simpleRedisTemplate;
    
    /**
     * Supplies the domain used as the prefix of every app link.
     */
    @Autowired
    private ServerConfig serverConfig;
    
    @Override
    public CrudService<App> getService() {
        return this.appService;
    }

    @Override
    @ApiOperation(value = "根据ID查询单个应用")
    @GetMapping("/get")
    public RestResponse get(String id) {
        return super.get(id);
    }

    @Override
    @ApiOperation(value = "查询所有应用列表")
    @GetMapping("/list")
    public RestResponse list(HttpServletRequest request) {
        return super.list(request);
    }

    @Override
    @ApiOperation(value = "分页查询应用")
    @GetMapping("/page")
    public RestResponse page(HttpServletRequest request) {
        Page page = this.buildPage(request);
        // isDeleted is pinned to false so soft-deleted apps never appear; the newest apps come
        // first.
        page.eq("isDeleted", false)
            .eq("isTemplate")
            .eq("status")
            .like("name")
            .like("customerName")
            .orderBy("createTime desc");

        List<App> list = appService.selectPage(page);
        page.setList(list);
        return RestResponse.success(page);
    }

    @Override
    @ApiOperation(value = "添加应用")
    @PostMapping("/insert")
    public RestResponse insert(@Valid @RequestBody App app) {
        String code = app.getCode();
        // 防止用户输入特殊符号，把特殊符号去掉
        code = code.replaceAll(":?([^a-zA-Z0-9])", "");
        // Uniqueness is checked on the stripped code, so "ab-c" collides with an existing "abc".
        int count = appService.selectCount(JpaCriteria.builder().eq("code", code));
        Shift.throwsIfInvalid(count > 0, "编号已存在");

        app.setCode(code);
        String id = GuidGenerator.generate();

        // A null isTemplate counts as false.
        boolean isTemplate = app.getIsTemplate() != null && app.getIsTemplate();
        if(isTemplate) {
            // 模板应用的id为编码后补0至32位
            int length = 32 - code.length();
            id = code + StringUtils.repeat('0', length);
        }
        app.setId(id);
        // id and appId always hold the same value.
        app.setAppId(id);
        app.setIsDeleted(false);
        app.setStatus(AppStatusEnum.NORMAL.value());
        app.setCreateTime(new Date());
        appService.insert(app);
        // Cached only after the database insert, under the stripped code.
        simpleRedisTemplate.set(app.getCode(), app);

        // Seeding runs after the insert so the new id exists: a template with a copy source takes
        // that template's data, and any other app gets the default initialization.
        if(isTemplate) {
            String templateAppId = app.getCopyTemplateAppId();
            if(StringUtils.isNotBlank(templateAppId)) {
                InitApp.copyData(templateAppId, id);
            } else {
                InitApp.initByAppId(id);
            }
        } else {
            InitApp.initByAppId(id);
        }
        return RestResponse.success("保存成功");
    }

    /**
     * Prints the stripped sample, then pads it with zeros through String.format toward the same
     * 32-character length insert builds with StringUtils.repeat.
     */
    public static void main(String[] args) {
        String str = "a b---c,,,d#%$*((123呃呃";
        String pattern = ":?([^a-zA-Z0-9])";
        str = str.replaceAll(pattern, "");
        System.out.println(str);

        int length = 32 - str.length();
        System.out.println(str + String.format("%0" + length + "d", 0));
    }

    @ApiOperation(value = "初始化应用数据")
    @RequestMapping("/init")
    public RestResponse init(String appId) {
        InitApp.initByAppId(appId);
        return RestResponse.success("初始化成功");
    }

    @ApiOperation(value = "从模板复制应用数据")
    @RequestMapping("/copyData")
    public RestResponse copyData(String templateAppId, String appId) {
        InitApp.copyData(templateAppId, appId);
        return RestResponse.success("复制成功");
    }

    @Override
    @ApiOperation(value = "更新应用")
    @PostMapping("/update")
    public RestResponse update(@Valid @RequestBody App app) {
        String code = app.getCode();
        // 防止用户输入特殊符号，把特殊符号去掉
        code = code.replaceAll(":?([^a-zA-Z0-9])", "");
        app.setCode(code);
        appService.updateApp(app);
        return RestResponse.success("更新成功");
    }

    @ApiOperation(value = "获取应用链接")
    @GetMapping("/getAppLink")
    public RestResponse getAppLink(String id) {
        Shift.throwsIfBlank(id, "应用id不能为空");
        App app = appService.selectById(id);
        Shift.throwsIfNull(app, "应用不存在");

        // With domain D and code "abc" the link is "D/abc".
        String link = serverConfig.getDomain() + "/" +app.getCode();
        Bootmap bootmap = new Bootmap();
        bootmap.put("link", link);
        return RestResponse.success(bootmap);
    }

    @ApiOperation(value = "获取应用手机端访问链接")
    @GetMapping("/getMobileUrl")
    public RestResponse getPreUrl(HttpServletRequest request) {
        // The id comes from getAppId in the base class, not from a request parameter.
        String id = getAppId();
        App app = appService.selectById(id);
        String link = serverConfig.getDomain();
        // If no app has that id, the link falls back to the domain plus the servlet context path.
        if(app == null) {
            link += request.getContextPath();
        } else {
            link += "/" + app.getCode();
        }
        Bootmap bootmap = new Bootmap();
        bootmap.put("url", link);
        return RestResponse.success(bootmap);
    }

    @ApiOperation(value = "更新应用过期状态")
    @PostMapping("/updateStatus")
    public RestResponse updateAppStatus() {
        // Takes no input; the service decides which apps' status changes.
        appService.updateAppStatus();
        return RestResponse.success("更新成功");
    }
}
