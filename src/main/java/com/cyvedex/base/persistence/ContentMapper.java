package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.Content;
import com.cyvedex.persistence.CrudMapper;

/**
 * html数据库映射
 * <p>
 */
@MyBatisJpaMapper
public interface ContentMapper extends CrudMapper<Content> {
}
