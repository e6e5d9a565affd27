/*
 * Spring MVC interceptor that fills in the current app id before a handler runs, when none is set
 * yet. It strips the leading slash from the request's context path, uses the rest as a Redis key
 * and reads a BaseDomain from it; the app's id is stored through ServletContextHolder, and a
 * missing entry leaves the id unset. preHandle always returns true, so it never blocks a request,
 * and the other two callbacks do nothing.
 */
package com.cyvedex.base.interceptor;

import com.cyvedex.domain.BaseDomain;
import com.cyvedex.redis.SimpleRedisTemplate;
import com.cyvedex.web.util.ServletContextHolder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class ContextInterceptor implements HandlerInterceptor {
    @Autowired
    private SimpleRedisTemplate simpleRedisTemplate;
    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
            throws Exception {
        String appId = ServletContextHolder.getAppId();
        if(StringUtils.isBlank(appId)){
            String context = request.getContextPath();
            if(StringUtils.isNotBlank(context)){
                // For context path /shop the key is shop; the root context has an empty path and
                // skips the lookup.
                String code = context.substring(1);
                BaseDomain app = simpleRedisTemplate.get(code, BaseDomain.class);
                if (app != null) {
                    ServletContextHolder.setAppId(app.getAppId());
                }
            }
        }
        return true;
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
            ModelAndView modelAndView) throws Exception {
        
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex)
            throws Exception {
        
    }
}
