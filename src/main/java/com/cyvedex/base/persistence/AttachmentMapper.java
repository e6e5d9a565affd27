/*
 * MyBatis mapper providing inherited CRUD for Attachment records.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.Attachment;
import com.cyvedex.persistence.CrudMapper;

@MyBatisJpaMapper
public interface AttachmentMapper extends CrudMapper<Attachment> {

}
