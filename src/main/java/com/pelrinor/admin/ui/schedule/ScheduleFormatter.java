/*
 * Turns a Schedule into multi-line display text. It writes one line per day with its turns or a
 * closed label, then an optional holidays line, and falls back to a fixed string when nothing was
 * written.
 */
package com.pelrinor.admin.ui.schedule;

import android.content.Context;

import com.pelrinor.admin.R;
import com.pelrinor.admin.model.DateRange;
import com.pelrinor.admin.model.Day;
import com.pelrinor.admin.model.Schedule;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ScheduleFormatter {

    public static String buildSummary(Context ctx, Schedule schedule) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Day day : schedule.getWeeks().getDays()) {
            stringBuilder.append(day.getName());
            stringBuilder.append("   ");
            // An open day lists its first turn, then " | " and the second. With only a second
            // turn, the separator follows the name's spacing directly.
            if (day.isOpen()) {
                if (day.getFirstTurn() != null) stringBuilder.append(day.getFirstTurn().toString());
                if (day.getSecondTurn() != null) {
                    stringBuilder.append(" | ");
                    stringBuilder.append(day.getSecondTurn().toString());
                }
            } else {
                stringBuilder.append(ctx.getString(R.string.close));
            }
            stringBuilder.append("\n");
        }
        DateRange dateRange = schedule.getDateRange();
        if(dateRange != null) {
            // The leading newline leaves a blank line before the holidays line, since each day
            // line already ends in one.
            stringBuilder.append("\n" + ctx.getString(R.string.holidays));
            stringBuilder.append(": ");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            stringBuilder.append(dateFormat.format(dateRange.getStartDate()));
            stringBuilder.append(" - ");
            stringBuilder.append(dateFormat.format(dateRange.getEndDate()));
        }
        // The text is empty only when the Week has no days and there is no date range.
        if("".equals(stringBuilder.toString())) return ctx.getString(R.string.without_schedule);
        else return stringBuilder.toString();
    }
}
