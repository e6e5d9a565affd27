/*
 * Member-facing comment endpoints for articles under the example profile, built on the mobile
 * CommentControllerSupport. The member id comes from the X-Member-Id header, and both rate-limit
 * hooks are empty, so publishing is not throttled. A publish that returns a Comment in its data
 * then asks ExperienceAsync to credit level type 1, code comment, for the member, passing the new
 * comment's id. Article lookup is a static helper shared with the admin controller.
 */
package com.cyvedex.example;

import com.cyvedex.base.domain.Comment;
import com.cyvedex.base.domain.SingleContent;
import com.cyvedex.base.mobile.CommentControllerSupport;
import com.cyvedex.base.scheduler.ExperienceAsync;
import com.cyvedex.base.service.CommentService;
import com.cyvedex.base.service.SingleContentService;
import com.cyvedex.base.service.SourceDataService;
import com.cyvedex.domain.GenericDomain;
import com.cyvedex.web.response.RestResponse;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例（仅 example profile）：文章的评论，发布评论获得等级类型 1 中编码 comment 的经验
 */
@Profile("example")
@RestController
@RequestMapping("/api/v1/example/article/comment")
public class ExampleArticleCommentController extends CommentControllerSupport {
    /** 示例中文章的来源类型 */
    public static final int ARTICLE = 2;
    /** 示例中评论所得经验的等级类型与来源编码 */
    public static final int LEVEL_TYPE = 1;
    /**
     * Meant to match a LevelExperienceSource code under LEVEL_TYPE.
     */
    public static final String EXPERIENCE_CODE = "comment";

    @Autowired
    private CommentService commentService;
    @Autowired
    private SingleContentService singleContentService;
    @Autowired
    private SourceDataService sourceDataService;
    @Autowired
    private ExperienceAsync experienceAsync;

    /**
     * 会员登录属于另一个模块（不在本项目中）：示例从请求头 X-Member-Id 读取会员id
     */
    public static String memberId(HttpServletRequest request) {
        return request.getHeader("X-Member-Id");
    }

    /** 未删除的文章，否则 null */
    static SingleContent article(SingleContentService service, String id) {
        // A null id skips the service call.
        SingleContent article = id == null ? null : service.selectById(id);
        // isDeleted null or false keeps the article; only TRUE hides it.
        return article == null || Boolean.TRUE.equals(article.getIsDeleted()) ? null : article;
    }

    @PostMapping("/publish")
    public RestResponse publish(String content, String sourceId, String parentId, HttpServletRequest request,
                                HttpServletResponse response) {
        // Null when the header is absent; it is passed on as is.
        String memberId = getLoginMemberId(request, response);
        // ARTICLE (2) tags the comment's source type.
        RestResponse res = publishComment(memberId, content, sourceId, ARTICLE, null, parentId, null, request, response);
        // instanceof is false for null or any non-Comment data, so a failed publish adds no
        // experience.
        if (res.getData() instanceof Comment) {
            // The app id comes from getAppId() of the support class, and the comment id identifies
            // the event being rewarded.
            experienceAsync.addExperience(LEVEL_TYPE, EXPERIENCE_CODE, memberId, ((Comment) res.getData()).getId(), getAppId());
        }
        return res;
    }

    @GetMapping("/page")
    public RestResponse page(String sourceId, Integer auditStatus, HttpServletRequest request) {
        // Needs no member id; filtering is left to selectComment.
        return selectComment(sourceId, auditStatus, request);
    }

    @PostMapping("/delete")
    public RestResponse delete(String id, String sourceId, HttpServletRequest request, HttpServletResponse response) {
        // The member id from the header and ARTICLE go to the support delete along with the ids.
        return deleteComment(id, sourceId, getLoginMemberId(request, response), ARTICLE, request, response);
    }

    @Override
    protected GenericDomain sourceIsValid(String sourceId, int sourceType) {
        // sourceType is ignored; every source is checked as an article.
        return article(singleContentService, sourceId);
    }

    @Override
    protected CommentService getCommentService() {
        return commentService;
    }

    @Override
    protected SourceDataService getSourceDataService() {
        return sourceDataService;
    }

    @Override
    protected String getLoginMemberId(HttpServletRequest request, HttpServletResponse response) {
        // Replaces the support class's login lookup with the header read; response is unused.
        return memberId(request);
    }

    /** 示例不限制发布频率 */
    @Override
    protected void checkSpaceLock(String memberId, String sourceId) {
    }

    /**
     * Empty like checkSpaceLock, so nothing is recorded and repeated comments from the same member
     * go through.
     */
    @Override
    protected void addSpaceLock(String memberId, String sourceId) {
    }
}
