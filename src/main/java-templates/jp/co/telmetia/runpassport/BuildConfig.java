package jp.co.telmetia.runpassport;

/**
 * Automatically generated file. DO NOT MODIFY
 * (the build writes it from src/main/java-templates; the URLs are pom properties)
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "jp.co.telmetia.runpassportapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "3.5.0";
  // Fields from build type: release
  public static final String GOOGLE_ANALYTICS_CODE = "UA-00000000-0";
  // Fields from product flavor: production
  public static final String BASE_URL = "${app.baseUrl}";
  public static final String LAMBDA_BASE_URL = "${app.lambdaBaseUrl}";
  public static final String RUNNET_BASE_URL = "https://portal-site.example";
  public static final int TELRETEC_MEDIA_ID = 8;
  public static final int TELRETEC_LOCATION_ID = 198;
}
