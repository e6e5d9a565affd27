/*
 * Holds one check-in configuration row tagged with sourceId and sourceType, with on/off flags, a
 * start, late and end Date, message texts, redirect and QR-code URLs and reminder switches. Every
 * accessor stores and returns references with no checks, so any rule about values or their order
 * has to be kept by the callers. Three inherited BaseDomain accessors are overridden to read and
 * write this class's own transient fields. A transient list of CheckinTime objects is carried
 * alongside the single set of times stored here; each entry has its own start, late and end Date
 * and QR-code URL.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;
import com.cyvedex.domain.BaseDomain;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Jackson leaves out null properties when writing JSON, so unset flags and texts vanish from the
 * output. checkinTimeList starts as an empty list, so it is still written as [] unless it has been
 * set to null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_checkin_setting")
public class CheckinSetting extends BaseDomain {
    /**
     * Fixed value used by Java serialization to match stored or sent forms; changing it makes
     * earlier serialized CheckinSetting objects fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -1836938226908916849L;

    /**
     * sourceId and sourceType are stored exactly as set, with no link to any record checked here;
     * CheckinTicket and Comment hold fields of the same names and types.
     */
    private String sourceId;
    private Integer sourceType;
    /**
     * Each flag is a Boolean wrapper, so it can be true, false or null. Testing one directly in an
     * if statement unboxes it and throws NullPointerException when it is null;
     * Boolean.TRUE.equals(flag) treats null as false.
     */
    private Boolean isEnableSudden;
    private Boolean isEnableMobileCheckin;
    private Boolean isRequireSelfCheckin;
    private Boolean isEnableAirborne;
    private Boolean isShowAirborne;
    private Boolean isEnableCheckinTicket;
    /**
     * The three times are independent Dates, and nothing here checks that start comes before late
     * or late before end. Each getter returns the stored Date itself, so mutating it changes this
     * setting.
     */
    private Date checkinStartTime;
    private Date checkinLateTime;
    private Date checkinEndTime;
    /**
     * checkinCode and the isCheckinCode flag are kept separately: setting the flag neither creates
     * nor clears the code, and either may be null.
     */
    private String checkinCode;
    private Boolean isCheckinCode;
    /**
     * Integer with no range check here; a null value stays null and is left out of JSON under
     * NON_NULL.
     */
    private Integer checkinVitalityScore;
    private String checkinMsg;
    private String checkinBySuddenMsg;
    private String checkinNotPassMsg;
    private String checkinQrcodeUrl;
    private String checkUrl;
    private String successUrl;
    private String failUrl;
    private Boolean isEnableRemindMsg;
    private Boolean isEnableSmsRemind;
    private Boolean isEnableWxRemind;
    private Boolean isEnableWxTemplateRemind;
    private Boolean isEnableSMSVerify;
    private String signSuccessShowField;

    @Transient
    private Date createTime;
    @Transient
    private Date updateTime;
    @Transient
    private Boolean isDeleted;

    /**
     * Starts as an empty ArrayList, so a newly built setting can be appended to and iterated
     * without a null check; only setCheckinTimeList can make it null.
     */
    @Transient
    private List<CheckinTime> checkinTimeList = new ArrayList<>();

    public String getSourceId() {
        return this.sourceId;
    }

    public Integer getSourceType() {
        return this.sourceType;
    }

    public Boolean getIsEnableSudden() {
        return this.isEnableSudden;
    }

    public Boolean getIsEnableMobileCheckin() {
        return this.isEnableMobileCheckin;
    }

    public Boolean getIsRequireSelfCheckin() {
        return this.isRequireSelfCheckin;
    }

    public Boolean getIsEnableAirborne() {
        return this.isEnableAirborne;
    }

    public Boolean getIsShowAirborne() {
        return this.isShowAirborne;
    }

    public Boolean getIsEnableCheckinTicket() {
        return this.isEnableCheckinTicket;
    }

    public Date getCheckinStartTime() {
        return this.checkinStartTime;
    }

    public Date getCheckinLateTime() {
        return this.checkinLateTime;
    }

    public Date getCheckinEndTime() {
        return this.checkinEndTime;
    }

    public String getCheckinCode() {
        return this.checkinCode;
    }

    public Boolean getIsCheckinCode() {
        return this.isCheckinCode;
    }

    public Integer getCheckinVitalityScore() {
        return this.checkinVitalityScore;
    }

    public String getCheckinMsg() {
        return this.checkinMsg;
    }

    public String getCheckinBySuddenMsg() {
        return this.checkinBySuddenMsg;
    }

    public String getCheckinNotPassMsg() {
        return this.checkinNotPassMsg;
    }

    public String getCheckinQrcodeUrl() {
        return this.checkinQrcodeUrl;
    }

    public String getCheckUrl() {
        return this.checkUrl;
    }

    public String getSuccessUrl() {
        return this.successUrl;
    }

    public String getFailUrl() {
        return this.failUrl;
    }

    public Boolean getIsEnableRemindMsg() {
        return this.isEnableRemindMsg;
    }

    public Boolean getIsEnableSmsRemind() {
        return this.isEnableSmsRemind;
    }

    public Boolean getIsEnableWxRemind() {
        return this.isEnableWxRemind;
    }

    public Boolean getIsEnableWxTemplateRemind() {
        return this.isEnableWxTemplateRemind;
    }

    public Boolean getIsEnableSMSVerify() {
        return this.isEnableSMSVerify;
    }

    public String getSignSuccessShowField() {
        return this.signSuccessShowField;
    }

    @Override
    public Date getCreateTime() {
        return this.createTime;
    }

    @Override
    public Date getUpdateTime() {
        return this.updateTime;
    }

    @Override
    public Boolean getIsDeleted() {
        return this.isDeleted;
    }

    /**
     * Returns the live list, not a copy, so adding or removing CheckinTime entries through it
     * changes this setting directly.
     */
    public List<CheckinTime> getCheckinTimeList() {
        return this.checkinTimeList;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setIsEnableSudden(Boolean isEnableSudden) {
        this.isEnableSudden = isEnableSudden;
    }

    public void setIsEnableMobileCheckin(Boolean isEnableMobileCheckin) {
        this.isEnableMobileCheckin = isEnableMobileCheckin;
    }

    public void setIsRequireSelfCheckin(Boolean isRequireSelfCheckin) {
        this.isRequireSelfCheckin = isRequireSelfCheckin;
    }

    public void setIsEnableAirborne(Boolean isEnableAirborne) {
        this.isEnableAirborne = isEnableAirborne;
    }

    public void setIsShowAirborne(Boolean isShowAirborne) {
        this.isShowAirborne = isShowAirborne;
    }

    public void setIsEnableCheckinTicket(Boolean isEnableCheckinTicket) {
        this.isEnableCheckinTicket = isEnableCheckinTicket;
    }

    public void setCheckinStartTime(Date checkinStartTime) {
        this.checkinStartTime = checkinStartTime;
    }

    public void setCheckinLateTime(Date checkinLateTime) {
        this.checkinLateTime = checkinLateTime;
    }

    public void setCheckinEndTime(Date checkinEndTime) {
        this.checkinEndTime = checkinEndTime;
    }

    public void setCheckinCode(String checkinCode) {
        this.checkinCode = checkinCode;
    }

    public void setIsCheckinCode(Boolean isCheckinCode) {
        this.isCheckinCode = isCheckinCode;
    }

    public void setCheckinVitalityScore(Integer checkinVitalityScore) {
        this.checkinVitalityScore = checkinVitalityScore;
    }

    public void setCheckinMsg(String checkinMsg) {
        this.checkinMsg = checkinMsg;
    }

    public void setCheckinBySuddenMsg(String checkinBySuddenMsg) {
        this.checkinBySuddenMsg = checkinBySuddenMsg;
    }

    public void setCheckinNotPassMsg(String checkinNotPassMsg) {
        this.checkinNotPassMsg = checkinNotPassMsg;
    }

    public void setCheckinQrcodeUrl(String checkinQrcodeUrl) {
        this.checkinQrcodeUrl = checkinQrcodeUrl;
    }

    public void setCheckUrl(String checkUrl) {
        this.checkUrl = checkUrl;
    }

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    public void setFailUrl(String failUrl) {
        this.failUrl = failUrl;
    }

    public void setIsEnableRemindMsg(Boolean isEnableRemindMsg) {
        this.isEnableRemindMsg = isEnableRemindMsg;
    }

    public void setIsEnableSmsRemind(Boolean isEnableSmsRemind) {
        this.isEnableSmsRemind = isEnableSmsRemind;
    }

    public void setIsEnableWxRemind(Boolean isEnableWxRemind) {
        this.isEnableWxRemind = isEnableWxRemind;
    }

    public void setIsEnableWxTemplateRemind(Boolean isEnableWxTemplateRemind) {
        this.isEnableWxTemplateRemind = isEnableWxTemplateRemind;
    }

    public void setIsEnableSMSVerify(Boolean isEnableSMSVerify) {
        this.isEnableSMSVerify = isEnableSMSVerify;
    }

    public void setSignSuccessShowField(String signSuccessShowField) {
        this.signSuccessShowField = signSuccessShowField;
    }

    @Override
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Stores the given list reference as is; passing null replaces the empty default and leaves
     * later getCheckinTimeList callers holding null.
     */
    public void setCheckinTimeList(List<CheckinTime> checkinTimeList) {
        this.checkinTimeList = checkinTimeList;
    }

    @Override
    public String toString() {
        // Builds the text by calling each getter in field order. Dates print through
        // Date.toString, and the list prints through List.toString, which calls
        // CheckinTime.toString for each entry; for example, a one-entry list prints as
        // [CheckinTime(checkinSettingId=..., ...)].
        return "CheckinSetting(sourceId=" + this.getSourceId() + ", sourceType=" + this.getSourceType() + ", isEnableSudden=" + this.getIsEnableSudden() + ", isEnableMobileCheckin=" + this.getIsEnableMobileCheckin() + ", isRequireSelfCheckin=" + this.getIsRequireSelfCheckin() + ", isEnableAirborne=" + this.getIsEnableAirborne() + ", isShowAirborne=" + this.getIsShowAirborne() + ", isEnableCheckinTicket=" + this.getIsEnableCheckinTicket() + ", checkinStartTime=" + this.getCheckinStartTime() + ", checkinLateTime=" + this.getCheckinLateTime() + ", checkinEndTime=" + this.getCheckinEndTime() + ", checkinCode=" + this.getCheckinCode() + ", isCheckinCode=" + this.getIsCheckinCode() + ", checkinVitalityScore=" + this.getCheckinVitalityScore() + ", checkinMsg=" + this.getCheckinMsg() + ", checkinBySuddenMsg=" + this.getCheckinBySuddenMsg() + ", checkinNotPassMsg=" + this.getCheckinNotPassMsg() + ", checkinQrcodeUrl=" + this.getCheckinQrcodeUrl() + ", checkUrl=" + this.getCheckUrl() + ", successUrl=" + this.getSuccessUrl() + ", failUrl=" + this.getFailUrl() + ", isEnableRemindMsg=" + this.getIsEnableRemindMsg() + ", isEnableSmsRemind=" + this.getIsEnableSmsRemind() + ", isEnableWxRemind=" + this.getIsEnableWxRemind() + ", isEnableWxTemplateRemind=" + this.getIsEnableWxTemplateRemind() + ", isEnableSMSVerify=" + this.getIsEnableSMSVerify() + ", signSuccessShowField=" + this.getSignSuccessShowField() + ", createTime=" + this.getCreateTime() + ", updateTime=" + this.getUpdateTime() + ", isDeleted=" + this.getIsDeleted() + ", checkinTimeList=" + this.getCheckinTimeList() + ")";
    }
}
