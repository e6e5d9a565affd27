package com.cyvedex.base;

import java.util.concurrent.TimeUnit;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/** A component with @Scheduled methods, so that the test context has them (fire once a year); counts its runs. */
@Component
public class Tick {

    int runs;

    @Scheduled(cron = "0 0 0 1 1 ?")
    public void run() {
        runs++;
    }

    /**
     * The initial delay stops it from firing at startup, which fixedDelay alone would do.
     */
    @Scheduled(fixedDelay = 366, initialDelay = 366, timeUnit = TimeUnit.DAYS)
    public void rest() {
        runs++;
    }
}
