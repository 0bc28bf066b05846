/*
 * Chooses between Japanese and English from the device's system locale. For the chosen language it
 * exposes an API language code and a Locale for date formatting.
 */
package jp.co.telmetia.runpassport;

import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Locale;

/**
 * ロケールを扱う
 */

public class RunPassportLocale {

    /**
     * システムの言語設定
     */
    @NonNull
    public static Language getLanguage() {
        return Language.fromLocale(getSystemLocale());
    }

    /**
     * システムのロケール設定
     */
    @Nullable
    private static Locale getSystemLocale() {
        // Reads the system configuration, not the app's. Before Android N it uses the single
        // locale field; from N on it takes the first entry of the locale list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Resources.getSystem().getConfiguration().locale;
        } else {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
    }

    public enum Language {
        JAPANESE("ja_JP", Locale.JAPAN),
        ENGLISH("en_US", Locale.ENGLISH),
        ;

        private String apiAcceptLanguage;
        private Locale dateTimeFormatterLocale;

        Language(String apiAcceptLanguage, Locale dateTimeFormatterLocale) {
            this.apiAcceptLanguage = apiAcceptLanguage;
            this.dateTimeFormatterLocale = dateTimeFormatterLocale;
        }

        @NonNull
        public String getApiAcceptLanguage() {
            return apiAcceptLanguage;
        }

        public Locale getDateTimeFormatterLocale() {
            return dateTimeFormatterLocale;
        }

        @NonNull
        private static Language fromLocale(@Nullable Locale locale) {
            // Exact matches only: ja_JP or plain ja give JAPANESE, while ja_US, en_GB or a null
            // locale all fall through to ENGLISH.
            if (Locale.JAPAN.equals(locale) || Locale.JAPANESE.equals(locale)) {
                return JAPANESE;
            } else {
                return ENGLISH;
            }
        }
    }
}
