/*
 * Member-facing praise endpoints for example articles, active only under the "example" profile.
 * Each handler delegates to the inherited insertPraise, deletePraise, selectPage or isPraised. The
 * source type constant and the member id come from static helpers on
 * ExampleArticleCommentController. The support class reaches its data through the three overridden
 * hooks: the article lookup, the praise service and the source data service.
 */
package com.cyvedex.example;

import com.cyvedex.base.domain.Praisable;
import com.cyvedex.base.mobile.PraiseControllerSupport;
import com.cyvedex.base.service.PraiseService;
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
 * 示例（仅 example profile）：文章的点赞
 */
@Profile("example")
@RestController
@RequestMapping("/api/v1/example/article/praise")
public class ExampleArticlePraiseController extends PraiseControllerSupport {
    /**
     * These three injected services are handed to the support class only through the overridden
     * getters and sourceIsValid below.
     */
    @Autowired
    private PraiseService praiseService;
    @Autowired
    private SingleContentService singleContentService;
    @Autowired
    private SourceDataService sourceDataService;

    @PostMapping("/insert")
    public RestResponse insert(String sourceId, HttpServletRequest request) {
        // Praise is recorded against the article source type and the member id resolved from the
        // request, so the same id must resolve for insert, delete and isPraised to match up.
        return insertPraise(sourceId, ExampleArticleCommentController.ARTICLE, ExampleArticleCommentController.memberId(request));
    }

    @PostMapping("/delete")
    public RestResponse delete(String sourceId, HttpServletRequest request) {
        return deletePraise(sourceId, ExampleArticleCommentController.ARTICLE, ExampleArticleCommentController.memberId(request));
    }

    @GetMapping("/page")
    public RestResponse page(String sourceId, HttpServletRequest request) {
        return selectPage(sourceId, request);
    }

    /**
     * Only the member id is passed, with no source type, unlike insert and delete.
     */
    @GetMapping("/isPraised")
    public RestResponse praised(String sourceId, HttpServletRequest request) {
        return isPraised(sourceId, ExampleArticleCommentController.memberId(request));
    }

    /**
     * sourceType is ignored here; the article helper looks up sourceId through
     * SingleContentService whatever type the support class passes in.
     */
    @Override
    protected Praisable sourceIsValid(String sourceId, int sourceType) {
        return ExampleArticleCommentController.article(singleContentService, sourceId);
    }

    @Override
    protected PraiseService getPraiseService() {
        return praiseService;
    }

    @Override
    protected SourceDataService getSourceDataService() {
        return sourceDataService;
    }
}
