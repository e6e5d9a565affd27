/*
 * Exposes admin list, get, insert, update and delete endpoints for mini-program page records,
 * handing persistence to MiniProgramPageService. Listing and insertion use the caller's appId,
 * while get, update and delete act on the id alone. Parameter rules come from validation
 * annotations, which @Validated applies before the method bodies run.
 */
package com.cyvedex.base.controller;

import com.simple.mybatis.Page;
import com.cyvedex.base.domain.MiniProgramPage;
import com.cyvedex.base.service.MiniProgramPageService;
import com.cyvedex.util.BaseDomainUtil;
import com.cyvedex.validation.constraints.NotBlankAndLength;
import com.cyvedex.validation.constraints.UnsignedInteger;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
public class AdminMiniProgramPageController extends SimpleController {

    @Autowired
    private MiniProgramPageService service;

    @GetMapping("/api/admin/v1/mini-program-page/page")
    public RestResponse selectPage(HttpServletRequest request) {
        // buildPage reads paging parameters from the request, and the fetched rows are set back on
        // the same Page that is returned.
        Page page = buildPage(request);
        String appId = getAppId();
        List<MiniProgramPage> list = service.selectPage(appId, page);
        page.setList(list);
        return RestResponse.success(page);
    }

    @GetMapping("/api/admin/v1/mini-program-page/get")
    public RestResponse get(@NotBlankAndLength String id) {
        MiniProgramPage miniProgramPage = service.selectById(id);
        return RestResponse.success(miniProgramPage, "ok");
    }

    @PostMapping("/api/admin/v1/mini-program-page/delete")
    public RestResponse delete(@NotBlankAndLength String id) {
        service.deleteById(id);
        return RestResponse.success("ok");
    }

    @PostMapping("/api/admin/v1/mini-program-page/update")
    public RestResponse update(@NotBlankAndLength String id,
                               @NotBlankAndLength(min = 1, message = "页面名称非法") String name,
                               @NotBlankAndLength(min = 1, max = 256, message = "页面路径非法") String path,
                               @RequestParam(name = "sortNumber", required = false) @UnsignedInteger(regardBlankAsDefaultValue = false, message = "序号非法") String sortNumberString) {
        // Only id, name, path and sortNumber are set; every other field stays unset on the object
        // passed to updateSelective.
        MiniProgramPage param = new MiniProgramPage();
        param.setId(id);
        param.setName(name);
        param.setPath(path);
        // sortNumberString has already passed @UnsignedInteger, so e.g. "3" parses to 3.
        param.setSortNumber(Integer.parseInt(sortNumberString));
        service.updateSelective(param);

        return RestResponse.success("ok");
    }

    @PostMapping("/api/admin/v1/mini-program-page/insert")
    public RestResponse insert(@NotBlankAndLength(min = 1, message = "页面名称非法") String name,
                               @NotBlankAndLength(min = 1, max = 256, message = "页面路径非法") String path,
                               @RequestParam(name = "sortNumber", required = false) @UnsignedInteger(regardBlankAsDefaultValue = false, message = "序号非法") String sortNumberString) {
        MiniProgramPage miniProgramPage = new MiniProgramPage();
        // initBaseDomain runs first so the record carries the caller's appId before name, path and
        // sort number are filled in.
        BaseDomainUtil.initBaseDomain(miniProgramPage, getAppId());
        miniProgramPage.setName(name);
        miniProgramPage.setPath(path);
        miniProgramPage.setSortNumber(Integer.parseInt(sortNumberString));
        service.insert(miniProgramPage);
        // Returns the populated entity, including any base fields that initBaseDomain and insert
        // set on it.
        return RestResponse.success(miniProgramPage, "ok");
    }
}
