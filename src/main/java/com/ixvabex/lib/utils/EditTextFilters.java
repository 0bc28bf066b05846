/*
 * Each filter tests the whole inserted text against one RegexUtils check and either keeps it
 * unchanged or drops it entirely; the text already in dest is never examined, so the field as a
 * whole is not validated.
 */
package com.ixvabex.lib.utils;

import android.text.InputFilter;

public final class EditTextFilters {
    
    public static final InputFilter numberFilter = (source, start, end, dest, dstart, dend) -> {
        // The check covers the full source, not only start to end, and returning "" discards all
        // of it: pasting "12a" into a number field inserts nothing, not "12".
        if (!RegexUtils.matchesNumber(source.toString())) {
            return "";
        }
        return source;
    };

    public static final InputFilter alnumFilter = (source, start, end, dest, dstart, dend) -> {
        if (!RegexUtils.matchesAlNum(source.toString())) {
            return "";
        }
        return source;
    };
    
    public static final InputFilter zenkakuFilter = (source, start, end, dest, dstart, dend) -> {
        if (!RegexUtils.matchesZenkaku(source.toString())) {
            return "";
        }
        return source;
    };

    public static final InputFilter kanaFilter = (source, start, end, dest, dstart, dend) -> {
        if (!RegexUtils.matchesKana(source.toString())) {
            return "";
        }
        return source;
    };

    public static final InputFilter hanKanaFilter = (source, start, end, dest, dstart, dend) -> {
        if (!RegexUtils.matchesHanKana(source.toString())) {
            return "";
        }
        return source;
    };

    public static final InputFilter emailFilter = (source, start, end, dest, dstart, dend) -> {
        if (!RegexUtils.matchesEmail(source.toString())) {
            return "";
        }
        return source;
    };

    public static final InputFilter internationalPhoneNumberFilter = (source, start, end, dest, dstart, dend) -> {
        // An empty source passes this check, unlike the others, but gives empty text either way.
        if (!RegexUtils.matchesPhoneNumber(source.toString())) {
            return "";
        }
        return source;
    };
}
