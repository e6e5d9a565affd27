// Small stand-in for the com.simple.mybatis library, written from its callers.
package com.simple.mybatis.provider;

import com.simple.mybatis.EntityMeta;
import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.Page;
import com.simple.mybatis.annotation.Join;

import org.apache.ibatis.builder.annotation.ProviderContext;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * SQL (MariaDB) of the generic mapper statements. The table of an entity argument comes from the entity's own
 * class; for a criteria or id argument from the type argument T of the mapper interface. Criteria values are put
 * into the criteria map as "_p0", "_p1", ... and bound as #{_pN}.
 */
public class CrudSqlProvider {

    private static final Map<Class<?>, Class<?>> ENTITY_TYPES = new ConcurrentHashMap<>();
    private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    public static String insert(Object entity, ProviderContext context) {
        EntityMeta meta = meta(entity.getClass());
        fillId(meta, entity);
        List<String> columns = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (String prop : meta.getProperties()) {
            if (meta.getValue(entity, prop) != null) {
                columns.add(quote(EntityMeta.column(prop)));
                values.add("#{" + prop + "}");
            }
        }
        return "INSERT INTO " + quote(meta.getTable()) + " (" + String.join(", ", columns) + ") VALUES ("
                + String.join(", ", values) + ")";
    }

    /** One column list for all rows: the columns that are non-null in any row. */
    public static String insertBatch(Map<String, Object> params, ProviderContext context) {
        List<?> list = (List<?>) params.get("list");
        if (list == null || list.isEmpty()) {
            return "DO 0";
        }
        EntityMeta meta = meta(list.get(0).getClass());
        for (Object row : list) {
            fillId(meta, row);
        }
        List<String> props = new ArrayList<>();
        for (String prop : meta.getProperties()) {
            for (Object row : list) {
                if (meta.getValue(row, prop) != null) {
                    props.add(prop);
                    break;
                }
            }
        }
        List<String> columns = new ArrayList<>();
        for (String prop : props) {
            columns.add(quote(EntityMeta.column(prop)));
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            List<String> values = new ArrayList<>();
            for (String prop : props) {
                values.add("#{list[" + i + "]." + prop + "}");
            }
            rows.add("(" + String.join(", ", values) + ")");
        }
        return "INSERT INTO " + quote(meta.getTable()) + " (" + String.join(", ", columns) + ") VALUES "
                + String.join(", ", rows);
    }

    public static String update(Object entity, ProviderContext context) {
        return updateEntity(entity, false, false);
    }

    public static String updateSelective(Object o, ProviderContext context) {
        if (!(o instanceof JpaCriteria)) {
            return updateEntity(o, true, false);
        }
        JpaCriteria criteria = (JpaCriteria) o;
        Sql sql = new Sql(meta(entityType(context)), criteria);
        List<String> sets = new ArrayList<>();
        for (Map.Entry<String, Object> e : criteria.getSets().entrySet()) {
            sets.add(sql.col(e.getKey()) + " = " + sql.bind(sql.convert(e.getKey(), e.getValue())));
        }
        return "UPDATE " + quote(sql.meta.getTable()) + " SET " + String.join(", ", sets) + sql.where();
    }

    /** Without a @LockVersion property a plain updateSelective. */
    public static String updateByLockVersion(Object entity, ProviderContext context) {
        return updateEntity(entity, true, true);
    }

    public static String delete(JpaCriteria criteria, ProviderContext context) {
        Sql sql = new Sql(meta(entityType(context)), criteria);
        return "DELETE FROM " + quote(sql.meta.getTable()) + sql.where();
    }

    public static String deleteById(Object id, ProviderContext context) {
        EntityMeta meta = meta(entityType(context));
        return "DELETE FROM " + quote(meta.getTable()) + " WHERE " + quote(EntityMeta.column(idProperty(meta)))
                + " = #{id}";
    }

    /** First row only. */
    public static String select(JpaCriteria criteria, ProviderContext context) {
        return selectList(criteria, context) + " LIMIT 1";
    }

    public static String selectById(Object id, ProviderContext context) {
        EntityMeta meta = meta(entityType(context));
        Sql sql = new Sql(meta, new JpaCriteria());
        return "SELECT " + sql.columns() + " FROM " + quote(meta.getTable()) + " WHERE "
                + quote(EntityMeta.column(idProperty(meta))) + " = #{id}";
    }

