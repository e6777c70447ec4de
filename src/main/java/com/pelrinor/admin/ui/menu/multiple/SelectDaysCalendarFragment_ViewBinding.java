/*
 * Binds SelectDaysCalendarFragment's content frame, calendar and progress bar from the source view
 * by id. Each lookup fails if the view is absent or of the wrong type. Taps on the done button are
 * routed to onClickDoneButton through a debouncing listener. unbind clears the target first, so a
 * second call throws, and then nulls the three fields and detaches the button's listener.
 */
package com.pelrinor.admin.ui.menu.multiple;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.admin.R;
import com.squareup.timessquare.CalendarPickerView;

public class SelectDaysCalendarFragment_ViewBinding implements Unbinder {
  private SelectDaysCalendarFragment target;

  private View doneButtonView;

  public SelectDaysCalendarFragment_ViewBinding(final SelectDaysCalendarFragment target,
      View source) {
    this.target = target;

    View view;
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mCalendarPickerView = Utils.findRequiredViewAsType(source, R.id.cv_menu, "field 'mCalendarPickerView'", CalendarPickerView.class);
    target.mPbSelectDays = Utils.findRequiredViewAsType(source, R.id.pb_select_days, "field 'mPbSelectDays'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.fab_done, "method 'onClickDoneButton'");
    // The button is kept so unbind can remove the listener set below, since none of the target's
    // fields refers to it.
    doneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDoneButton();
      }
    });
  }

  @Override
  public void unbind() {
    SelectDaysCalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mCalendarPickerView = null;
    target.mPbSelectDays = null;

    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
