/*
 * Account step of sign-up: the email, password and repeat fields are watched for text changes,
 * checked, and copied into one Contact that is posted as an AccountEvent after each check. Email
 * availability is asked of the presenter, which answers through onEmailAvailable or onEmailTaken.
 * On submit, isValid checks all fields locally, then queries Parse for a user with that email and
 * posts AdvanceStepEvent only when none exists.
 */
package com.pelrinor.admin.ui.account;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatEditText;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.OnEditorAction;

import com.pelrinor.admin.R;
import com.pelrinor.admin.model.Contact;
import com.pelrinor.admin.service.StringActionImpl;
import com.pelrinor.admin.data.model.User;
import com.pelrinor.admin.ui.base.BasePresenterFragment;
import com.pelrinor.admin.ui.signin.AdvanceStepEvent;
import com.pelrinor.admin.ui.signin.SignInNextEvent;
import com.pelrinor.admin.utils.SearchObserver;
import com.pelrinor.admin.utils.Validator;
import com.pelrinor.admin.utils.exception.ErrorMessageProvider;
import com.pelrinor.admin.utils.exception.InvalidEmailException;
import com.pelrinor.admin.utils.exception.InvalidPasswordException;
import com.pelrinor.admin.utils.exception.PasswordMismatchException;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountInformationFragment extends BasePresenterFragment<AccountPresenter> implements AccountView {

  private final static String ARG_LOGIN = "ARG_LOGIN";

  public static AccountInformationFragment newInstance(Contact user) {
    AccountInformationFragment fragment = new AccountInformationFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_LOGIN, user);
    fragment.setArguments(args);
    return fragment;
  }

  @BindView(R.id.et_account_email)
  AppCompatEditText mEtEmail;

  @BindView(R.id.et_account_password)
  AppCompatEditText mEtPassword;

  @BindView(R.id.et_account_repeat_password)
  AppCompatEditText mEtPasswordRepeat;

  /**
   * Each flag stays true until that field's first check; errors show only from the second check
   * on.
   */
  private boolean emailFirstCheck = true;
  private boolean passwordFirstCheck = true;
  private boolean repeatFirstCheck = true;
  private boolean emailAvailable = false;

  /**
   * Non-null once onCreate has run, since ensureUser replaces a missing argument with an empty
   * Contact; the validators rely on this.
   */
  private Contact user;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_account_information;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle args = getArguments();

    if (args != null && args.containsKey(ARG_LOGIN)) {
      user = args.getParcelable(ARG_LOGIN);
    }

    // Created here, but attached in onViewCreated before any validator can call it.
    presenter = new AccountPresenterImpl(new StringActionImpl());

    ensureUser();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // super must run first because it creates the subscriptions list used below.
    super.onViewCreated(view, savedInstanceState);

    presenter.attachView(this);
    presenter.start();

    mEtEmail.setText(user.getEmail());
    mEtPassword.setText(user.getPassword());
    mEtPasswordRepeat.setText(user.getRepeatPassword());

    // Each watcher's Disposable goes into subscriptions so BaseFragment disposes it in
    // onDestroyView.
    subscriptions.add(SearchObserver.observeText(
        mEtEmail,
        this::validateEmail));

    subscriptions.add(SearchObserver.observeText(
        mEtPassword,
        this::validatePassword));

    subscriptions.add(SearchObserver.observeText(
        mEtPasswordRepeat,
        this::validateRepeatPassword));
  }

  @Override
  public void onEmailAvailable() {
    emailAvailable = true;
  }

  @Override
  public void onEmailTaken() {
    emailAvailable = false;

    // The presenter calls this for any failed availability check, so this message shows whatever
    // the cause.
    this.mEtEmail.setError(getString(R.string.message_error_account_already_exists));
  }

  @Override
  public boolean isValid() {
    Pattern emailPattern = Pattern.compile(
        "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$",
        Pattern.CASE_INSENSITIVE);
    Matcher matcher = emailPattern.matcher(mEtEmail.getText().toString());

    // Both password fields must be non-empty and equal as strings: "abc" and "abc" pass, "abc" and
    // "abC" do not.
    if (matcher.find() && mEtEmail.getText().length() > 2 && mEtEmail.getText().toString().contains("@")
            && mEtPassword.getText().length() > 0
            && mEtPasswordRepeat.getText().length() > 0
            && mEtPassword.getText().toString().equals(mEtPasswordRepeat.getText().toString()))
    {


      ParseQuery<User> query = ParseQuery.getQuery(User.class);

      query.whereEqualTo("email", mEtEmail.getText().toString().toLowerCase());
      query.findInBackground(new FindCallback<User>() {
        @Override
        public void done(List<User> users, ParseException e) {
          // The step advances only if the query succeeded and found no user; a query error also
          // shows the already-exists message.
          if (e == null && users.isEmpty()) {
            EventBus.getDefault().post(new AdvanceStepEvent());
          } else {
            Snackbar.make(mEtEmail, "Ya existe un restaurante con este email", Snackbar.LENGTH_LONG).show();
          }

        }
      });
    } else {
      Snackbar.make(mEtEmail, R.string.message_missing_fields, Snackbar.LENGTH_LONG).show();

      return false;
    }


    return false;
  }

  @OnEditorAction(R.id.et_account_repeat_password)
  public boolean onEditorActionDone(int actionId, KeyEvent keyEvent) {
    // Reacts to a hardware Enter key event or to the keyboard's Done action; keyEvent is null for
    // IME actions, hence the null check.
    if (((keyEvent != null)
        && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
      if (isValid()) {
        EventBus.getDefault().post(new SignInNextEvent());
      }
    }

    // Returning false lets the editor also run its default handling of the action.
    return false;
  }

  private void ensureUser() {
    if (user == null) {
      user = new Contact();
    }
  }

  private void showEmailError(InvalidEmailException ex) {
    this.mEtEmail.setError(getString(ex.getMessageResId()));
  }

  /**
   * A valid email is stored in the Contact and sent to the presenter for an availability check; an
   * invalid one is stored as an empty string, so the Contact never keeps an email that failed the
   * latest check.
   */
  private void validateEmail(String email) {
    try {
      Validator.checkEmail(email);

      ensureUser();

      user.setEmail(email);

      presenter.checkEmailAvailability(email);
    } catch (InvalidEmailException ex) {
      // Later errors are posted to the UI thread, and only when getActivity() is non-null.
      if (!emailFirstCheck && getActivity() != null) {
        getActivity().runOnUiThread(() -> showEmailError(ex));
      }

      user.setEmail("");
    } finally {
      emailFirstCheck = false;

      // finally runs on both paths, so listeners get the Contact after every check.
      EventBus.getDefault().post(new AccountEvent(user));
    }
  }

  private void showPasswordError(InvalidPasswordException ex) {
    this.mEtPassword.setError(getString(ex.getMessageResId()));
  }

  private void validatePassword(String password) {
    try {
      Validator.checkPasswordLength(password);

      ensureUser();

      user.setPassword(password);
    } catch (InvalidPasswordException ex) {
      if (!passwordFirstCheck) {
        getActivity().runOnUiThread(() -> showPasswordError(ex));
      }

      user.setPassword("");
    } finally {
      passwordFirstCheck = false;

      EventBus.getDefault().post(new AccountEvent(user));
    }
  }

  private void showRepeatPasswordError(Exception ex) {
    // Both exception types caught in validateRepeatPassword must implement ErrorMessageProvider,
    // or this cast throws.
    mEtPasswordRepeat.setError(getString(((ErrorMessageProvider) ex).getMessageResId()));
  }

  private void validateRepeatPassword(String repeat) {
    try {
      // Compares against the password stored in the Contact, which is empty if the last password
      // check failed; user is non-null here because of onCreate.
      Validator.checkPasswordConfirmation(user.getPassword(), repeat);

      ensureUser();

      user.setRepeatPassword(repeat);
    } catch (PasswordMismatchException
        | InvalidPasswordException ex) {
      if (!repeatFirstCheck) {
        getActivity().runOnUiThread(() -> showRepeatPasswordError(ex));
      }

      user.setRepeatPassword("");
    } finally {
      repeatFirstCheck = false;

      EventBus.getDefault().post(new AccountEvent(user));
    }
  }
}
