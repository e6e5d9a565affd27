/*
 * Returns a Date that reads, in the JVM default zone, the wall-clock time the given instant shows
 * in timeZone. It formats the date in that zone and parses the text back in the default zone;
 * milliseconds are dropped.
 */
package com.cyvedex.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeZoneUtil {
	/**
	 * 根据时区进行时区转换
	 */
	public static Date getDateWithTimeZone(Date date, TimeZone timeZone) {
		// A null zone returns the input unchanged.
		if(timeZone == null) {
			return date;
		}
		
		SimpleDateFormat changeDateToTimeZone = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		changeDateToTimeZone.setTimeZone(timeZone);
		String dateString = changeDateToTimeZone.format(date);
		
		SimpleDateFormat dateStringToDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		Date newDate = null;
		try {
			newDate = dateStringToDate.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return newDate;
	}
}
