/*
 * Records a visit asynchronously and increments the visited object's count through a callback
 * passed to VisitService.addVisit.
 */
package com.cyvedex.base.scheduler;

import com.cyvedex.base.domain.Visit;
import com.cyvedex.base.domain.Visitable;
import com.cyvedex.base.domain.VisitableBean;
import com.cyvedex.base.service.VisitService;
import com.cyvedex.base.service.callback.Callback;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * 访问量单独提出来写成异步方式
 */
@Component
public class VisitQuantityScheduler {
	@Autowired
	private VisitService visitService;
	
	/**
	 * Runs on an async executor only when called through the Spring proxy; a call from inside this
	 * class runs synchronously.
	 */
	@Async
	public void addVisitQuantity(Visit visit, VisitableBean visitableBean) {
		// 记录访问并累加访问量
		visitService.addVisit(visit, visitableBean.getVisitable(), new Callback<Visitable>() {
			@Override
			public Visitable execute(Visitable visitable) {
				// A null count is treated as 0, so the first visit stores 1.
				Integer visitQuantity = visitable.getVisitQuantity() == null ? 0 : visitable.getVisitQuantity();
				visitable.setVisitQuantity(visitQuantity + 1);

				visitService.updateSelective(visitable);
				return visitable;
			}
		});
	}
}
