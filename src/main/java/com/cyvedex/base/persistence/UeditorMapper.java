package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.Ueditor;
import com.cyvedex.persistence.CrudMapper;

/**
 * Mapper
 */
@MyBatisJpaMapper
public interface UeditorMapper extends CrudMapper<Ueditor> {

}
