package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.MultiContent;
import com.cyvedex.persistence.CrudMapper;

/**
 * 复合内容数据库映射
 *
 */
@MyBatisJpaMapper
public interface MultiContentMapper extends CrudMapper<MultiContent> {
}
