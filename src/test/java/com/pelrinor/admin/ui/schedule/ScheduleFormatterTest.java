/*
 * Robolectric tests of ScheduleFormatter.buildSummary, which turns a Schedule into the summary
 * text using the app's strings: one line per day, then the holiday range, or a fixed text when
 * there is no schedule.
 */
package com.pelrinor.admin.ui.schedule;

import android.content.Context;

import com.pelrinor.admin.model.DateRange;
import com.pelrinor.admin.model.Day;
import com.pelrinor.admin.model.Schedule;
import com.pelrinor.admin.model.TimeRange;
import com.pelrinor.admin.model.Week;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScheduleFormatterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void summaryHasALineADayThenTheHolidays() {
        Schedule schedule = new Schedule();
        schedule.setWeeks(Week.ofNames(new String[]{"Lunes", "Martes"}));
        Day monday = schedule.getWeeks().getDay(0);
        monday.setOpen(true);
        monday.setFirstTurn(new TimeRange(new GregorianCalendar(2026, 0, 5, 9, 0).getTime(),
                new GregorianCalendar(2026, 0, 5, 13, 30).getTime()));
        monday.setSecondTurn(new TimeRange(new GregorianCalendar(2026, 0, 5, 20, 0).getTime(),
                new GregorianCalendar(2026, 0, 5, 23, 0).getTime()));
        // Month 7 is August in GregorianCalendar, so the range prints as 01/08/2026 - 15/08/2026.
        schedule.setDateRange(new DateRange(new GregorianCalendar(2026, 7, 1).getTime(),
                new GregorianCalendar(2026, 7, 15).getTime()));

        // Each line holds the day name, three spaces, then either its turns as HH:mm - HH:mm
        // joined by " | " or "Cerrado"; a blank line comes before the "Vacaciones:" range.
        assertEquals("Lunes   09:00 - 13:30 | 20:00 - 23:00\n"
                        + "Martes   Cerrado\n"
                        + "\nVacaciones: 01/08/2026 - 15/08/2026",
                ScheduleFormatter.buildSummary(context, schedule));
    }

    @Test
    public void emptySummaryIsTheNoScheduleText() {
        // A new Schedule, with no week set, gives the "Sin horario" text.
        assertEquals("Sin horario", ScheduleFormatter.buildSummary(context, new Schedule()));
    }
}
