/*
 * MyBatis mapper for experience records that adds a sum and a count. Both are filtered by source
 * code and member within a day window.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.LevelExperience;
import com.cyvedex.persistence.CrudMapper;

import java.util.Date;

import org.apache.ibatis.annotations.Param;

@MyBatisJpaMapper
public interface LevelExperienceMapper extends CrudMapper<LevelExperience> {

	/**
	 * 统计今天所加经验总数
	 */
	Integer sumExperienceBySourceInToday(
		@Param("sourceCode") String sourceCode, 
		@Param("memberId") String memberId,
		@Param("today0Clock") Date today0Clock, 
		@Param("tomorrow0Clock") Date tomorrow0Clock
	);
	
	/**
	 * Takes the same four parameters as the sum query. The caller passes the day window as the two
	 * Date values, today's midnight then tomorrow's.
	 */
	Integer countExperienceBySourceInToday(
		@Param("sourceCode") String sourceCode, 
		@Param("memberId") String memberId,
		@Param("today0Clock") Date today0Clock, 
		@Param("tomorrow0Clock") Date tomorrow0Clock
	);
}
