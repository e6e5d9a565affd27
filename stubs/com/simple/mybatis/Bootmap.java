// Small stand-in for the com.simple.mybatis library, written from its callers.
package com.simple.mybatis;

import java.math.BigDecimal;
import java.util.HashMap;

public class Bootmap extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public Integer getInteger(String key) {
        Object value = get(key);
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return new BigDecimal(value.toString().trim()).intValue();
    }
}
