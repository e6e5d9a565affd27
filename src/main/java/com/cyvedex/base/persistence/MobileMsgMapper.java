package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.MobileMsg;
import com.cyvedex.persistence.CrudMapper;

/**
 * 短信报文数据库映射
 * <p>
 */
@MyBatisJpaMapper
public interface MobileMsgMapper extends CrudMapper<MobileMsg> {
}
