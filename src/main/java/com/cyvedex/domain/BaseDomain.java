/*
 * Adds createTime and updateTime to GenericDomain's id, appId and delete flag. ignoreUnknown makes
 * Jackson skip JSON properties that a subclass does not declare instead of failing.
 */
package com.cyvedex.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/**
 * 带创建/更新时间的领域对象基类，id属性即主键
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseDomain extends GenericDomain {

    private static final long serialVersionUID = 1L;

    private Date createTime;

    private Date updateTime;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
