/*
 * MyBatis mapper for PartakeSense records that adds a lookup joined with member details.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.PartakeSense;
import com.cyvedex.persistence.CrudMapper;

import org.apache.ibatis.annotations.Param;

/**
 * 获取分享关联的会员信息
 *
 */
@MyBatisJpaMapper
public interface MemberPartakeSenseMapper extends CrudMapper<PartakeSense> {
	
	/**
	 * Returns a single object, so it fails if the id matches several rows.
	 */
	PartakeSense selectPartakeSenseByIdWithMemberInfo(@Param("id") String id);
	
}
