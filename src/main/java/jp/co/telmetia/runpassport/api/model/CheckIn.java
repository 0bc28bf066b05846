/*
 * Check-in target from the API: completion state, a run_mile count, stamp image, type, event and
 * whether a password is required.
 */
package jp.co.telmetia.runpassport.api.model;

public class CheckIn {
    public int id; // 「参加証」のunique id

    public boolean finished;  // ユーザーが既にチェックインしているか
    public String explanation; // 説明文
    public int run_mile;
    public String stamp_url; // 取得できるチェックインスタンプの画像URL
    public String checkin_type;  // チェックインタイプ
    public String event_name; // チェックイン先のイベント名

    public boolean require_password;
}
