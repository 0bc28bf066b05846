package jp.co.telmetia.runpassport.api.model;

import org.threeten.bp.ZonedDateTime;

/**
 * Field names follow the server's keys, and deliver_at carries its zone.
 */
public class Information {
    public int id;
    public String title;
    public String content;

    public ZonedDateTime deliver_at;
}
