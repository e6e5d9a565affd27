/*
 * MyBatis mapper for the link rows between a multi-content record and its single contents.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.MultiContentSingleContent;
import com.cyvedex.persistence.CrudMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 复合内容和小内容关联表数据库映射
 *
 */
@MyBatisJpaMapper
public interface MultiContentSingleContentMapper extends CrudMapper<MultiContentSingleContent> {

	/**
	 * Lists the link rows of one multi-content record, in the order its statement defines.
	 */
	List<MultiContentSingleContent> selectByOrder(@Param("multiContentId") String multiContentId);
	/**
	 * Removes every link row for that multi-content id.
	 */
	void deleteByMultiContentId(@Param("multiContentId") String multiContentId);
}
