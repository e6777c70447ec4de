/*
 * Thrown by Validator.checkNotEmpty for a null value or one that is blank after trimming.
 */
package com.pelrinor.admin.utils.exception;

import com.pelrinor.admin.R;

public class EmptyFieldException extends Exception implements ErrorMessageProvider {

    @Override
    public int getMessageResId() {
        return R.string.error_empty_field;
    }
}
