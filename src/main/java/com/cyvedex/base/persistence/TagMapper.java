/*
 * MyBatis mapper for Tag; its operations come from CrudMapper.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.Tag;
import com.cyvedex.persistence.CrudMapper;

@MyBatisJpaMapper
public interface TagMapper extends CrudMapper<Tag> {

}
