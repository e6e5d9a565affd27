// Small stand-in for the com.simple.mybatis library, written from its callers.
package com.simple.mybatis;

import org.apache.ibatis.builder.annotation.ProviderSqlSource;
import org.apache.ibatis.cache.CacheKey;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A select whose parameter is a Page (or a parameter map holding one) gets COUNT(*) over the same SQL into
 * page.total (when page.isCount()) and LIMIT offset, size. The generic statements select, selectList, selectCount,
 * selectMaps and selectById are left alone.
 */
@Intercepts({
        @Signature(type = Executor.class, method = "query",
                args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class}),
        @Signature(type = Executor.class, method = "query",
                args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class, CacheKey.class,
                        BoundSql.class})})
public class PageInterceptor implements Interceptor {

    private static final Set<String> UNPAGED = new HashSet<>(
            Arrays.asList("select", "selectList", "selectCount", "selectMaps", "selectById"));

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        Object[] args = invocation.getArgs();
        MappedStatement ms = (MappedStatement) args[0];
        Object parameter = args[1];
        Page page = findPage(parameter);
        if (page == null || ms.getSqlCommandType() != SqlCommandType.SELECT || isUnpaged(ms)) {
            return invocation.proceed();
        }
        Executor executor = (Executor) invocation.getTarget();
        BoundSql boundSql = args.length == 6 ? (BoundSql) args[5] : ms.getBoundSql(parameter);
        if (page.isCount()) {
            page.setTotal(count(executor, ms, parameter, boundSql));
        }
        long offset = (long) (Math.max(page.getPageNum(), 1) - 1) * page.getPageSize();
        BoundSql pageSql = copy(ms, boundSql.getSql() + " LIMIT " + offset + ", " + page.getPageSize(), boundSql,
                parameter);
        CacheKey key = executor.createCacheKey(ms, parameter, RowBounds.DEFAULT, pageSql);
        return executor.query(ms, parameter, RowBounds.DEFAULT, (ResultHandler<?>) args[3], key, pageSql);
    }

    private static Page findPage(Object parameter) {
        if (parameter instanceof Page) {
            return (Page) parameter;
        }
        if (parameter instanceof Map) {
            for (Object value : ((Map<?, ?>) parameter).values()) {
                if (value instanceof Page) {
                    return (Page) value;
                }
            }
        }
        return null;
    }

    private static boolean isUnpaged(MappedStatement ms) {
        String id = ms.getId();
        return ms.getSqlSource() instanceof ProviderSqlSource && UNPAGED.contains(id.substring(id.lastIndexOf('.') + 1));
    }

    private static long count(Executor executor, MappedStatement ms, Object parameter, BoundSql boundSql)
            throws SQLException {
        String id = ms.getId() + "_COUNT";
        ResultMap resultMap = new ResultMap.Builder(ms.getConfiguration(), id, Long.class, new ArrayList<>()).build();
        MappedStatement countMs = new MappedStatement.Builder(ms.getConfiguration(), id, ms.getSqlSource(),
                SqlCommandType.SELECT).resource(ms.getResource()).resultMaps(Collections.singletonList(resultMap))
                .build();
        BoundSql countSql = copy(ms, "SELECT COUNT(*) FROM (" + boundSql.getSql() + ") t_count", boundSql, parameter);
        CacheKey key = executor.createCacheKey(countMs, parameter, RowBounds.DEFAULT, countSql);
        List<Object> rows = executor.query(countMs, parameter, RowBounds.DEFAULT, Executor.NO_RESULT_HANDLER, key,
                countSql);
        return rows.isEmpty() || rows.get(0) == null ? 0 : ((Number) rows.get(0)).longValue();
    }

    private static BoundSql copy(MappedStatement ms, String sql, BoundSql boundSql, Object parameter) {
        BoundSql copy = new BoundSql(ms.getConfiguration(), sql, boundSql.getParameterMappings(), parameter);
        for (Map.Entry<String, Object> e : boundSql.getAdditionalParameters().entrySet()) {
            copy.setAdditionalParameter(e.getKey(), e.getValue());
        }
        return copy;
    }
}
