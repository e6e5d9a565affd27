/*
 * Holds a content text under an id and an appId. Unlike the other domain classes here, it extends
 * no BaseDomain, implements Serializable directly and declares its own @Id field.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Id;
import com.simple.mybatis.annotation.Table;

import java.io.Serializable;

/**
 * 内容
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_content")
public class Content implements Serializable {
    private static final long serialVersionUID = -6391664906195515510L;

    @Id
    private String id;
    private String appId;
    private String content;

    public String getId() {
        return this.id;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getContent() {
        return this.content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "Content(id=" + this.getId() + ", appId=" + this.getAppId() + ", content=" + this.getContent() + ")";
    }
}
