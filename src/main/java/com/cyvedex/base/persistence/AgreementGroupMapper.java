package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.AgreementGroup;
import com.cyvedex.persistence.CrudMapper;

/**
 * 协议组数据表映射
 */
@MyBatisJpaMapper
public interface AgreementGroupMapper extends CrudMapper<AgreementGroup> {
}
