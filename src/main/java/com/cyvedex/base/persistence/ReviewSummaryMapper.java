/*
 * MyBatis mapper for ReviewSummary that adds two single-row lookups, by source id and by id.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.ReviewSummary;
import com.cyvedex.persistence.CrudMapper;

import org.apache.ibatis.annotations.Param;

/**
 * mapper
 */
@MyBatisJpaMapper
public interface ReviewSummaryMapper extends CrudMapper<ReviewSummary> {
	/**
	 * Returns a single object, so no row gives null and more than one row makes MyBatis throw.
	 */
	ReviewSummary selectReviewSummaryBySourceId(@Param("sourceId") String sourceId);
	
	ReviewSummary selectReviewSummaryById(@Param("id") String id);
}
