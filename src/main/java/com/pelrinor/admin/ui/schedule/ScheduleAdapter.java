/*
 * Feeds the days of one Week into a RecyclerView, one item_schedule row per day, with
 * ScheduleViewHolder doing the binding for each row.
 */
package com.pelrinor.admin.ui.schedule;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrinor.admin.R;
import com.pelrinor.admin.model.Week;

class ScheduleAdapter extends RecyclerView.Adapter<ScheduleViewHolder> {

    private Week weekSchedule;

    ScheduleAdapter(Week weekSchedule) {
        this.weekSchedule = weekSchedule;
    }

    @Override public int getItemCount() {
        // The row count is read from the Week on each call.
        return weekSchedule.size();
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_schedule, parent, false);
        return new ScheduleViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ScheduleViewHolder scheduleViewHolder, int position) {
        scheduleViewHolder.bind(weekSchedule.getDay(position));
    }
}
