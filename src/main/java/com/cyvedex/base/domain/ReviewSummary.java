/*
 * Describes a review report tied to a source page by sourceId plus sourceType, and carries the ids
 * of its content, QR code image and coupon rule. It maps to the base_review_summary table. The
 * fields marked @Transient carry extra data for queries and display, including lists of
 * ShortSentence and PartakeSense objects.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;
import com.cyvedex.domain.BaseDomain;

import java.util.Date;
import java.util.List;

import org.hibernate.validator.constraints.NotBlank;

/**
 * 点评汇总表
 */

@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_review_summary")
public class ReviewSummary extends BaseDomain {
    private static final long serialVersionUID = -1628912954445485089L;
    
    /**
     * Validation rejects a null, empty or whitespace-only sourceId with the message shown.
     * sourceType has no such check, so it may arrive null.
     */
    @NotBlank(message = "来源不能为空")
    private String sourceId; //来源id（页面id，如课程id，活动id）
    private Integer sourceType; //来源类型，用于区分是课程还是活动
    private String title; //点评报告名称
    /**
     * qrcodeUrl is the stored column, while qrcodeUrlString below is a separate transient field;
     * nothing in this class copies one into the other.
     */
    private String qrcodeUrl; //二维码图片地址
    private String contentId; //内容id
    private String couponRuleId; //红包id
    
    //查询字段，非数据库字段
    @Transient
    private Date updateTime; //回答时间
    /**
     * Like updateTime above, these fields are marked non-persistent. They stay null, and so are
     * left out of JSON, until a query or the caller fills them.
     */
    @Transient
    private String content;
    @Transient
    private String qrcodeUrlString;
    /**
     * The lists are stored and returned as given, without copying, so changes made through a
     * getter's result show up in this object.
     */
    @Transient
    private List<ShortSentence> shortSentenceList;
    @Transient
    private List<PartakeSense> partakeSenseList;
    
    public String getSourceId() {
        return sourceId;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public String getTitle() {
        return title;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public String getContentId() {
        return contentId;
    }

    public String getCouponRuleId() {
        return couponRuleId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getContent() {
        return content;
    }

    public String getQrcodeUrlString() {
        return qrcodeUrlString;
    }

    public List<ShortSentence> getShortSentenceList() {
        return shortSentenceList;
    }
    
    public List<PartakeSense> getPartakeSenseList() {
        return partakeSenseList;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCouponRuleId(String couponRuleId) {
        this.couponRuleId = couponRuleId;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setQrcodeUrlString(String qrcodeUrlString) {
        this.qrcodeUrlString = qrcodeUrlString;
    }

    public void setShortSentenceList(List<ShortSentence> shortSentenceList) {
        this.shortSentenceList = shortSentenceList;
    }

    public void setPartakeSenseList(List<PartakeSense> partakeSenseList) {
        this.partakeSenseList = partakeSenseList;
    }

    /**
     * Lists only the fields declared in this class, not those inherited from BaseDomain; the two
     * lists print through their elements' toString.
     */
    public String toString() {
        return "ReviewSummary(sourceId=" + this.getSourceId() + ", sourceType=" + this.getSourceType() + ", title=" + this.getTitle() + ", qrcodeUrl=" + this.getQrcodeUrl() + ", contentId=" + this.getContentId() + ", couponRuleId=" + this.getCouponRuleId() + ", updateTime=" + this.getUpdateTime() + ", content=" + this.getContent() + ", qrcodeUrlString=" + this.getQrcodeUrlString() + ", shortSentenceList=" + this.getShortSentenceList() + ", partakeSenseList=" + this.getPartakeSenseList() + ")";
    }

}
