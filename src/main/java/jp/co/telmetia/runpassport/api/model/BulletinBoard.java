/*
 * Bulletin board post with text, link, deliverer image, delivery time and attached images.
 */
package jp.co.telmetia.runpassport.api.model;

import java.util.List;

import org.threeten.bp.ZonedDateTime;

public class BulletinBoard {
    public String title;
    public String content;
    public String link_url;
    public String deliverer_image;

    public ZonedDateTime deliver_at;
    public List<ImageWithThumbnail> image;
}
