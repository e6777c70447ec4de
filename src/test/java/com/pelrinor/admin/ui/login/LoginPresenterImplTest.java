/*
 * Builds LoginPresenterImpl with a login action that only records the user name in sent, and a
 * view that only records error resource ids in errors. The tests read these two lists to see which
 * inputs validation let through to the login action and which errors reached the view.
 */
package com.pelrinor.admin.ui.login;

import com.pelrinor.admin.R;
import com.pelrinor.admin.service.KeyAction;
import com.pelrinor.admin.service.KeyActionImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterImplTest {

    private final List<String> sent = new ArrayList<>();
    private final List<Integer> errors = new ArrayList<>();

    private LoginPresenterImpl presenter(KeyAction reset) {
        // The first argument is the login lambda. The reset action is passed through, so each test
        // picks how password resets behave.
        LoginPresenterImpl presenter = new LoginPresenterImpl(
                (user, password, callback, error) -> sent.add(user), reset);
        presenter.attachView(new LogInView() {
            public void showIncorrectCredentials() { }
            public void showResetEmailSent() { }
            public void showRegistrationEmailSent() { }
            public void navigateToMain() { }
            public void showEmailErrorRes(int errorRes) { errors.add(errorRes); }
            public void showPasswordErrorRes(int errorRes) { errors.add(errorRes); }
        });
        return presenter;
    }

    @Test
    public void checksTheEmailBeforeThePasswordAndSendsNothingWhenEitherFails() {
        LoginPresenterImpl presenter = presenter(new KeyActionImpl());

        // "owner@" fails the email check, so only the email error is added. The second call passes
        // the email but fails the password. The result is [email error, password error] in that
        // order, with nothing sent.
        presenter.logIn("owner@", "short");
        presenter.logIn("owner@example.com", "short");

        assertEquals(List.of(R.string.error_invalid_email, R.string.error_invalid_password), errors);
        assertTrue(sent.isEmpty());
        // With both fields valid, the login action receives the email.
        presenter.logIn("owner@example.com", "secret1");
        assertEquals(List.of("owner@example.com"), sent);
    }

    @Test
    public void aResetThatFailsWithoutAMessageIsOnlyPrinted() {
        // The reset fails with a SocketTimeoutException, which carries a null message. The view
        // must receive no error, so errors stays empty.
        presenter((email, callback, error) -> error.execute(new SocketTimeoutException()))
                .requestPasswordReset("owner@example.com");

        assertTrue(errors.isEmpty());
    }
}
