/*
 * MyBatis mapper for WechatShareConfig; it declares nothing beyond what CrudMapper provides.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.WechatShareConfig;
import com.cyvedex.persistence.CrudMapper;

@MyBatisJpaMapper
public interface WechatShareConfigMapper extends CrudMapper<WechatShareConfig> {

}
