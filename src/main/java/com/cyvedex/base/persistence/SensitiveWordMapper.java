package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.SensitiveWord;
import com.cyvedex.persistence.CrudMapper;

/**
 * mapper
 */
@MyBatisJpaMapper
public interface SensitiveWordMapper extends CrudMapper<SensitiveWord> {

}
