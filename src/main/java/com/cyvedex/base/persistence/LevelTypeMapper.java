package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.LevelType;
import com.cyvedex.persistence.CrudMapper;

/**
 * 等级类型数据库映射
 *
 */
@MyBatisJpaMapper
public interface LevelTypeMapper extends CrudMapper<LevelType> {
}
