package jp.telretec.mediation;

public class UrlCommand {

  public static final boolean isUrlCommand(String url) {
    return url.startsWith(MEDIATION_URL_PREFIX);
  }
  
  private static final String MEDIATION_URL_PREFIX = "notify://mediation/";

  private final String action;
  private final String target;
  private final String params;

  public UrlCommand(String url) {
    // Any URL without the prefix throws here, so check isUrlCommand before constructing.
    if (!isUrlCommand(url)) {
      throw new IllegalArgumentException("unexpected url " + url);
    }

    String mediation = url.substring(MEDIATION_URL_PREFIX.length());
    String[] params = mediation.split("/", 3);
    if (params.length < 1) {
      throw new IllegalArgumentException("invalid mediation parameter format: " + mediation);
    }

    action = params[0];
    target = params.length >= 2 ? params[1] : "";
    this.params = params.length >= 3 ? params[2] : "";
  }

  public boolean isStart() {
    return "start".equals(action);
  }

  public boolean isStop() {
    return "stop".equals(action);
  }

  public String getTarget() {
    return target;
  }

  public String getParams() {
    return params;
  }
}
