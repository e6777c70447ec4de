/*
 * Converts weekly opening schedules between the domain Schedule of Days and the Parse Schedule and
 * Turn records. toParseSections writes each day as a Schedule record with up to two Turns tagged
 * type 1 and 2, and toSchedule reads them back, putting type 1 in the first turn and type 2 in the
 * second. Day and turn object ids travel in the domain day id and range label, so a round trip
 * keeps pointing at the same records. toParseTurns builds Turns that carry only an object id.
 */
package com.pelrinor.admin.converters;

import com.pelrinor.admin.data.model.Holiday;
import com.pelrinor.admin.data.model.Turn;
import com.pelrinor.admin.model.Day;
import com.pelrinor.admin.model.Schedule;
import com.pelrinor.admin.model.TimeRange;

import java.util.ArrayList;
import java.util.List;

public class SectionConverter {


    /**
     * A null list gives a schedule with no days; the holiday is converted only when present.
     */
    public static Schedule toSchedule(List<com.pelrinor.admin.data.model.Schedule> parseSchedules, Holiday holiday) {
        Schedule schedule = new Schedule();

        if(parseSchedules != null) {
            for (com.pelrinor.admin.data.model.Schedule parseSchedule : parseSchedules) {
                Day day = new Day(parseSchedule.getObjectId(), parseSchedule.getName(), parseSchedule.getOrder());

                // Turns of any type other than 1 or 2 are ignored; if two turns share a type, the
                // later one in the list replaces the earlier.
                for (Turn parseTurn : parseSchedule.getTurns()) {
                    TimeRange timeRange = new TimeRange(parseTurn.getStartDate(), parseTurn.getEndDate());
                    timeRange.setLabel(parseTurn.getObjectId());

                    if(parseTurn.getType() == 1) {
                        day.setFirstTurn(timeRange);
                    }

                    if(parseTurn.getType() == 2) {
                        day.setSecondTurn(timeRange);
                    }
                }

                day.setOpen(parseSchedule.isOpen());

                // Days are added in list order; the stored order value is carried inside each Day.
                schedule.getWeeks().addDay(day);
            }
        }

        if(holiday != null) {
            schedule.setDateRange(TextPairConverter.toDomain(holiday));
        }

        return schedule;
    }


    /**
     * Requires a non-null schedule with weeks. A null or empty day id leaves the object id unset,
     * so the record is created on save; any other id points at the existing record.
     */
    public static List<com.pelrinor.admin.data.model.Schedule> toParseSections(Schedule schedule) {
        List<com.pelrinor.admin.data.model.Schedule> parseSections = new ArrayList<>();

        for (Day day : schedule.getWeeks().getDays()) {
            com.pelrinor.admin.data.model.Schedule parseSection = new com.pelrinor.admin.data.model.Schedule();

            parseSection.setName(day.getName());
            parseSection.setOpen(day.isOpen());
            parseSection.setOrder(day.getOrder());

            if (day.getDayId() != null && !"".equals(day.getDayId())) {
                parseSection.setObjectId(day.getDayId());
            }
            List<Turn> turns = new ArrayList<>();

            // A missing turn produces no Turn record, so a day holds zero, one or two turns.
            TimeRange firstTurn = day.getFirstTurn();

            if (firstTurn != null) {
                Turn turn = new Turn();

                if (firstTurn.getLabel() != null && !"".equals(firstTurn.getLabel())) {
                    turn.setObjectId(firstTurn.getLabel());
                }

                turn.setStartDate(firstTurn.getStartTime());
                turn.setEndDate(firstTurn.getEndTime());
                // The turn's label is the day name, while the domain range label becomes the
                // object id.
                turn.setLabel(day.getName());
                // Types 1 and 2 must match the values read in toSchedule.
                turn.setType(1);

                turns.add(turn);
            }

            TimeRange secondTurn = day.getSecondTurn();

            if (secondTurn != null) {
                Turn turn = new Turn();

                if (secondTurn.getLabel() != null && !"".equals(secondTurn.getLabel())) {
                    turn.setObjectId(secondTurn.getLabel());
                }

                turn.setStartDate(secondTurn.getStartTime());
                turn.setEndDate(secondTurn.getEndTime());
                turn.setLabel(day.getName());
                turn.setType(2);

                turns.add(turn);
            }

            parseSection.setTurns(turns);

            parseSections.add(parseSection);
        }

        return parseSections;
    }

    /**
     * Each non-null range becomes a Turn holding only its object id, taken from the range label;
     * start and end times are not copied. Null entries are skipped, but the list itself must not
     * be null.
     */
    public static List<Turn> toParseTurns(List<TimeRange> ranges) {
        List<Turn> parseTurns = new ArrayList<>();

        for (TimeRange timeRange : ranges) {
            if (timeRange != null) {
                Turn parseTurn = new Turn();

                parseTurn.setObjectId(timeRange.getLabel());
                parseTurns.add(parseTurn);


            }
        }

        return parseTurns;

    }
}
