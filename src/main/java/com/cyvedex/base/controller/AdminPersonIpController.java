/*
 * Admin REST endpoints that list, create, edit, fetch and delete person-ip records for the current
 * app. Each endpoint except the page listing validates its string inputs with Checker inside a try
 * block. Any WegoException raised there is returned as RestResponse.exception instead of
 * propagating. Update and get first load the stored PersonIp and take its contentId from it. Get
 * then loads the linked Content through ContentService and combines both records into one
 * response.
 */
package com.cyvedex.base.controller;

import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Content;
import com.cyvedex.base.domain.PersonIp;
import com.cyvedex.base.model.response.PersonIpAdminGetResponse;
import com.cyvedex.base.model.response.PersonIpAdminListResponse;
import com.cyvedex.base.service.ContentService;
import com.cyvedex.base.service.PersonIpService;
import com.cyvedex.exception.WegoException;
import com.cyvedex.util.Checker;
import com.cyvedex.util.StringUtil;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AdminPersonIpController extends SimpleController {
    @Autowired
    private ContentService contentService;
    @Autowired
    private PersonIpService personIpService;

    @GetMapping("/api/admin/v1/person-ip/page")
    public RestResponse selectPage(String name, HttpServletRequest request) {
        // buildPage derives the paging settings from the request, and the same Page object is
        // returned with the service's rows set as its list.
        Page page = buildPage(request);
        // The listing is scoped to the app id returned by getAppId, together with the optional
        // name filter.
        String appId = getAppId();
        List<PersonIpAdminListResponse> list = personIpService.selectPageForAdmin(name, appId, page);
        page.setList(list);
        return RestResponse.success(page);
    }

    @PostMapping("/api/admin/v1/person-ip/insert")
    public RestResponse insert(String name, String headImage, String content, String introduction, @RequestParam(required = false, name = "sortNumber") String sortNumberString) {
        try {
            // 校验参数
            Checker.checkBlankAndLength(name, "名称", 32);
            Checker.checkBlankAndLength(headImage, "头像", 256);
            Checker.checkBlank(content, "内容");
            Checker.checkBlankOrLength(introduction, "简介", 512);
            // A missing or blank sort number becomes "0", so it then passes the unsigned-integer
            // check and is stored as 0.
            if(StringUtil.isBlank(sortNumberString)) {
                sortNumberString = "0";
            }
            // The parsed int is what reaches the service; non-numeric input such as "abc" stops
            // here before anything is written.
            int sortNumber = Checker.checkStringIsUnsignedInteger(sortNumberString, "序号");

            // The new record is tied to the current app id rather than to any value from the
            // client.
            String appId = getAppId();
            personIpService.insert(name, headImage, content, introduction, sortNumber, appId);
            return RestResponse.success("添加成功");
        } catch (WegoException e) {
            return RestResponse.exception(e);
        }
    }

    @PostMapping("/api/admin/v1/person-ip/update")
    public RestResponse update(String id, String name, String headImage, String content, String introduction, @RequestParam(required = false, name = "sortNumber") String sortNumberString) {
        try {
            // 校验参数
            Checker.checkBlankAndLength(id, "id", 32);
            Checker.checkBlankAndLength(name, "名称", 32);
            Checker.checkBlankAndLength(headImage, "头像", 256);
            Checker.checkBlankOrLength(introduction, "简介", 512);
            
            Checker.checkBlank(content, "内容");
            if(StringUtil.isBlank(sortNumberString)) {
                sortNumberString = "0";
            }
            int sortNumber = Checker.checkStringIsUnsignedInteger(sortNumberString, "序号");

            // 校验数据
            PersonIp personIpDb = personIpService.selectById(id);
            Checker.checkCondition(personIpDb == null, "该人物ip不存在");
            // contentId comes from the stored record, not the request, so the client cannot point
            // the record at different content.
            String contentId = personIpDb.getContentId();

            // The service receives both the existing contentId and the new content text alongside
            // the person-ip fields.
            personIpService.update(id, name, headImage, sortNumber, contentId, content, introduction);
            return RestResponse.success("修改成功");
        } catch (WegoException e) {
            return RestResponse.exception(e);
        }
    }

    @GetMapping("/api/admin/v1/person-ip/get")
    public RestResponse get(String id) {
        try {
            Checker.checkBlankAndLength(id, "id", 32);

            PersonIp personIpDb = personIpService.selectById(id);
            Checker.checkCondition(personIpDb == null, "该人物ip不存在");
            // The Content is looked up by the contentId saved on the person-ip record.
            Content contentDb = contentService.selectById(personIpDb.getContentId());
            return RestResponse.success(new PersonIpAdminGetResponse(personIpDb, contentDb));
        } catch (WegoException e) {
            return RestResponse.exception(e);
        }
    }

    @PostMapping("/api/admin/v1/person-ip/delete")
    public RestResponse delete(String id) {
        try {
            Checker.checkBlankAndLength(id, "id", 32);

            // No lookup precedes this call, so success is returned whenever updateDelete finishes
            // without throwing WegoException.
            personIpService.updateDelete(id);
            return RestResponse.success("删除成功");
        } catch (WegoException e) {
            return RestResponse.exception(e);
        }
    }
}
