/*
 * Holds one configuration entry with a type, name, key, value, display settings and a parentId. It
 * implements TreeDomain, so entries can be arranged as a tree through parentId and the transient
 * childs list. Bean Validation annotations mark type and name as required, but they are checked
 * only when a validator is run on the object. content and childs are transient and stay null until
 * set.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;
import com.cyvedex.domain.BaseDomain;
import com.cyvedex.domain.TreeDomain;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotBlank;

/**
 * 系统配置
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_config")
public class Config extends BaseDomain implements TreeDomain {
    private static final long serialVersionUID = 8700031870255407882L;

    @NotNull(message = "类型不能为空")
    private Integer type;
    private String parentId;
    @NotBlank(message = "名称不能为空")
    private String name;
    private String key;
    private String value;
    /**
     * seqNum is a Short, so it cannot hold values above 32767.
     */
    private Short seqNum;
    private Boolean isShow;
    private Integer showType;
    private String showValue;
    @Transient
    private String content;

    /**
     * Typed as List<?>, so any list may be set, but the items read back are of unknown type and
     * must be cast by the reader.
     */
    @Transient
    private List<?> childs;

    public List<?> getChilds() {
        return childs;
    }

    public void setChilds(List<?> childs) {
        this.childs = childs;
    }

    public Integer getType() {
        return this.type;
    }

    /**
     * Overrides the supertype's getParentId, so tree code working through that type reads this
     * field.
     */
    @Override
    public String getParentId() {
        return this.parentId;
    }

    public String getName() {
        return this.name;
    }

    public String getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }

    public Short getSeqNum() {
        return this.seqNum;
    }

    public Boolean getIsShow() {
        return this.isShow;
    }

    public Integer getShowType() {
        return this.showType;
    }

    public String getShowValue() {
        return this.showValue;
    }

    public String getContent() {
        return this.content;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSeqNum(Short seqNum) {
        this.seqNum = seqNum;
    }

    public void setIsShow(Boolean isShow) {
        this.isShow = isShow;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "Config(type=" + this.getType() + ", parentId=" + this.getParentId() + ", name=" + this.getName() + ", key=" + this.getKey() + ", value=" + this.getValue() + ", seqNum=" + this.getSeqNum() + ", isShow=" + this.getIsShow() + ", showType=" + this.getShowType() + ", showValue=" + this.getShowValue() + ", content=" + this.getContent() + ", childs=" + this.getChilds() + ")";
    }

}
