/*
 * Holds one API log record for base_api_logger: app, name, url, visitor, request and response
 * bodies, status, ip, ua and belongTo. It does not extend BaseDomain; it declares its own @Id and
 * createTime and implements Serializable directly. startTime is @Transient, so it lives only on
 * the object and is not written with the row.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Id;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;

import java.io.Serializable;
import java.util.Date;

/**
 * NON_NULL leaves unset String and Date fields out of the JSON. times and startTime are primitive
 * long, so they always appear, as 0 when never set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_api_logger")
public class AppApiLogger implements Serializable{

    private static final long serialVersionUID = 263492814083346343L;

    /**
     * Marks the key column for the mapper; this class does not generate its value.
     */
    @Id
    private String id;
    private String appId;
    private Date createTime;
    private String name;
    private String url;
    private String visitor;
    /**
     * Request and response bodies are kept as whole strings, with no length limit in this class.
     */
    private String requestBody;
    private String responseBody;
    private long times;
    private String status;
    private String ip;
    private String ua;
    private String belongTo;

    @Transient
    private long startTime;

    public String getId() {
        return id;
    }

    public String getAppId() {
        return appId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getVisitor() {
        return visitor;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public long getTimes() {
        return times;
    }

    public String getStatus() {
        return status;
    }

    public String getIp() {
        return ip;
    }

    public String getUa() {
        return ua;
    }

    public String getBelongTo() {
        return belongTo;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVisitor(String visitor) {
        this.visitor = visitor;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setBelongTo(String belongTo) {
        this.belongTo = belongTo;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }



    /**
     * Includes the full request and response bodies, so the output can be long.
     */
    @Override
    public String toString() {
        return "AppApiLogger(id=" + this.getId() + ", appId=" + this.getAppId() + ", createTime=" + this.getCreateTime() + ", name=" + this.getName() + ", url=" + this.getUrl() + ", visitor=" + this.getVisitor() + ", requestBody=" + this.getRequestBody() + ", responseBody=" + this.getResponseBody() + ", times=" + this.getTimes() + ", status=" + this.getStatus() + ", ip=" + this.getIp() + ", ua=" + this.getUa() + ", belongTo=" + this.getBelongTo() + ", startTime=" + this.getStartTime() + ")";
    }
}
