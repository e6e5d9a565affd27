/*
 * MyBatis mapper for file servers that adds a batch lookup by ids.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.FileServer;
import com.cyvedex.persistence.CrudMapper;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * 文件服务器映射
 *
 */
@MyBatisJpaMapper
public interface FileServerMapper extends CrudMapper<FileServer> {
    /**
     * The id set is bound under the name list.
     */
    List<FileServer> selectListByIdSet(@Param("list") Set<String> idSet);
}
