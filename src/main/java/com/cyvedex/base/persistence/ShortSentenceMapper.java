package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.ShortSentence;
import com.cyvedex.persistence.CrudMapper;

/**
 * Mapper
 */
@MyBatisJpaMapper
public interface ShortSentenceMapper extends CrudMapper<ShortSentence> {

}
