/*
 * Records one share of a source page by a member: who shared it, the title and URL, and the
 * sharer's openId. It maps to the base_share table. The two transient fields carry the sharer's
 * name and head image for display.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;
import com.cyvedex.domain.BaseDomain;

/**
 * 分享表
 */
@Table(name = "base_share")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Share extends BaseDomain {
    private static final long serialVersionUID = -5486614285208503857L;

    private String sourceId;
    private Integer sourceType;
    private String memberId;
    private String title;
    private String url;
    private String openId; //分享人微信openId

    //查询字段，非数据库字段
    @Transient
    private String memberName;
    /**
     * Filled for display and marked as not stored with the share; it is null, and so left out of
     * JSON, until set.
     */
    @Transient
    private String memberHeadImage;

    public String getSourceId() {
        return sourceId;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getOpenId() {
        return openId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberHeadImage() {
        return memberHeadImage;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberHeadImage(String memberHeadImage) {
        this.memberHeadImage = memberHeadImage;
    }
}
