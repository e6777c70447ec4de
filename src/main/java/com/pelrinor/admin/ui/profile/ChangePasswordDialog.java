/*
 * Dialog that lets the user type a new password twice and hands it to a ProfilePasswordPresenter
 * once both local checks pass. The presenter is built in onCreate, and the view is attached to it
 * only after ButterKnife has bound the two fields in onViewCreated. The presenter reports back
 * through onPasswordSaved or onPasswordError. Each of them posts an event on the default EventBus
 * and closes the dialog, so the result is shown by whichever subscriber is registered.
 */
package com.pelrinor.admin.ui.profile;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrinor.admin.R;
import com.pelrinor.admin.service.UserItemActionImpl;
import com.pelrinor.admin.utils.Validator;
import com.pelrinor.admin.utils.exception.InvalidPasswordException;
import com.pelrinor.admin.utils.exception.PasswordMismatchException;

import org.greenrobot.eventbus.EventBus;

public class ChangePasswordDialog extends DialogFragment
        implements ProfilePasswordView {
    private ProfilePasswordPresenter presenter;
    @BindView(R.id.et_account_password)
    AppCompatEditText mEtPassword;
    @BindView(R.id.et_account_repeat_password)
    AppCompatEditText mEtRepeatPassword;

    public static ChangePasswordDialog newInstance() {
        return new ChangePasswordDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                                ViewGroup container,
                                Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_change_password, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment onCreate runs before onCreateView and onViewCreated, so the presenter exists by
        // the time onViewCreated attaches to it.
        this.presenter = new ProfilePasswordPresenterImpl(new UserItemActionImpl());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before attachView and start, so the edit-text fields are set before
        // the presenter can call back.
        ButterKnife.bind(this, view);
        this.presenter.attachView(this);
        this.presenter.start();
    }

    @Override
    public void onPasswordSaved() {
        EventBus.getDefault().post(new ProfileSnapshot());
        dismiss();
    }

    @Override
    public void onPasswordError() {
        // Failure is reported as a ProfileAnchor event rather than shown here, because the dialog
        // dismisses itself right after posting.
        EventBus.getDefault().post(new ProfileAnchor());
        dismiss();
    }

    @OnClick(R.id.btn_change_password)
    public void onClickChangePasswordButton() {
        boolean isValid = true;

        String password = mEtPassword.getText().toString();
        String repeatPassword = mEtRepeatPassword.getText().toString();

        // Both checks always run, so both fields can show an error at once. A short password can
        // flag the first field while a mismatch flags the second.
        try {
            Validator.checkPasswordLength(password);
        } catch (InvalidPasswordException e) {
            isValid = false;
            mEtPassword.setError(getString(e.getMessageResId()));
        }

        try {
            // The confirmation check can throw either exception type, and both are shown on the
            // repeat field.
            Validator.checkPasswordConfirmation(password, repeatPassword);
        } catch (PasswordMismatchException | InvalidPasswordException e) {
            isValid = false;
            mEtRepeatPassword.setError(getString(e.getMessageResId()));
        }

        if (isValid) {
            presenter.savePassword(password);
        }
    }
}
