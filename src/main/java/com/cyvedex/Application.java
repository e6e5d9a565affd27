/*
 * Boots the Spring application, registers the MyBatis mappers and the paging interceptor, and puts
 * in a scheduled-annotation post-processor that skips Spring's own handling of @Scheduled methods.
 */
package com.cyvedex;

import com.simple.mybatis.MyBatisJpaMapper;
import com.simple.mybatis.PageInterceptor;

import java.lang.reflect.Method;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Role;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.scheduling.annotation.ScheduledAnnotationBeanPostProcessor;
import org.springframework.scheduling.config.TaskManagementConfigUtils;

/**
 * Only interfaces under com.cyvedex that carry MyBatisJpaMapper are registered as mappers by this
 * scan; an interface in the package without that annotation is not picked up here.
 */
@SpringBootApplication
@EnableAsync
@MapperScan(basePackages = "com.cyvedex", annotationClass = MyBatisJpaMapper.class)
public class Application {

    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }

    @Bean
    public PageInterceptor pageInterceptor() {
        return new PageInterceptor();
    }

    /**
     * 代替@EnableScheduling：带@Scheduled的方法只登记到定时任务表，由DynamicSchedule按表调度（带锁），Spring不再另外调度一次
     */
    @Bean(name = TaskManagementConfigUtils.SCHEDULED_ANNOTATION_PROCESSOR_BEAN_NAME)
    @Role(BeanDefinition.ROLE_INFRASTRUCTURE)
    public static ScheduledAnnotationBeanPostProcessor scheduledAnnotationProcessor() {
        // Static so the container can create this post-processor before the Application bean
        // itself; the anonymous subclass only empties processScheduled and leaves the rest of the
        // processor as it is.
        return new ScheduledAnnotationBeanPostProcessor() {
            @Override
            protected void processScheduled(Scheduled scheduled, Method method, Object bean) {
            }
        };
    }
}
