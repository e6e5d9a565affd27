/*
 * Handles admin create, delete, update, paged listing and single lookup of agreements, each tied
 * to the app id from getAppId. The input checks throw WegoException, and every handler that runs
 * them catches it and returns an error carrying the exception's code and message. get loads an
 * agreement's text separately from ContentService using the agreement's contentId. Listing and
 * lookup also attach a group display name found by matching codes, and use a fixed fallback label
 * when no group matches.
 */
package com.cyvedex.base.controller;

import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Agreement;
import com.cyvedex.base.domain.AgreementGroup;
import com.cyvedex.base.domain.Content;
import com.cyvedex.base.service.AgreementGroupService;
import com.cyvedex.base.service.AgreementService;
import com.cyvedex.base.service.ContentService;
import com.cyvedex.exception.WegoException;
import com.cyvedex.util.Checker;
import com.cyvedex.util.StringUtil;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AdminAgreementController extends SimpleController {
    @Autowired
    private ContentService contentService;
    @Autowired
    private AgreementService agreementService;
    @Autowired
    private AgreementGroupService agreementGroupService;

    @PostMapping("/api/admin/v1/agreement/insert")
    public RestResponse insert(String title, String code, String content, Integer sortNumber) {
       try {
           checkParameter(title, code, content);
       }catch (WegoException e){
           return RestResponse.error(e.getCode(), e.getMessage(), null);
       }
       // A missing sortNumber is stored as 0, and update applies the same default.
       sortNumber = sortNumber == null ? 0 : sortNumber;
       String appId = this.getAppId();
       Agreement agreement = agreementService.create(title, content, code, sortNumber, appId);
       agreementService.insertAgreement(agreement);
       return RestResponse.success(agreement);
    }

    @PostMapping("/api/admin/v1/agreement/delete")
    public RestResponse delete(String id) {
        try{
            Checker.checkBlank(id,"id");
        }catch (WegoException e){
            return RestResponse.error(e.getCode(), e.getMessage(), null);
        }
        Agreement agreementDb = agreementService.selectById(id, this.getAppId());
        // A missing record still gets the success message, so repeating a delete does not fail.
        if(agreementDb == null){
            return RestResponse.success("删除成功");
        }
        agreementService.deleteAgreementAndContent(agreementDb);
        return RestResponse.success("删除成功");
    }

    @PostMapping("/api/admin/v1/agreement/update")
    public RestResponse update(String title, String code, String content,
                               Integer sortNumber, String id) {
        try{
            checkParameter(title, code, content);
            Checker.checkBlank(id, "id");
        }catch (WegoException e){
            return RestResponse.error(e.getCode(), e.getMessage(), null);
        }
        // If nothing is found for this id under the current app id, an error is returned before
        // any field is changed.
        Agreement agreementDb = agreementService.selectById(id, this.getAppId());
        if(agreementDb == null){
            return RestResponse.error("该协议不存在或已被删除");
        }
        sortNumber = sortNumber == null ? 0 : sortNumber;
        // The title, code, content, sort number and update time are overwritten on the loaded
        // record, and then updateAgreementAndContent saves it in one call.
        agreementDb.setTitle(title);
        agreementDb.setCode(code);
        agreementDb.setContent(content);
        agreementDb.setSortNumber(sortNumber);
        agreementDb.setUpdateTime(new Date());

        agreementService.updateAgreementAndContent(agreementDb);
        return RestResponse.success("修改成功");
    }

    @GetMapping("/api/admin/v1/agreement/page")
    public RestResponse selectPage(String code, HttpServletRequest request) {
        String appId = this.getAppId();
        Page page = buildPage(request);
        List<Agreement> list = agreementService.selectAdminPage(code, appId, page);
        // Group names are filled in after paging, so only the agreements on this page are matched.
        assembleAgreementGroup(list);
        page.setList(list);
        return RestResponse.success(page);
    }

    @GetMapping("/api/admin/v1/agreement/get")
    public RestResponse get(String id) {
        try{
            Checker.checkBlank(id, "id");
        } catch (WegoException e) {
            return RestResponse.error(e.getCode(), e.getMessage(), null);
        }
        String appId = this.getAppId();
        Agreement agreementDb = agreementService.selectById(id, appId);
        if(agreementDb == null){
            return RestResponse.error("该协议不存在或已被删除");
        }
        // The stored text is copied from the content record into the agreement before it is
        // returned.
        Content content = contentService.selectById(agreementDb.getContentId());
        agreementDb.setContent(content.getContent());
        String code = agreementDb.getCode();
        // This uses the same fallback as the list: if no group has this code, the fixed
        // unknown-agreement label is set.
        AgreementGroup agreementGroup = agreementGroupService.selectByCode(code);
        if(agreementGroup != null) {
            agreementDb.setAgreementGroup(agreementGroup.getName());
        }else{
            agreementDb.setAgreementGroup("未知协议");
        }
        return RestResponse.success(agreementDb);
    }

    /**
     * Checks the title for blankness and a length limit of 64, then checks that the group code and
     * the content are not blank. The first failing check throws, so the later ones do not run.
     */
    private void checkParameter(String title, String code, String content){
        Checker.checkBlankAndLength(title, "标题", 64);
        Checker.checkBlank(code, "协议组");
        Checker.checkBlank(content, "协议内容");

    }

    /**
     * Uses a nested loop over groups and agreements, and each agreement takes the name of every
     * group whose code matches, so when codes are duplicated the last matching group in groupList
     * wins. Agreements left without a name get the fallback label, as do all of them when there
     * are no groups. A null or empty list is left untouched.
     */
    private void assembleAgreementGroup(List<Agreement> list) {
        if(list != null && list.size() > 0) {
            List<AgreementGroup> groupList = agreementGroupService.selectAll();
            if(groupList != null && groupList.size() > 0) {
                for(AgreementGroup agreementGroup: groupList) {
                    for(Agreement agreement: list) {
                        if(StringUtil.equals(agreement.getCode(), agreementGroup.getCode())) {
                            agreement.setAgreementGroup(agreementGroup.getName());
                        }
                    }
                }
                // This pass is needed because the matching loop sets a name only when a code
                // matches.
                for(Agreement agreement: list) {
                    if(agreement.getAgreementGroup() == null) {
                        agreement.setAgreementGroup("未知协议");
                    }
                }
            }else{
                for(Agreement agreement: list) {
                    agreement.setAgreementGroup("未知协议");
                }
            }
        }
    }
}
