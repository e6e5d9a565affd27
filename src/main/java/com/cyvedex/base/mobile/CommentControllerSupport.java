/*
 * Implements comment publishing, listing and deletion once, leaving subclasses to supply the
 * comment service, source validation and the space-lock checks. Publishing runs validation, the
 * lock check, the source and parent checks, comment creation and storage, and then the lock
 * record, so a request that returns an error early never writes a lock. When the source is
 * Commentable, storing or deleting goes through the service with a callback that adjusts and saves
 * the source's comment count. Other sources get a plain insert or delete.
 */
package com.cyvedex.base.mobile;

import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Comment;
import com.cyvedex.base.domain.Commentable;
import com.cyvedex.base.enums.CommentAuditStatusEnum;
import com.cyvedex.base.service.CommentService;
import com.cyvedex.base.service.SourceDataService;
import com.cyvedex.base.service.callback.Callback;
import com.cyvedex.domain.GenericDomain;
import com.cyvedex.util.Checker;
import com.cyvedex.util.StringUtil;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 评论接口的公共实现，由具体业务的Controller继承
 *
 */
public abstract class CommentControllerSupport extends SimpleController {
    
    /**
     * Content must be non-blank and at most 256 characters, and sourceId and sourceType are
     * required; the space lock is checked after these and before any lookup or write.
     */
    public RestResponse publishComment(String memberId, String content, String sourceId, Integer sourceType,
                                       Integer auditStatus, String parentId, Date createTime, HttpServletRequest request, HttpServletResponse response) {
        Checker.checkBlankAndLength(content, "评论内容", 256);
        Checker.checkBlank(sourceId, "来源id");
        Checker.checkNull(sourceType, "来源类型");
        checkSpaceLock(memberId, sourceId);
        //校验评论来源
        GenericDomain source = sourceIsValid(sourceId, sourceType);
        if (source == null) {
            return RestResponse.error("错误的来源");
        }
        //parent需要为Comment
        if (StringUtil.isNotBlank(parentId)) {
            Comment parentComment = getCommentService().selectById(parentId);
            if (parentComment == null) {
                return RestResponse.error("该评论不存在或已删除");
            }
        }
        //创建评论
        String appId = source.getAppId();
        auditStatus = auditStatus == null ? CommentAuditStatusEnum.UNAUDIT.value() : auditStatus;
        Comment comment = getCommentService().create(content, memberId, sourceId, parentId, sourceType,
                auditStatus, appId);
        // A supplied createTime overrides whatever create assigned, and this happens before the
        // comment is stored below, so the stored comment carries it.
        if(createTime != null) {
        	comment.setCreateTime(createTime);
        }
        //如果是可评论对象，回调修改评论数量
        if (source instanceof Commentable) {
            Commentable commentable = (Commentable) source;
            // The callback raises the source's count by one and saves it, so a count of 4 becomes
            // 5; the service decides when it runs relative to saving the comment.
            getCommentService().addComment(comment, commentable, new Callback<Commentable>() {
                @Override
                public Commentable execute(Commentable commentable) {
                    commentable.setCommentQuantity(commentable.getCommentQuantity() + 1);
                    getCommentService().updateCommentQuantity(commentable);
                    return commentable;
                }
            });
        } else {
            getCommentService().insert(comment);
        }
        // The lock is recorded only after the comment is stored; any earlier error return leaves
        // no lock behind.
        addSpaceLock(memberId, sourceId);
        return RestResponse.success(comment);
    }
    
