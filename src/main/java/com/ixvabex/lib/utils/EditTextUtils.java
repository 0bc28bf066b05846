/*
 * Appends filters to an EditText after those it already has instead of replacing them.
 */
package com.ixvabex.lib.utils;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public final class EditTextUtils {
    
    public static void addFilters(EditText target, InputFilter[] filters) {
        // Arrays.asList is fixed-size, so it is copied into an ArrayList before anything is added.
        final ArrayList<InputFilter> currentFilters = new ArrayList<>(Arrays.asList(target.getFilters()));
        Collections.addAll(currentFilters, filters);
        target.setFilters(currentFilters.toArray(new InputFilter[currentFilters.size()]));
    }
}
