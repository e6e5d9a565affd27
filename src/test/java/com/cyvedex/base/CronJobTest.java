/*
 * Tests the table of scheduled jobs that DynamicSchedule keeps in step with the container's
 * @Scheduled methods, here the two methods of the Tick bean. Calling configureTasks with a fresh
 * registrar repeats that sync and registers one trigger task per row, so the tests call it
 * directly instead of restarting the context. Other tests go through the cronJob admin endpoints
 * and CronJobService's lock-version updates, and each removes the rows it adds.
 */
package com.cyvedex.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvedex.ApiTestSupport;
import com.cyvedex.base.domain.CronJob;
import com.cyvedex.base.scheduler.DynamicSchedule;
import com.cyvedex.base.service.CronJobService;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.config.ScheduledTaskHolder;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;
import org.springframework.scheduling.config.TriggerTask;
import org.springframework.scheduling.support.ScheduledMethodRunnable;
import org.springframework.scheduling.support.SimpleTriggerContext;

/** The scheduled-job registry: DynamicSchedule's sync at start, the admin endpoints, the lock-version updates. */
class CronJobTest extends ApiTestSupport {

    /**
     * Rows are keyed by the bean class name and method name joined with a dot.
     */
    static final String TICK = Tick.class.getName() + ".run";
    static final String REST = Tick.class.getName() + ".rest";

    @Autowired
    private CronJobService service;

    @Autowired
    private DynamicSchedule schedule;

    @Autowired
    private Tick tick;

    @Autowired
    private ScheduledTaskHolder scheduled;

    /** Rows that are no @Scheduled method: this run's other tests delete theirs, a stray one is left for the next start. */
    @Test
    void theTableHoldsExactlyTheScheduledMethods() throws Exception {
        // The table starts with exactly these two rows; rest has an empty cron.
        assertEquals(Map.of(TICK, "0 0 0 1 1 ?", REST, ""), service.list().stream()
                .collect(Collectors.toMap(CronJob::getMethod, CronJob::getCron)));
        CronJob tick = service.list().stream().filter(job -> job.getMethod().equals(TICK)).findFirst().get();
        CronJob rest = service.list().stream().filter(job -> job.getMethod().equals(REST)).findFirst().get();
        // Rows created by the sync carry app id "0".
        assertEquals("0", tick.getAppId());
        // A stray row for a method no bean has.
        service.insert(CronJob.of("com.cyvedex.Gone.run", "0 0 1 * * ?"));

        schedule.configureTasks(new ScheduledTaskRegistrar());
        // Run twice to show the sync repeats cleanly: the stray row is gone and the two real rows
        // keep their ids rather than being recreated.
        schedule.configureTasks(new ScheduledTaskRegistrar());
        assertEquals(Map.of(TICK, tick.getId(), REST, rest.getId()), service.list().stream()
                .collect(Collectors.toMap(CronJob::getMethod, CronJob::getId)));

        Map<String, Object> deleted = json.convertValue(ok(get("/api/admin/v1/cronJob/get", "id", tick.getId())), Map.class);
        deleted.put("isDeleted", true);
        // The get answer, marked deleted, is sent back whole as the update.
        ok(postJson("/api/admin/v1/cronJob/update", deleted));
        ok(postJson("/api/admin/v1/cronJob/add", Map.of("name", "tick", "method", TICK, "cron", "0 0 0 1 1 ?", "status", 0,
                "lockVersion", 0)));
        // Marks a tick row deleted again before the sync below, after which the list must hold
        // exactly one tick row.
        service.updateDelete(service.list().stream().filter(job -> job.getMethod().equals(TICK)).findFirst().get().getId());
        schedule.configureTasks(new ScheduledTaskRegistrar());
        assertEquals(1, service.list().stream().filter(job -> job.getMethod().equals(TICK)).count());
        service.insert(CronJob.of("com.cyvedex.Gone.run", "0 0 1 * * ?"));
    }

