/*
 * Lets the user edit a Schedule passed in through an Intent extra. The schedule is a weekly list
 * of days shown in a RecyclerView, plus an optional holiday date range picked with two date
 * dialogs. Day rows report edits over the default EventBus, and onEvent applies them to the
 * schedule held here; events are only received between onStart and onStop. The done button returns
 * the edited schedule as the result, while up navigation finishes without one. Deleting the
 * holidays goes through a RangeAction with a result callback and an error callback.
 */
package com.pelrinor.admin.ui.schedule;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelrinor.admin.R;
import com.pelrinor.admin.model.DateRange;
import com.pelrinor.admin.model.Schedule;
import com.pelrinor.admin.model.Week;
import com.pelrinor.admin.service.RangeAction;
import com.pelrinor.admin.service.RangeActionImpl;
import com.pelrinor.admin.ui.base.BaseActivity;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScheduleActivity extends BaseActivity {

    /**
     * Extra key used both for the incoming schedule and for the one returned in the result Intent.
     */
    private static final String ARG_SCHEDULE = "ARG_SCHEDULE";
    /**
     * Selectors passed to updateDate to say which end of the holiday range a picked date sets.
     */
    private static final int START = 0;
    private static final int END = 1;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rc_schedule)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_from_date)
    AppCompatTextView mTvFromDate;
    @BindView(R.id.tv_to_date)
    AppCompatTextView mTvToDate;
    @BindView(R.id.btn_delete_holidays)
    AppCompatImageButton mBtnDelete;

    /**
     * Schedule being edited. It is read from the launching Intent in onCreate and changed in place
     * by the date pickers and onEvent, so every handler assumes onCreate has run.
     */
    private Schedule schedule;
    /**
     * Shared day/month/year format for both holiday labels, so the ninth day of the third month
     * starts with 09/03.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    private RangeAction repository;

    @Override protected int getLayoutRes() {
        return R.layout.activity_schedule;
    }

    /**
     * Builds the launch Intent; onCreate reads the schedule back with getParcelableExtra under the
     * same key.
     */
    public static Intent createIntent(Context ctx, Schedule schedule) {
        Intent intent = new Intent(ctx, ScheduleActivity.class);
        intent.putExtra(ARG_SCHEDULE, schedule);
        return intent;
    }

    /**
     * On success, the range is cleared on screen and in the schedule, and the delete button is
     * hidden. On failure, the stack trace is printed, an error is shown and the range stays as it
     * was.
     */
    @OnClick(R.id.btn_delete_holidays) public void onClickDeleteHolidays() {
        // The repository gets the current range, and only its callbacks change the screen, so
        // nothing is cleared before the outcome is known.
        repository.execute(schedule.getDateRange(), new ResultCallback<Void>() {
            public void onDeleteSuccess(Void value) {
                mBtnDelete.setVisibility(View.GONE);
                mTvFromDate.setText("");
                mTvToDate.setText("");
                schedule.setDateRange((DateRange) null);
            }

            @Override public void execute(Void o) {
                onDeleteSuccess(o);
            }
        }, new ErrorCallback() {
            public void onDeleteError(Throwable e) {
                e.printStackTrace();
                Snackbar.make(mRecyclerView, R.string.message_error_there_was_error, Snackbar.LENGTH_LONG).show();
            }

            @Override public void execute(Throwable o) {
                onDeleteError(o);
            }
        });
    }

    @OnClick(R.id.fab_schedule_done) public void onClickDoneButton() {
        // A null range counts as no holidays and passes. Only a set range that fails isValid
        // blocks leaving, and the screen stays open behind the dialog.
        if(schedule.getDateRange() != null && !schedule.getDateRange().isValid()) {
            new MaterialDialog.Builder(this).title(R.string.title_error_holidays)
                    .content(R.string.message_error_holidays).positiveText(android.R.string.ok)
                    .onPositive((d, action1) -> dismissDialog(d, action1)).show();
            return;
        }
        // The edited schedule goes back to the caller with RESULT_OK.
        Intent data = new Intent();
        data.putExtra(ARG_SCHEDULE, schedule);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Dialog button handler; the action is ignored because the dialog offers only an OK button.
     */
    private static void dismissDialog(MaterialDialog d, DialogAction action) {
        d.dismiss();
    }

    @OnClick(R.id.linear_from_date_holidays) public void onClickFromDate() {
        showDatePicker(mTvFromDate, START);
    }

    @OnClick(R.id.linear_to_date_holidays) public void onClickToDate() {
        showDatePicker(mTvToDate, END);
    }

    /**
     * The dialog opens on today's date, not on the date already shown in the label. The chosen
     * date reaches updateDate along with the target label and the end selector.
     */
    private void showDatePicker(AppCompatTextView textView, int type) {
        Calendar date = Calendar.getInstance();
        DatePickerDialog datePickerDialog =
                new DatePickerDialog(ScheduleActivity.this, R.style.AppTheme_Dialog,
                        (view, year, monthOfYear, dayOfMonth) -> updateDate(textView, type, view,
                                year, monthOfYear, dayOfMonth), date.get(Calendar.YEAR),
                        date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void updateDate(AppCompatTextView textView, int type, DatePicker view, int year,
                            int monthOfYear, int dayOfMonth) {
        // getInstance starts at the current moment and set changes only the date, so the stored
        // Date keeps the current time of day. monthOfYear is zero-based, as Calendar expects: 2 is
        // the third month and shows as 03.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        textView.setText(dateFormat.format(calendar.getTime()));
        if (type == START) schedule.setDateRangeStart(calendar.getTime());
        if (type == END) schedule.setDateRangeEnd(calendar.getTime());
        // The delete button appears as soon as either end is chosen, even while the other end is
        // still unset.
        mBtnDelete.setVisibility(View.VISIBLE);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Requires the extra set by createIntent; getWeeks is called on it right away.
        schedule = getIntent().getParcelableExtra(ARG_SCHEDULE);
        repository = new RangeActionImpl();
        // A schedule with no days gets a Week built from the week_days string array, so the list
        // has one row per name.
        if(schedule.getWeeks().isEmpty()) {
            String[] names = getResources().getStringArray(R.array.week_days);
            schedule.setWeeks(Week.ofNames(names));
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter reads its days from schedule.getWeeks() here, and onEvent later writes
        // through the same getter.
        mRecyclerView.setAdapter(new ScheduleAdapter(schedule.getWeeks()));
        // With a saved range both labels are filled and the delete button stays visible. Without
        // one the button is hidden until a date is picked.
        if (schedule.getDateRange() != null) {
            mTvFromDate.setText(dateFormat.format(schedule.getDateRange().getStartDate()));
            mTvToDate.setText(dateFormat.format(schedule.getDateRange().getEndDate()));
        } else {
            mBtnDelete.setVisibility(View.GONE);
        }
    }

    @Override protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop; row edits posted while the screen is stopped are not
        // delivered here.
        EventBus.getDefault().register(this);
    }

    @Override public boolean onSupportNavigateUp() {
        // Finishes without setResult, so the caller receives RESULT_CANCELED and the edits are
        // dropped.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // A turn event adds that day's turn to the schedule's turn list; otherwise the day is replaced in the week.
    @Subscribe public void onEvent(ScheduleChangeEvent event) {
        // Subscribe uses EventBus's default posting mode, so this runs synchronously inside
        // post(). The view holder posts turn events before clearing the turn, so the turn read
        // here is the one being removed.
        if (event.isTurnEvent()) {
            if (event.getTurnType() == ScheduleChangeEvent.FIRST_TURN) {
                schedule.getTurns().add(event.getDay().getFirstTurn());
            } else {
                schedule.getTurns().add(event.getDay().getSecondTurn());
            }
        } else {
            schedule.getWeeks().setDay(event.getDayIndex(), event.getDay());
        }
    }
}
