/*
 * Spring aspect that records every public method of classes whose names end in Controller under
 * the com.cyvedex packages. The before advice puts a fresh record holding the start time and
 * current user in a per-thread slot. The after-returning and after-throwing advices set the status
 * and hand that record to doAfter, which fills in timing, app id, URL and request body, runs the
 * registered callbacks and always clears the slot. Calls to methods carrying ApiLog are saved
 * asynchronously through an event bus when a user is logged in; all other calls are only written
 * to the application log unless configuration switches that off.
 */
package com.cyvedex.base.interceptor;

import com.google.common.eventbus.AsyncEventBus;
import com.cyvedex.base.domain.AppApiLogger;
import com.cyvedex.base.enums.AppApiLoggerStatusEnum;
import com.cyvedex.base.listener.AppApiLoggerListener;
import com.cyvedex.util.InterfaceDispatcher;
import com.cyvedex.util.RequestUtil;
import com.cyvedex.util.SimpleJackson;
import com.cyvedex.util.StringUtil;
import com.cyvedex.web.AuthenticationUser;
import com.cyvedex.web.util.GuidGenerator;
import com.cyvedex.web.util.ServletContextHolder;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * 
 * 操作日志拦截器
 *
 */
@Component
@Aspect
public class ApiLogInterceptor {
    private static final Logger log = LoggerFactory.getLogger(ApiLogInterceptor.class);
    private static final String CONTENT_TYPE = "application/json";
    /**
     * Carries the record from before to the matching after advice on the same request thread;
     * doAfter removes it so pooled threads keep no stale entry.
     */
    private static final ThreadLocal<AppApiLogger> THREAD_LOCAL = new ThreadLocal<>();
    /**
     * Shared by every event bus built in postEvent, so at most four records are saved at once.
     */
    private static final Executor EXECUTOR = Executors.newFixedThreadPool(4);

    @Autowired
    private AppApiLoggerListener appApiLoggerListener;
    @Autowired
    private AuthenticationUser auth;
    @Autowired
    private Environment env;

    // 优先使用配置的开发环境appId
    public String getAppId() {
        // A non-blank env.dev.appid property overrides the authenticated user's app id on every
        // record.
        String devAppId = env.getProperty("env.dev.appid");
        if (StringUtil.isNotBlank(devAppId)) {
            return devAppId;
        }
        return auth.getAppId();
    }

    /**
     * Matches public methods of any class whose simple name ends in Controller, in com.cyvedex or
     * any of its subpackages.
     */
    @Pointcut("execution(public * com.cyvedex..*Controller.*(..))")
    public void apiPoint() {
    }

    /**
     * Returns null when the intercepted method has no ApiLog annotation, which sends doAfter down
     * the plain-logging path.
     */
    private ApiLog getApiLog(JoinPoint jp) {
        MethodSignature methodSignature = (MethodSignature) jp.getSignature();
        Method method = methodSignature.getMethod();
        return method.getAnnotation(ApiLog.class);
    }

    @Before("apiPoint()")
    public void before(JoinPoint jp) {
        AppApiLogger appApiLogger = new AppApiLogger();
        // Taken just before the controller runs, so times in doAfter measures the controller call.
        appApiLogger.setStartTime(System.currentTimeMillis());
        appApiLogger.setVisitor(auth.getUser());
        THREAD_LOCAL.set(appApiLogger);
    }

    @AfterReturning("apiPoint()")
    public void afterReturning(JoinPoint jp) {
        // A missing record means before did not run on this thread, or a nested controller call
        // already cleared the slot; nothing is logged then.
        AppApiLogger appApiLogger = THREAD_LOCAL.get();
        if (appApiLogger != null) {
            appApiLogger.setStatus(AppApiLoggerStatusEnum.SUCCESS.name());
            doAfter(jp, appApiLogger);
        }
    }

    @AfterThrowing(value = "apiPoint()", throwing = "e")
    public void afterThrowing(JoinPoint jp, Throwable e) {
        AppApiLogger appApiLogger = THREAD_LOCAL.get();
        if (appApiLogger != null) {
            appApiLogger.setStatus(AppApiLoggerStatusEnum.FAILURE.name());
            // The exception's toString, its class name plus message, is kept as the response body
            // of a failed call.
            appApiLogger.setResponseBody(e.toString());
            doAfter(jp, appApiLogger);
        }
    }

