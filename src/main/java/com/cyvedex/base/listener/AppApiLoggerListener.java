/*
 * Receives the API records posted by the logging aspect's async event bus and saves each through
 * AppApiLoggerService.
 */
package com.cyvedex.base.listener;

import com.google.common.eventbus.AllowConcurrentEvents;
import com.google.common.eventbus.Subscribe;
import com.cyvedex.base.domain.AppApiLogger;
import com.cyvedex.base.service.AppApiLoggerService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AppApiLoggerListener {
	@Autowired
	private AppApiLoggerService appApiLoggerService;
	
	/**
	 * Lets the bus call listen from several pool threads at once instead of serializing the calls.
	 */
	@AllowConcurrentEvents
	@Subscribe
	public void listen(AppApiLogger event) {
		appApiLoggerService.insert(event);
	}
}
