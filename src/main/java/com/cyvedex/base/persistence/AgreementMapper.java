package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.Agreement;
import com.cyvedex.persistence.CrudMapper;

/**
 * 协议数据库映射
 */
@MyBatisJpaMapper
public interface AgreementMapper extends CrudMapper<Agreement> {

}
