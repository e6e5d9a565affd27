/*
 * MyBatis mapper for categories with two extra queries.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.Category;
import com.cyvedex.persistence.CrudMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 分类映射
 * <p>
 */
@MyBatisJpaMapper
public interface CategoryMapper extends CrudMapper<Category> {

	/**
	 * Returns one row as a column-name-to-value map.
	 */
	Map<String,Object> getParentIdJoinNumById(String id);

	/**
	 * Both arguments are bound by name as type and appId.
	 */
	List<Category> listFirstChildsByType(@Param("type") Integer type, @Param("appId") String appId);
}