    /**
     * Follows the same flow as publishComment but is keyed by openId instead of memberId: the lock
     * calls use openId and createByOpenId builds the comment.
     */
    public RestResponse publishCommentOpenId(String openId, String content, String sourceId, Integer sourceType,
            Integer auditStatus, String parentId, Date createTime, HttpServletRequest request, HttpServletResponse response) {
		Checker.checkBlankAndLength(content, "评论内容", 256);
		Checker.checkBlank(sourceId, "来源id");
		Checker.checkNull(sourceType, "来源类型");
		checkSpaceLock(openId, sourceId);
		//校验评论来源
		GenericDomain source = sourceIsValid(sourceId, sourceType);
		if (source == null) {
		    return RestResponse.error("错误的来源");
		}
		//parent需要为Comment
		if (StringUtil.isNotBlank(parentId)) {
		    Comment parentComment = getCommentService().selectById(parentId);
		    if (parentComment == null) {
		        return RestResponse.error("该评论不存在或已删除");
		    }
		}
		//创建评论
		String appId = source.getAppId();
		auditStatus = auditStatus == null ? CommentAuditStatusEnum.UNAUDIT.value() : auditStatus;
		Comment comment = getCommentService().createByOpenId(content, openId, sourceId, parentId, sourceType,
		        auditStatus, appId);
		if(createTime != null) {
			comment.setCreateTime(createTime);
		}
		//如果是可评论对象，回调修改评论数量
		if (source instanceof Commentable) {
		    Commentable commentable = (Commentable) source;
		    getCommentService().addComment(comment, commentable, new Callback<Commentable>() {
		        @Override
		        public Commentable execute(Commentable commentable) {
		            commentable.setCommentQuantity(commentable.getCommentQuantity() + 1);
		            getCommentService().updateCommentQuantity(commentable);
		            return commentable;
		        }
		    });
		} else {
		    getCommentService().insert(comment);
		}
		addSpaceLock(openId, sourceId);
		return RestResponse.success(comment);
	}

    /**
     * 根据条件获取评论列表
     * 1.根据子类实现CommentService获取
     */
    public RestResponse selectComment(String sourceId, Integer auditStatus, HttpServletRequest request) {
        // sourceId is required; auditStatus is passed through as given, and the subclass's service
        // fills the page built from request parameters.
        Checker.checkBlank(sourceId, "来源id");
        CommentService commentService = getCommentService();
        Page page = buildPage(request);
        List<Comment> list = commentService.selectPage(sourceId, auditStatus, page);
        page.setList(list);
        return RestResponse.success(page);
    }

    /**
     * 删除评论，只有发布者可删除，其它权限控制交给各个controller逻辑去实现
     */
    public RestResponse deleteComment(String id, String sourceId, String memberId, Integer sourceType, HttpServletRequest request, HttpServletResponse response) {
        //不是发布者，无权删除
        Comment comment = getCommentService().selectById(id, memberId);
        // The lookup passes memberId along with id, and a null result, whatever its cause, gives
        // the same not-found error.
        if (comment == null) {
            return RestResponse.error("该评论不存在");
        }
        // sourceType is checked before it is unboxed into the int parameter of sourceIsValid. The
        // source is resolved from the comment's stored sourceId, not from the sourceId argument.
        Checker.checkNull(sourceType, "来源类型");
        GenericDomain source = sourceIsValid(comment.getSourceId(), sourceType);
        if (source == null) {
            return RestResponse.error("错误的来源");
        }
        if (source instanceof Commentable) {
            // The callback lowers the source's count by one and saves it, so 5 becomes 4;
            // non-Commentable sources get a plain deleteById instead.
            getCommentService().deleteComment(id, (Commentable) source, new Callback<Commentable>() {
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
    //----------------------------------------------------
    //以下为需要被继承的方法
    //----------------------------------------------------

    /**
     * 校验并返回评论的来源对象，无效时返回null
     */
    protected abstract GenericDomain sourceIsValid(String sourceId, int sourceType);

    /**
     * 获取CommentService
     */
    protected abstract CommentService getCommentService();

    protected abstract SourceDataService getSourceDataService();

    /**
     * 获取已登陆的用户ID，也可能是其它，根据不同业务逻辑重写，详见重写该方法的子类
     */
    protected abstract String getLoginMemberId(HttpServletRequest request, HttpServletResponse response);

    /**
     * 检查空间锁，在发布评论之前调用
     */
    protected abstract void checkSpaceLock(String memberId, String sourceId);

    /**
     * 添加空间锁定
     */
    protected abstract void addSpaceLock(String memberId, String sourceId);
}
