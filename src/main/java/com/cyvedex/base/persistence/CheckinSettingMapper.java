/*
 * MyBatis mapper for check-in settings. It adds a delete keyed by activity rather than by the
 * record's own id.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.CheckinSetting;
import com.cyvedex.persistence.CrudMapper;

import org.apache.ibatis.annotations.Param;

@MyBatisJpaMapper
public interface CheckinSettingMapper extends CrudMapper<CheckinSetting>  {

	/**
	 * 根据活动id删除签到设置
	 * @param activityId  活动id
	 */
	void deleteByActivityId(@Param("activityId") String activityId);
}
