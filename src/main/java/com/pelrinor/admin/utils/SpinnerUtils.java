package com.pelrinor.admin.utils;

import android.widget.Adapter;
import android.widget.Spinner;

/**
 * Finds items in a Spinner's adapter.
 */
public class SpinnerUtils {

    /**
     * The position of the item equal to value, or -1 when there is none.
     */
    public static int findPosition(Spinner spinner, String value) {
        Adapter adapter = spinner.getAdapter();
        if (adapter == null || value == null) {
            return -1;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item != null && value.equals(item.toString())) {
                return i;
            }
        }
        return -1;
    }
}
