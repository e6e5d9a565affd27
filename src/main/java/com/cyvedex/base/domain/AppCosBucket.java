/*
 * Links an app to a COS bucket in base_app_cos_bucket, one row per pairing, keyed by its own @Id.
 * appId and cosBucketId must both be non-blank when the object is validated; the id has no such
 * constraint.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Id;
import com.simple.mybatis.annotation.Table;

import java.io.Serializable;

import org.hibernate.validator.constraints.NotBlank;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_app_cos_bucket")
public class AppCosBucket implements Serializable{

    private static final long serialVersionUID = -107251898269312190L;

    @Id
    private String id;
    @NotBlank
    private String appId;
    @NotBlank
    private String cosBucketId;

    public String getId() {
        return id;
    }

    public String getAppId() {
        return appId;
    }

    public String getCosBucketId() {
        return cosBucketId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCosBucketId(String cosBucketId) {
        this.cosBucketId = cosBucketId;
    }

    /**
     * All three fields print, and null ones print as "null".
     */
    @Override
    public String toString() {
        return "AppCosBucket(id=" + this.getId() + ", appId=" + this.getAppId() + ", cosBucketId=" + this.getCosBucketId() + ")";
    }
}
