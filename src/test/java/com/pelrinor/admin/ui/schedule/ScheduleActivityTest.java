/*
 * Robolectric tests that drive ScheduleActivity through the Device helper: each opens the screen
 * with a Schedule in its intent, taps views by id name, picks times and dates, presses done and
 * reads back the Schedule the activity puts in its result intent under "ARG_SCHEDULE". One test
 * first stores an owner's holiday on the backend and checks that the delete button removes that
 * Holiday object and clears the range. The others check the done button's refusal dialog for a bad
 * or half-filled holiday range, and what happens to a day's turns when it is opened or closed.
 */
package com.pelrinor.admin.ui.schedule;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelrinor.admin.Backend;
import com.pelrinor.admin.Device;
import com.pelrinor.admin.R;
import com.pelrinor.admin.data.model.Holiday;
import com.pelrinor.admin.model.DateRange;
import com.pelrinor.admin.model.Day;
import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.model.Schedule;
import com.pelrinor.admin.model.TimeRange;
import com.pelrinor.admin.model.Week;
import com.pelrinor.admin.service.OwnerFetchImpl;
import com.pelrinor.admin.service.OwnerVoidActionImpl;
import com.parse.ParseException;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;

import static com.pelrinor.admin.Backend.newEmail;
import static com.pelrinor.admin.Backend.signUpOwner;
import static com.pelrinor.admin.Backend.succeed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    /**
     * One Device per test instance, so each test drives its own activity stack.
     */
    private final Device device = new Device();

    private Activity open(Schedule schedule) throws Exception {
        device.open(ScheduleActivity.createIntent(RuntimeEnvironment.getApplication(), schedule));
        return device.top();
    }

    /**
     * The activity must already have set its result, which happens when done is pressed; before
     * that the result intent is not there to read.
     */
    private Schedule result(Activity activity) {
        return shadowOf(activity).getResultIntent().getParcelableExtra("ARG_SCHEDULE");
    }

    /**
     * Reads the hour in the default time zone, the same zone the GregorianCalendar values in these
     * tests are built in, so 9:00 gives 9.
     */
    private static int hour(java.util.Date time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    @Test
    public void aNewScheduleGetsTheWeekDaysTurnsAndAHolidayThatDoneChecksThenReturns() throws Exception {
        Activity activity = open(new Schedule());
        // A new Schedule gets one row per week day, seven in all.
        assertEquals(7, ((RecyclerView) device.find("rc_schedule")).getAdapter().getItemCount());

        // Opens the first row's day, Monday, so its turn fields can be set.
        device.tap("sc_day_open");
        device.tap("linear_from");
        device.time(9, 0);
        device.tap("linear_to");
        device.time(13, 30);
        // Adds a second turn, fills it, then removes it, so Monday's second turn is null in the
        // result.
        device.tap("img_add_turn");
        device.tap("linear_from_2");
        device.time(20, 0);
        device.tap("linear_to_2");
        device.time(23, 0);
        device.tap("img_remove_turn");
        device.tap("linear_from_date_holidays");
        device.date(2027, 8, 15);
        device.tap("linear_to_date_holidays");
        // The end date is set before the start date, so done must show the "Vacaciones
        // incorrectas" dialog and not return.
        device.date(2027, 8, 1);
        device.tap("fab_schedule_done");
        assertEquals("Vacaciones incorrectas", ((MaterialDialog) device.dialog()).getTitleView().getText().toString());
        device.tap("md_buttonDefaultPositive");
        // After the dialog is dismissed, the end is moved after the start and done succeeds.
        device.tap("linear_to_date_holidays");
        device.date(2027, 8, 31);
        device.tap("fab_schedule_done");

        Schedule schedule = result(activity);
        Day monday = schedule.getWeeks().getDay(0);
        assertEquals("Lunes", monday.getName());
        assertEquals("Domingo", schedule.getWeeks().getDay(6).getName());
        assertTrue(monday.isOpen());
        assertEquals(9, hour(monday.getFirstTurn().getStartTime()));
        // The end was 13:30, but only the hour is compared.
        assertEquals(13, hour(monday.getFirstTurn().getEndTime()));
        assertNull(monday.getSecondTurn());
        assertTrue(schedule.getDateRange().isValid());
    }

    @Test
    public void deleteRemovesTheStoredHolidayAndClearsTheRange() throws Exception {
        // Needs the backend: a fresh owner, so no other test's data is seen.
        Establishment establishment = signUpOwner(newEmail(), "secret1");
        // Months are 0-based in GregorianCalendar, so 7 is August and the start shows as
        // 01/08/2027 at the check below.
        establishment.getSchedule().setDateRange(new DateRange(new GregorianCalendar(2027, 7, 1).getTime(),
                new GregorianCalendar(2027, 7, 15).getTime()));
        Backend.<Void>succeed((callback, error) -> new OwnerVoidActionImpl().execute(establishment, callback, error));
        // The schedule is fetched back, so its range carries the label of its stored Holiday.
        Schedule stored = succeed(new OwnerFetchImpl()::execute).getSchedule();
        // The label is used as the Holiday's objectId in the lookup at the end.
        String holiday = stored.getDateRange().getLabel();

        Activity activity = open(stored);
        assertEquals("01/08/2027", ((TextView) device.find("tv_from_date")).getText().toString());
        device.tap("btn_delete_holidays");
        // The delete goes to the backend, so the test waits for it before pressing done.
        device.waitForBackend();
        device.tap("fab_schedule_done");

        assertEquals("", ((TextView) activity.findViewById(com.pelrinor.admin.R.id.tv_from_date)).getText().toString());
        assertNull(result(activity).getDateRange());
        // Getting a removed object throws OBJECT_NOT_FOUND; if the get returns, the holiday is
        // still stored and the test fails.
        try {
            ParseQuery.getQuery(Holiday.class).get(holiday);
            fail("the holiday is still stored");
        } catch (ParseException e) {
            assertEquals(ParseException.OBJECT_NOT_FOUND, e.getCode());
        }
    }

    @Test
    public void doneRefusesAHalfRangeAndAClosedDayHandsBackBothTurns() throws Exception {
        Schedule schedule = new Schedule();
        // A one-day week, so the recycler has a single row at position 0.
        schedule.setWeeks(Week.ofNames(new String[]{"Lunes"}));
        Day monday = schedule.getWeeks().getDay(0);
        monday.setOpen(true);
        TimeRange first = new TimeRange(new GregorianCalendar(2027, 0, 4, 9, 0).getTime(), new GregorianCalendar(2027, 0, 4, 13, 0).getTime());
        TimeRange second = new TimeRange(new GregorianCalendar(2027, 0, 4, 20, 0).getTime(), new GregorianCalendar(2027, 0, 4, 23, 0).getTime());
        first.setLabel("turn-1");
        second.setLabel("turn-2");
        monday.setFirstTurn(first);
        monday.setSecondTurn(second);
        Activity activity = open(schedule);
        // The row is kept before the day is closed, so the same holder can be bound again at the
        // end.
        ScheduleViewHolder row = (ScheduleViewHolder) ((RecyclerView) device.find("rc_schedule")).findViewHolderForAdapterPosition(0);

        // Only the holiday start is set, so done must refuse the half range with a dialog.
        device.tap("linear_from_date_holidays");
        device.date(2027, 8, 15);
        device.tap("fab_schedule_done");
        assertTrue(device.dialog() instanceof MaterialDialog);
        device.tap("md_buttonDefaultPositive");

        // Monday was open, so this tap closes it: the second-turn layout is hidden and its start
        // text emptied.
        device.tap("sc_day_open");
        assertEquals(View.GONE, device.find("linear_day_turn_2").getVisibility());
        assertEquals("", ((TextView) device.find("tv_from_2")).getText().toString());
        device.tap("linear_to_date_holidays");
        device.date(2027, 8, 16);
        device.tap("fab_schedule_done");
        Schedule done = result(activity);
        // The closed day's two turns come back in the schedule's turn list; sets are compared, so
        // their order does not matter.
        assertEquals(new HashSet<>(Arrays.asList("turn-1", "turn-2")),
                new HashSet<>(Arrays.asList(done.getTurns().get(0).getLabel(), done.getTurns().get(1).getLabel())));
        assertNull(done.getWeeks().getDay(0).getFirstTurn());
        assertNull(done.getWeeks().getDay(0).getSecondTurn());

        // The closed day's row, recycled for a day with two turns, shows both turns again.
        Day reopened = Week.ofNames(new String[]{"Lunes"}).getDay(0);
        reopened.setOpen(true);
        reopened.setFirstTurn(first);
        reopened.setSecondTurn(second);
        // Binding a day with a second turn must make that turn's layout visible again after it was
        // hidden for the closed day.
        row.bind(reopened);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.linear_day_turn_2).getVisibility());
    }
}
