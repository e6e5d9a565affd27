/*
 * Keeps an app's settings in base_app_wechat_config, extending BaseDomain: a subscribe QR code, a
 * guidance switch, wxName, and the isOpenWxPay and isOpenWxPayAgreement switches. The agreement is
 * stored by content id. Its text goes in the @Transient wxPayAgreementContent, which is not mapped
 * to a column. The switches are Boolean wrappers, so each can be true, false or null, and null
 * ones are dropped from JSON.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;
import com.cyvedex.domain.BaseDomain;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_app_wechat_config")
public class AppWechatConfig extends BaseDomain {

    private static final long serialVersionUID = 3386127333711304645L;

    private String wechatSubscribeQrcode;

    private Boolean isSubscribeGuidenceEnabled;

    private String wxName;

    private Boolean isOpenWxPay;

    /**
     * Nothing in this class requires isOpenWxPay to be true when this switch is set.
     */
    private Boolean isOpenWxPayAgreement;

    private String wxPayAgreementContentId;

    @Transient
    private String wxPayAgreementContent;

    public String getWechatSubscribeQrcode() {
        return wechatSubscribeQrcode;
    }

    /**
     * Jackson names the JSON property after this getter, so it reads isSubscribeGuidenceEnabled,
     * spelling included; renaming it changes the API.
     */
    public Boolean getIsSubscribeGuidenceEnabled() {
        return isSubscribeGuidenceEnabled;
    }

    public String getWxName() {
        return wxName;
    }

    public Boolean getIsOpenWxPay() {
        return isOpenWxPay;
    }

    public Boolean getIsOpenWxPayAgreement() {
        return isOpenWxPayAgreement;
    }

    public String getWxPayAgreementContentId() {
        return wxPayAgreementContentId;
    }

    public String getWxPayAgreementContent() {
        return wxPayAgreementContent;
    }

    public void setWechatSubscribeQrcode(String wechatSubscribeQrcode) {
        this.wechatSubscribeQrcode = wechatSubscribeQrcode;
    }

    public void setIsSubscribeGuidenceEnabled(Boolean isSubscribeGuidenceEnabled) {
        this.isSubscribeGuidenceEnabled = isSubscribeGuidenceEnabled;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public void setIsOpenWxPay(Boolean isOpenWxPay) {
        this.isOpenWxPay = isOpenWxPay;
    }

    public void setIsOpenWxPayAgreement(Boolean isOpenWxPayAgreement) {
        this.isOpenWxPayAgreement = isOpenWxPayAgreement;
    }

    public void setWxPayAgreementContentId(String wxPayAgreementContentId) {
        this.wxPayAgreementContentId = wxPayAgreementContentId;
    }

    public void setWxPayAgreementContent(String wxPayAgreementContent) {
        this.wxPayAgreementContent = wxPayAgreementContent;
    }

    /**
     * Lists only this class's fields, so inherited BaseDomain fields are left out.
     */
    @Override
    public String toString() {
        return "AppWechatConfig(wechatSubscribeQrcode=" + this.getWechatSubscribeQrcode() + ", isSubscribeGuidenceEnabled=" + this.getIsSubscribeGuidenceEnabled() + ", wxName=" + this.getWxName() + ", isOpenWxPay=" + this.getIsOpenWxPay() + ", isOpenWxPayAgreement=" + this.getIsOpenWxPayAgreement() + ", wxPayAgreementContentId=" + this.getWxPayAgreementContentId() + ", wxPayAgreementContent=" + this.getWxPayAgreementContent() + ")";
    }
}
