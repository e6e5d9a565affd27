/*
 * Admin endpoints for article comments under the example profile, each handing off to a method of
 * the admin CommentControllerSupport: paging, fetching one, approving, refusing and deleting.
 * Approve and refuse pass the current user's id from AuthenticationUser. Source validation reuses
 * ExampleArticleCommentController.article, so an article counts only while it exists and is not
 * flagged deleted.
 */
package com.cyvedex.example;

import com.cyvedex.base.controller.CommentControllerSupport;
import com.cyvedex.base.service.CommentService;
import com.cyvedex.base.service.SingleContentService;
import com.cyvedex.domain.GenericDomain;
import com.cyvedex.web.AuthenticationUser;
import com.cyvedex.web.response.RestResponse;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例（仅 example profile）：后台管理文章的评论
 */
@Profile("example")
@RestController
@RequestMapping("/api/admin/v1/example/article/comment")
public class ExampleArticleCommentAdminController extends CommentControllerSupport {
    @Autowired
    private CommentService commentService;
    @Autowired
    private SingleContentService singleContentService;
    @Autowired
    private AuthenticationUser authenticationUser;

    @GetMapping("/page")
    public RestResponse page(String sourceId, Integer auditStatus, HttpServletRequest request) {
        // Both filters may be null; they are passed through as given.
        return selectPageWithoutSubComments(sourceId, auditStatus, request);
    }

    @GetMapping("/get")
    public RestResponse item(String id) {
        return get(id);
    }

    @PostMapping("/audit")
    public RestResponse audit(String id) {
        // The user id is read for each request, not cached in the controller.
        return auditComment(id, authenticationUser.getUserId());
    }

    @PostMapping("/refuse")
    public RestResponse refuse(String id) {
        return refuseComment(id, authenticationUser.getUserId());
    }

    @PostMapping("/delete")
    public RestResponse delete(String id) {
        return deleteComment(id);
    }

    @Override
    protected CommentService getCommentService() {
        return commentService;
    }

    @Override
    protected GenericDomain sourceIsValid(String sourceId, Integer sourceType) {
        // sourceType is ignored, and any id is checked as an article; a null id returns null
        // without a query. This works because article is package-private and both controllers
        // share the package.
        return ExampleArticleCommentController.article(singleContentService, sourceId);
    }
}
