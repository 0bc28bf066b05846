/*
 * Earned stamp with its type, image URL, check-in name and date.
 */
package jp.co.telmetia.runpassport.api.model;

import jp.co.telmetia.runpassport.api.code.StampType;

import org.threeten.bp.ZonedDateTime;

public class Stamp {
    public StampType stamp_type;
    public String stamp_url;
    public String checkin_name;
    public ZonedDateTime checkin_date;
}
