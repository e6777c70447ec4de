/*
 * Runs each account action against the backend that the Backend helper reaches: logging in,
 * checking that an email is free, asking for a reset mail, changing the password, logging out and
 * fetching the owner. Each test first signs up a fresh user with signUpUser, which leaves that
 * user logged in. Tests that need a logged-out start call ParseUser.logOut before the action.
 * Backend.succeed and Backend.fail run an action with its success and error callbacks and hand
 * back its result or its error.
 */
package com.pelrinor.admin.service;

import com.pelrinor.admin.Backend;
import com.pelrinor.admin.data.model.User;
import com.parse.ParseException;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static com.pelrinor.admin.Backend.fail;
import static com.pelrinor.admin.Backend.newEmail;
import static com.pelrinor.admin.Backend.succeed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The account actions against the backend stand-in, each test with its own user.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActionsTest {

    /**
     * A fresh address from newEmail serves as both username and email, so each call makes a user
     * no other test has used.
     */
    private static String signUpUser(String password) throws ParseException {
        String email = newEmail();
        User user = ParseUser.create(User.class);
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword(password);
        user.signUp();
        return email;
    }

    @Test
    public void pairActionLogsInAndRefusesAWrongPassword() throws Exception {
        String email = signUpUser("secret1");
        ParseUser.logOut();

        // A wrong password fails with OBJECT_NOT_FOUND and must leave nobody logged in. The right
        // password then logs the user in.
        Throwable error = Backend.<Boolean>fail((callback, err) -> new PairActionImpl().execute(email, "wrong12", callback, err));
        assertEquals(ParseException.OBJECT_NOT_FOUND, ((ParseException) error).getCode());
        assertNull(ParseUser.getCurrentUser());

        Backend.<Boolean>succeed((callback, err) -> new PairActionImpl().execute(email, "secret1", callback, err));
        assertEquals(email, ParseUser.getCurrentUser().getUsername());
    }

    @Test
    public void stringActionPassesAFreeEmailAndRefusesATakenOne() throws Exception {
        String taken = signUpUser("secret1");

        Backend.<Void>succeed((callback, err) -> new StringActionImpl().execute(newEmail(), callback, err));
        // The taken address is sent in upper case, so the check must match emails regardless of
        // case to refuse it.
        Throwable error = Backend.<Void>fail((callback, err) -> new StringActionImpl().execute(taken.toUpperCase(), callback, err));
        assertEquals("Account already exists for this email address", error.getMessage());
    }

    @Test
    public void keyActionHasTheBackendWriteAResetMail() throws Exception {
        String email = signUpUser("secret1");
        ParseUser.logOut();

        Backend.<Void>succeed((callback, err) -> new KeyActionImpl().execute(email, callback, err));

        // The reset mail lands as a file in this folder. await polls until a file mentioning the
        // address appears, since the file may be written after the action's callback.
        File mails = new File("target/parse-server/mails");
        Backend.await(() -> mailTo(mails, email) != null);
        assertTrue(mailTo(mails, email).contains("reset"));
    }

    /**
     * Returns the text of the first file in the folder that contains the address. Returns null
     * when the folder is missing or empty or has no match.
     */
    private static String mailTo(File folder, String email) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                try {
                    String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
                    if (text.contains(email)) {
                        return text;
                    }
                } catch (Exception ignored) {
                    // A mail still being written is read again on the next pass.
                }
            }
        }
        return null;
    }

    @Test
    public void userItemActionChangesThePassword() throws Exception {
        String email = signUpUser("secret1");

        Backend.<Void>succeed((callback, err) -> new UserItemActionImpl().execute("secret2", callback, err));
        ParseUser.logOut();

        // Logging in with the new password shows that the change reached the backend.
        assertNotNull(ParseUser.logIn(email, "secret2"));
    }

    @Test
    public void voidActionLogsOut() throws Exception {
        signUpUser("secret1");

        // VoidActionImpl.execute is passed as a method reference and takes only the two callbacks.
        succeed(new VoidActionImpl()::execute);

        assertNull(ParseUser.getCurrentUser());
    }

    @Test
    public void ownerFetchFailsForAUserWithoutRestaurant() throws Exception {
        signUpUser("secret1");

        Throwable error = fail(new OwnerFetchImpl()::execute);

        // A user signed up here has no linked restaurant, and the fetch reports the message "fatal
        // error".
        assertEquals("fatal error", error.getMessage());
    }
}
