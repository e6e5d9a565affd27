/*
 * Lists and looks up calendar events, and works out when to send a reminder for an event. The
 * reminder time is the start time minus a lead time, moved to fit within a daily window taken from
 * a settings string.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.CalendarEvent;
import com.cyvedex.base.persistence.CalendarEventMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;
import com.cyvedex.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CalendarEventService extends BaseService<CalendarEvent> {
	
	@Autowired
	private CalendarEventMapper calendarEventMapper;

	@Override
	public CrudMapper<CalendarEvent> getMapper() {
		return calendarEventMapper;
	}
	
	@Override
	public List<CalendarEvent> selectPage(Page page){
		// Adds filters on the page: exact matches on sourceId and sourceType, a leftLike match on
		// startTime, and ordering by start_time.
		page.eq("sourceId").eq("sourceType").leftLike("startTime").orderBy("start_time");
		return super.selectPage(page);
	}
	
	public CalendarEvent selectBySourceId(String sourceId) {
		return calendarEventMapper.select(JpaCriteria.builder().eq("sourceId", sourceId));
	}
	
	/**
	 * 获取当前活动的提醒时间
	 */
	public Date getRemaindTime(Date startTime, String value, String aheadTime) {
		// value is split on underscores. Parts 1 and 2 are the earliest and latest times of the
		// window in H:mm form, and part 0 is not used. aheadTime is a whole number of minutes.
		String[] valueArray = value.split("_");
		String earliestTimeString = valueArray[1];
		String latestTimeString = valueArray[2];

		// 根据提前分钟数，先计算出一个提醒时间
		Date remaindTime = DateUtil.addSecondsToDate(startTime, -Integer.valueOf(aheadTime) * 60);

		// 获取最早最晚时间
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startTime);
		// The window bounds are placed on the event's own day, with seconds set to zero.
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
				Integer.valueOf(earliestTimeString.split(":")[0]),
				Integer.valueOf(earliestTimeString.split(":")[1]), 0);
		Date earliestTime = calendar.getTime();
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
				Integer.valueOf(latestTimeString.split(":")[0]),
				Integer.valueOf(latestTimeString.split(":")[1]), 0);
		Date latestTime = calendar.getTime();

		// 如果提醒时间在最早时间之前，则改为前一天的最晚时间
		if (remaindTime.before(earliestTime)) {
			// Example with the window 8:00 to 20:00 and a lead of 30 minutes. A start of 09:00
			// gives 08:30, which is inside the window and is returned as is. A start of 08:10
			// gives 07:40, which is too early, so the reminder moves to 20:00 on the previous day.
			return DateUtil.addDaysToDate(latestTime, -1);
		}
		// 如果提醒时间在最晚时间之后，则修改为最晚时间；如果不在，则直接返回
		if (remaindTime.after(latestTime)) {
			// A reminder later than the window's end is pulled back to that end on the same day.
			return latestTime;
		}

		return remaindTime;
	}
	
}
