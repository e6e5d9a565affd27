package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.LevelExperienceSource;
import com.cyvedex.persistence.CrudMapper;

/**
 * 规则如何获得经验值结果数据库映射
 * <p>
 */
@MyBatisJpaMapper
public interface LevelExperienceSourceMapper extends CrudMapper<LevelExperienceSource> {

}
