/*
 * Admin endpoints for calendar events. Get, page and delete reuse CrudController through
 * getService, while insert and update call CalendarEventService directly and send the event back.
 * remaindTime works out a reminder moment from an event start time, the value of the
 * calendar_config entry in ConfigService and an advance interval.
 */
package com.cyvedex.base.controller;

import com.cyvedex.base.domain.CalendarEvent;
import com.cyvedex.base.domain.Config;
import com.cyvedex.base.service.CalendarEventService;
import com.cyvedex.base.service.ConfigService;
import com.cyvedex.service.CrudService;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import io.swagger.annotations.ApiOperation;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The explicit bean name replaces the one Spring would derive from the class name.
 */
@RestController("adminCalendarEventController")
@RequestMapping("/api/admin/v1/calendarEvent")
public class CalendarEventController extends CrudController<CalendarEvent> {
    
    @Autowired
    private CalendarEventService calendarEventService;

    @Autowired
    private ConfigService configService;
    
    @Override
    public CrudService<CalendarEvent> getService() {
        return this.calendarEventService;
    }

    @Override
    @ApiOperation(value = "根据ID查询单个日程")
    @GetMapping("/get")
    public RestResponse get(String id){
        return super.get(id);
    }
    
    @Override
    @ApiOperation(value = "分页查询所有日程列表")
    @GetMapping("/page")
    public RestResponse page(HttpServletRequest request) {
        return super.page(request);
    }
    
    @Override
    @ApiOperation(value = "添加日程")
    @PostMapping("/insert")
    public RestResponse insert(CalendarEvent vo) {
        calendarEventService.insert(vo);
        // The response carries the same object passed to insert, so any fields the service set on
        // it are included.
        return RestResponse.success(vo);
    }
    
    @Override
    @ApiOperation(value = "更新日程")
    @PostMapping("/update")
    public RestResponse update(CalendarEvent vo) {
        calendarEventService.updateSelective(vo);
        return RestResponse.success(vo);
    }
    
    @Override
    @ApiOperation(value = "根据ID删除日程")
    @PostMapping("/delete")
    public RestResponse delete(String id) {
        return super.delete(id);
    }

    /**
     * startTime must match the year-month-day hour:minute:second pattern; aheadTime is passed on
     * unparsed.
     */
    @ApiOperation(value = "获取提醒时间")
    @GetMapping("/remaindTime")
    public RestResponse getRemaindTime(
        @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss") Date startTime,
        String aheadTime
    ) {
        // If no calendar_config entry exists, config is null and getValue throws.
        Config config = configService.getByKey("calendar_config");
        String value = config.getValue();
        // The service gets the raw config string and aheadTime and returns the reminder time.
        Date remaindTime = calendarEventService.getRemaindTime(startTime, value, aheadTime);
        return RestResponse.success(remaindTime);
    }
}
