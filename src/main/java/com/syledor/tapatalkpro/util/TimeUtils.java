/*
 * Parses date text to epoch milliseconds, giving 0 for empty or unparseable text, and tells
 * whether a timestamp is more than 30 days old.
 */
package com.syledor.tapatalkpro.util;

import java.text.DateFormat;
import java.util.Date;

public final class TimeUtils {

	public static long parseTimeMillis(String str, DateFormat df) {
		if (StringUtils.isEmpty(str)) {
			return 0;
		}
		try {
			Date date = df.parse(str);
			return date.getTime();
		}catch (Exception e){
			return 0;
		}
	}

	/**
	 * The digit count sets the unit: 10 digits are seconds and are multiplied by 1000, and 13
	 * digits are milliseconds. Any other length, including 0, counts as old, while future times
	 * count as recent.
	 */
	public static boolean isOlderThanMonth(long time){
		long timeMillis = 0;
		String strTime = time + "";
		if(strTime.length() == 10){
			timeMillis = time * 1000;
		}else if(strTime.length() == 13){
			timeMillis = time;
		}else{
			return true;
		}

		long now = System.currentTimeMillis();
		Long month = 30 * (long)86400000;

		if(now - timeMillis < month){
			return timeMillis == 0;
		}else{
			return true;
		}
	}
}
