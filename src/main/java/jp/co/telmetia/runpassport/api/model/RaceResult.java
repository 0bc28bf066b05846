/*
 * Results of one race within its term, with each entrant's number, distance, net and gross times,
 * ranks, event and photos.
 */
package jp.co.telmetia.runpassport.api.model;

import java.util.List;

import org.threeten.bp.ZonedDateTime;

public class RaceResult {
    public String race_name;
    public ZonedDateTime term_from;
    public ZonedDateTime term_to;

    public List<Entry> items;
    /**
     * A non-static inner class, so each instance is tied to an enclosing RaceResult.
     */
    public class Entry {
        public String number_card;
        public String name;
        public String distance;
        public String net_time;
        public String gross_time;
        public String overall_rank;
        public String entry_rank;

        public String entry;

        public List<RacePhoto.Item> photos;
    }
}
