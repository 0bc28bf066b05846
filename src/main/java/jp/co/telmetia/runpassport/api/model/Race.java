/*
 * Race record from the API with several id kinds, images, entry and unread counters, check-ins,
 * results and the race period. getEntryNames joins the non-empty entry event names with newlines
 * and caches the text in mEntryNames on first use. The race image getters read race_images with
 * bounds and emptiness checks.
 */
package jp.co.telmetia.runpassport.api.model;

import android.databinding.ObservableInt;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import jp.co.telmetia.runpassport.api.model.obserbable.UnreadCheckinCount;

import org.threeten.bp.ZonedDateTime;

import rx.Observable;

public class Race {
    public String id; // TotalRaceId「3254　など」
    public String race_id;     // 区間レースID 一般のレースはこちらをIDとして用いる
    public String entry_race_id; // エントリーID
    public String total_race_id;
    public String mcc_icon;
    public String mcc_icon_small;
    public String race_name;
    public String place;
    public List<ImageWithThumbnail> race_images;
    public Boolean display_run_pass_code;
    public String free_text;
    public Uri guidance_page_url;
    public Integer entry_type;
    public Boolean public_bulletin_board;
    public Integer new_boards_count;
    public Integer unread_board_count;
    public Integer new_checkin_count;
    public UnreadCheckinCount unread_checkin_count;
    public List<CheckIn> checkins;
    /**
     * ObservableInt lets data-bound views refresh when this value changes.
     */
    public ObservableInt has_unread_result_photos;
    public Integer has_unread_result;
    public String tracking_race_name;

    public List<RaceResult.Entry> race_result;
    public boolean has_results;
    public boolean publish_entry_card;
    public boolean use_contact_and_covenants;
    public boolean use_entry_card;
    public String receipt_at;

    public int has_unread_photos;
    public String reception_counter;
    public boolean mcc_race;
    public ZonedDateTime term_from;
    public ZonedDateTime term_to;

    public Boolean cheering_navi;


    public String getEntryNames() {
        String names = null;
        // A null entries list yields null, not an empty string.
        if (entries != null) {
            // Once set, the cached text is returned as is, even if entries changes later.
            if (mEntryNames == null) {
                // Keeps entries with a non-empty race_event and joins them through toString, which
                // is race_event; e.g. "10km", "" and "Half" give "10km\nHalf". toBlocking runs the
                // chain synchronously.
                names = TextUtils.join("\n", Observable.from(entries).filter(entry -> !TextUtils.isEmpty(entry.race_event)).toList().toBlocking().single());
                mEntryNames = names;
            }
            else {
                names = mEntryNames;
            }
        }

        return names;
    }

    public String getRaceImageName(int index) {
        // Only the upper bound is checked, so index must be non-negative.
        if (race_images != null && race_images.size() > index) {
            // An empty name returns null, the same as an out-of-range index.
            if (! TextUtils.isEmpty(race_images.get(index).image_name)) {
                return race_images.get(index).image_name;
            }
        }
        return null;
    }

    public Uri getRaceImage(int index) {
        if (race_images != null && race_images.size() > index) {
            if (! TextUtils.isEmpty(race_images.get(index).image)) {
                return Uri.parse(race_images.get(index).image);
            }
        }
        return null;
    }

    public int getRaceImageCount() {
        // Counts only images with a non-empty name or URL, while the index getters address
        // positions in the unfiltered list.
        return race_images != null ? Observable.from(race_images).filter(race_image -> !TextUtils.isEmpty(race_image.image_name) || ! TextUtils.isEmpty(race_image.image)).count().toBlocking().single() : 0;
    }

    public List<Entry> entries;
    /**
     * Cache for getEntryNames, null until first computed.
     */
    private String mEntryNames;
}
