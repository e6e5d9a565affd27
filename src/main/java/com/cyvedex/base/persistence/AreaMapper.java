package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.Area;
import com.cyvedex.persistence.CrudMapper;

/**
 * 省市区数据库映射
 */
@MyBatisJpaMapper
public interface AreaMapper extends CrudMapper<Area> {
}