    public static String selectList(JpaCriteria criteria, ProviderContext context) {
        Sql sql = new Sql(meta(entityType(context)), criteria);
        return "SELECT " + sql.columns() + sql.from() + sql.where() + sql.orderBy();
    }

    public static String selectCount(JpaCriteria criteria, ProviderContext context) {
        Sql sql = new Sql(meta(entityType(context)), criteria);
        return "SELECT COUNT(*)" + sql.from() + sql.where();
    }

    /** Paged by PageInterceptor. */
    public static String selectPage(Page page, ProviderContext context) {
        return selectList(page, context);
    }

    public static String selectMaps(JpaCriteria criteria, ProviderContext context) {
        return selectList(criteria, context);
    }

    private static String updateEntity(Object entity, boolean selective, boolean lock) {
        EntityMeta meta = meta(entity.getClass());
        String id = idProperty(meta);
        String version = lock ? meta.getLockVersionProperty() : null;
        List<String> sets = new ArrayList<>();
        for (String prop : meta.getProperties()) {
            if (prop.equals(id) || prop.equals(version) || (selective && meta.getValue(entity, prop) == null)) {
                continue;
            }
            sets.add(quote(EntityMeta.column(prop)) + " = #{" + prop + "}");
        }
        if (sets.isEmpty()) {
            sets.add(quote(EntityMeta.column(id)) + " = " + quote(EntityMeta.column(id)));
        }
        String where = " WHERE " + quote(EntityMeta.column(id)) + " = #{" + id + "}";
        if (version != null) {
            String column = quote(EntityMeta.column(version));
            sets.add(column + " = #{" + version + "} + 1");
            where += " AND " + column + " = #{" + version + "}";
        }
        return "UPDATE " + quote(meta.getTable()) + " SET " + String.join(", ", sets) + where;
    }

    private static void fillId(EntityMeta meta, Object entity) {
        String id = meta.getIdProperty();
        if (id != null && meta.getPropertyType(id) == String.class) {
            Object value = meta.getValue(entity, id);
            if (value == null || value.toString().trim().isEmpty()) {
                meta.setValue(entity, id, UUID.randomUUID().toString().replace("-", ""));
            }
        }
    }

    private static String idProperty(EntityMeta meta) {
        if (meta.getIdProperty() == null) {
            throw new IllegalStateException(meta.getEntityClass().getName() + " has no id property");
        }
        return meta.getIdProperty();
    }

    private static EntityMeta meta(Class<?> entity) {
        EntityMeta meta = EntityMeta.of(entity);
        if (meta.getTable() == null) {
            throw new IllegalStateException(entity.getName() + " has no @Table");
        }
        return meta;
    }

    private static String quote(String name) {
        return "`" + name + "`";
    }

    /** T of the mapper interface, from the generic interface declaring the statement method (CrudMapper<T>). */
    private static Class<?> entityType(ProviderContext context) {
        return ENTITY_TYPES.computeIfAbsent(context.getMapperType(), mapper -> {
            Class<?> type = resolve(mapper, context.getMapperMethod().getDeclaringClass());
            if (type == null) {
                throw new IllegalStateException("cannot resolve the entity type of " + mapper.getName());
            }
            return type;
        });
    }

