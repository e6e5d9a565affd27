package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.Visit;
import com.cyvedex.persistence.CrudMapper;

/**
 * Mapper
 */
@MyBatisJpaMapper
public interface VisitMapper extends CrudMapper<Visit> {

}
