/*
 * Member-facing share endpoints for example articles, active only under the "example" profile.
 * insert records a share through the inherited insertShare, and page lists shares through
 * selectPage. The support class checks the source with sourceIsValid and reaches data through the
 * overridden service getters. Article lookup, source type and member id are reused from
 * ExampleArticleCommentController.
 */
package com.cyvedex.example;

import com.cyvedex.base.domain.Sharable;
import com.cyvedex.base.mobile.ShareControllerSupport;
import com.cyvedex.base.service.ShareService;
import com.cyvedex.base.service.SingleContentService;
import com.cyvedex.base.service.SourceDataService;
import com.cyvedex.web.response.RestResponse;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例（仅 example profile）：文章的分享
 */
@Profile("example")
@RestController
@RequestMapping("/api/v1/example/article/share")
public class ExampleArticleShareController extends ShareControllerSupport {
    @Autowired
    private ShareService shareService;
    @Autowired
    private SingleContentService singleContentService;
    @Autowired
    private SourceDataService sourceDataService;

    @PostMapping("/insert")
    public RestResponse insert(String sourceId, String url, HttpServletRequest request) {
        // The shared url comes straight from the request parameter, and the app id comes from the
        // inherited getAppId rather than from the request.
        return insertShare(sourceId, ExampleArticleCommentController.ARTICLE, ExampleArticleCommentController.memberId(request),
                url, getAppId());
    }

    @GetMapping("/page")
    public RestResponse page(String sourceId, HttpServletRequest request) {
        return selectPage(sourceId, request);
    }

    /**
     * sourceType is not used; every share source is resolved as an article via
     * SingleContentService.
     */
    @Override
    protected Sharable sourceIsValid(String sourceId, int sourceType) {
        return ExampleArticleCommentController.article(singleContentService, sourceId);
    }

    @Override
    protected ShareService getShareService() {
        return shareService;
    }

    @Override
    protected SourceDataService getSourceDataService() {
        return sourceDataService;
    }
}