    private static Class<?> resolve(Type type, Class<?> generic) {
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (raw == generic && type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            return arg instanceof Class ? (Class<?>) arg : null;
        }
        for (Type t : raw.getGenericInterfaces()) {
            Class<?> found = resolve(t, generic);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** SQL pieces of a criteria on the main entity (alias t when joined) and its joined entity (alias j). */
    private static final class Sql {
        private final EntityMeta meta;
        private final JpaCriteria criteria;
        private final EntityMeta joinMeta;
        private int n;

        Sql(EntityMeta meta, JpaCriteria criteria) {
            this.meta = meta;
            this.criteria = criteria;
            this.joinMeta = criteria.getJoinClass() == null ? null : meta(criteria.getJoinClass());
        }

        String col(String prop) {
            boolean joined = prop.startsWith(".");
            String name = joined ? prop.substring(1) : prop;
            if (!NAME.matcher(name).matches()) {
                throw new IllegalArgumentException("not a property: " + prop);
            }
            if (joined && joinMeta == null) {
                throw new IllegalArgumentException(prop + " needs a join");
            }
            String column = quote(EntityMeta.column(name));
            if (joinMeta == null) {
                return column;
            }
            return (joined ? "j." : "t.") + column;
        }

        /** A String value becomes the type of a Boolean/Integer/Long/Short property; others pass through. */
        Object convert(String prop, Object value) {
            Class<?> type = prop.startsWith(".") ? joinMeta.getPropertyType(prop.substring(1))
                    : meta.getPropertyType(prop);
            if (!(value instanceof String) || type == null) {
                return value;
            }
            String s = ((String) value).trim();
            try {
                if (type == Boolean.class || type == boolean.class) {
                    return "true".equalsIgnoreCase(s) || "1".equals(s);
                }
                if (type == Integer.class || type == int.class) {
                    return Integer.valueOf(s);
                }
                if (type == Long.class || type == long.class) {
                    return Long.valueOf(s);
                }
                if (type == Short.class || type == short.class) {
                    return Short.valueOf(s);
                }
            } catch (NumberFormatException e) {
                return value;
            }
            return value;
        }

        String bind(Object value) {
            String key = "_p" + n++;
            criteria.put(key, value);
            return "#{" + key + "}";
        }

        String columns() {
            String select = criteria.getSelect();
            if (select != null) {
                boolean prop = select.startsWith(".") ? joinMeta != null && joinMeta.hasProperty(select.substring(1))
                        : meta.hasProperty(select);
                return prop ? col(select) : select;
            }
            List<String> columns = new ArrayList<>();
            for (String p : meta.getProperties()) {
                columns.add(col(p));
            }
            return String.join(", ", columns);
        }

        String from() {
            String from = " FROM " + quote(meta.getTable());
            if (joinMeta == null) {
                return from;
            }
            return from + " t " + criteria.getJoinType() + " JOIN " + quote(joinMeta.getTable()) + " j ON " + on();
        }

        /** From a @Join on the main entity pointing to the joined one, or on the joined one pointing back. */
        private String on() {
            for (String p : meta.getProperties()) {
                Join join = meta.getJoin(p);
                if (join != null && join.value() == joinMeta.getEntityClass()) {
                    return "t." + quote(EntityMeta.column(p)) + " = j." + quote(EntityMeta.column(join.field()));
                }
            }
            for (String p : joinMeta.getProperties()) {
                Join join = joinMeta.getJoin(p);
                if (join != null && join.value() == meta.getEntityClass()) {
                    return "t." + quote(EntityMeta.column(join.field())) + " = j." + quote(EntityMeta.column(p));
                }
            }
            throw new IllegalArgumentException("no @Join between " + meta.getEntityClass().getName() + " and "
                    + joinMeta.getEntityClass().getName());
        }

        String where() {
            List<String> parts = new ArrayList<>();
            for (JpaCriteria.Condition c : criteria.getConditions()) {
                String col = col(c.getProp());
                Object value = c.getValue();
                switch (c.getOp()) {
                    case "IN":
                        List<?> values = (List<?>) value;
                        if (values.isEmpty()) {
                            parts.add("1=0");
                        } else {
                            List<String> binds = new ArrayList<>();
                            for (Object v : values) {
                                binds.add(bind(convert(c.getProp(), v)));
                            }
                            parts.add(col + " IN (" + String.join(", ", binds) + ")");
                        }
                        break;
                    case "LIKE":
                        parts.add(col + " LIKE " + bind(value));
                        break;
                    case "=":
                        parts.add(value == null ? col + " IS NULL" : col + " = " + bind(convert(c.getProp(), value)));
                        break;
                    case "<>":
                        parts.add(value == null ? col + " IS NOT NULL"
                                : col + " <> " + bind(convert(c.getProp(), value)));
                        break;
                    default:
                        parts.add(col + " " + c.getOp() + " " + bind(convert(c.getProp(), value)));
                }
            }
            return parts.isEmpty() ? "" : " WHERE " + String.join(" AND ", parts);
        }

        /** "seqNum asc, create_time DESC" -> " ORDER BY `seq_num` ASC, `create_time` DESC" */
        String orderBy() {
            String clause = criteria.getOrderBy();
            if (clause == null || clause.trim().isEmpty()) {
                return "";
            }
            List<String> items = new ArrayList<>();
            for (String item : clause.split(",")) {
                String[] parts = item.trim().split("\\s+");
                String direction = parts.length == 2 ? parts[1].toUpperCase() : null;
                if (parts.length > 2 || (direction != null && !direction.equals("ASC") && !direction.equals("DESC"))) {
                    throw new IllegalArgumentException("bad order by: " + clause);
                }
                items.add(col(parts[0]) + (direction == null ? "" : " " + direction));
            }
            return " ORDER BY " + String.join(", ", items);
        }
    }
}
