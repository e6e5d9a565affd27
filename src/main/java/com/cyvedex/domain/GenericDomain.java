/*
 * Root of the domain objects: a string id, the owning appId and a Boolean isDeleted flag. The flag
 * may be null, so checks such as Boolean.TRUE.equals treat null as not deleted, as the example
 * article lookup does.
 */
package com.cyvedex.domain;

import java.io.Serializable;

/**
 * 领域对象基类：id、应用id、删除标记
 */
public class GenericDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String appId;

    private Boolean isDeleted;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }
}
