package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.AppApiLogger;
import com.cyvedex.persistence.CrudMapper;

/**
 * 接口请求日志映射
 *
 */
@MyBatisJpaMapper
public interface AppApiLoggerMapper extends CrudMapper<AppApiLogger>  {
}
