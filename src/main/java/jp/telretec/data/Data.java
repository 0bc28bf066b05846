/*
 * One ad's image URL, redirect URL, title and two body texts, held in final fields that the
 * constructor sets once; the constructor is package-private, so only code in jp.telretec.data can
 * create one, and the getters return the fields unchanged.
 */
package jp.telretec.data;

import java.net.URL;

/**
 * 広告1件分のデータ。
 */
public final class Data {
  private final URL imageURL;
  private final URL redirectURL;
  private final String title;
  private final String body;
  private final String body2;

  Data(URL imageURL, URL redirectURL, String title, String body, String body2) {
    this.imageURL = imageURL;
    this.redirectURL = redirectURL;
    this.title = title;
    this.body = body;
    this.body2 = body2;
  }

  public URL getImageURL() {
    return imageURL;
  }

  public URL getRedirectURL() {
    return redirectURL;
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
}
