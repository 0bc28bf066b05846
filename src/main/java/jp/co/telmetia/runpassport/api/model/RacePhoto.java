/*
 * Photos of one race within its term; each item has image and thumbnail URLs, points, an expiry
 * time and a bindable favourite flag.
 */
package jp.co.telmetia.runpassport.api.model;

import android.databinding.ObservableBoolean;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import org.threeten.bp.ZonedDateTime;

public class RacePhoto {
    public int race_id;
    public String race_name;
    public List<Item> photos;

    public ZonedDateTime term_from;
    public ZonedDateTime term_to;

    public static class Item implements Serializable {
        public Integer id;
        public String image_url;
        public String thumbnail_url;
        public String point;
        public ZonedDateTime image_expires_at;
        public ObservableBoolean favourite;

        /**
         * Items are equal when their thumbnail URLs match, including when both are null, so list
         * lookups such as indexOf or remove match by thumbnail alone.
         */
        @Override
        public boolean equals(Object obj) {
            return obj != null
                    && (obj instanceof Item)
                    && TextUtils.equals(((Item)obj).thumbnail_url, this.thumbnail_url);
        }
    }
}
