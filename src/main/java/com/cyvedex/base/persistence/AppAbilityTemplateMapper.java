/*
 * MyBatis mapper providing inherited CRUD for AppAbilityTemplate records.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.AppAbilityTemplate;
import com.cyvedex.persistence.CrudMapper;

@MyBatisJpaMapper
public interface AppAbilityTemplateMapper extends CrudMapper<AppAbilityTemplate> {

}
