package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.Config;
import com.cyvedex.persistence.CrudMapper;

/**
 * 配置数据库映射
 * <p>
 */
@MyBatisJpaMapper
public interface ConfigMapper extends CrudMapper<Config> {
}
