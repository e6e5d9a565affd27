/*
 * MyBatis mapper for Sign that adds two String-list queries by source id.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.Sign;
import com.cyvedex.persistence.CrudMapper;

import java.util.List;

@MyBatisJpaMapper
public interface SignMapper extends CrudMapper<Sign> {

	List<String> getOpenIdBySourceId(String sourceId);

	List<String> getMiniProgramBySourceId(String sourceId);
}
