/*
 * MyBatis mapper for SingleContentTag; its operations come from CrudMapper.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.SingleContentTag;
import com.cyvedex.persistence.CrudMapper;

@MyBatisJpaMapper
public interface SingleContentTagMapper extends CrudMapper<SingleContentTag> {

}
