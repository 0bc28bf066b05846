/*
 * Result list reply that also carries unread counts; has_unread_race_result is an Integer and may
 * be null.
 */
package jp.co.telmetia.runpassport.api.response;

import java.util.List;

import jp.co.telmetia.runpassport.api.model.RaceResult;

public class ResponseResults {

    public Integer has_unread_race_result;
    public List<RaceResult> results;
    public int unread_checkin_count;
    public int unread_count;
}
