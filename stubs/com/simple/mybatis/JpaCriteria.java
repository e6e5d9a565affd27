// Small stand-in for the com.simple.mybatis library, written from its callers.
package com.simple.mybatis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Conditions for the generic CrudMapper statements. A property "x" is a column of the main entity, ".x" one of
 * the joined entity. The map itself carries the statement parameters (request values of a Page, and the values of
 * the conditions, put under "_p0", "_p1", ... when the SQL is generated).
 */
public class JpaCriteria extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    /** One WHERE condition: op is "=", "<>", ">", "LIKE" or "IN". */
    public static class Condition {
        private final String prop;
        private final String op;
        private final Object value;

        Condition(String prop, String op, Object value) {
            this.prop = prop;
            this.op = op;
            this.value = value;
        }

        public String getProp() {
            return prop;
        }

        public String getOp() {
            return op;
        }

        public Object getValue() {
            return value;
        }
    }

    private final List<Condition> conditions = new ArrayList<>();
    private final Map<String, Object> sets = new LinkedHashMap<>();
    private String orderBy;
    private String select;
    private Class<?> joinClass;
    private String joinType;

    public static JpaCriteria builder() {
        return new JpaCriteria();
    }

    public JpaCriteria eq(String prop, Object value) {
        conditions.add(new Condition(prop, "=", value));
        return this;
    }

    public JpaCriteria ne(String prop, Object value) {
        conditions.add(new Condition(prop, "<>", value));
        return this;
    }

    public JpaCriteria gt(String prop, Object value) {
        conditions.add(new Condition(prop, ">", value));
        return this;
    }

    /** col LIKE '%value%' */
    public JpaCriteria like(String prop, Object value) {
        conditions.add(new Condition(prop, "LIKE", "%" + value + "%"));
        return this;
    }

    /** col LIKE 'value%' */
    public JpaCriteria leftLike(String prop, Object value) {
        conditions.add(new Condition(prop, "LIKE", value + "%"));
        return this;
    }

    /** col IN (...); no values: a condition that matches nothing */
    public JpaCriteria in(String prop, Object... values) {
        List<Object> list = values == null ? Collections.emptyList() : Arrays.asList(values);
        conditions.add(new Condition(prop, "IN", list));
        return this;
    }

    /** "seqNum asc, create_time DESC": comma-separated properties, each with an optional direction */
    public JpaCriteria orderBy(String clause) {
        this.orderBy = clause;
        return this;
    }

    /** SET part of CrudMapper.updateSelective(criteria) */
    public JpaCriteria set(String prop, Object value) {
        sets.put(prop, value);
        return this;
    }

    /** Select list: a property name, or a raw expression such as "count(*)" */
    public JpaCriteria select(String expr) {
        this.select = expr;
        return this;
    }

    public JpaCriteria innerJoin(Class<?> entity) {
        this.joinClass = entity;
        this.joinType = "INNER";
        return this;
    }

    public JpaCriteria rightJoin(Class<?> entity) {
        this.joinClass = entity;
        this.joinType = "RIGHT";
        return this;
    }

    public boolean hasCondition(String prop) {
        for (Condition c : conditions) {
            if (c.prop.equals(prop)) {
                return true;
            }
        }
        return false;
    }

    public List<Condition> getConditions() {
        return conditions;
    }

    public Map<String, Object> getSets() {
        return sets;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getSelect() {
        return select;
    }

    public Class<?> getJoinClass() {
        return joinClass;
    }

    /** "INNER" or "RIGHT", null without a join */
    public String getJoinType() {
        return joinType;
    }
}
