// Small stand-in for the com.simple.mybatis library, written from its callers.
package com.simple.mybatis;

import com.simple.mybatis.annotation.Id;
import com.simple.mybatis.annotation.Join;
import com.simple.mybatis.annotation.LockVersion;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Columns of an entity class: its fields and those of its superclasses, the most-derived declaration of a name
 * deciding; a field that is static or @Transient there is not a column.
 */
public final class EntityMeta {

    private static final Map<Class<?>, EntityMeta> CACHE = new ConcurrentHashMap<>();

    private final Class<?> entityClass;
    private final String table;
    private final Map<String, Field> fields = new LinkedHashMap<>();
    private final String idProperty;
    private final String lockVersionProperty;

    private EntityMeta(Class<?> entityClass) {
        this.entityClass = entityClass;
        String tableName = null;
        Set<String> decided = new HashSet<>();
        List<List<Field>> levels = new ArrayList<>();
        for (Class<?> c = entityClass; c != null && c != Object.class; c = c.getSuperclass()) {
            if (tableName == null && c.isAnnotationPresent(Table.class)) {
                tableName = c.getAnnotation(Table.class).name();
            }
            List<Field> level = new ArrayList<>();
            for (Field f : c.getDeclaredFields()) {
                if (f.isSynthetic() || !decided.add(f.getName())) {
                    continue;
                }
                if (!Modifier.isStatic(f.getModifiers()) && !f.isAnnotationPresent(Transient.class)) {
                    f.setAccessible(true);
                    level.add(f);
                }
            }
            levels.add(0, level);
        }
        for (List<Field> level : levels) {
            for (Field f : level) {
                fields.put(f.getName(), f);
            }
        }
        this.table = tableName;
        String id = null;
        String lock = null;
        for (Field f : fields.values()) {
            if (id == null && f.isAnnotationPresent(Id.class)) {
                id = f.getName();
            }
            if (lock == null && f.isAnnotationPresent(LockVersion.class)) {
                lock = f.getName();
            }
        }
        if (id == null && fields.containsKey("id")) {
            id = "id";
        }
        this.idProperty = id;
        this.lockVersionProperty = lock;
    }

    public static EntityMeta of(Class<?> entity) {
        return CACHE.computeIfAbsent(entity, EntityMeta::new);
    }

    /** camelCase -> snake_case; a name that is already snake_case passes through. */
    public static String column(String prop) {
        StringBuilder sb = new StringBuilder();
        for (char ch : prop.toCharArray()) {
            if (Character.isUpperCase(ch)) {
                sb.append('_').append(Character.toLowerCase(ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    public Class<?> getEntityClass() {
        return entityClass;
    }

    public String getTable() {
        return table;
    }

    public boolean hasProperty(String prop) {
        return fields.containsKey(prop);
    }

    public String getIdProperty() {
        return idProperty;
    }

    public String getLockVersionProperty() {
        return lockVersionProperty;
    }

    /** The persistent properties, superclass fields first. */
    public List<String> getProperties() {
        return new ArrayList<>(fields.keySet());
    }

    public Class<?> getPropertyType(String prop) {
        Field f = fields.get(prop);
        return f == null ? null : f.getType();
    }

    public Object getValue(Object entity, String prop) {
        try {
            return fields.get(prop).get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setValue(Object entity, String prop, Object value) {
        try {
            fields.get(prop).set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The persistent property carrying @Join(value = other), or null. */
    public Join getJoin(String prop) {
        Field f = fields.get(prop);
        return f == null ? null : f.getAnnotation(Join.class);
    }
}
