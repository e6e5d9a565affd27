/*
 * Spring bean that keeps the ApplicationContext in a static field once the container initialises
 * it, so code outside Spring can look up beans. Lookups give null before that point, or when the
 * bean is missing or ambiguous.
 */
package com.cyvedex.web.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 静态获取spring bean，bean不存在时返回null
 */
@Component
public class SpringUtil implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        SpringUtil.applicationContext = context;
    }

    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public static <T> T getBean(Class<T> clazz) {
        if (applicationContext == null) {
            return null;
        }
        try {
            return applicationContext.getBean(clazz);
        } catch (BeansException e) {
            return null;
        }
    }

    public static <T> T getBean(String name, Class<T> clazz) {
        if (applicationContext == null) {
            return null;
        }
        try {
            // A bean with that name but a different type also gives null, because the type
            // mismatch is a BeansException.
            return applicationContext.getBean(name, clazz);
        } catch (BeansException e) {
            return null;
        }
    }
}
