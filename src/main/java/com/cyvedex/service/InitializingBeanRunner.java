/*
 * Runs every InitializingBeanHandler bean once the Spring Boot application is ready. Each handler
 * is isolated, so one failure is logged and the rest still run.
 */
package com.cyvedex.service;

import com.cyvedex.util.InterfaceDispatcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

/**
 * 应用启动完成后调用每个 InitializingBeanHandler bean 的 invoking()
 */
@Component
public class InitializingBeanRunner {

    private static final Logger log = LoggerFactory.getLogger(InitializingBeanRunner.class);

    /**
     * ApplicationReadyEvent fires after the context has refreshed, so the handler beans can be
     * collected from it.
     */
    @EventListener(ApplicationReadyEvent.class)
    public void run() {
        for (InitializingBeanHandler handler : InterfaceDispatcher.builder().collect(InitializingBeanHandler.class)) {
            // The catch stops one handler's exception from aborting startup or skipping the
            // handlers after it.
            try {
                handler.invoking();
            } catch (Exception e) {
                log.error("启动初始化失败, handler={}", handler.getClass().getName(), e);
            }
        }
    }
}
