/*
 * Hook the logging aspect invokes with each finished call's record.
 */
package com.cyvedex.base.interceptor;

import com.cyvedex.base.domain.AppApiLogger;

import org.aspectj.lang.JoinPoint;

public interface ApiLogCallback {
    void doAfter(JoinPoint jp, AppApiLogger logger);
}
