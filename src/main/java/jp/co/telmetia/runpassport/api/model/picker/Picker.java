/*
 * Common view of filter options: a label and an observable count.
 */
package jp.co.telmetia.runpassport.api.model.picker;

import android.databinding.ObservableInt;

public interface Picker {
    String getDisplayText();
    ObservableInt getCount();
}
