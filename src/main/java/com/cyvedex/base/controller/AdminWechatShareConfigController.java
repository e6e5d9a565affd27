/*
 * Admin API for per-app WeChat share configurations, built on CrudController with this service
 * supplied through getService. Each custom endpoint reads the app id from AuthenticationUser.
 * Update and delete act on a record only after confirming it belongs to that app. Init seeds
 * default entries of a given type from the App record's name, logo and a URL made from the
 * configured domain and the app code. Insert rejects a code the app already uses before creating
 * and persisting the new entry. Validation here runs outside any try block, so Checker exceptions
 * are not converted in this class.
 */
package com.cyvedex.base.controller;

import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.App;
import com.cyvedex.base.domain.WechatShareConfig;
import com.cyvedex.base.service.AppService;
import com.cyvedex.base.service.WechatShareConfigService;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.Checker;
import com.cyvedex.util.EnvironmentUtil;
import com.cyvedex.web.AuthenticationUser;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 微信分享配置的后台API
 */
@RestController
public class AdminWechatShareConfigController extends CrudController<WechatShareConfig> {
    @Autowired
    private WechatShareConfigService wechatShareConfigService;
    @Autowired
    private AuthenticationUser authenticationUser;
    @Autowired
    private AppService appService;
    @Autowired
    private Environment env;

    @Override
    public CrudService<WechatShareConfig> getService() {
        return this.wechatShareConfigService;
    }

    protected String getDomain() {
        // The environment's domain becomes the prefix of the share URL passed to init.
        return EnvironmentUtil.getDomain(env);
    }

    /**
     * 分享配置初始化
     * @param type 类型
     * @return 初始化结果
     */
    @RequestMapping("/api/admin/v1/wechat_share_config/init")
    public RestResponse initWechatShareConfig(String type) {
        if (StringUtils.isBlank(type)) {
            return RestResponse.error("初始化失败，请传递参数type");
        }

        String appId = authenticationUser.getAppId();
        // Without an App for the current app id there is no name, logo or code to seed from, so
        // init stops here.
        App app = appService.selectByAppId(appId);
        if (app == null) {
            return RestResponse.error("初始化失败，APP不存在");
        }
        // The URL is the domain, a slash and the app code; for domain D and code "shop" it is
        // "D/shop". The return value counts inserted rows, and 0 is reported as failure.
        int num = wechatShareConfigService.init(appId, app.getName(), app.getLogUrl(), getDomain() + "/" + app.getCode(), type);
        if (num == 0) {
            return RestResponse.error("初始化失败，数据可能已经存在");
        }
        return RestResponse.success("成功添加" + num + "条数据");
    }

    /**
     * 添加一条微信分享内容
     * @param code 代码
     * @param title 标题
     * @param description 简介
     * @param image 图标
     * @param url 链接
     * @return 添加结果
     */
    @PostMapping("/api/admin/v1/wechat_share_config/insert")
    public RestResponse addWechatShareConfig(String code, String title, String description, String image, String url) {
        checkAddParams(code, title, description, image, url);

        String appId = authenticationUser.getAppId();
        // Codes must be unique within an app, so an existing entry with this code blocks the
        // insert before create is called.
        WechatShareConfig existWechatShareConfig = wechatShareConfigService.selectByCode(code, appId);
        if (existWechatShareConfig != null) {
            return RestResponse.error("您输入的编码已经存在，请重新输入");
        }

        // create only builds the entity and the next line persists it, so the returned config is
        // the one that was saved.
        WechatShareConfig config = wechatShareConfigService.create(code, title, description, image, url, appId);
        wechatShareConfigService.insert(config);
        return RestResponse.success(config, "添加成功");
    }

    /**
     * 删除一条微信分享内容
     * @param id 要删除的id
     * @param request 网络请求
     * @return 删除结果
     */
    @PostMapping("/api/admin/v1/wechat_share_config/delete")
    public RestResponse deleteWechatShareConfig(String id, HttpServletRequest request) {
        Checker.checkBlank(id, "id");
        // The row is deleted only if it matches both the id and the current app. A missing or
        // foreign id still gets the success reply.
        if (wechatShareConfigService.select(JpaCriteria.builder().eq("id", id).eq("appId", authenticationUser.getAppId())) != null) {
            wechatShareConfigService.deleteById(id);
        }

        return RestResponse.success("删除成功");
    }

    /**
     * 编辑微信分享内容
     * @param title 标题
     * @param description 摘要
     * @param image 图标
     * @param url 链接
     * @param id 要编辑的id
     * @return 编辑结果
     */
    @PostMapping("/api/admin/v1/wechat_share_config/update")
    public RestResponse updateWechatShareConfig(String title, String description, String image, String url, String id) {
        Checker.checkBlank(id, "id");
        checkUpdateParams(title, description, image, url);
        // Checks that the id belongs to the current app; the update itself is then made by id.
        if (wechatShareConfigService.select(JpaCriteria.builder().eq("id", id).eq("appId", authenticationUser.getAppId())) == null) {
            return RestResponse.error("该分享配置不存在或已被删除");
        }

        wechatShareConfigService.update(title, description, image, url, id);
        return RestResponse.success("修改成功");
    }

    /**
     * 获取微信分享配置分页
     * @param request 网络请求
     * @return 分页列表
     */
    @GetMapping("/api/admin/v1/wechat_share_config/page")
    public RestResponse selectList(HttpServletRequest request) {
        String appId = authenticationUser.getAppId();
        Page page = buildPage(request);
        List<WechatShareConfig> list = wechatShareConfigService.selectList(appId, page);
        page.setList(list);
        return RestResponse.success(page);
    }

    /**
     * 根据id获取详情
     * @param id 微信分享配置id
     * @return 微信分享配置详情
     */
    @GetMapping("/api/admin/v1/wechat_share_config/get")
    public RestResponse getWechatShareConfig(String id){
        Checker.checkBlank(id, "id");
        // The blank check runs before delegating to the inherited get, which uses the service from
        // getService.
        return super.get(id);
    }

    /**
     * Adding requires a code in addition to the four fields that update also requires.
     */
    private void checkAddParams(String code, String title, String description, String image, String url) {
        Checker.checkBlank(code, "编码");
        checkUpdateParams(title, description, image, url);
    }

    private void checkUpdateParams(String title, String description, String image, String url) {
        Checker.checkBlank(title, "标题");
        Checker.checkBlank(description, "摘要");
        Checker.checkBlank(image, "图片");
        Checker.checkBlank(url, "链接");
    }
}
