package jp.telretec;

/**
 * Automatically generated file. DO NOT MODIFY
 * (the build writes it from src/main/java-templates; the URL is a pom property)
 */
public final class BuildConfig {
  // The ad server: data ads at /p/ads, iframe ads at /p/iframe
  public static final String AD_SERVER_URL = "${telretec.adServerUrl}";
}
