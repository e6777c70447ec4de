/*
 * Formats days as dd/MM/yyyy and builds Calendars set to the first or last millisecond of the
 * current day, using the default time zone. todayAt is the shared step: it takes the current
 * moment and overwrites only the time fields. Start and end therefore fall on the same date unless
 * midnight passes between the two calls.
 */
package com.pelrinor.admin.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Days travel as "dd/MM/yyyy" strings, the form the menus store their dates in.
 */
public class DateUtils {

    private static final String DAY_FORMAT = "dd/MM/yyyy";

    public static String formatDate(Date date) {
        // Makes a new SimpleDateFormat on each call, because instances of that class are not
        // thread-safe. For example, day 5 of month 3 formats as 05/03 followed by the four-digit
        // year.
        return new SimpleDateFormat(DAY_FORMAT, Locale.getDefault()).format(date);
    }

    public static String currentDateString() {
        return formatDate(new Date());
    }

    /**
     * Today at 00:00:00.000.
     */
    public static Date today() {
        return getStartCalendar().getTime();
    }

    public static Calendar getStartCalendar() {
        return todayAt(0, 0, 0, 0);
    }

    /**
     * Today at 23:59:59.999.
     */
    public static Calendar getEndCalendar() {
        return todayAt(23, 59, 59, 999);
    }

    private static Calendar todayAt(int hour, int minute, int second, int millisecond) {
        // Calendar.getInstance uses the default zone and locale, so today means the device's local
        // day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, millisecond);
        return calendar;
    }
}
