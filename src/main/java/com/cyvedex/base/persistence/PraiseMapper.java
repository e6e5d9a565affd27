/*
 * MyBatis mapper for Praise with the inherited CRUD operations.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Praise;
import com.cyvedex.persistence.CrudMapper;

import java.util.List;

/**
 * mapper
 */
@MyBatisJpaMapper
public interface PraiseMapper extends CrudMapper<Praise> {

	/**
	 * Redeclares the inherited paged query with a List<Praise> result.
	 */
	@Override
	List<Praise> selectPage(Page page);

}
