/*
 * MyBatis mapper for App that adds two custom statements. Each @Param name is what its statement
 * binds to.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.App;
import com.cyvedex.persistence.CrudMapper;

import org.apache.ibatis.annotations.Param;

/**
 * app数据库映射
 * <p>
 */
@MyBatisJpaMapper
public interface AppMapper extends CrudMapper<App> {

    /**
     * The date and both status codes are passed to the statement unchanged.
     */
    void updateAppStatus(
    	@Param("date") String date,
    	@Param("normalStatus") Integer normalStatus,
    	@Param("expireStatus") Integer expireStatus
	);

    /**
     * Takes source and target app ids in that order.
     */
    void copyAgreement(
    	@Param("sourceAppId") String sourceAppId,
		@Param("targetAppId") String targetAppId
	);

}
