/*
 * MyBatis mapper providing inherited CRUD for MiniProgramPage records.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.MiniProgramPage;
import com.cyvedex.persistence.CrudMapper;

@MyBatisJpaMapper
public interface MiniProgramPageMapper extends CrudMapper<MiniProgramPage> {

}
