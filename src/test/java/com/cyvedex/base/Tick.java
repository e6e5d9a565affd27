package com.cyvedex.base;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/** A component with a @Scheduled method, so that the test context has one (fires once a year). */
@Component
public class Tick {

    @Scheduled(cron = "0 0 0 1 1 ?")
    public void run() {
    }
}
