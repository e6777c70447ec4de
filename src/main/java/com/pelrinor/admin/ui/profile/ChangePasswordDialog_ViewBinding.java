/*
 * Binds ChangePasswordDialog's two password fields and its change-password button to the inflated
 * view, and undoes that binding in unbind. ButterKnife.bind in the dialog constructs this class by
 * its name.
 */
package com.pelrinor.admin.ui.profile;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.admin.R;

public class ChangePasswordDialog_ViewBinding implements Unbinder {
    private ChangePasswordDialog target;

    private View changePasswordButton;

    public ChangePasswordDialog_ViewBinding(final ChangePasswordDialog target, View source) {
        this.target = target;

        View view;
        // The "field"/"method" strings only label the error raised when a required view is absent
        // from the layout.
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_account_password, "field 'mEtPassword'", AppCompatEditText.class);
        target.mEtRepeatPassword = Utils.findRequiredViewAsType(source, R.id.et_account_repeat_password, "field 'mEtRepeatPassword'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_change_password, "method 'onClickChangePasswordButton'");
        this.changePasswordButton = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs
        // onClickChangePasswordButton only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickChangePasswordButton();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePasswordDialog target = this.target;
        // Nulling target first makes a second unbind throw instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPassword = null;
        target.mEtRepeatPassword = null;

        // Removing the listener stops the button from keeping a reference to the dialog after
        // unbind.
        this.changePasswordButton.setOnClickListener(null);
        this.changePasswordButton = null;
    }
}
