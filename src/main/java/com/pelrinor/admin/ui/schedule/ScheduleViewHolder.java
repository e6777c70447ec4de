/*
 * Binds one Day to a row and turns user edits into changes on that Day. A switch opens or closes
 * the day, and four time labels open a 24-hour picker for the start and end of up to two turns.
 * Each edit changes the bound Day directly, then posts a ScheduleChangeEvent with the row's
 * adapter position so the activity can store the day in its Week. Before a turn is dropped, a turn
 * event is posted while the turn still exists.
 */
package com.pelrinor.admin.ui.schedule;

import android.app.TimePickerDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.pelrinor.admin.R;
import com.pelrinor.admin.model.Day;
import com.pelrinor.admin.model.TimeRange;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

class ScheduleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Selectors that tell saveTime which of the four turn times a picked time sets.
     */
    private static final int FIRST_START = 0;
    private static final int FIRST_END = 1;
    private static final int SECOND_START = 2;
    private static final int SECOND_END = 3;

    @BindView(R.id.tv_day_name)
    AppCompatTextView mTvName;
    @BindView(R.id.tv_from)
    AppCompatTextView mTvFrom;
    @BindView(R.id.tv_from_2)
    AppCompatTextView mTvFrom2;
    @BindView(R.id.tv_to)
    AppCompatTextView mTvTo;
    @BindView(R.id.tv_to_2)
    AppCompatTextView mTvTo2;
    @BindView(R.id.linear_day_turn)
    LinearLayoutCompat mLinearDayTurn;
    @BindView(R.id.linear_day_turn_2)
    LinearLayoutCompat mLinearDayTurn2;
    @BindView(R.id.img_add_turn)
    AppCompatImageView mAddTurn;
    @BindView(R.id.sc_day_open)
    SwitchCompat mScOpen;

    /**
     * Day most recently bound. Handlers change it in place, so they assume bind has already run.
     */
    private Day day;

    ScheduleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The picker opens at 00:00 in 24-hour mode, whatever time the label currently shows.
     */
    private void showTimePicker(TextView textView, int type) {
        TimePickerDialog timePickerDialog =
                new TimePickerDialog(itemView.getContext(), R.style.AppTheme_Dialog,
                        (view, hourOfDay, minute) -> onTimeSet(textView, type, view, hourOfDay,
                                minute), 0, 0, true);
        timePickerDialog.show();
    }

    private void saveTime(TextView textView, int hour, int minute, int type) {
        // 00:00 is stored as 23:59
        if (hour == 0 && minute == 0) {
            hour = 23;
            minute = 59;
        }
        // Confirming the picker without moving it gives 00:00, which is saved and shown as 23:59.
        // The Calendar keeps today's date and the current seconds, so only the hour and minute are
        // set from the picker.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        if (type == FIRST_START) day.setFirstTurnStart(calendar.getTime());
        if (type == FIRST_END) day.setFirstTurnEnd(calendar.getTime());
        if (type == SECOND_START) day.setSecondTurnStart(calendar.getTime());
        if (type == SECOND_END) day.setSecondTurnEnd(calendar.getTime());
        showTime(textView, calendar);
        // Posted after the Day is updated, so the activity stores the new times for this position.
        EventBus.getDefault().post(new ScheduleChangeEvent(getAdapterPosition(), day, ScheduleChangeEvent.CHANGE_DAY));
    }

    private void onTimeSet(TextView textView, int type, TimePicker view, int hourOfDay, int minute) {
        saveTime(textView, hourOfDay, minute, type);
    }

    private void showTime(TextView textView, Calendar calendar) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        textView.setText(dateFormat.format(calendar.getTime()));
    }

    /**
     * The day is assigned first because setChecked calls onCheckedChange when the switch state
     * differs, and that handler acts on this.day.
     */
    public void bind(Day day) {
        this.day = day;
        mTvName.setText(day.getName());
        mScOpen.setChecked(day.isOpen());
        Calendar calendar = Calendar.getInstance();
        if (day.getFirstTurn() != null) {
            mLinearDayTurn.setVisibility(View.VISIBLE);
            if (day.getFirstTurn().getStartTime() != null) {
                calendar.setTime(day.getFirstTurn().getStartTime());
                showTime(mTvFrom, calendar);
            }
            if (day.getFirstTurn().getEndTime() != null) {
                calendar.setTime(day.getFirstTurn().getEndTime());
                showTime(mTvTo, calendar);
            }
        } else {
            mLinearDayTurn.setVisibility(View.GONE);
        }

        if (day.getSecondTurn() != null) {
            mLinearDayTurn2.setVisibility(View.VISIBLE);
            if (day.getSecondTurn().getStartTime() != null) {
                calendar.setTime(day.getSecondTurn().getStartTime());
                showTime(mTvFrom2, calendar);
            }
            if (day.getSecondTurn().getEndTime() != null) {
                calendar.setTime(day.getSecondTurn().getEndTime());
                showTime(mTvTo2, calendar);
            }
            // With a second turn present, the add button is hidden but keeps its space (INVISIBLE
            // rather than GONE).
            mAddTurn.setVisibility(View.INVISIBLE);
        } else {
            mLinearDayTurn2.setVisibility(View.GONE);
            mAddTurn.setVisibility(View.VISIBLE);
        }
    }

    @OnCheckedChanged(R.id.sc_day_open) public  void onCheckedChange(boolean checked) {
        day.setOpen(checked);
        if (!checked) {
            // Both turn events go out before the turns are nulled. EventBus delivers them
            // synchronously, so the activity still sees the turns being removed.
            EventBus.getDefault().post(new ScheduleChangeEvent(getAdapterPosition(), day, ScheduleChangeEvent.FIRST_TURN));
            EventBus.getDefault().post(new ScheduleChangeEvent(getAdapterPosition(), day, ScheduleChangeEvent.SECOND_TURN));
            day.setFirstTurn((TimeRange) null);
            day.setSecondTurn((TimeRange) null);
            // The removed times leave the labels, and the second turn's section closes.
            mTvFrom.setText("");
            mTvTo.setText("");
            mTvFrom2.setText("");
            mTvTo2.setText("");
            mLinearDayTurn2.setVisibility(View.GONE);
            mAddTurn.setVisibility(View.VISIBLE);
        }
        // The first turn section follows the switch. The second opens again only from its button.
        mLinearDayTurn.setVisibility(checked ? View.VISIBLE : View.GONE);
        // Sent for both switch states, so the activity stores the day with its new open flag.
        EventBus.getDefault().post(new ScheduleChangeEvent(getAdapterPosition(), day, ScheduleChangeEvent.CHANGE_DAY));
    }

    @OnClick(R.id.img_add_turn) public void onClickAddTurn() {
        // Only reveals the second turn's fields; nothing changes on the Day until a time is
        // picked.
        mLinearDayTurn2.setVisibility(View.VISIBLE);
        mAddTurn.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.linear_from_2) public void onClickFrom2Linear() {
        showTimePicker(mTvFrom2, SECOND_START);
    }

    @OnClick(R.id.linear_from) public void onClickFromLinear() {
        showTimePicker(mTvFrom, FIRST_START);
    }

    @OnClick(R.id.img_remove_turn) public void onClickRemoveTurn() {
        // Posted before clearSecondTurn for the same reason as in onCheckedChange: the activity
        // reads the turn from the Day while it still exists.
        EventBus.getDefault().post(new ScheduleChangeEvent(getAdapterPosition(), day, ScheduleChangeEvent.SECOND_TURN));
        mLinearDayTurn2.setVisibility(View.GONE);
        mAddTurn.setVisibility(View.VISIBLE);
        day.clearSecondTurn();
        mTvFrom2.setText("");
        mTvTo2.setText("");
    }

    @OnClick(R.id.linear_to_2) public void onClickTo2Linear() {
        showTimePicker(mTvTo2, SECOND_END);
    }

    @OnClick(R.id.linear_to) public void onClickToLinear() {
        showTimePicker(mTvTo, FIRST_END);
    }
}
