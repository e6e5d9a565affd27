/*
 * Adds app scoping and soft deletion to CrudService for entities that have the matching
 * properties. Every select path passes its criteria through scope, which adds an appId condition
 * from the current request and isDeleted = false unless the caller already set those. Inserts pass
 * each entity through fill first. Both find the entity class by walking the service's generic
 * superclass chain, and EntityMeta tells which properties exist.
 */
package com.cyvedex.service;

import com.cyvedex.util.StringUtil;
import com.cyvedex.web.AuthenticationUser;
import com.simple.mybatis.EntityMeta;
import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.Page;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 按应用隔离、支持逻辑删除的服务基类：
 * 查询（含按id查询）时实体有appId列且条件中没有appId时加上当前应用，有isDeleted列且条件中没有isDeleted时只查未删除；
 * 插入时补全空的appId、createTime、isDeleted（空id由CrudMapper的插入补全）
 */
public abstract class BaseService<T> extends CrudService<T> {

    @Autowired
    protected AuthenticationUser authenticationUser;

    /**
     * 当前应用id，没有请求时为null
     */
    public String getAppId() {
        return authenticationUser == null ? null : authenticationUser.getAppId();
    }

    /**
     * 服务类（含CGLIB子类）泛型参数中的实体类
     */
    public Class getClassGenericType(Class c) {
        // Takes the first type argument of the first parameterized superclass; for a CGLIB proxy
        // of FooService extends BaseService<Foo>, the proxy's superclass is plain FooService, so
        // the loop goes one step further and finds Foo. The answer is null when no parameterized
        // superclass exists.
        for (Class<?> clazz = c; clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class) arg;
                }
                if (arg instanceof ParameterizedType) {
                    return (Class) ((ParameterizedType) arg).getRawType();
                }
            }
        }
        return null;
    }

    @Override
    public int insert(T entity) {
        fill(entity);
        return super.insert(entity);
    }

    @Override
    public int insertBatch(List<T> list) {
        if (list != null) {
            list.forEach(this::fill);
        }
        return super.insertBatch(list);
    }

    /**
     * 逻辑删除
     */
    public int updateDelete(String id) {
        // Sets isDeleted true, plus updateTime when the entity has it, on the row whose id
        // property equals id; this update does not go through scope.
        EntityMeta meta = EntityMeta.of(getClassGenericType(getClass()));
        String idProperty = meta.getIdProperty() == null ? "id" : meta.getIdProperty();
        JpaCriteria criteria = JpaCriteria.builder().set("isDeleted", true);
        if (meta.hasProperty("updateTime")) {
            criteria.set("updateTime", new Date());
        }
        criteria.eq(idProperty, id);
        return getMapper().updateSelective(criteria);
    }

    @Override
    public T selectById(Object id) {
        EntityMeta meta = EntityMeta.of(getClassGenericType(getClass()));
        String idProperty = meta.getIdProperty() == null ? "id" : meta.getIdProperty();
        // Going through select means scope applies, so a deleted row or a row of another app is
        // not found by id.
        return select(JpaCriteria.builder().eq(idProperty, id));
    }

    @Override
    public T select(JpaCriteria criteria) {
        return super.select(scope(criteria));
    }

    @Override
    public <R> R select(JpaCriteria criteria, Class<R> type) {
        return super.select(scope(criteria), type);
    }

    @Override
    public List<T> selectList(JpaCriteria criteria) {
        return super.selectList(scope(criteria));
    }

    @Override
    public <R> List<R> selectList(JpaCriteria criteria, Class<R> type) {
        return super.selectList(scope(criteria), type);
    }

    @Override
    public int selectCount(JpaCriteria criteria) {
        return super.selectCount(scope(criteria));
    }

    @Override
    public List<T> selectPage(Page page) {
        return super.selectPage(scope(page));
    }

    /**
     * The criteria passed in is changed in place and returned, so a criteria object reused later
     * keeps the added conditions. A caller that sets appId or isDeleted itself, e.g. isDeleted =
     * true to list removed rows, keeps its own condition.
     */
    private <C extends JpaCriteria> C scope(C criteria) {
        Class<?> entityClass = getClassGenericType(getClass());
        if (criteria == null || entityClass == null) {
            return criteria;
        }
        EntityMeta meta = EntityMeta.of(entityClass);
        if (meta.hasProperty("appId") && !criteria.hasCondition("appId")) {
            String appId = getAppId();
            if (StringUtil.isNotBlank(appId)) {
                criteria.eq("appId", appId);
            }
        }
        if (meta.hasProperty("isDeleted") && !criteria.hasCondition("isDeleted")) {
            criteria.eq("isDeleted", false);
        }
        return criteria;
    }

    private void fill(T entity) {
        if (entity == null) {
            return;
        }
        EntityMeta meta = EntityMeta.of(entity.getClass());
        fillIfBlank(meta, entity, "appId", getAppId());
        fillIfBlank(meta, entity, "createTime", new Date());
        fillIfBlank(meta, entity, "isDeleted", Boolean.FALSE);
    }

    private static void fillIfBlank(EntityMeta meta, Object entity, String prop, Object value) {
        // Nothing is filled when the value is blank (appId outside a request), the property is
        // missing, or its type does not accept the value, e.g. isDeleted declared as Integer gets
        // no Boolean.FALSE; an existing blank string counts as empty.
        if (value == null || StringUtil.isBlank(value.toString()) || !meta.hasProperty(prop)
                || !meta.getPropertyType(prop).isInstance(value)) {
            return;
        }
        Object current = meta.getValue(entity, prop);
        if (current == null || StringUtil.isBlank(current.toString())) {
            meta.setValue(entity, prop, value);
        }
    }
}
