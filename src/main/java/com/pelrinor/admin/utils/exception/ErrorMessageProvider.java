package com.pelrinor.admin.utils.exception;

/**
 * An error that can tell the user what went wrong through a string resource.
 */
public interface ErrorMessageProvider {
    int getMessageResId();
}
