/*
 * MyBatis mapper for SignDataSetting that adds one activity-keyed list query, whose size argument
 * is bound under the name size, beside the inherited CRUD.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.SignDataSetting;
import com.cyvedex.persistence.CrudMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisJpaMapper
public interface SignDataSettingMapper extends CrudMapper<SignDataSetting>{
	/**
	 * 按活动查询报名字段设置
	 */
	List<SignDataSetting> selectByActivityId(@Param("activityId") String activityId, @Param("size") Integer size);
}
