/*
 * Describes an application row in base_app, extending BaseDomain. When an instance is validated,
 * for example through @Valid on a request body, name and code must be non-blank and endDate
 * non-null. loginLogo and loginCopyright are @Transient and not mapped to columns. Wrapper types
 * let status and isTemplate stay null, and NON_NULL then omits them from JSON.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;
import com.cyvedex.domain.BaseDomain;

import java.util.Date;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotBlank;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_app")
public class App extends BaseDomain {

    /**
     * Fixed serialization version; changing it makes previously serialized App instances
     * unreadable.
     */
    private static final long serialVersionUID = -407657446598699389L;

    /**
     * The message is returned when validation finds the name blank. This Hibernate Validator
     * NotBlank also rejects text made only of whitespace.
     */
    @NotBlank(message = "应用名称不能为空")
    private String name;
    // 图标
    private String logUrl;
    @NotBlank(message = "项目编号不能为空")
    private String code;
    // 客户名称
    private String customerName;
    // 状态
    private Integer status;
    //  项目结束时间
    @NotNull(message = "项目结束时间不能为空")
    private Date endDate;
    //    是否是模板项目 false：不是 true:是
    private Boolean isTemplate;
    /**
     * Holds an app id with no constraint here; nothing in this class ties it to isTemplate.
     */
    private String copyTemplateAppId;

    private String remark;

    @Transient
    private String loginLogo;

    @Transient
    private String loginCopyright;

    public String getName() {
        return name;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public String getCode() {
        return code;
    }

    public String getCustomerName() {
        return customerName;
    }

    public Integer getStatus() {
        return status;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Boolean getIsTemplate() {
        return isTemplate;
    }

    public String getCopyTemplateAppId() {
        return copyTemplateAppId;
    }

    public String getRemark() {
        return remark;
    }

    public String getLoginLogo() {
        return loginLogo;
    }

    public String getLoginCopyright() {
        return loginCopyright;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setIsTemplate(Boolean isTemplate) {
        this.isTemplate = isTemplate;
    }

    public void setCopyTemplateAppId(String copyTemplateAppId) {
        this.copyTemplateAppId = copyTemplateAppId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setLoginLogo(String loginLogo) {
        this.loginLogo = loginLogo;
    }

    public void setLoginCopyright(String loginCopyright) {
        this.loginCopyright = loginCopyright;
    }



    /**
     * Prints only fields declared in this class; endDate is printed through Date.toString.
     */
    @Override
    public String toString() {
        return "App(name=" + this.getName() + ", logUrl=" + this.getLogUrl() + ", code=" + this.getCode() + ", customerName=" + this.getCustomerName() + ", status=" + this.getStatus() + ", endDate=" + this.getEndDate() + ", isTemplate=" + this.getIsTemplate() + ", copyTemplateAppId=" + this.getCopyTemplateAppId() + ", remark=" + this.getRemark() + ", loginLogo=" + this.getLoginLogo() + ", loginCopyright=" + this.getLoginCopyright() + ")";
    }
}
