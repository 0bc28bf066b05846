/*
 * Immutable view of one item from the jp.telretec data library: image and redirect URLs as Uri, a
 * title, two body texts, and a fullBody built once in the constructor. The constructors are
 * package-private, so only code in this package, such as TelreTecUtil, creates instances.
 */
package jp.co.telmetia.runpassport.telretec;

import android.net.Uri;
import android.text.TextUtils;

import jp.telretec.data.Data;

public final class TelreTecData {
    private final Uri imageUrl;
    private final Uri redirectUrl;
    private final String title;
    private final String body;
    private final String body2;
    private final String fullBody;

    /**
     * Null URLs stay null; others go through toString and Uri.parse.
     */
    TelreTecData(Data data) {
        this(
                (data.getImageURL() == null) ? (null) : (Uri.parse(data.getImageURL().toString())),
                (data.getRedirectURL() == null) ? (null) : (Uri.parse(data.getRedirectURL().toString())),
                data.getTitle(),
                data.getBody(),
                data.getBody2()
        );
    }

    TelreTecData(Uri imageUrl, Uri redirectUrl, String title, String body, String body2) {
        this.imageUrl = imageUrl;
        this.redirectUrl = redirectUrl;
        this.title = title;
        this.body = body;
        this.body2 = body2;
        // Joins the two bodies with a newline when both are non-empty. Otherwise it uses whichever
        // one is non-empty, or an empty string, so fullBody is never null; e.g. body "A" with an
        // empty body2 gives "A".
        if (!TextUtils.isEmpty(body) && !TextUtils.isEmpty(body2)) {
            this.fullBody = body + "\n" + body2;
        }
        else if (!TextUtils.isEmpty(body)) {
            this.fullBody = body;
        }
        else if (!TextUtils.isEmpty(body2)) {
            this.fullBody = body2;
        }
        else {
            this.fullBody = "";
        }
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    public Uri getRedirectUrl() {
        return redirectUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getBody2() {
        return body2;
    }

    public String getFullBody() {
        return fullBody;
    }
}