    /** Each row is scheduled by its cron or, without one, by its fixed delay, and runs on the container's bean. */
    @Test
    void theRowsAreScheduledAndRunOnTheBeans() {
        ScheduledTaskRegistrar registrar = new ScheduledTaskRegistrar();
        schedule.configureTasks(registrar);
        // One trigger task per row, two here.
        assertEquals(2, registrar.getTriggerTaskList().size());
        int runs = tick.runs;
        for (TriggerTask task : registrar.getTriggerTaskList()) {
            // Each trigger, cron or fixed delay, must yield a next time even from an empty
            // context.
            assertNotNull(task.getTrigger().nextExecutionTime(new SimpleTriggerContext()));
            task.getRunnable().run();
        }
        // Both methods are on the same bean and each run adds one to its runs counter, so two runs
        // raise it by 2.
        assertEquals(runs + 2, tick.runs);
        // the table's tasks only: Spring does not run the @Scheduled methods a second time
        assertEquals(2, scheduled.getScheduledTasks().size());
        // Spring wraps the @Scheduled methods it schedules itself in ScheduledMethodRunnable; none
        // may appear here.
        assertTrue(scheduled.getScheduledTasks().stream()
                .noneMatch(task -> task.getTask().getRunnable() instanceof ScheduledMethodRunnable));
    }

    @Test
    void rowsAddedAndUpdatedThroughTheAdminEndpointsReadBack() throws Exception {
        for (String name : new String[] {"任务一", "任务二"}) {
            // A unique method name per round keeps the rows apart from the synced ones and from
            // each other.
            String method = "com.cyvedex.Job" + uniqueCode("") + ".run";
            ok(postJson("/api/admin/v1/cronJob/add", Map.of("name", name, "method", method, "cron", "0 0 1 * * ?",
                    "status", 0, "lockVersion", 0)));
            // A page size of 100 keeps the new row on the first page; findParents collects the row
            // objects that have a method field.
            JsonNode row = ok(get("/api/admin/v1/cronJob/page", "pageSize", "100")).path("list").findParents("method")
                    .stream().filter(r -> r.path("method").asText().equals(method)).findFirst().get();
            Map<String, Object> changed = json.convertValue(row, Map.class);
            changed.put("cron", "0 30 2 * * ?");
            // The full row goes back with only cron changed.
            ok(postJson("/api/admin/v1/cronJob/update", changed));
            JsonNode back = ok(get("/api/admin/v1/cronJob/get", "id", row.path("id").asText()));
            assertEquals("0 30 2 * * ?", back.path("cron").asText());
            assertEquals(name, back.path("name").asText());
            // The update must change the row in place, leaving the method in the list once.
            assertEquals(1, ok(get("/api/admin/v1/cronJob/list")).findValuesAsText("method").stream()
                    .filter(method::equals).count());
            service.deleteById(row.path("id").asText());
        }
    }

    @Test
    void aStaleLockVersionIsRefused() {
        CronJob job = CronJob.of("com.cyvedex.Lock" + uniqueCode("") + ".run", "0 0 1 * * ?");
        service.insert(job);
        // Two separate reads of the same row, both holding its current lock version.
        CronJob running = service.selectById(job.getId());
        CronJob stale = service.selectById(job.getId());

        assertEquals(1, service.updateToRunning(running));
        // The first update raised the version, so the stale copy matches no row and changes
        // nothing.
        assertEquals(0, service.updateToRunning(stale));
        assertEquals(CronJob.RUNNING, service.selectById(job.getId()).getStatus());

        // running still holds the old version, so stopping with it fails until its version is
        // raised by one to match the stored row.
        assertEquals(0, service.updateToStop(running));
        running.setLockVersion(running.getLockVersion() + 1);
        assertEquals(1, service.updateToStop(running));
        CronJob stopped = service.selectById(job.getId());
        assertEquals(CronJob.STOP, stopped.getStatus());
        // Two successful updates each added one to the version, from 0 to 2.
        assertEquals(2L, stopped.getLockVersion());
        service.deleteById(job.getId());
    }
}
