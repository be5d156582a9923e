// Stand-in for the form platform that hosts the plugins; not the platform itself.
package kd.hr.hbp.common.util;

import java.util.Calendar;
import java.util.Date;

public class HRDateTimeUtils {

    /**
     * That day at 00:00.
     */
    public static Date truncateDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Whether the first date falls on an earlier day than the second.
     */
    public static boolean dayBefore(Object date, Date other) {
        return truncateDate((Date)date).before(truncateDate(other));
    }
}
