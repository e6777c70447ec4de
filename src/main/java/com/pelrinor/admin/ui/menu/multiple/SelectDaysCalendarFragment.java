/*
 * Shows a one-year, multi-select calendar starting today on which days that already have a menu
 * are preselected, and lets the user pick new days or manage existing ones. onViewCreated shows a
 * progress bar and starts the presenter. showMenus then records each backup's date, reveals the
 * calendar and installs the click interceptor, selectable filter and invalid-date listener.
 * Tapping an existing day opens a dialog to delete it or view its image. The done button posts
 * only the newly picked days as SelectedDates on the default EventBus.
 */
package com.pelrinor.admin.ui.menu.multiple;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelrinor.admin.R;
import com.pelrinor.admin.model.Backup;
import com.pelrinor.admin.service.DatedActionImpl;
import com.pelrinor.admin.service.OwnerFetchImpl;
import com.pelrinor.admin.ui.base.BaseFragment;
import com.pelrinor.admin.ui.menu.FullScreenImageActivity;
import com.squareup.timessquare.CalendarPickerView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelectDaysCalendarFragment extends BaseFragment<CalendarPresenter> implements CalendarView {

    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.cv_menu)
    CalendarPickerView mCalendarPickerView;
    @BindView(R.id.pb_select_days)
    ProgressBar mPbSelectDays;

    /**
     * Dates that already have a menu, filled by showMenus. The click handlers, the filter and the
     * done button all compare against this list, so they assume showMenus has run.
     */
    private List<Date> existingDates;
    /**
     * Backups from the last load, searched by date in openFullScreenImage to find the image file.
     */
    private List<Backup> menus;

    /**
     * Created in confirmDelete and dismissed by whichever of removeDate or showDeleteError the
     * presenter calls.
     */
    private MaterialDialog progressDialog;

    public static SelectDaysCalendarFragment newInstance() {
        return new SelectDaysCalendarFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_days_calendar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new CalendarPresenterImpl(new OwnerFetchImpl(), new DatedActionImpl());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFlContent.setVisibility(View.GONE);
        mPbSelectDays.setVisibility(View.VISIBLE);

        presenter.attachView(this);
        presenter.start();
    }

    @Override
    public void removeDate(Date date) {
        progressDialog.dismiss();
        // Matches are gathered first and removed afterwards, because removing from the list inside
        // the for-each loop would throw ConcurrentModificationException.
        List<Date> removals = new ArrayList<>();
        for (Date existingDate : existingDates) {
            if(existingDate.equals(date)) {
                removals.add(existingDate);
            }
        }

        existingDates.removeAll(removals);

        // The date has already left existingDates, so isDateSelectable now returns true for it
        // when it is passed to selectDate.
        mCalendarPickerView.selectDate(date);
    }

    @Override
    public void showMenus(List<Backup> menus) {
        this.menus = menus;
        existingDates = new ArrayList<>();
        for (Backup backup : menus) {
            existingDates.add(backup.getDate());
        }
        mFlContent.setVisibility(View.VISIBLE);
        mPbSelectDays.setVisibility(View.GONE);

        // The calendar spans from the current moment to the same moment one year later.
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);

        Date today = new Date();
        // Existing menu days are passed as preselected dates, which is how they appear marked on
        // the calendar.
        mCalendarPickerView
                .init(today, nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                .withSelectedDates(existingDates);

        // The interceptor runs on each cell tap. isDateSelectable stops existing days from being
        // toggled, and rejected taps reach the empty invalid-date listener.
        mCalendarPickerView.setCellClickInterceptor(this::onDateClicked);
        mCalendarPickerView.setDateSelectableFilter(this::isDateSelectable);
        mCalendarPickerView.setOnInvalidDateSelectedListener(SelectDaysCalendarFragment::onInvalidDateSelected);
    }

    @Override
    public void showDeleteError() {
        progressDialog.dismiss();
        Snackbar.make(mCalendarPickerView, R.string.message_error_selected_date_could_not_be_delete, Snackbar.LENGTH_LONG).show();
    }

    @OnClick(R.id.fab_done)
    public void onClickDoneButton() {
        List<Date> selectedDates = mCalendarPickerView.getSelectedDates();

        // The selected dates include the preselected existing days, so those are stripped. For
        // example, with existing {A} and selected {A, B, C}, the event carries {B, C}.
        List<Date> removals = new ArrayList<>();
        for(Date date : selectedDates) {
            if(existingDates.contains(date)) {
                removals.add(date);
            }
        }
        selectedDates.removeAll(removals);

        // No event is posted when only existing days are selected.
        if(!selectedDates.isEmpty()) {
            EventBus.getDefault().post(new SelectedDates(selectedDates));
        }
    }

    /**
     * Returns false for a date equal to any existing menu date and true otherwise. The loop keeps
     * scanning after a match, which does not change the result.
     */
    private boolean isDateSelectable(Date date) {
        boolean selectable = true;
        for (Date existing : existingDates) {
            if(existing.equals(date)) {
                selectable = false;
            }
        }
        return selectable;
    }

    /**
     * Taps on days rejected by isDateSelectable end here and have no further effect.
     */
    private static void onInvalidDateSelected(Date date) {}

    // A day that already has a menu opens a delete/view dialog instead of being toggled.
    private boolean onDateClicked(Date date) {
        boolean hasMenu = false;
        for (Date existing : existingDates) {
            if (existing.equals(date)) {
                hasMenu = true;
            }
        }

       if(hasMenu) {
           // "Delete" runs confirmDelete and "see image" runs openFullScreenImage, each with the
           // tapped date.
           new MaterialDialog.Builder(getContext())
                   .title(getString(R.string.dialog_title_there_is_already_menu))
                   .content(getString(R.string.dialog_desc_already_uploaded_a_menu_for_this_date_what_do_you_want_to_do))
                   .positiveText(getString(R.string.dialog_action_delete_image))
                   .onPositive((dialog, which) -> confirmDelete(date, dialog, which))
                   .negativeText(getString(R.string.dialog_action_see_image))
                   .onNegative((dialog, which) -> openFullScreenImage(date, dialog, which))
                   .show();
           return false;
       }

        return false;
    }

    private void confirmDelete(Date date, MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        // This indeterminate spinner is assigned before deleteMenu runs, because the presenter's
        // callbacks dismiss it.
        progressDialog = new MaterialDialog.Builder(getContext())
                .progress(true, 0)
                .show();
        presenter.deleteMenu(date);
    }

    private void openFullScreenImage(Date date, MaterialDialog dialog, DialogAction which){
        dialog.dismiss();

        // If several backups share the date, the last one's file is used. If none matches, the
        // extra carries null.
        File file = null;
        for(Backup backup : menus) {
            if(backup.getDate().equals(date)) {
                file = backup.getFile();
            }
        }

        Intent intent = new Intent(getContext(), FullScreenImageActivity.class);
        // FullScreenImageActivity reads the file back with the same "file" key.
        intent.putExtra("file", file);
        startActivity(intent);
    }
}
