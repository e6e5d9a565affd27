/*
 * Exposes CronJob records under the admin cron-job path by forwarding each request to the
 * inherited CRUD handlers, with CronJobService as the backing service. Add and update read the job
 * from a validated JSON body; get, list and page pass their parameters straight through.
 */
package com.cyvedex.base.controller;

import com.cyvedex.base.domain.CronJob;
import com.cyvedex.base.service.CronJobService;
import com.cyvedex.service.CrudService;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/admin/v1/cronJob")
public class CronJobController extends CrudController<CronJob> {
    @Autowired
    private CronJobService service;

    @Override
    public CrudService<CronJob> getService() {
        return service;
    }

    @GetMapping("/get")
    public RestResponse get(String id, HttpServletRequest request){
        return super.get(id);
    }

    @Override
    @GetMapping("/list")
    public RestResponse list(HttpServletRequest request){
        return super.list(request);
    }

    @Override
    @GetMapping("/page")
    public RestResponse page(HttpServletRequest request) {
        return super.page(request);
    }

    /**
     * Served at /add rather than /insert, but it runs the same inherited insert.
     */
    @PostMapping("/add")
    public RestResponse add(@Valid @RequestBody CronJob vo, HttpServletRequest request){
        return super.insert(vo);
    }

    @PostMapping("/update")
    public RestResponse update(@Valid @RequestBody CronJob vo, HttpServletRequest request){
        return super.update(vo);
    }
}
