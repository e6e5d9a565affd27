/*
 * MyBatis mapper for PersonIpObject that adds a delete against a list and a Bootmap query over
 * many ids to the inherited CRUD.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.Bootmap;
import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.PersonIpObject;
import com.cyvedex.persistence.CrudMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisJpaMapper
public interface PersonIpObjectMapper extends CrudMapper<PersonIpObject> {

	void deleteList(@Param("personIpId")String ipId, @Param("list")List<PersonIpObject> oldList);

	List<Bootmap> selectObjectCount(@Param("personIpIdList") List<String> personIpIdList, @Param("objectType") String objectType);
}
