/*
 * Looks up every Spring bean of a given type from the context held by SpringUtil.
 */
package com.cyvedex.util;

import com.cyvedex.web.util.SpringUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.ApplicationContext;

/**
 * 收集实现某接口的所有spring bean
 */
public class InterfaceDispatcher {

    public static InterfaceDispatcher builder() {
        return new InterfaceDispatcher();
    }

    public <T> List<T> collect(Class<T> type) {
        // Without a context, for example before it is set, an empty mutable list is returned
        // instead of failing.
        ApplicationContext context = SpringUtil.getApplicationContext();
        if (context == null) {
            return new ArrayList<>();
        }
        // The bean map's values are copied into a new list the caller may change.
        return new ArrayList<>(context.getBeansOfType(type).values());
    }
}
