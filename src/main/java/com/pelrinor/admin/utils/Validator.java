package com.pelrinor.admin.utils;

import android.util.Patterns;

import com.pelrinor.admin.utils.exception.EmptyFieldException;
import com.pelrinor.admin.utils.exception.InvalidEmailException;
import com.pelrinor.admin.utils.exception.InvalidIdentifierException;
import com.pelrinor.admin.utils.exception.InvalidPasswordException;
import com.pelrinor.admin.utils.exception.InvalidPhoneException;
import com.pelrinor.admin.utils.exception.PasswordMismatchException;

import java.util.regex.Pattern;

/**
 * The checks on what the user types; each one throws the exception that names the error.
 */
public class Validator {

    private static final int MIN_PASSWORD_LENGTH = 6;
    // A NIF, NIE or CIF: nine characters, a letter or digit, seven digits and a control character.
    private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z0-9][0-9]{7}[A-Za-z0-9]");
    // Nine to fifteen digits, optionally after a '+' country prefix.
    private static final Pattern PHONE = Pattern.compile("\\+?[0-9]{9,15}");

    public static void checkEmail(String email) throws InvalidEmailException {
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            throw new InvalidEmailException();
        }
    }

    public static void checkPasswordLength(String password) throws InvalidPasswordException {
        if (password == null || password.length() < MIN_PASSWORD_LENGTH) {
            throw new InvalidPasswordException();
        }
    }

    /**
     * The repeated password must itself be long enough, and then equal to the password.
     */
    public static void checkPasswordConfirmation(String password, String repeatPassword)
            throws PasswordMismatchException, InvalidPasswordException {
        checkPasswordLength(repeatPassword);
        if (!repeatPassword.equals(password)) {
            throw new PasswordMismatchException();
        }
    }

    public static void checkIdentifier(String identifier) throws InvalidIdentifierException {
        if (identifier == null || !IDENTIFIER.matcher(identifier.trim()).matches()) {
            throw new InvalidIdentifierException();
        }
    }

    public static void checkNotEmpty(String value) throws EmptyFieldException {
        if (value == null || value.trim().isEmpty()) {
            throw new EmptyFieldException();
        }
    }

    public static void checkPhone(String phone) throws InvalidPhoneException {
        if (phone == null || !PHONE.matcher(phone.replace(" ", "")).matches()) {
            throw new InvalidPhoneException();
        }
    }
}
