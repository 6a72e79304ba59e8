/*
 * Calendar helpers for measurement times: a same-day check, and a difference in minutes on a
 * 24-hour clock.
 */
package at.pulse7.android.ui.measurement;

import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

	private static final int MINUTES_PER_DAY = 24 * 60;

	/**
	 * False for null.
	 */
	public static boolean isToday(Date date) {
		if (date == null) {
			return false;
		}
		Calendar today = Calendar.getInstance();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Year and day of year come from the default time zone.
		return today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
				&& today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Minutes from the time of day of from to that of to, across midnight when to is earlier,
	 * e.g. 22:50 to 06:50 gives 480. The dates are ignored.
	 */
	public static int getDifferenceInMinutes(Calendar from, Calendar to) {
		int fromMinutes = from.get(Calendar.HOUR_OF_DAY) * 60 + from.get(Calendar.MINUTE);
		int toMinutes = to.get(Calendar.HOUR_OF_DAY) * 60 + to.get(Calendar.MINUTE);
		// Adding a full day before % keeps the result between 0 and 1439, because Java's % keeps
		// the sign of the dividend. For example, 10:00 to 06:30 gives (390 - 600 + 1440) % 1440 =
		// 1230, and equal times give 0.
		return (toMinutes - fromMinutes + MINUTES_PER_DAY) % MINUTES_PER_DAY;
	}
}
