/*
 * MyBatis mapper for PartakeSense rows: it inherits CRUD from CrudMapper and adds a lookup bound
 * to the SQL name id, plus a paged query that returns Bootmap rows.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.Bootmap;
import com.simple.mybatis.MyBatisJpaMapper;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.PartakeSense;
import com.cyvedex.persistence.CrudMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisJpaMapper
public interface PartakeSenseMapper extends CrudMapper<PartakeSense> {

	PartakeSense selectPartakeSenseByIdWithMemberInfo(@Param("id")String id);

	List<Bootmap> listWithMemberInfo(Page page);
}
