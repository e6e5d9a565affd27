/*
 * MyBatis mapper providing inherited CRUD for CalendarEvent records.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.CalendarEvent;
import com.cyvedex.persistence.CrudMapper;

@MyBatisJpaMapper
public interface CalendarEventMapper extends CrudMapper<CalendarEvent> {

}
