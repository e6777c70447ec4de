/*
 * Wires a ProfileActivity to its inflated layout. The constructor looks up each required view
 * under source, stores the typed ones in the activity's fields, and attaches listeners that
 * forward clicks and check changes to the activity's handler methods. The binding keeps its own
 * references to the nine views that got listeners. That lets unbind null the activity's fields,
 * detach those listeners and drop the references. Construct once per layout; unbind runs only
 * once, and a second call throws.
 */
package com.pelrinor.admin.ui.profile;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.admin.R;
import com.pelrinor.imagepicker.AddImagesGroupView;

public class ProfileActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound flag: it is non-null from construction until unbind, which nulls it and
     * refuses to run again.
     */
    private ProfileActivity target;

    /**
     * Listener-bearing views are held here rather than read back from the activity. Five of them
     * (address, schedule, cheque type, change password, invitation code) have no activity field,
     * and the activity's fields are already null by the time unbind detaches the listeners.
     */
    private View viewDone;
    private View viewActivatePasswordToAccessProfile;
    private View viewActivatePasswordToAccessSuggestions;
    private View viewAdmitSuggestions;
    private View viewChangeAddress;
    private View viewSchedule;
    private View viewChequeType;
    private View viewChangePassword;
    private View viewInvitationCode;

    /**
     * Every id looked up here must exist in source and have the requested type, or the lookup
     * throws and the fields assigned before it stay set. The string passed with each lookup only
     * names the field or method in that error message.
     */
    public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLinearLayoutCompat = Utils.findRequiredViewAsType(source, R.id.linear_profile_content, "field 'mLinearLayoutCompat'", LinearLayoutCompat.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_profile, "field 'mProgressBar'", ProgressBar.class);
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_profile_email, "field 'mEtEmail'", AppCompatEditText.class);
        target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_profile_address, "field 'mEtAddress'", TextView.class);
        target.mEtSchedule = Utils.findRequiredViewAsType(source, R.id.et_profile_schedule, "field 'mEtSchedule'", TextView.class);
        target.mEtCheque = Utils.findRequiredViewAsType(source, R.id.et_profile_cheque_type, "field 'mEtCheque'", TextView.class);
        target.mAddImagesGroupViewMenu = Utils.findRequiredViewAsType(source, R.id.img_add_menu, "field 'mAddImagesGroupViewMenu'", AddImagesGroupView.class);
        target.mAddImagesGroupViewRestaurant = Utils.findRequiredViewAsType(source, R.id.img_add_gallery, "field 'mAddImagesGroupViewRestaurant'", AddImagesGroupView.class);
        // The done button is both a field and a click target, so it is found once as a plain View
        // and cast for the field, and that same reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.btn_done, "field 'mBtnDone' and method 'onClickDoneButton'");
        target.mBtnDone = Utils.castView(view, R.id.btn_done, "field 'mBtnDone'", FloatingActionButton.class);
        viewDone = view;
        // DebouncingOnClickListener ignores clicks on any debounced view until the main thread
        // runs the re-enable task posted by the last accepted click, so a quick double tap calls
        // onClickDoneButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDoneButton();
            }
        });
        // Only isChecked reaches the activity, and the listener fires whenever the checked state
        // changes, including through setChecked in code, not just on user taps.
        view = Utils.findRequiredView(source, R.id.cb_activate_password_to_access_profile, "field 'mCbActivatePasswordToAccessProfile' and method 'onCheckedChangeActivatePasswordToAccessProfile'");
        target.mCbActivatePasswordToAccessProfile = Utils.castView(view, R.id.cb_activate_password_to_access_profile, "field 'mCbActivatePasswordToAccessProfile'", CheckBox.class);
        viewActivatePasswordToAccessProfile = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChangeActivatePasswordToAccessProfile(isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_activate_password_to_access_suggestions, "field 'mCbActivatePasswordToAccessSuggestions' and method 'onCheckedChangeActivatePasswordToAccessSuggestions'");
        target.mCbActivatePasswordToAccessSuggestions = Utils.castView(view, R.id.cb_activate_password_to_access_suggestions, "field 'mCbActivatePasswordToAccessSuggestions'", CheckBox.class);
        viewActivatePasswordToAccessSuggestions = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChangeActivatePasswordToAccessSuggestions(isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_admit_suggestions, "field 'mCbAdmitSuggestions' and method 'onCheckedChangeAdmitSuggestions'");
        target.mCbAdmitSuggestions = Utils.castView(view, R.id.cb_admit_suggestions, "field 'mCbAdmitSuggestions'", CheckBox.class);
        viewAdmitSuggestions = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChangeAdmitSuggestions(isChecked);
            }
        });
        // From here on the views are bound for clicks only and get no activity field, so the
        // binding's own field is their only reference.
        view = Utils.findRequiredView(source, R.id.btn_profile_change_address, "method 'onClickChangeAddress'");
        viewChangeAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangeAddress();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_profile_schedule, "method 'onClickChangeScheduleButton'");
        viewSchedule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangeScheduleButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_profile_cheque_type, "method 'onChequeTypeClick'");
        viewChequeType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChequeTypeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_profile_change_password, "method 'onClickChangePassword'");
        viewChangePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangePassword();
            }
        });
        // Setting a click listener makes this text view clickable even if the layout did not.
        view = Utils.findRequiredView(source, R.id.text_invitation_code, "method 'onClickInviteCode'");
        viewInvitationCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickInviteCode();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target into a local before clearing the field lets the rest of the method keep
        // using it after the binding is marked unbound.
        ProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity's bound fields are empty, and any activity code
        // that touches them after unbind gets a NullPointerException.
        target.mToolbar = null;
        target.mLinearLayoutCompat = null;
        target.mProgressBar = null;
        target.mEtEmail = null;
        target.mEtAddress = null;
        target.mEtSchedule = null;
        target.mEtCheque = null;
        target.mAddImagesGroupViewMenu = null;
        target.mAddImagesGroupViewRestaurant = null;
        target.mBtnDone = null;
        target.mCbActivatePasswordToAccessProfile = null;
        target.mCbActivatePasswordToAccessSuggestions = null;
        target.mCbAdmitSuggestions = null;

        // Each anonymous listener captured target, so detaching it stops the view hierarchy from
        // keeping the activity reachable through its listeners.
        viewDone.setOnClickListener(null);
        viewDone = null;
        ((CompoundButton) viewActivatePasswordToAccessProfile).setOnCheckedChangeListener(null);
        viewActivatePasswordToAccessProfile = null;
        ((CompoundButton) viewActivatePasswordToAccessSuggestions).setOnCheckedChangeListener(null);
        viewActivatePasswordToAccessSuggestions = null;
        ((CompoundButton) viewAdmitSuggestions).setOnCheckedChangeListener(null);
        viewAdmitSuggestions = null;
        viewChangeAddress.setOnClickListener(null);
        viewChangeAddress = null;
        viewSchedule.setOnClickListener(null);
        viewSchedule = null;
        viewChequeType.setOnClickListener(null);
        viewChequeType = null;
        viewChangePassword.setOnClickListener(null);
        viewChangePassword = null;
        viewInvitationCode.setOnClickListener(null);
        viewInvitationCode = null;
    }
}
