/*
 * MyBatis mapper for WechatQrcode that adds maxScenceId, an int-returning query, to the inherited
 * CRUD.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.WechatQrcode;
import com.cyvedex.persistence.CrudMapper;

/**
 * Mapper
 */
@MyBatisJpaMapper
public interface WechatQrcodeMapper extends CrudMapper<WechatQrcode> {

	int maxScenceId();
}
