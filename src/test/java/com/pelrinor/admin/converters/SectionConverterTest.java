/*
 * Checks SectionConverter in both directions, between backend Schedule sections with Turn children
 * and the app's Schedule of days. Turns are placed by their type, with 1 as the first turn and 2
 * as the second, not by their order in the list. Going back, each turn's type comes from the slot
 * it fills.
 */
package com.pelrinor.admin.converters;

import com.pelrinor.admin.data.model.Turn;
import com.pelrinor.admin.model.Day;
import com.pelrinor.admin.model.Schedule;
import com.pelrinor.admin.model.TimeRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SectionConverterTest {

    /**
     * Builds a Turn with an object id, a type, and a start and end given in epoch milliseconds.
     * The converter carries the object id over as the time range's label.
     */
    private static Turn turn(String id, int type, long start, long end) {
        Turn turn = new Turn();
        turn.setObjectId(id);
        turn.setType(type);
        turn.setStartDate(new Date(start));
        turn.setEndDate(new Date(end));
        return turn;
    }

    @Test
    public void turnsOfTypeOneAndTwoBecomeTheDaysFirstAndSecondTurn() {
        com.pelrinor.admin.data.model.Schedule monday = new com.pelrinor.admin.data.model.Schedule();
        monday.setObjectId("monday");
        monday.setName("Lunes");
        monday.setOpen(true);
        monday.setOrder(1);
        // The type-2 turn is listed first, so the assertions below show that placement follows the
        // type and not the position.
        monday.setTurns(Arrays.asList(turn("second", 2, 3000, 4000), turn("first", 1, 1000, 2000)));

        // No second argument is given, and the result then has no date range.
        Schedule schedule = SectionConverter.toSchedule(Collections.singletonList(monday), null);

        Day day = schedule.getWeeks().getDay(0);
        assertEquals("monday", day.getDayId());
        assertTrue(day.isOpen());
        assertEquals("first", day.getFirstTurn().getLabel());
        assertEquals(new Date(1000), day.getFirstTurn().getStartTime());
        assertEquals("second", day.getSecondTurn().getLabel());
        assertEquals(new Date(4000), day.getSecondTurn().getEndTime());
        assertNull(schedule.getDateRange());
    }

    @Test
    public void firstAndSecondTurnsBecomeTurnsOfTypeOneAndTwo() {
        Day day = new Day("", "Martes", 2);
        TimeRange first = new TimeRange(new Date(1000), new Date(2000));
        first.setLabel("first");
        day.setFirstTurn(first);
        day.setSecondTurn(new TimeRange(new Date(3000), new Date(4000)));
        Schedule schedule = new Schedule();
        schedule.getWeeks().addDay(day);

        com.pelrinor.admin.data.model.Schedule section = SectionConverter.toParseSections(schedule).get(0);

        assertEquals("Martes", section.getName());
        // setOpen is never called on this day, so the section comes back closed.
        assertFalse(section.isOpen());
        assertNull(section.getObjectId());
        List<Turn> turns = section.getTurns();
        assertEquals(1, turns.get(0).getType());
        // The first turn's label becomes the Turn's object id. The second turn has no label, so
        // its id stays null and it takes the day's name as its label.
        assertEquals("first", turns.get(0).getObjectId());
        assertEquals(new Date(1000), turns.get(0).getStartDate());
        assertEquals(2, turns.get(1).getType());
        assertNull(turns.get(1).getObjectId());
        assertEquals(new Date(4000), turns.get(1).getEndDate());
        assertEquals("Martes", turns.get(1).getLabel());
    }
}
