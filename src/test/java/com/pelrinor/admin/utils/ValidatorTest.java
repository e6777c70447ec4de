/*
 * Robolectric tests of the Validator checks: each method returns when its input is valid and
 * throws its own exception type when it is not.
 */
package com.pelrinor.admin.utils;

import com.pelrinor.admin.utils.exception.EmptyFieldException;
import com.pelrinor.admin.utils.exception.InvalidEmailException;
import com.pelrinor.admin.utils.exception.InvalidIdentifierException;
import com.pelrinor.admin.utils.exception.InvalidPasswordException;
import com.pelrinor.admin.utils.exception.InvalidPhoneException;
import com.pelrinor.admin.utils.exception.PasswordMismatchException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

    @Test
    public void checkEmail() throws Exception {
        Validator.checkEmail("owner@example.com");
        assertThrows(InvalidEmailException.class, () -> Validator.checkEmail("owner@"));
    }

    @Test
    public void checkPasswordLength() throws Exception {
        Validator.checkPasswordLength("secret");
        // "secret" has six characters and passes while "short" has five and fails, so six is the
        // shortest length accepted here.
        assertThrows(InvalidPasswordException.class, () -> Validator.checkPasswordLength("short"));
    }

    @Test
    public void checkPasswordConfirmation() throws Exception {
        Validator.checkPasswordConfirmation("secret1", "secret1");
        assertThrows(PasswordMismatchException.class,
                () -> Validator.checkPasswordConfirmation("secret1", "secret2"));
        // "sec" also differs from "secret1" yet gives InvalidPasswordException, so the length is
        // checked before the two are compared.
        assertThrows(InvalidPasswordException.class,
                () -> Validator.checkPasswordConfirmation("secret1", "sec"));
    }

    @Test
    public void checkIdentifier() throws Exception {
        Validator.checkIdentifier("B12345678");
        // A letter and eight digits pass, while a letter and four digits fail.
        assertThrows(InvalidIdentifierException.class, () -> Validator.checkIdentifier("B1234"));
    }

    @Test
    public void checkNotEmpty() throws Exception {
        Validator.checkNotEmpty("Bar Pepe");
        // Only spaces counts as empty, so the value is trimmed or checked for blanks.
        assertThrows(EmptyFieldException.class, () -> Validator.checkNotEmpty("  "));
    }

    @Test
    public void checkPhone() throws Exception {
        Validator.checkPhone("+34 912 345 678");
        // Spaces and a leading plus are accepted in a phone number, while letters are rejected.
        assertThrows(InvalidPhoneException.class, () -> Validator.checkPhone("91-ABC"));
    }
}
