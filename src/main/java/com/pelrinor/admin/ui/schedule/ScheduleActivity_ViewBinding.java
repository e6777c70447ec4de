/*
 * Wires the activity's views and click handlers from a root view. Each required id is looked up
 * and assigned to its field, and the four clickable views get listeners that call the matching
 * activity method. The clickable views are kept so unbind can detach their listeners and clear
 * every field; the binding can be unbound only once.
 */
package com.pelrinor.admin.ui.schedule;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.admin.R;

public class ScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is null once unbind has run, which is how a second unbind is
   * detected.
   */
  private ScheduleActivity target;

  private View viewBtnDeleteHolidays;

  private View viewFabScheduleDone;

  private View viewLinearFromDateHolidays;

  private View viewLinearToDateHolidays;

  public ScheduleActivity_ViewBinding(final ScheduleActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type, and the quoted text names the
    // field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_schedule, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvFromDate = Utils.findRequiredViewAsType(source, R.id.tv_from_date, "field 'mTvFromDate'", AppCompatTextView.class);
    target.mTvToDate = Utils.findRequiredViewAsType(source, R.id.tv_to_date, "field 'mTvToDate'", AppCompatTextView.class);
    // The delete button is both a field and a click target. It is found once as a plain View, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_delete_holidays, "field 'mBtnDelete' and method 'onClickDeleteHolidays'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete_holidays, "field 'mBtnDelete'", AppCompatImageButton.class);
    viewBtnDeleteHolidays = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not start the
    // delete request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDeleteHolidays();
      }
    });
    // The done button and the two date rows are click targets only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.fab_schedule_done, "method 'onClickDoneButton'");
    viewFabScheduleDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDoneButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_from_date_holidays, "method 'onClickFromDate'");
    viewLinearFromDateHolidays = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickFromDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_to_date_holidays, "method 'onClickToDate'");
    viewLinearToDateHolidays = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickToDate();
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleActivity target = this.target;
    // A second call to unbind fails here instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mTvFromDate = null;
    target.mTvToDate = null;
    target.mBtnDelete = null;

    // Listeners are removed so the kept views no longer call back into the activity.
    viewBtnDeleteHolidays.setOnClickListener(null);
    viewBtnDeleteHolidays = null;
    viewFabScheduleDone.setOnClickListener(null);
    viewFabScheduleDone = null;
    viewLinearFromDateHolidays.setOnClickListener(null);
    viewLinearFromDateHolidays = null;
    viewLinearToDateHolidays.setOnClickListener(null);
    viewLinearToDateHolidays = null;
  }
}
