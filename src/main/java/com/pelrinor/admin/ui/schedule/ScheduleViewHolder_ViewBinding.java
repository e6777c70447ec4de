/*
 * Connects a row's views to ScheduleViewHolder. Nine views become fields. Seven views get
 * listeners: the add and remove turn buttons and the four time rows get debounced click listeners,
 * and the open switch gets a checked-change listener. Every view with a listener is kept so unbind
 * can detach it and clear the holder's fields, and a second unbind throws.
 */
package com.pelrinor.admin.ui.schedule;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.admin.R;

public class ScheduleViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind clears it and then refuses to run again.
   */
  private ScheduleViewHolder target;

  private View viewImgAddTurn;

  private View viewScDayOpen;

  private View viewLinearFrom;

  private View viewLinearTo;

  private View viewLinearFrom2;

  private View viewLinearTo2;

  private View viewImgRemoveTurn;

  public ScheduleViewHolder_ViewBinding(final ScheduleViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or has another type, and the quoted text
    // names the field in the message.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_day_name, "field 'mTvName'", AppCompatTextView.class);
    target.mLinearDayTurn = Utils.findRequiredViewAsType(source, R.id.linear_day_turn, "field 'mLinearDayTurn'", LinearLayoutCompat.class);
    target.mLinearDayTurn2 = Utils.findRequiredViewAsType(source, R.id.linear_day_turn_2, "field 'mLinearDayTurn2'", LinearLayoutCompat.class);
    target.mTvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'mTvFrom'", AppCompatTextView.class);
    target.mTvTo = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'mTvTo'", AppCompatTextView.class);
    target.mTvFrom2 = Utils.findRequiredViewAsType(source, R.id.tv_from_2, "field 'mTvFrom2'", AppCompatTextView.class);
    target.mTvTo2 = Utils.findRequiredViewAsType(source, R.id.tv_to_2, "field 'mTvTo2'", AppCompatTextView.class);
    // The add-turn image is both a field and a click target, so one lookup serves both the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.img_add_turn, "field 'mAddTurn' and method 'onClickAddTurn'");
    target.mAddTurn = Utils.castView(view, R.id.img_add_turn, "field 'mAddTurn'", AppCompatImageView.class);
    viewImgAddTurn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAddTurn();
      }
    });
    // The switch is cast to CompoundButton for its checked listener. That listener is not
    // debounced and fires on every state change, including setChecked calls made in bind.
    view = Utils.findRequiredView(source, R.id.sc_day_open, "field 'mScOpen' and method 'onCheckedChange'");
    target.mScOpen = Utils.castView(view, R.id.sc_day_open, "field 'mScOpen'", SwitchCompat.class);
    viewScDayOpen = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChange(checked);
      }
    });
    // The four time rows and the remove button have no fields; they only open pickers or drop the
    // second turn.
    view = Utils.findRequiredView(source, R.id.linear_from, "method 'onClickFromLinear'");
    viewLinearFrom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickFromLinear();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_to, "method 'onClickToLinear'");
    viewLinearTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickToLinear();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_from_2, "method 'onClickFrom2Linear'");
    viewLinearFrom2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickFrom2Linear();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_to_2, "method 'onClickTo2Linear'");
    viewLinearTo2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTo2Linear();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_remove_turn, "method 'onClickRemoveTurn'");
    viewImgRemoveTurn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRemoveTurn();
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleViewHolder target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mLinearDayTurn = null;
    target.mLinearDayTurn2 = null;
    target.mTvFrom = null;
    target.mTvTo = null;
    target.mTvFrom2 = null;
    target.mTvTo2 = null;
    target.mAddTurn = null;
    target.mScOpen = null;

    // Detaching listeners stops clicks from reaching a holder whose fields are now null.
    viewImgAddTurn.setOnClickListener(null);
    viewImgAddTurn = null;
    ((CompoundButton) viewScDayOpen).setOnCheckedChangeListener(null);
    viewScDayOpen = null;
    viewLinearFrom.setOnClickListener(null);
    viewLinearFrom = null;
    viewLinearTo.setOnClickListener(null);
    viewLinearTo = null;
    viewLinearFrom2.setOnClickListener(null);
    viewLinearFrom2 = null;
    viewLinearTo2.setOnClickListener(null);
    viewLinearTo2 = null;
    viewImgRemoveTurn.setOnClickListener(null);
    viewImgRemoveTurn = null;
  }
}
