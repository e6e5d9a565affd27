/*
 * Turns @Scheduled methods of component beans into trigger tasks driven by rows of a cron job
 * table. configureTasks first calls initJob to align the table with the annotated methods. It then
 * reads the rows back and resolves each row's bean and no-arg method by reflection into two static
 * maps keyed by the full method name. Each firing reloads its row and calls the method only when
 * the row is not deleted, is stopped and updateToRunning returns 1, then passes the row to
 * updateToStop. The trigger recomputes the next time on every call, from the row's cron if
 * present, or else from the annotation's fixed rate or delay.
 */
package com.cyvedex.base.scheduler;

import com.cyvedex.base.domain.CronJob;
import com.cyvedex.base.service.CronJobService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.scheduling.Trigger;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;
import org.springframework.scheduling.support.CronTrigger;
import org.springframework.scheduling.support.PeriodicTrigger;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class DynamicSchedule implements SchedulingConfigurer {

	private static final Logger log = LoggerFactory.getLogger(DynamicSchedule.class);

    @Autowired
    private CronJobService cronJobService;

    @Autowired
    private ApplicationContext context;

    /**
     * Shared by all instances: the bean and the Method for each full method name, filled in
     * configureTasks and read by the tasks when they fire.
     */
    private static final Map<String, Object> INSTANCE_MAP = new HashMap<>();
    private static final Map<String, Method> METHOD_MAP = new HashMap<>();

    @Override
    public void configureTasks(ScheduledTaskRegistrar scheduledTaskRegistrar) {
        // Must run before list() below, so the rows read include newly inserted jobs and exclude
        // those just deleted.
        initJob();
        List<CronJob> jobList = cronJobService.list();
        if(Objects.nonNull(jobList)){
            for (CronJob cronJob: jobList) {
                log.info("初始化定时任务：{}，cron：{}",  cronJob.getMethod(), cronJob.getCron());
                // Splits at the last dot: a.b.Jobs.clean gives class a.b.Jobs and method clean.
                // initJob builds every row it inserts as class name, dot, method name.
                final String className = cronJob.getMethod().substring(0, cronJob.getMethod().lastIndexOf("."));
                final String methodName = cronJob.getMethod().substring(
                        cronJob.getMethod().lastIndexOf(".") + 1, cronJob.getMethod().length());
                try {
                    Class<?> clazz = Class.forName(className);
                    INSTANCE_MAP.put(cronJob.getMethod(), context.getBean(clazz));
                    // getDeclaredMethod with no parameter types matches only a no-arg method
                    // declared on that class itself; anything else raises NoSuchMethodException,
                    // which is caught below.
                    METHOD_MAP.put(cronJob.getMethod(), clazz.getDeclaredMethod(methodName));
                } catch (ClassNotFoundException | NoSuchMethodException | SecurityException | BeansException e) {
                    // A row whose class, bean or method cannot be resolved is printed and skipped,
                    // so no task is registered for it.
                    e.printStackTrace();
                    continue;
                }

                Method method = METHOD_MAP.get(cronJob.getMethod());
                // Each firing re-reads the row by id, so edits and deletions made after startup
                // are seen.
                Runnable task = () -> {
                    // 防止业务逻辑执行时间超过定时配置时间，导致任务重复执行。相当于分布式锁，保证同一时间，同一时刻执行改定时任务
                    CronJob job = cronJobService.selectById(cronJob.getId());

                    //被删除或非停止状态的定时任务不执行
                    if (job == null || job.getIsDeleted() || job.getStatus() != CronJob.STOP) {
                        return;
                    }

                    // The method is invoked, and the finally block resets the row, only when
                    // updateToRunning returns exactly 1.
                    int success = 0;
                    try {
                        success = cronJobService.updateToRunning(job);
                        if (success == 1) {
                            // Copies the stored cron into the captured cronJob that the trigger
                            // reads, so a changed expression applies from the next computed time.
                            cronJob.setCron(job.getCron());
                            // 定时任务处理业务逻辑
                            method.invoke(INSTANCE_MAP.get(cronJob.getMethod()));
                        }
                    } catch ( IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                        log.error("定时任务执行失败，ID：{}，目标方法：{}，表达式：{}", cronJob.getId(), cronJob.getMethod(), cronJob.getCron(), e);
                    } finally {
                        // Runs even when invoke throws, so each run that got 1 from
                        // updateToRunning ends in updateToStop with lockVersion one higher.
                        if (success == 1) {
                            job.setLockVersion(job.getLockVersion() + 1);
                            // 更新状态为停止
                            cronJobService.updateToStop(job);
                        }
                    }
                };
                // The scheduler calls this to get each next time, so the cron is read afresh on
                // every calculation.
                Trigger trigger = triggerContext -> {
                    // initJob stores an empty cron for annotations that set only fixedRate or
                    // fixedDelay, because the cron attribute defaults to an empty string.
                    if (!StringUtils.hasText(cronJob.getCron())) {
                        // 按固定频率或固定延迟配置的定时任务
                        Scheduled scheduled = AnnotationUtils.findAnnotation(method, Scheduled.class);
                        // Unset fixedRate and fixedDelay default to -1, so max picks whichever is
                        // set: fixedDelay 5000 with fixedRate -1 gives a period of 5000 in the
                        // annotation's timeUnit, milliseconds by default.
                        PeriodicTrigger periodicTrigger = new PeriodicTrigger(Math.max(scheduled.fixedRate(), scheduled.fixedDelay()), scheduled.timeUnit());
                        // A fixedRate of 0 or more selects fixed-rate timing; otherwise the period
                        // counts as a delay after each completion. initialDelay also defaults to
                        // -1, which is clamped to 0 below.
                        periodicTrigger.setFixedRate(scheduled.fixedRate() >= 0);
                        periodicTrigger.setInitialDelay(Math.max(scheduled.initialDelay(), 0));
                        return periodicTrigger.nextExecutionTime(triggerContext);
                    }
                    CronTrigger cronTrigger = new CronTrigger(cronJob.getCron());
                    return cronTrigger.nextExecutionTime(triggerContext);
                };
                scheduledTaskRegistrar.addTriggerTask(task, trigger);
            }
        }
    }

    /**
     * Aligns the cron job table with the code: it inserts a row for each annotated method not yet
     * stored and deletes stored rows whose method is no longer found.
     */
    private void initJob() {
        List<CronJob> cronJobList = new LinkedList<>();
        Map<String, Object> beans = context.getBeansWithAnnotation(Component.class);
        for (Object bean : beans.values()) {
            Method[] methods = bean.getClass().getDeclaredMethods();
            // 获取加@Scheduled的方法头上的表达式
            for (Method declaredMethod : methods) {
               Scheduled scheduled = AnnotationUtils.findAnnotation(declaredMethod, Scheduled.class);
                if (Objects.nonNull(scheduled)) {
                    String beanTypeName = bean.getClass().getTypeName();
                    // 去掉代理类名后缀，未被代理的类保持原名
                    int proxyIndex = beanTypeName.indexOf("$$");
                    // Proxy class names carry a $$ suffix: a.b.Jobs$$EnhancerBySpringCGLIB$$1
                    // becomes a.b.Jobs, a name Class.forName can load in configureTasks.
                    String className = proxyIndex < 0 ? beanTypeName : beanTypeName.substring(0, proxyIndex);
                    String fullMethod = className.concat(".").concat(declaredMethod.getName());
                    String cron = scheduled.cron();
                    cronJobList.add(CronJob.of(fullMethod, cron));
                }
            }
        }

        // 查询数据库中所有定时任务
        Map<String, CronJob> dbJobMap = new HashMap<>();
        List<CronJob> jobList = cronJobService.list();
        if (jobList != null && jobList.size() > 0) {
            // Collectors.toMap throws IllegalStateException if two stored rows share the same
            // method.
            dbJobMap = jobList.stream().collect(Collectors.toMap(CronJob::getMethod, a -> a));
        }

        // 新建数据库中不存在的定时任务
        if (cronJobList != null && cronJobList.size() > 0) {
            List<CronJob> resultList = new LinkedList<>();
            for (CronJob cron : cronJobList) {
                String fullMethod = cron.getMethod();

                // Matched entries are removed, so after the loop dbJobMap holds only the rows with
                // no matching annotated method.
                if (!dbJobMap.containsKey(fullMethod)) {
                    resultList.add(cron);
                } else {
                    dbJobMap.remove(fullMethod);
                }
            }
            cronJobService.insertBatch(resultList);
        }
        // 删除项目中不存在的定时任务
        if (dbJobMap.size() > 0) {
            for (String fullMethod : dbJobMap.keySet()) {
                // Deletes each leftover row by its id.
                cronJobService.deleteById(dbJobMap.get(fullMethod).getId());
            }
        }
    }
}
