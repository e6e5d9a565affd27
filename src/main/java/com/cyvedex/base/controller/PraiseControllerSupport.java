/*
 * Shared paged lookup of praise records by source id for controllers that supply their own
 * PraiseService. It declares no route, so a subclass has to map a handler to selectPage and
 * implement getPraiseService.
 */
package com.cyvedex.base.controller;

import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Praise;
import com.cyvedex.base.service.PraiseService;
import com.cyvedex.util.Checker;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public abstract class PraiseControllerSupport extends SimpleController{
    
    public RestResponse selectPage(String sourceId, HttpServletRequest request){
        // A blank source id is rejected before the service or the page is touched.
        Checker.checkBlank(sourceId, "来源id");
        PraiseService praiseService = getPraiseService();
        Page page = buildPage(request);
        List<Praise> list = praiseService.selectPage(sourceId, page);
        page.setList(list);
        return RestResponse.success(page);
    }

    protected abstract PraiseService getPraiseService();
}
