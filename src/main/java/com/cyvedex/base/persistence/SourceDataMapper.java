/*
 * MyBatis mapper for SourceData; its operations come from CrudMapper.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.SourceData;
import com.cyvedex.persistence.CrudMapper;

@MyBatisJpaMapper
public interface SourceDataMapper extends CrudMapper<SourceData> {
	

}
