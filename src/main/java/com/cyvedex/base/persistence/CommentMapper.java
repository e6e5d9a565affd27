/*
 * MyBatis mapper for comments with several page queries. One query loads child comments for an
 * already loaded page.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Comment;
import com.cyvedex.persistence.CrudMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisJpaMapper
public interface CommentMapper extends CrudMapper<Comment> {

    /**
     * Redeclares the inherited page query so that it returns Comment rows.
     */
    @Override
    List<Comment> selectPage(Page page);

    List<Comment> selectPages(Page page);

    List<Comment> selectPageWithoutSubComments(Page page);

    /**
     * Binds the parent comments under the name list, which the statement uses along with
     * auditStatus.
     */
    List<Comment> selectSubComments(
        @Param("auditStatus") Integer auditStatus,
        @Param("list") List<Comment> comments
    );

    List<Comment> selectListByParentId(@Param("parentId") String parentId);
}
