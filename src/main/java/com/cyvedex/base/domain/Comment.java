/*
 * Holds one comment row tagged with sourceId and sourceType and holding a memberId, with content,
 * an audit status, auditor and time, a praise count and an anonymity flag. Many fields are
 * @Transient display data that stay null until set, such as the member's name and head image, bind
 * status, a formatted creation time, owner and VIP flags, and a target member id and name.
 * subComments lets a Comment hold child Comment objects, so one instance can carry a nested reply
 * tree next to its parentId string.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;
import com.cyvedex.domain.BaseDomain;

import java.util.Date;
import java.util.List;

/**
 * Because null properties are dropped from JSON, a comment whose transient fields were never
 * filled is written without those keys; for example, a comment with no replies has no subComments
 * key.
 */
@Table(name = "base_comment")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Comment extends BaseDomain {

    private static final long serialVersionUID = -9201264640466757415L;

    private String sourceId;
    private Integer sourceType;
    private String memberId;

    @Transient
    private String memberName;

    @Transient
    private String memberHeadImage;

    @Transient
    private Integer bindStatus;

    /**
     * Defaults to null, unlike CheckinSetting.checkinTimeList. Each child is itself a Comment and
     * may hold its own subComments, so a recursive walk of the tree must stop on both null and
     * empty lists.
     */
    @Transient
    private List<Comment> subComments;

    /**
     * isAnonymous is a wrapper that may be null, and nothing in this class hides memberId or
     * memberName when it is true.
     */
    private Boolean isAnonymous;
    private String parentId;
    private String content;
    /**
     * auditStatus and praiseQuantity are Integers with no range or default here; a new Comment has
     * null for both, not zero.
     */
    private Integer auditStatus;
    private String auditBy;
    private Date auditTime;
    private Integer praiseQuantity;

    private String openId;

    /**
     * createTimeStr is set on its own; no getter here formats it from a Date, so it shows only
     * what a caller put in.
     */
    @Transient
    private String createTimeStr;


    /**
     * isOwner, isVip and the target member fields are transient values set from outside; their
     * getters return null until then.
     */
    @Transient
    private Boolean isOwner;

    @Transient
    private String targetMemberId;

    @Transient
    private String targetMemberName;

    @Transient
    private Boolean isVip;

    @Transient
    private String nickName;

    public String getSourceId() {
        return this.sourceId;
    }

    public Integer getSourceType() {
        return this.sourceType;
    }

    public String getMemberId() {
        return this.memberId;
    }

    public String getMemberName() {
        return this.memberName;
    }

    public String getMemberHeadImage() {
        return this.memberHeadImage;
    }

    public Integer getBindStatus() {
        return this.bindStatus;
    }

    public List<Comment> getSubComments() {
        return this.subComments;
    }

    public Boolean getIsAnonymous() {
        return this.isAnonymous;
    }

    public String getParentId() {
        return this.parentId;
    }

    public String getContent() {
        return this.content;
    }

    public Integer getAuditStatus() {
        return this.auditStatus;
    }

    public String getAuditBy() {
        return this.auditBy;
    }

    public Date getAuditTime() {
        return this.auditTime;
    }

    public Integer getPraiseQuantity() {
        return this.praiseQuantity;
    }

    public String getOpenId() {
        return this.openId;
    }



    public String getCreateTimeStr() {
        return this.createTimeStr;
    }



    public Boolean getIsOwner() {
        return this.isOwner;
    }

    public String getTargetMemberId() {
        return this.targetMemberId;
    }

    public String getTargetMemberName() {
        return this.targetMemberName;
    }

    public Boolean getIsVip() {
        return this.isVip;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberHeadImage(String memberHeadImage) {
        this.memberHeadImage = memberHeadImage;
    }

    public void setBindStatus(Integer bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setSubComments(List<Comment> subComments) {
        this.subComments = subComments;
    }

    public void setIsAnonymous(Boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setAuditBy(String auditBy) {
        this.auditBy = auditBy;
    }

    public void setAuditTime(Date auditTime) {
        this.auditTime = auditTime;
    }

    public void setPraiseQuantity(Integer praiseQuantity) {
        this.praiseQuantity = praiseQuantity;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setIsOwner(Boolean isOwner) {
        this.isOwner = isOwner;
    }

    public void setTargetMemberId(String targetMemberId) {
        this.targetMemberId = targetMemberId;
    }

    public void setTargetMemberName(String targetMemberName) {
        this.targetMemberName = targetMemberName;
    }

    public void setIsVip(Boolean isVip) {
        this.isVip = isVip;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