    public void doAfter(JoinPoint jp, AppApiLogger appApiLogger) {
        try {
            HttpServletRequest request = ServletContextHolder.getRequest();
            String requestBody = null;
            // The body is skipped only when apiLog.request.param.required equals false, ignoring
            // case; an absent property still reads it.
            String paramRequired = env.getProperty("apiLog.request.param.required");
            if (!StringUtils.equalsIgnoreCase("false", paramRequired)) {
                requestBody = getBodyString(request);
            }
            ApiLog apiLog = getApiLog(jp);
            // Example: start at 1000 ms and now at 2250 ms give times 1250, which prints as "1250
            // ms, slow execution".
            long times = System.currentTimeMillis() - appApiLogger.getStartTime();
            appApiLogger.setAppId(getAppId());
            appApiLogger.setTimes(times);
            appApiLogger.setRequestBody(requestBody);
            appApiLogger.setUrl(request.getServletPath());
            appApiLogger.setCreateTime(new Date());
            // Callbacks run before the annotation check, so they see the record of every
            // intercepted call, annotated or not.
            InterfaceDispatcher.builder().collect(ApiLogCallback.class).forEach(e -> e.doAfter(jp, appApiLogger));

            if (apiLog != null) {
                if (StringUtils.isBlank(appApiLogger.getVisitor())) {
                    appApiLogger.setVisitor(auth.getUser());
                }
                // Id, name, IP and user agent are set only for annotated calls, the only ones that
                // may be persisted.
                appApiLogger.setId(GuidGenerator.generate());
                appApiLogger.setName(apiLog.value());
                appApiLogger.setIp(request.getRemoteAddr());
                appApiLogger.setUa(request.getHeader("User-Agent"));

                // An annotated call with no logged-in user is neither saved nor printed.
                if (StringUtils.isNotBlank(auth.getUser())) {// 保存登陆用户的操作日志
                    postEvent(appApiLogger);
                }
            } else {
                String apiLogClosed = env.getProperty("apiLog.closed");
                // Printing happens when apiLog.closed is blank or is anything other than true
                // after trimming, so it is on by default.
                if (!StringUtils.isNotBlank(apiLogClosed) || !"true".equals(apiLogClosed.trim())) {
                    // 超过512字符的请求仅输出url，不输出完整请求body
                    if (StringUtils.isNotBlank(appApiLogger.getRequestBody())
                            && appApiLogger.getRequestBody().length() > 512) {
                        log.info("Request.api --> [URL]: {} ; [Status]: {} ; [Times]: {} ; [AppId]: {}",
                                appApiLogger.getUrl(), appApiLogger.getStatus(), appApiLogger.getTimes() + " ms"
                                        + (appApiLogger.getTimes() >= 1000L ? ", slow execution" : ""),
                                appApiLogger.getAppId());
                    } else {
                        // 输出完整请求body
                        log.info("Request.api --> [URL]: {} ; [Status]: {} ; [Times]: {} ; [Body]: {} ; [AppId]: {}",
                                appApiLogger.getUrl(), appApiLogger.getStatus(), appApiLogger.getTimes() + " ms"
                                        + (appApiLogger.getTimes() >= 1000L ? ", slow execution" : ""),
                                appApiLogger.getRequestBody(), appApiLogger.getAppId());
                    }
                }
            }
        } catch (Exception e) {
            // A failure while building or dispatching the record is printed and swallowed, so it
            // does not replace the controller's own result or exception.
            e.printStackTrace();
        } finally {
            // Runs on every path, so the next request on this thread starts without a leftover
            // record.
            THREAD_LOCAL.remove();
        }
    }

    private void postEvent(AppApiLogger appApiLogger) {
        // A new bus is built and the listener registered for each event; post returns at once, and
        // the listener's insert runs on an EXECUTOR thread.
        AsyncEventBus eventBus = new AsyncEventBus("even_api_logger", EXECUTOR);
        eventBus.register(appApiLoggerListener);
        eventBus.post(appApiLogger);
    }

    private String getBodyString(HttpServletRequest request) {
        String contentType = request.getHeader("Content-Type");
        String requestBody = "";
        // JSON bodies are read from the input stream; if reading fails, the empty string is
        // returned.
        if (StringUtils.isNotBlank(contentType) && contentType.indexOf(ApiLogInterceptor.CONTENT_TYPE) > -1) {
            try {
                requestBody = RequestUtil.readRequestAsStream(request);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Other requests become a JSON object mapping each parameter name to its first value,
            // because getParameter drops repeated values.
            Map<String, String> paramMap = new HashMap<>();
            Enumeration<String> e = request.getParameterNames();
            while (e.hasMoreElements()) {
                String name = e.nextElement();
                String value = request.getParameter(name);
                paramMap.put(name, value);
            }
            requestBody = SimpleJackson.toJson(paramMap);
        }
        return requestBody;
    }
}
