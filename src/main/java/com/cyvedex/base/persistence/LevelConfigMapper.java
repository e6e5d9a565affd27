package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.LevelConfig;
import com.cyvedex.persistence.CrudMapper;

/**
 * 等级设置数据库映射
 *
 */
@MyBatisJpaMapper
public interface LevelConfigMapper extends CrudMapper<LevelConfig> {
	
}
