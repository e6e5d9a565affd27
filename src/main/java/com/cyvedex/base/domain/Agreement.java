/*
 * Maps one row of base_agreement: title, code, sortNumber and contentId are columns. content and
 * agreementGroup are @Transient, so they are left out of the mapping. With NON_NULL, fields that
 * are still null are omitted from the JSON.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;
import com.cyvedex.domain.BaseDomain;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_agreement")
public class Agreement extends BaseDomain{

    private static final long serialVersionUID = 9172220667154886817L;

    private String title;

    /**
     * Only the content's id is a column; the content text has its own transient field.
     */
    private String contentId;

    @Transient
    private String content;

    @Transient
    private String agreementGroup;

    private String code;

    /**
     * An Integer wrapper, so an unset sort number stays null and is dropped from JSON.
     */
    private Integer sortNumber;

    public String getTitle() {
        return title;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContent() {
        return content;
    }

    public String getAgreementGroup() {
        return agreementGroup;
    }

    public String getCode() {
        return code;
    }

    public Integer getSortNumber() {
        return sortNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAgreementGroup(String agreementGroup) {
        this.agreementGroup = agreementGroup;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSortNumber(Integer sortNumber) {
        this.sortNumber = sortNumber;
    }

    /**
     * Lists only the fields declared here; inherited BaseDomain fields do not appear.
     */
    @Override
    public String toString() {
        return "Agreement(title=" + this.getTitle() + ", contentId=" + this.getContentId() + ", content=" + this.getContent() + ", agreementGroup=" + this.getAgreementGroup() + ", code=" + this.getCode() + ", sortNumber=" + this.getSortNumber() + ")";
    }
}
