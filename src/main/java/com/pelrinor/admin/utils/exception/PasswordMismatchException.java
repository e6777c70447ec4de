package com.pelrinor.admin.utils.exception;

import com.pelrinor.admin.R;

/**
 * Thrown by Validator.checkPasswordConfirmation when the repeated password differs from the
 * password.
 */
public class PasswordMismatchException extends Exception implements ErrorMessageProvider {

    @Override
    public int getMessageResId() {
        return R.string.error_password_mismatch;
    }
}
