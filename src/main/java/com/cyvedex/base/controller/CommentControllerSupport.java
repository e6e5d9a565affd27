package com.cyvedex.base.controller;

import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Comment;
import com.cyvedex.base.domain.Commentable;
import com.cyvedex.base.service.CommentService;
import com.cyvedex.base.service.callback.Callback;
import com.cyvedex.domain.GenericDomain;
import com.cyvedex.util.Checker;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 评论controller封装
 *
 */
public abstract class CommentControllerSupport extends SimpleController {
    /**
     * 按来源分页查询评论，不列出具体的子评论
     */
    public RestResponse selectPageWithoutSubComments(String sourceId, Integer auditStatus, HttpServletRequest request) {
        Checker.checkBlank(sourceId, "来源id");

        CommentService commentService = getCommentService();
        Page page = buildPage(request);
        List<Comment> list = commentService.selectPageWithoutSubComments(sourceId, auditStatus, page);
        page.setList(list);

        return RestResponse.success(page);
    }

    public RestResponse get(String sourceId) {
        Checker.checkBlank(sourceId, "来源id");

        CommentService commentService = getCommentService();
        return RestResponse.success(commentService.selectById(sourceId));
    }

    /**
     * 审核评论
     * @param sourceId 来源id
     * @return RestResponse
     */
    public RestResponse auditComment(String sourceId, String userId) {
        Checker.checkBlank(sourceId, "来源id");

        CommentService commentService = getCommentService();
        commentService.auditComment(sourceId, userId);

        return RestResponse.success("审核成功");
    }

    /**
     * 拒绝评论
     * @param sourceId 来源id
     * @return RestResponse
     */
    public RestResponse refuseComment(String sourceId, String userId) {
        Checker.checkBlank(sourceId, "来源id");

        CommentService commentService = getCommentService();
        commentService.refuseComment(sourceId, userId);

        return RestResponse.success("拒绝审核成功");
    }

    /**
     * The comment must exist, and its source must resolve through sourceIsValid, before anything
     * is deleted.
     */
    public RestResponse deleteComment(String id) {
        Comment comment = getCommentService().selectById(id);
        if(comment == null) {
            return RestResponse.error("该评论不存在");
        }
        GenericDomain source = sourceIsValid(comment.getSourceId(), comment.getSourceType());
        if(source == null) {
            return RestResponse.error("错误的来源");
        }
        // For a Commentable source the deletion also runs the callback, which lowers the source's
        // comment quantity by one and saves it. Any other source only has the comment row deleted
        // by id.
        if(source instanceof Commentable) {
            getCommentService().deleteComment(id, (Commentable)source, new Callback<Commentable>() {
                @Override
                public Commentable execute(Commentable commentable) {
                    commentable.setCommentQuantity(commentable.getCommentQuantity() - 1);
                    getCommentService().updateCommentQuantity(commentable);
                    return commentable;
                }
            });
        } else {
            getCommentService().deleteById(id);
        }
        return RestResponse.success("删除成功");
    }

    /**
     * Subclasses supply the service and resolve the source. A null source makes deleteComment
     * return an error without deleting.
     */
    protected abstract CommentService getCommentService();
    protected abstract GenericDomain sourceIsValid(String sourceId, Integer sourceType);
}
