/*
 * Serializable entrant card for a race. It holds identity, number, team, start details, optional
 * items, sponsor and QR images, covenant texts with their agreement time, and an emergency
 * contact. The nested classes also implement Serializable so they can be serialized along with the
 * card. getAge and getHasDetail derive display values from these fields.
 */
package jp.co.telmetia.runpassport.api.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import jp.co.telmetia.runpassport.api.code.Gender;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

public class EntryCard implements Serializable {
    public int id;                                  // 特に使わない
    public String race_name;                             // レース名
    public String race_event;                            // 種目名

    public String image;                       // 顔画像
    public String number_card;                       // ナンバー
    public String team_name;                         // チーム名
    public String lastname;
    public String firstname;
    public String lastname_kana;
    public String firstname_kana;
    public Gender gender;
    public LocalDate birthday;

    public String start_at;
    public String start_block;               // スタートブロック
    public List<EntryCardItem> entry_card_items; // 任意項目

    public List<ImageWithThumbnail> sponsor_images;      // スポンサー画像
    public ImageWithThumbnail qr_image; // QRコード表示画像

    public List<Covenant> covenants;        // 個人情報の取り扱いに関する説明文
    public ZonedDateTime agree_at;                   // 個人情報同意した時刻

    public EmergencyContact emergency_contact; // イベントごとの緊急連絡先

    /**
     * Counts whole years from birthday to today; a birthday that falls tomorrow is not yet
     * counted, so the age stays one lower until that day. Returns -1 when birthday is null.
     */
    public long getAge() {
        if (birthday != null) {
            return birthday.until(LocalDate.now(), ChronoUnit.YEARS);
        }
        else {
            return -1;
        }
    }

    /**
     * True if any one of these is present: a non-empty team name, start time or start block, or at
     * least one entry card item or sponsor image. Null and empty values both count as absent.
     * Covenants, the QR image and the emergency contact are not considered.
     */
    public boolean getHasDetail() {
        return (! TextUtils.isEmpty(team_name)
                || ! TextUtils.isEmpty(start_at)
                || ! TextUtils.isEmpty(start_block)
                || (entry_card_items != null && entry_card_items.size() > 0)
                || (sponsor_images != null && sponsor_images.size() > 0)
        );
    }

    public static class EntryCardItem implements Serializable {
        public String title;
        public String content;
    }

    public static class Covenant implements Serializable {
        public String covenant;
    }

    public static class EmergencyContact implements Serializable {
        public String contact_name; // 電話をかける対象者名
        public String contact_relationship; // 電話をかける対象者とユーザーの関係
        public String contact_phone_number; // 電話をかける対象者の電話番号
        public List<Item> emergency_contact_items; // イベントごとの独自項目
        public static class Item implements Serializable {
            public String name;
            public String value;
            /**
             * Boxed types leave these null when the response omits them.
             */
            public Integer order;
            public Integer id;
            public Boolean required;
        }
    }
}
