/*
 * Serves agreement data to the mobile API, scoped to the app id from getAppId(). The paging
 * endpoint loads one code's agreements and then labels each with its group name using a single
 * bulk group query. The single-item endpoint loads one agreement, copies in its body text from a
 * separate Content record, and looks up its group by code. Both fall back to a fixed
 * unknown-agreement label when no group is found.
 */
package com.cyvedex.base.mobile;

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

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AgreementController extends SimpleController {
	@Autowired
	private ContentService contentService;
    @Autowired
    private AgreementService agreementService;
    @Autowired
    private AgreementGroupService agreementGroupService;

    /**
     * Builds the page from request parameters, queries by path code and app id, fills in group
     * names in place, then puts the list into the same page object that is returned.
     */
    @GetMapping(value = "/api/v1/agreement/{code}")
    public RestResponse selectPage(@PathVariable String code, HttpServletRequest request) {
        String appId = getAppId();

        Page page = buildPage(request);
        List<Agreement> list = agreementService.selectAdminPage(code, appId, page);
        // 组装协议组名称
        assembleAgreementGroup(list);

        page.setList(list);
        return RestResponse.success(page);

    }

    /**
     * 获取协议
     * （当该协议code对应的协议分组不存在时，协议分组显示为未知协议）
     *
     * @param id 协议id
     * @return
     */
    @GetMapping(value = "/api/v1/agreement/get")
    public RestResponse get(String id) {
    	// Checker signals a blank id with WegoException; catching it here turns that into an error
    	// response that carries the exception's code and message.
    	try {
            Checker.checkBlank(id, "id");
        } catch (WegoException e) {
            return RestResponse.error(e.getCode(), e.getMessage(), null);
        }

        String appId = getAppId();
        Agreement agreementDb = agreementService.selectById(id, appId);
        if (agreementDb == null) {
            return RestResponse.error("该协议不存在或已被删除");
        }
        // The agreement row holds only contentId; its text lives in a Content record and is copied
        // onto the agreement before it is returned.
        Content content = contentService.selectById(agreementDb.getContentId());
        
        //拼接协议
        agreementDb.setContent(content.getContent());
        
        
        AgreementGroup agreementGroup = agreementGroupService.selectByCode(agreementDb.getCode());
        if (agreementGroup != null) {
            agreementDb.setAgreementGroup(agreementGroup.getName());
        } else {
            agreementDb.setAgreementGroup("未知协议");
        }
        return RestResponse.success(agreementDb);
    }

    /**
     * 组装协议组名称
     *
     * @param list
     */
    private void assembleAgreementGroup(List<Agreement> list) {
        // Empty or null input returns at once without querying groups. Matching is by code across
        // every pair of group and agreement, so an agreement that matches no group keeps its
        // current group value. If two groups share a code, the one later in selectAll order wins.
        if (list != null && list.size() > 0) {
            List<AgreementGroup> groupList = agreementGroupService.selectAll();
            if (groupList != null && groupList.size() > 0) {
                for (AgreementGroup agreementGroup : groupList) {
                    for (Agreement agreement : list) {
                        if (StringUtil.equals(agreement.getCode(), agreementGroup.getCode())) {
                            agreement.setAgreementGroup(agreementGroup.getName());
                        }
                    }
                }
            } else {
                for (Agreement agreement : list) {
                    agreement.setAgreementGroup("未知协议");
                }
            }
        }
    }

}
