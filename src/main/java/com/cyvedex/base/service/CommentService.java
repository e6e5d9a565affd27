package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Comment;
import com.cyvedex.base.domain.Commentable;
import com.cyvedex.base.enums.CommentAuditStatusEnum;
import com.cyvedex.base.persistence.CommentMapper;
import com.cyvedex.base.service.callback.Callback;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.BaseDomainUtil;
import com.cyvedex.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CommentService extends CrudService<Comment> {
	private static final Logger log = LoggerFactory.getLogger(CommentService.class);
    /**
     * Sentinel parentId marking a top-level comment. The create methods store it when parentId is
     * blank, and the page queries filter on it to fetch only top-level comments.
     */
    public static final String top = "11111111111111111111111111111111";

    @Autowired
    private CommentMapper commentMapper;

    @Override
    public CrudMapper<Comment> getMapper() {
        return commentMapper;
    }


    /**
     * Same as create, but the author is identified by openId instead of memberId.
     */
    public Comment createByOpenId(String content,String openId, String sourceId, String parentId, int sourceType, Integer auditStatus, String appId){
        Comment comment = new Comment();
        BaseDomainUtil.initBaseDomain(comment);
        comment.setAppId(appId);
        comment.setOpenId(openId);
        comment.setAuditBy(null);
        comment.setAuditStatus(auditStatus);
        comment.setAuditTime(null);
        comment.setContent(content);
        comment.setIsAnonymous(false);
        if (StringUtil.isBlank(parentId)) parentId = top;
        comment.setParentId(parentId);
        comment.setPraiseQuantity(0);
        comment.setSourceId(sourceId);
        comment.setSourceType(sourceType);
        return comment;
    }

    public Comment create(String content, String memberId,String sourceId,String parentId,int sourceType,Integer auditStatus,String appId) {
        Comment comment = new Comment();
        BaseDomainUtil.initBaseDomain(comment);
        comment.setAppId(appId);
        comment.setAuditBy(null);
        comment.setAuditStatus(auditStatus);
        comment.setAuditTime(null);
        comment.setContent(content);
        comment.setIsAnonymous(false);
        comment.setMemberId(memberId);
        if (StringUtil.isBlank(parentId)) parentId = top;
        comment.setParentId(parentId);
        comment.setPraiseQuantity(0);
        comment.setSourceId(sourceId);
        comment.setSourceType(sourceType);
        return comment;
    }

    public Comment selectById(String id) {
        JpaCriteria criteria = JpaCriteria
                .builder()
                .eq("id", id).eq("isDeleted",false);
        return commentMapper.select(criteria);
    }

    /**
     * Also requires memberId to match, so only the author's own undeleted comment is returned.
     */
    public Comment selectById(String id, String memberId) {
        JpaCriteria criteria = JpaCriteria.builder().eq("id", id).eq("memberId", memberId).eq("isDeleted",false);
        return commentMapper.select(criteria);
    }

    public void auditComment(String id, String auditBy) {
        // Only id and the audit fields are set on this object before updateSelective.
        Comment comment = new Comment();
        comment.setId(id);
        comment.setAuditBy(auditBy);
        comment.setAuditStatus(CommentAuditStatusEnum.AUDITED.value());
        comment.setAuditTime(new Date());
        commentMapper.updateSelective(comment);
    }

    /**
     * Unlike auditComment, auditTime is not set on refusal.
     */
    public void refuseComment(String id, String auditBy) {
        Comment comment = new Comment();
        comment.setId(id);
        comment.setAuditBy(auditBy);
        comment.setAuditStatus(CommentAuditStatusEnum.REFUSED.value());
        commentMapper.updateSelective(comment);
    }

    public List<Comment> selectPages(Page page){
        return commentMapper.selectPages(page);
    }

    /**
     * Two queries: one page of top-level comments, then the replies to all of them at once,
     * attached by parentId. A null auditStatus leaves the top-level filter off and is passed
     * unchanged to the reply query.
     */
    public List<Comment> selectPage(String sourceId, Integer auditStatus, Page page) {
        page.put("sourceId", sourceId);
        if (auditStatus != null) {
            page.put("auditStatus", auditStatus);
        }
        page.put("parentId", top);
        //查询一级评论
        List<Comment> list = commentMapper.selectPage(page);
        //设置子评论
        if(list != null && list.size() > 0){
            List<Comment> subComments = commentMapper.selectSubComments(auditStatus, list);
            if(subComments != null && subComments.size() > 0){
                for (Comment subComment : subComments) {
                    String parentId = subComment.getParentId();
                    for (Comment comment : list) {
                        // Each reply is attached to the first comment whose id matches. Replies
                        // whose parent is not on this page are dropped.
                        if(StringUtil.equals(parentId, comment.getId())){
                            List<Comment> thisSubComments = comment.getSubComments();
                            if(thisSubComments == null) thisSubComments = new ArrayList<>(30);
                            thisSubComments.add(subComment);
                            comment.setSubComments(thisSubComments);
                            break;
                        }
                    }
                }
            }
        }
        return list;
    }

    public List<Comment> selectPageWithoutSubComments(String sourceId, Integer auditStatus, Page page) {
        page.put("sourceId", sourceId);
        if (auditStatus != null) {
            page.put("auditStatus", auditStatus);
        }
        page.put("parentId", top);
        return commentMapper.selectPageWithoutSubComments(page);
    }
    
    public List<Comment> selectListByParentId(String parentId){
    	return commentMapper.selectListByParentId(parentId);
    }
    
    /**
     * No parentId filter, so the count includes replies as well as top-level comments.
     */
    public int countBySourceId(String sourceId) {
        JpaCriteria criteria = JpaCriteria.builder().eq("sourceId", sourceId);
        return super.selectCount(criteria);
    }

    /**
     * Soft delete: the row stays and only isDeleted is set.
     */
    public void deleteById(String id) {
        Comment comment = new Comment();
        comment.setId(id);
        comment.setIsDeleted(true);
        commentMapper.updateSelective(comment);
    }

    /**
     * 添加评论
     * @param comment
     * @param commentable
     * @param callback
     */
    @Transactional
    public void addComment(Comment comment, Commentable commentable, Callback<Commentable> callback) {
        // Insert and callback run in one transaction, so a runtime exception from the callback
        // also rolls back the insert.
        commentMapper.insert(comment);
        callback.execute(commentable);
    }

    @Transactional
    public void deleteComment(String id, Commentable commentable, Callback<Commentable> callback) {
        deleteById(id);
        callback.execute(commentable);
    }

    public int updateCommentQuantity(Commentable commentable) {
        return commentMapper.updateSelective(commentable);
    }

}
