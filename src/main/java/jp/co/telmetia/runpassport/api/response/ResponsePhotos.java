/*
 * Photo list reply that also carries unread counts; has_unread_race_result is an Integer and may
 * be null.
 */
package jp.co.telmetia.runpassport.api.response;

import java.util.List;

import jp.co.telmetia.runpassport.api.model.RacePhoto;

public class ResponsePhotos {
    public Integer has_unread_race_result;
    public List<RacePhoto> race_photos;
    public int unread_checkin_count;
    public int unread_count;
}
