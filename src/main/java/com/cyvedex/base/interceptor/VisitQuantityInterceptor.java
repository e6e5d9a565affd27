/*
 * Spring MVC interceptor that counts a visit after a handler completes. A handler opts in by
 * putting a VisitableBean under the VISITABLE_TARGET request attribute. postHandle then has
 * VisitService build a Visit from the bean's member id and source type plus the visitable's id,
 * title and app id, and passes it with the bean to VisitQuantityScheduler. Requests without the
 * attribute are ignored, and preHandle lets every request through.
 */
package com.cyvedex.base.interceptor;

import com.cyvedex.base.domain.Visit;
import com.cyvedex.base.domain.Visitable;
import com.cyvedex.base.domain.VisitableBean;
import com.cyvedex.base.scheduler.VisitQuantityScheduler;
import com.cyvedex.base.service.VisitService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class VisitQuantityInterceptor implements HandlerInterceptor {
    /**
     * Request attribute key that handlers set; its value must be a VisitableBean, or the cast in
     * postHandle fails.
     */
    public static final String targetBean = "VISITABLE_TARGET";
    
    @Autowired
    private VisitQuantityScheduler visitQuantityScheduler;
    
    @Autowired
    private VisitService visitService;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
            throws Exception {
        return true;
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
            ModelAndView modelAndView) throws Exception {
        // Spring calls postHandle only after the handler returns normally, so a failed request
        // records no visit.
        Object visitableBeanObject = request.getAttribute(VisitQuantityInterceptor.targetBean);
        if (visitableBeanObject != null) {
            VisitableBean visitableBean = (VisitableBean) visitableBeanObject;
            Visitable visitable = visitableBean.getVisitable();
            String title=visitable.getTitle();
            String sourceId = visitable.getId();
            int sourceType = visitableBean.getSourceType();
            String appId = visitable.getAppId();
            String memberId = visitableBean.getMemberId();
            Visit visit = visitService.create(memberId, sourceId, sourceType, title, appId, request);
            visitQuantityScheduler.addVisitQuantity(visit, visitableBean);
        }
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex)
            throws Exception {
    }
}
