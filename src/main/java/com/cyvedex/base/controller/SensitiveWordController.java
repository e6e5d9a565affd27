/*
 * Admin endpoints for sensitive words scoped to the caller's app id: paged search, lookup, insert,
 * delete and update. Method validation checks the parameter constraints before each body runs.
 * Insert and update both ask the service whether the app already has the same word under the same
 * type. They then fill a fresh SensitiveWord, defaulting a blank group to "default" and a missing
 * sort number to 0.
 */
package com.cyvedex.base.controller;

import com.simple.mybatis.Page;
import com.cyvedex.base.domain.SensitiveWord;
import com.cyvedex.base.service.SensitiveWordService;
import com.cyvedex.util.Checker;
import com.cyvedex.util.SequenceUtil;
import com.cyvedex.util.StringUtil;
import com.cyvedex.validation.constraints.NotBlankAndLength;
import com.cyvedex.validation.constraints.UnsignedInteger;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
public class SensitiveWordController extends SimpleController {

    @Autowired
    private SensitiveWordService service;

    @GetMapping(value = "/api/admin/v1/sensitive-word/page")
    public RestResponse selectPage(
            HttpServletRequest request,
            @NotBlankAndLength(min = 1, max = 32, message = "类型非法") String type,
            String orderBy) {
        String appId = super.getAppId();
        Page page = super.buildPage(request);
        // The page from buildPage is both passed to the query and returned with the rows set on
        // it.
        page.setList(service.selectPage(appId, type, orderBy, page));
        return RestResponse.success(page);
    }

    @GetMapping(value = "/api/admin/v1/sensitive-word/get")
    public RestResponse get(@NotBlankAndLength String id) {
        return RestResponse.success(service.selectById(id));
    }

    @PostMapping(value = "/api/admin/v1/sensitive-word/insert")
    public RestResponse insert(
            @NotBlankAndLength(min = 1, max = 8, message = "敏感词长度必须在1~8字符之间") String word,
            @NotBlankAndLength(min = 1, max = 32, message = "类型非法") String type,
            @RequestParam(name = "sortNumber", required = false) @UnsignedInteger(message = "序号非法") String sortNumberString,
            String groupId) {
        // The @UnsignedInteger check has already run, so this only parses digits: no value gives
        // 0, and "12" gives 12.
        int sortNumber = StringUtil.isBlank(sortNumberString) ? 0 : Integer.parseInt(sortNumberString);
        String appId = super.getAppId();
        // A word already present for this app and type stops the insert with the message.
        Checker.checkCondition(service.exist(appId, type, word) != null, "该敏感词已存在");

        SensitiveWord sensitiveWord = new SensitiveWord();
        // Id, app id and creation time are set here on insert only; update never sets them.
        sensitiveWord.setId(SequenceUtil.createUuid());
        sensitiveWord.setAppId(appId);
        sensitiveWord.setWord(word);
        if (StringUtil.isBlank(groupId)) groupId = "default";
        sensitiveWord.setType(type);
        sensitiveWord.setGroupId(groupId);
        sensitiveWord.setSortNumber(sortNumber);
        sensitiveWord.setCreateTime(new Date());
        service.insert(sensitiveWord);
        return RestResponse.success("添加成功");
    }

    @PostMapping(value = "/api/admin/v1/sensitive-word/delete")
    public RestResponse delete(@NotBlankAndLength String id) {
        service.deleteById(id);
        return RestResponse.success("删除成功");
    }

    @PostMapping(value = "/api/admin/v1/sensitive-word/update")
    public RestResponse update(
            @NotBlankAndLength String id,
            @NotBlankAndLength(min = 1, max = 32, message = "类型非法") String type,
            @RequestParam(name = "sortNumber", required = false) @UnsignedInteger(message = "序号非法") String sortNumberString,
            String word,
            String groupId) {
        String appId = super.getAppId();
        SensitiveWord existSensitiveWord = service.exist(appId, type, word);
        // A hit blocks the update only when it is a different record. If exist returns the record
        // with the same id, the update goes on; if it returns another id, the update is refused.
        Checker.checkCondition(existSensitiveWord != null && !StringUtil.equals(id, existSensitiveWord.getId()), "该敏感词已存在");
        // A missing sort number sets 0 on update too, rather than keeping the stored value.
        int sortNumber = StringUtil.isBlank(sortNumberString) ? 0 : Integer.parseInt(sortNumberString);
        SensitiveWord param = new SensitiveWord();
        param.setId(id);
        param.setWord(word);
        param.setType(type);
        if (StringUtil.isBlank(groupId)) groupId = "default";
        param.setGroupId(groupId);
        param.setSortNumber(sortNumber);
        service.updateSelective(param);
        return RestResponse.success("修改成功");
    }

}
