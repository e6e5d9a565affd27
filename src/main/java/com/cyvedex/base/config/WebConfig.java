/*
 * Registers two servlet filters with explicit orders and two MVC interceptors. The filter with the
 * lower order runs earlier on each request, so SimpleRequestFilter sees it before
 * AppContextFilter. After both filters, the interceptors' preHandle runs in registration order, so
 * ContextInterceptor comes before VisitQuantityInterceptor. Filter beans wrapped in
 * FilterRegistrationBean map to all URLs by default.
 */
package com.cyvedex.base.config;

import com.cyvedex.base.filter.AppContextFilter;
import com.cyvedex.base.filter.SimpleRequestFilter;
import com.cyvedex.base.interceptor.ContextInterceptor;
import com.cyvedex.base.interceptor.VisitQuantityInterceptor;

import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 注册过滤器与拦截器：先包装request，再按 /{appCode}/... 解析app
 */
@Configuration
public class WebConfig implements WebMvcConfigurer {

    @Bean
    public SimpleRequestFilter simpleRequestFilter() {
        return new SimpleRequestFilter();
    }

    @Bean
    public AppContextFilter appContextFilter() {
        return new AppContextFilter();
    }

    @Bean
    public FilterRegistrationBean<SimpleRequestFilter> simpleRequestFilterRegistration(SimpleRequestFilter filter) {
        FilterRegistrationBean<SimpleRequestFilter> registration = new FilterRegistrationBean<>(filter);
        // Order 1 is below the app filter's 2, so this filter runs first; swapping the numbers
        // would let app resolution see the unwrapped request.
        registration.setOrder(1);
        return registration;
    }

    @Bean
    public FilterRegistrationBean<AppContextFilter> appContextFilterRegistration(AppContextFilter filter) {
        FilterRegistrationBean<AppContextFilter> registration = new FilterRegistrationBean<>(filter);
        // Order 2 places this filter after the request filter.
        registration.setOrder(2);
        return registration;
    }

    @Bean
    public ContextInterceptor contextInterceptor() {
        return new ContextInterceptor();
    }

    @Bean
    public VisitQuantityInterceptor visitQuantityInterceptor() {
        return new VisitQuantityInterceptor();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Inside a @Configuration class the calls to contextInterceptor() and
        // visitQuantityInterceptor() go through Spring's proxy, so they register the same
        // singleton beans as above rather than new instances.
        registry.addInterceptor(contextInterceptor());
        registry.addInterceptor(visitQuantityInterceptor());
    }
}
