/*
 * MyBatis mapper for Share with the inherited CRUD operations.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Share;
import com.cyvedex.persistence.CrudMapper;

import java.util.List;

@MyBatisJpaMapper
public interface ShareMapper extends CrudMapper<Share> {

	/**
	 * Redeclares the inherited paged query with a List<Share> result.
	 */
	@Override
	List<Share> selectPage(Page page);

}
