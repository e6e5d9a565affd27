/*
 * Serves the admin list of agreement groups as value/name pairs inside a Page, where value is a
 * group's code and name is its display name.
 */
package com.cyvedex.base.controller;

import com.simple.mybatis.Page;
import com.cyvedex.base.domain.AgreementGroup;
import com.cyvedex.base.service.AgreementGroupService;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AdminAgreementCodeController extends SimpleController {
    @Autowired
    private AgreementGroupService agreementGroupService;

    @GetMapping("/api/admin/v1/agreement_code/page")
    public RestResponse selectPage(HttpServletRequest request) {
        // The page from buildPage only carries the response here: selectAll takes no paging
        // arguments, so every group is returned.
        Page page = buildPage(request);
        List<AgreementGroup> list = agreementGroupService.selectAll();
        List<Map<String, String>> codeList = new ArrayList<>();
        // A null or empty result leaves codeList empty, which produces an empty page rather than
        // an error.
        if(list != null && list.size() > 0) {
            for (AgreementGroup agreementGroup: list) {
                Map<String, String> map = new HashMap<>();
                map.put("value", agreementGroup.getCode());
                map.put("name", agreementGroup.getName());
                codeList.add(map);
            }
        }
        page.setList(codeList);
        // The total is the number of pairs built, so three groups give a total of 3.
        page.setTotal(codeList.size());
        return RestResponse.success(page);
    }
}
