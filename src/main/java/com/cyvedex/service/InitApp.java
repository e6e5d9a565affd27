/*
 * Runs each InitAppHandler or AppCopyHandler that InterfaceDispatcher collects for an app,
 * catching each handler's exception so the rest still run.
 */
package com.cyvedex.service;

import com.cyvedex.util.InterfaceDispatcher;
import com.cyvedex.util.Shift;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 应用数据初始化/复制：分发给所有 InitAppHandler / AppCopyHandler bean
 */
public class InitApp {

    private static final Logger log = LoggerFactory.getLogger(InitApp.class);

    public static void initByAppId(String appId) {
        for (InitAppHandler handler : InterfaceDispatcher.builder().collect(InitAppHandler.class)) {
            try {
                handler.init(appId);
            } catch (Exception e) {
                // Initialisation failures are only logged; the caller is not told.
                log.error("初始化应用数据失败, appId={}, handler={}", appId, handler.getClass().getName(), e);
            }
        }
    }

    public static void copyData(String sourceAppId, String targetAppId) {
        boolean failed = false;
        for (AppCopyHandler handler : InterfaceDispatcher.builder().collect(AppCopyHandler.class)) {
            try {
                handler.copyData(sourceAppId, targetAppId);
            } catch (Exception e) {
                log.error("复制应用数据失败, {} -> {}, handler={}", sourceAppId, targetAppId,
                        handler.getClass().getName(), e);
                failed = true;
            }
        }
        // The flag is checked only after every copy handler has run, so one failure does not stop
        // later handlers; it is then passed to Shift.throwsIfInvalid with the message.
        Shift.throwsIfInvalid(failed, "复制应用数据失败");
    }
}
