/*
 * Read-only admin endpoints for API log records: getService hands AppApiLoggerService to
 * CrudController, whose get and page do the lookup and paging.
 */
package com.cyvedex.base.controller;

import com.cyvedex.base.domain.AppApiLogger;
import com.cyvedex.base.service.AppApiLoggerService;
import com.cyvedex.service.CrudService;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/admin/v1/apiLog")
public class AppApiLoggerController extends CrudController<AppApiLogger>{

    @Autowired
    private AppApiLoggerService service;
    
    /**
     * CrudController's inherited operations read and write through whatever service this returns.
     */
    @Override
    public CrudService<AppApiLogger> getService() {
        return this.service;
    }
       
    @GetMapping("/get") 
    public RestResponse get(String id,HttpServletRequest request){ 
        return super.get(id);
    }
    
    @Override
    @GetMapping("/page") 
    public RestResponse page(HttpServletRequest request){ 
        return super.page(request);
    } 
}
