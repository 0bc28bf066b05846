/*
 * Stamp filter option carrying a type, a sort order and an event id. It is the only one of the
 * pickers that is Serializable.
 */
package jp.co.telmetia.runpassport.api.model.picker;

import android.databinding.ObservableInt;

import java.io.Serializable;

import jp.co.telmetia.runpassport.api.code.StampType;

public class StampPicker implements Picker, Serializable {
    public String display_text;

    public StampType type;

    public int sort_order;

    public Integer event_id;

    public ObservableInt count;

    /**
     * As in the other pickers, equality uses only display_text, which must be non-null on the
     * receiver.
     */
    @Override
    public boolean equals(Object other) {
        return (other instanceof StampPicker) &&
               display_text.equals(((StampPicker) other).display_text);
    }

    @Override
    public String getDisplayText() {
        return display_text;
    }

    @Override
    public ObservableInt getCount() {
        return count;
    }
}
