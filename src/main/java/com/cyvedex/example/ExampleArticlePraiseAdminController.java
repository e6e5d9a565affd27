/*
 * Admin endpoint, active only under the "example" Spring profile, that pages the praise records of
 * one article by handing the request to the inherited selectPage.
 */
package com.cyvedex.example;

import com.cyvedex.base.controller.PraiseControllerSupport;
import com.cyvedex.base.service.PraiseService;
import com.cyvedex.web.response.RestResponse;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例（仅 example profile）：后台查看文章的点赞
 */
@Profile("example")
@RestController
public class ExampleArticlePraiseAdminController extends PraiseControllerSupport {
    /**
     * Returned by getPraiseService, so the inherited paging code queries through this injected
     * service.
     */
    @Autowired
    private PraiseService praiseService;

    @GetMapping("/api/admin/v1/example/article/praise/page")
    public RestResponse page(String sourceId, HttpServletRequest request) {
        // The request is passed through unchanged; the support class decides how to read anything
        // else it needs from it.
        return selectPage(sourceId, request);
    }

    @Override
    protected PraiseService getPraiseService() {
        return praiseService;
    }
}
