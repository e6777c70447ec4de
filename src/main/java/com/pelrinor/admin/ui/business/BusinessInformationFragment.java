/*
 * Edits a business's identifier, name and phone in a multi-step form and broadcasts each change.
 * The account data comes from the arguments, or is created empty in onCreate, and fills the three
 * fields in onViewCreated. From then on, text observers validate each field and store either the
 * value or an empty string. After each check they post a BusinessEvent that carries the same
 * shared object. Pressing Done or Enter on the phone field posts a SignInNextEvent once the data
 * reports itself complete.
 */
package com.pelrinor.admin.ui.business;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.OnEditorAction;

import com.pelrinor.admin.R;
import com.pelrinor.admin.model.AccountData;
import com.pelrinor.admin.ui.base.BasePresenterFragment;
import com.pelrinor.admin.ui.login.LogInActivity;
import com.pelrinor.admin.ui.signin.SignInNextEvent;
import com.pelrinor.admin.utils.SearchObserver;
import com.pelrinor.admin.utils.Validator;
import com.pelrinor.admin.utils.exception.EmptyFieldException;
import com.pelrinor.admin.utils.exception.InvalidIdentifierException;
import com.pelrinor.admin.utils.exception.InvalidPhoneException;

import org.greenrobot.eventbus.EventBus;

public class BusinessInformationFragment extends BasePresenterFragment {

    @BindView(R.id.et_business_id)
    AppCompatEditText mEtId;
    @BindView(R.id.et_business_name)
    AppCompatEditText mEtName;
    @BindView(R.id.et_business_phone)
    AppCompatEditText mEtPhone;

    private static final String ARG_BUSINESS = "ARG_BUSINESS";

    private AccountData business;
    // Cleared after the first text change, so the initial text never shows an error
    private boolean idFirstCheck = true;
    private boolean nameFirstCheck = true;
    private boolean phoneFirstCheck = true;

    /**
     * Packs the account data as a parcelable argument so onCreate can read it back, including
     * after the fragment is recreated.
     */
    public static BusinessInformationFragment newInstance(AccountData business) {
        BusinessInformationFragment fragment = new BusinessInformationFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_BUSINESS, business);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_information;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(ARG_BUSINESS)) {
                business = arguments.getParcelable(ARG_BUSINESS);
            }
        }

        // Runs even when the arguments are missing, so onViewCreated and the save methods can read
        // business without a null check.
        ensureBusiness();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEtId.setText(business.getBusinessIdentifier());
        mEtName.setText(business.getBusinessName());
        mEtPhone.setText(business.getPhone());

        // The filter is set after setText, so only later edits are upper-cased; the identifier
        // loaded from the arguments is shown as stored.
        mEtId.setFilters(new InputFilter[] {
                new InputFilter.AllCaps()
        });

        // Each observer feeds its field's text to the matching save method; the handles go into
        // the base fragment's subscriptions.
        subscriptions.add(SearchObserver.observeText(mEtId, this::saveId));
        subscriptions.add(SearchObserver.observeText(mEtName, this::saveName));
        subscriptions.add(SearchObserver.observeText(mEtPhone, this::savePhone));

        // In the login flow the section header is hidden.
        if (getActivity() instanceof LogInActivity) {
            view.findViewById(R.id.header_business_info).setVisibility(View.GONE);
        }
    }

    /**
     * Delegates to the account data; onEditorActionDone uses this to decide whether to advance.
     */
    @Override
    public boolean isValid() {
        return business != null && business.isComplete();
    }

    private void showNameError(EmptyFieldException exception) {
        mEtName.setError(getString(exception.getMessageResId()));
    }

    private void showIdError(InvalidIdentifierException exception) {
        mEtId.setError(getString(exception.getMessageResId()));
    }

    private void showPhoneError(InvalidPhoneException exception) {
        mEtPhone.setError(getString(exception.getMessageResId()));
    }

    private void ensureBusiness() {
        if (business == null) {
            business = new AccountData();
        }
    }

    /**
     * A rejected identifier clears the stored one instead of keeping the previous value, so the
     * model never holds an identifier the validator rejected; the event is posted either way.
     */
    private void saveId(String id) {
        try {
            Validator.checkIdentifier(id);
            ensureBusiness();
            business.setBusinessIdentifier(id);
        } catch (InvalidIdentifierException e) {
            if (!idFirstCheck) {
                // The error is set through runOnUiThread so the view is touched on the UI thread
                // whichever thread ran the callback; the first check is skipped so the loaded text
                // shows no error.
                getActivity().runOnUiThread(() -> showIdError(e));
            }
            business.setBusinessIdentifier("");
        } finally {
            idFirstCheck = false;
            EventBus.getDefault().post(new BusinessEvent(business));
        }
    }

    /**
     * Follows the saveId pattern: a rejected name is stored as an empty string and still
     * broadcast.
     */
    private void saveName(String name) {
        try {
            Validator.checkNotEmpty(name);
            ensureBusiness();
            business.setBusinessName(name);
        } catch (EmptyFieldException e) {
            if (!nameFirstCheck) {
                getActivity().runOnUiThread(() -> showNameError(e));
            }
            business.setBusinessName("");
        } finally {
            nameFirstCheck = false;
            EventBus.getDefault().post(new BusinessEvent(business));
        }
    }

    private void savePhone(String phone) {
        try {
            Validator.checkPhone(phone);
            ensureBusiness();
            business.setPhone(phone);
        } catch (InvalidPhoneException e) {
            if (!phoneFirstCheck) {
                getActivity().runOnUiThread(() -> showPhoneError(e));
            }
            business.setPhone("");
        } finally {
            phoneFirstCheck = false;
            EventBus.getDefault().post(new BusinessEvent(business));
        }
    }

    /**
     * Called when the Done or Enter key of the keyboard is pressed. Moves on to the next
     * step if the entered data is valid.
     */
    @OnEditorAction(R.id.et_business_phone)
    public boolean onEditorActionDone(int actionId, KeyEvent event) {
        // Either a hardware Enter key event or the keyboard's Done action counts; other actions
        // such as Next are ignored.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                || (actionId == EditorInfo.IME_ACTION_DONE)) {
            if (isValid()) {
                EventBus.getDefault().post(new SignInNextEvent());
            }
        }
        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs.
        return false;
    }
}
