/*
 * MyBatis mapper providing inherited CRUD for CronJob records.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.CronJob;
import com.cyvedex.persistence.CrudMapper;

@MyBatisJpaMapper
public interface CronJobMapper extends CrudMapper<CronJob> {
}
