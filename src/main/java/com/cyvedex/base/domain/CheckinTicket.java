/*
 * Holds one ticket row tagged with sourceId and sourceType and holding a signId and memberId,
 * along with its code, a QR-code URL, an isUsed flag and a useTime. Accessors store and return
 * values with no checks. updateTime and isDeleted are transient fields returned by overrides of
 * the BaseDomain accessors.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;
import com.cyvedex.domain.BaseDomain;

import java.util.Date;

/**
 * 签到券
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_checkin_ticket")
public class CheckinTicket extends BaseDomain {

    private static final long serialVersionUID = -4907948049102911347L;

    private String sourceId;
    private Integer sourceType;
    private String signId;
    private String memberId;
    private String code;
    private String qrcodeUrl;
    /**
     * isUsed and useTime are set separately: marking a ticket used does not stamp useTime, so a
     * used ticket has a useTime only if a caller set one. A null isUsed is neither true nor false.
     */
    private Boolean isUsed;
    private Date useTime;

    /**
     * Only isDeleted and updateTime are overridden here; createTime is still read and written
     * through the accessors inherited from BaseDomain.
     */
    @Transient
    private Boolean isDeleted;

    @Transient
    private Date updateTime;

    public String getSourceId() {
        return this.sourceId;
    }

    public Integer getSourceType() {
        return this.sourceType;
    }

    public String getSignId() {
        return this.signId;
    }

    public String getMemberId() {
        return this.memberId;
    }

    public String getCode() {
        return this.code;
    }

    public String getQrcodeUrl() {
        return this.qrcodeUrl;
    }

    public Boolean getIsUsed() {
        return this.isUsed;
    }

    public Date getUseTime() {
        return this.useTime;
    }

    @Override
    public Boolean getIsDeleted() {
        return this.isDeleted;
    }

    @Override
    public Date getUpdateTime() {
        return this.updateTime;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public void setIsUsed(Boolean isUsed) {
        this.isUsed = isUsed;
    }

    public void setUseTime(Date useTime) {
        this.useTime = useTime;
    }

    @Override
    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Override
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Lists every field through its getter, including code and qrcodeUrl, so the ticket's code
        // appears wherever this string is printed or logged.
        return "CheckinTicket(sourceId=" + this.getSourceId() + ", sourceType=" + this.getSourceType() + ", signId=" + this.getSignId() + ", memberId=" + this.getMemberId() + ", code=" + this.getCode() + ", qrcodeUrl=" + this.getQrcodeUrl() + ", isUsed=" + this.getIsUsed() + ", useTime=" + this.getUseTime() + ", isDeleted=" + this.getIsDeleted() + ", updateTime=" + this.getUpdateTime() + ")";
    }
}
