package com.pelrinor.admin.utils.callback;

/**
 * A piece of work with no argument and no result.
 */
public interface Action {
    void execute();
}
