/*
 * Message a day row posts on EventBus to tell the activity which day changed, at what position,
 * and whether a turn is being dropped; its values are set once in the constructor.
 */
package com.pelrinor.admin.ui.schedule;

import com.pelrinor.admin.model.Day;

class ScheduleChangeEvent {

    // Turn types: a plain day change, or the day's first or second turn
    static final int CHANGE_DAY = 0;
    static final int FIRST_TURN = 1;
    static final int SECOND_TURN = 2;

    public int getDayIndex() {
        return dayIndex;
    }

    public Day getDay() {
        return day;
    }

    public boolean isTurnEvent() {
        // True for FIRST_TURN and SECOND_TURN; CHANGE_DAY, being 0, is not a turn event.
        return turnType > 0;
    }

    public int getTurnType() {
        return turnType;
    }

    private int dayIndex;
    private Day day;
    private int turnType;

    ScheduleChangeEvent(int dayIndex, Day day, int turnType) {
        this.dayIndex = dayIndex;
        this.day = day;
        this.turnType = turnType;
    }
}
