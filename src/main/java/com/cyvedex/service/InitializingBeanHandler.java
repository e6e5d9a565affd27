/*
 * Callback run once after application startup.
 */
package com.cyvedex.service;

/**
 * 应用启动完成后调用一次（如预热缓存），此时没有请求上下文
 */
public interface InitializingBeanHandler {

    void invoking();
}
