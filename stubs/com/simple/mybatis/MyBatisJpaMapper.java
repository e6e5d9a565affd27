// Small stand-in for the com.simple.mybatis library, written from its callers.
package com.simple.mybatis;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a mapper interface to be registered (with @MapperScan(annotationClass = MyBatisJpaMapper.class)).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MyBatisJpaMapper {
}
