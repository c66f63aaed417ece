/*
 * Formats a Date in Chinese as clock time, month and day, or weekday, in the default time zone;
 * each call builds its own SimpleDateFormat, so no formatter is shared between threads.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {
	private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

	/** e.g. "08:05" */
	public static String formatHourMinute(Date date) {
		return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
	}

	/** e.g. "12月15日" */
	public static String formatMonthDay(Date date) {
		return new SimpleDateFormat("M月d日", Locale.CHINA).format(date);
	}

	public static String formatWeekday(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes WEEKDAYS,
		// which starts at Sunday.
		return WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
