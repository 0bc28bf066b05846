/*
 * Holds fixed strings the app shares: a GCM action name, host names, and page URLs grouped by
 * site. The static page URLs are built by appending a path to BuildConfig.BASE_URL, so they follow
 * that build setting, while the portal URLs are written out in full.
 */
package jp.co.telmetia.runpassport;

public interface Constants {

    String ACTION_GCM = "ACTION_GCM";

    interface Url {

        interface Runpassport {
            /**
             * Host name only, with no scheme or path.
             */
            String DOMAIN = "app-site.example";
        }

        interface Runnet {
            String DOMAIN = "portal-site.example";
            String CONTACT = "https://portal-site.example/cgi-bin/contact.php?p1=23&p2=02";
            String REGISTRATION = "https://portal-site.example/member/smp/mailregistApp.do?command=kiyaku&returnUrl=APP";
            String CHIEBUKURO = "https://portal-site.example/community/chiebukuro/";
            String COMPETITION_RESULT = "https://portal-site.example/community/my/record/smp/competitionresult.do";
            String RACE_PHOTO = "https://portal-site.example/record/album/";
            String RACE_REPORT = "https://portal-site.example/report/smp/top.do";
            String RACE_SEARCH = "https://portal-site.example/runtes/index.html";
            String RACE_RESULT = "https://portal-site.example/record/smp/newraceresultsearch.do?command=init";
            String SHOP = "https://portal-site.example/smp/shop/";
        }

        /**
         * Each of these four joins BuildConfig.BASE_URL with a path under /static_pages; FAQ_EN is
         * the English counterpart of FAQ.
         */
        String PRIVACY_POLICY = BuildConfig.BASE_URL + "/static_pages/privacy";

        String TERMS = BuildConfig.BASE_URL + "/static_pages/terms";

        String FAQ = BuildConfig.BASE_URL + "/static_pages/faq";
        String FAQ_EN = BuildConfig.BASE_URL + "/static_pages/faq_en";

        String ABOUT_RUN_MILE = "https://portal-site.example/smp/runmile/";
    }
}
