/*
 * Runtime method annotation; the logging aspect stores annotated controller calls as operation
 * records.
 */
package com.cyvedex.base.interceptor;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * 系统操作日志注解
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ApiLog {
	/**
	 * Copied into the record's name.
	 */
	String value() default "";
}
