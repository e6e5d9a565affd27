/*
 * Abstract CRUD base that forwards to the mapper returned by getMapper. It adds only an empty-list
 * guard for batch insert. It also has two projection queries that read the first column of
 * selectMaps rows and convert it with Spring's shared conversion service.
 */
package com.cyvedex.service;

import com.cyvedex.persistence.CrudMapper;
import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.core.convert.support.DefaultConversionService;

/**
 * 基本增删改查，不附加任何隐含条件
 */
public abstract class CrudService<T> {

    /**
     * Subclasses must return a non-null mapper; every method here calls it on each use.
     */
    public abstract CrudMapper<T> getMapper();

    public int insert(T entity) {
        return getMapper().insert(entity);
    }

    /**
     * Null or empty lists return 0 without touching the mapper.
     */
    public int insertBatch(List<T> list) {
        if (list == null || list.isEmpty()) {
            return 0;
        }
        return getMapper().insertBatch(list);
    }

    public int update(T entity) {
        return getMapper().update(entity);
    }

    public int updateSelective(T entity) {
        return getMapper().updateSelective(entity);
    }

    /**
     * 乐观锁更新；实体没有@LockVersion属性时等同于updateSelective
     */
    public int updateSelectiveByLockVersion(T entity) {
        return getMapper().updateByLockVersion(entity);
    }

    /**
     * 物理删除
     */
    public int deleteById(Object id) {
        return getMapper().deleteById(id);
    }

    public T select(JpaCriteria criteria) {
        return getMapper().select(criteria);
    }

    /**
     * 按criteria.select(...)查询，返回第一行第一列并转换为type（如count(*)的Long转Integer）
     */
    public <R> R select(JpaCriteria criteria, Class<R> type) {
        // No rows gives null; otherwise only the first row is used, and any later rows are
        // ignored.
        List<Map<String, Object>> rows = getMapper().selectMaps(criteria);
        if (rows == null || rows.isEmpty()) {
            return null;
        }
        return convert(firstValue(rows.get(0)), type);
    }

    public T selectById(Object id) {
        return getMapper().selectById(id);
    }

    public List<T> selectList(JpaCriteria criteria) {
        return getMapper().selectList(criteria);
    }

    /**
     * 按criteria.select(...)查询，返回每行第一列并转换为type
     */
    public <R> List<R> selectList(JpaCriteria criteria, Class<R> type) {
        // Never returns null: no rows yields an empty list. A row whose first value is null adds a
        // null element.
        List<Map<String, Object>> rows = getMapper().selectMaps(criteria);
        List<R> list = new ArrayList<>();
        if (rows != null) {
            for (Map<String, Object> row : rows) {
                list.add(convert(firstValue(row), type));
            }
        }
        return list;
    }

    public int selectCount(JpaCriteria criteria) {
        return getMapper().selectCount(criteria);
    }

    public List<T> selectPage(Page page) {
        return getMapper().selectPage(page);
    }

    /**
     * With one selected column the row has a single value. With several, the value picked depends
     * on the map's iteration order.
     */
    private static Object firstValue(Map<String, Object> row) {
        if (row == null || row.isEmpty()) {
            return null;
        }
        return row.values().iterator().next();
    }

    private static <R> R convert(Object value, Class<R> type) {
        if (value == null) {
            return null;
        }
        // Converts through the shared DefaultConversionService, e.g. a Long 3 becomes an Integer
        // 3; an unconvertible value makes the service throw.
        return DefaultConversionService.getSharedInstance().convert(value, type);
    }
}
