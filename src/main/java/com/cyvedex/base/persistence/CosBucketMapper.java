/*
 * MyBatis mapper for COS buckets that adds lookups by app id and by code.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.CosBucket;
import com.cyvedex.persistence.CrudMapper;

/**
 * cos数据库映射
 * <p>
 */
@MyBatisJpaMapper
public interface CosBucketMapper extends CrudMapper<CosBucket> {
	/**
	 * Has a single-object return, so MyBatis fails if more than one row matches.
	 */
	CosBucket getCosBucketByAppId(String appId);

	String getHeadUrlByCode(String code);
}
