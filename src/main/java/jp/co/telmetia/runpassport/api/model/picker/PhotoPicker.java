/*
 * Photo filter option exposed through Picker, with a race id and a live count.
 */
package jp.co.telmetia.runpassport.api.model.picker;

import android.databinding.ObservableInt;

public class PhotoPicker implements Picker{

    public String display_text;

    public Integer race_id;

    public ObservableInt count;

    /**
     * Two options are equal whenever their labels match, whatever their race_id. display_text must
     * not be null on the receiver.
     */
    @Override
    public boolean equals(Object other) {
        return (other instanceof PhotoPicker) &&
               display_text.equals(((PhotoPicker) other).display_text);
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
