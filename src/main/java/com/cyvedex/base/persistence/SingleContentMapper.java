/*
 * MyBatis mapper for SingleContent that adds two paged queries, one for admin and one general,
 * each taking a Page and returning SingleContent rows.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.SingleContent;
import com.cyvedex.persistence.CrudMapper;

import java.util.List;

@MyBatisJpaMapper
public interface SingleContentMapper extends CrudMapper<SingleContent> {

	List<SingleContent> selectSingleContentPageByAdmin(Page page);

	List<SingleContent> selectSingleContentPage(Page page);
}
