/*
 * MyBatis mapper contract whose statements are all built by CrudSqlProvider from the entity
 * mapping. CrudService wraps it, and subclasses supply a concrete mapper through getMapper. Paging
 * goes through a Page object, and column-projection queries return raw row maps for CrudService to
 * convert.
 */
package com.cyvedex.persistence;

import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.Page;
import com.simple.mybatis.provider.CrudSqlProvider;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;

/**
 * 通用Mapper：T为带@Table的实体，语句由CrudSqlProvider生成
 */
public interface CrudMapper<T> {

    /** 插入：值为null的列不写入（使用数据库默认值） */
    @InsertProvider(type = CrudSqlProvider.class, method = "insert")
    int insert(T entity);

    /** 批量插入：空列表不执行任何操作，返回0 */
    @InsertProvider(type = CrudSqlProvider.class, method = "insertBatch")
    int insertBatch(List<T> list);

    /** 按id更新所有非id列 */
    @UpdateProvider(type = CrudSqlProvider.class, method = "update")
    int update(T entity);

    /** 实体：按id更新非null列（表取自实体自身的类）；JpaCriteria：按条件更新set(...)的列 */
    @UpdateProvider(type = CrudSqlProvider.class, method = "updateSelective")
    int updateSelective(Object o);

    /** 乐观锁更新：lock_version = 原值+1，条件为id和原lock_version；不修改对象的版本号 */
    @UpdateProvider(type = CrudSqlProvider.class, method = "updateByLockVersion")
    int updateByLockVersion(T entity);

    /** 物理删除 */
    @DeleteProvider(type = CrudSqlProvider.class, method = "delete")
    int delete(JpaCriteria criteria);

    /** 按id物理删除 */
    @DeleteProvider(type = CrudSqlProvider.class, method = "deleteById")
    int deleteById(Object id);

    /** 第一行，没有则为null */
    @SelectProvider(type = CrudSqlProvider.class, method = "select")
    T select(JpaCriteria criteria);

    /**
     * The id is passed as Object, so any key type the provider accepts can be used.
     */
    @SelectProvider(type = CrudSqlProvider.class, method = "selectById")
    T selectById(Object id);

    /**
     * Runs the criteria and maps every row to T; CrudService returns this list as it is.
     */
    @SelectProvider(type = CrudSqlProvider.class, method = "selectList")
    List<T> selectList(JpaCriteria criteria);

    /**
     * Returns the count as an int; CrudService.selectCount hands it straight back.
     */
    @SelectProvider(type = CrudSqlProvider.class, method = "selectCount")
    int selectCount(JpaCriteria criteria);

    /** 分页查询（由PageInterceptor分页并设置total） */
    @SelectProvider(type = CrudSqlProvider.class, method = "selectPage")
    List<T> selectPage(Page page);

    /** 自定义select(...)列的查询结果 */
    @SelectProvider(type = CrudSqlProvider.class, method = "selectMaps")
    List<Map<String, Object>> selectMaps(JpaCriteria criteria);
}
