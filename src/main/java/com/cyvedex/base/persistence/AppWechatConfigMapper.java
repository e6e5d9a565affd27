package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.AppWechatConfig;
import com.cyvedex.persistence.CrudMapper;

/**
 * app和微信配置数据库映射
 * <p>
 */
@MyBatisJpaMapper
public interface AppWechatConfigMapper extends CrudMapper<AppWechatConfig> {

}
