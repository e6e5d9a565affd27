/*
 * Data holder for a base_cron_job row that names a method to run on a cron expression, with a
 * status flag and a version counter.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.LockVersion;
import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_cron_job")
@Getter
@Setter
@ToString
public class CronJob extends BaseDomain {
    private static final long serialVersionUID = 1L;
    
    /**
     * Builds a stopped job with status STOP (0), lockVersion 0 and appId "0"; name stays null, so
     * Jackson omits it.
     */
    public static CronJob of(String method, String cron) {
    	CronJob job = new CronJob();
    	job.setMethod(method);
    	job.setCron(cron);
    	job.setLockVersion(0L);
    	job.setStatus(STOP);
    	job.setAppId("0");
    	return job;
    }
    
    /**
     * These are the two status values defined here, and of() starts every job at STOP.
     */
    public static final Integer RUNNING = 1;
    public static final Integer STOP = 0;
    
    private String name;
    private String method;
    private String cron;
    private Integer status;
    @LockVersion
    private Long lockVersion;
    
   
}
