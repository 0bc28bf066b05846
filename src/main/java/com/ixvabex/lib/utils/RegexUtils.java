/*
 * Each method tests the entire string against a character class; every pattern needs at least one
 * character except matchesPhoneNumber, which also accepts the empty string.
 */
package com.ixvabex.lib.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    // 半角数字のみ
    public static final boolean matchesNumber(String value) {
        return Pattern.matches("^[0-9]+$", value);
    }

    // 半角英数のみ
    public static final boolean matchesAlNum(String value) {
        return Pattern.matches("^[0-9a-zA-Z]+$", value);
    }

    // 半角英数記号・半角カタカナ以外
    public static final boolean matchesZenkaku(String value) {
        // The negated class excludes space through tilde and U+FF61 to U+FF9F, so fullwidth
        // letters and kanji pass.
        return Pattern.matches("^[^ -~\uff61-\uff9f]+$", value);
    }

    // 全角カタカナ
    public static final boolean matchesKana(String value) {
        return Pattern.matches("^[\\u30A0-\\u30FF]+$", value);
    }

    // 半角カタカナのみ
    public static final boolean matchesHanKana(String value) {
        return Pattern.matches("^[\\uFF65-\\uFF9F]+$", value);
    }

    // メールアドレスに使える半角英数記号のみ
    public static final boolean matchesEmail(String value) {
        // Here - is escaped and ^ and | are literal, so "a.b@x" passes but "a b" fails on the
        // space.
        return Pattern.matches("^[0-9a-zA-Z@\\-_.*!#$%&'+/=?^`{|}~]+$", value);
    }

    // 半角数字と「+」のみ（空文字も可）
    public static final boolean matchesPhoneNumber(String value) {
        return Pattern.matches("^[+0-9]*$", value);
    }
}
