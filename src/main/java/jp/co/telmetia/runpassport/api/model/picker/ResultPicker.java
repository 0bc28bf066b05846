/*
 * Result filter option with a label and a race id, but no stored count.
 */
package jp.co.telmetia.runpassport.api.model.picker;

import android.databinding.ObservableInt;

public class ResultPicker implements Picker {
    public String display_text;

    public Integer race_id;

    @Override
    public boolean equals(Object other) {
        return (other instanceof ResultPicker) &&
               display_text.equals(((ResultPicker) other).display_text);
    }

    @Override
    public String getDisplayText() {
        return display_text;
    }

    /**
     * Builds a new ObservableInt holding -1 on each call, so a value set on it is lost.
     */
    @Override
    public ObservableInt getCount() {
        return new ObservableInt(-1);
    }
}
