/*
 * Shared compile-time values for the SDK: version numbers, a user-agent template, the log tag,
 * marker file names, cookie and query-parameter keys, manifest metadata keys, relative URL
 * templates and small integer view ids. As an interface of constants, any class implementing it
 * can use these names unqualified.
 */
package jp.telretec.measure.main.android;

public interface Constants {
	public static final String SDK_VERSION_STRING = "v1.0";
	public static final int SDK_VERSION_MAJOR = 1;
	public static final int SDK_VERSION_MINOR = 0;

	/**
	 * Joined at compile time into "ADSPOSMPHSDK/Android/v1.0/TELRETEC/{0}/{1}/{2}/{3}", leaving four
	 * placeholders to fill later.
	 */
	public static final String SDK_USER_AGENT = "ADSPOSMPHSDK/Android/"
			+ SDK_VERSION_STRING + "/ADSPO/{0}/{1}/{2}/{3}";

	public static final String LOG_TAG = "TELRETEC";

	public static final String FILE_CONVERSION = "__TELRETEC_CONVERSION__";
	public static final String FILE_RANDOM_DEVICE_ID = "__TELRETEC_RANDOM_DEVICE_ID__";
	public static final String FILE_TRACKING_XTID = "__TELRETEC_TRACKING_XTID__";
	public static final String FILE_APP_CONVERSION_COMPLETED = "__TELRETEC_APP_CONVERSION_COMPLETED__";
	public static final String FILE_WEB_CONVERSION_COMPLETED = "__TELRETEC_WEB_CONVERSION_COMPLETED__";
	public static final String FILE_CONVERSION_PAGE_OPENED = "__TELRETEC_CONVERSION_PAGE_OPENED__";

	/**
	 * Holds the same strings as COOKIE_APP, COOKIE_XTID and COOKIE_XUNIQ, plus "_xuid", which has
	 * no COOKIE_ constant of its own; COOKIE_APP_XUID is "_app_xuid", not "_xuid".
	 */
	public static final String[] SINGLE_KEY_ARRAY = new String[] { "_app",
			"_xuid", "_xtid", "_xuniq" };

	public static final String COOKIE_APP = "_app";
	public static final String COOKIE_XUNIQ = "_xuniq";
	public static final String COOKIE_SDK = "_sdk";
	public static final String COOKIE_APP_INNER = "_app_inner";
	public static final String COOKIE_APP_XUID = "_app_xuid";
	public static final String COOKIE_XTID = "_xtid";

	/**
	 * The {n} markers follow the java.text.MessageFormat placeholder style, and each template is a
	 * path relative to a server base, with no host.
	 */
	public static final String URL_DELIVER = "/p/txt?_app={0}";
	public static final String URL_UNINSTALL = "/p/cv?_app={0}&_out=1&_xuniq={1}&_idfa={2}";
	/**
	 * The conversion template takes five arguments, with _idfa at index 4, while the LTV and
	 * open-browser templates take four, with _idfa at index 3, so callers must order their
	 * arguments to match each template.
	 */
	public static final String URL_CONVERSION = "/p/cv?_app={0}&_xuid={1}&_xuniq={2}&_xevent={3}&_idfa={4}";
	public static final String URL_LTV_CONVERSION = "/p/cv?_app={0}&_xuid={1}&_xuniq={2}&_idfa={3}";
	public static final String URL_OPEN_BROWSER = "/p/ls?_app={0}&_xuid={1}&_xuniq={2}&_idfa={3}";

	public static final String URL_PARAM_IS_DEVICE_ID_RANDOM = "_isrand";
	public static final String URL_PARAM_TEST_MODE = "_sdktest";
	public static final String URL_PARAM_APP_OPTIONS = "appinfo";
	public static final String URL_PARAM_BUID = "_buid";
	public static final String URL_PARAM_ARTICLE = "_article";
	public static final String URL_PARAM_SKU = "_sku";
	public static final String URL_PARAM_PRICE = "_price";
	public static final String URL_PARAM_CV_POINT = "_cvpoint";
	public static final String URL_PARAM_OUT = "_out";
	public static final String URL_PARAM_XTID = "_xtid";

	public static final String META_APP_ID = "TELRETEC_APP_ID";
	public static final String META_SERVER_URL = "TELRETEC_SERVER_URL";
	public static final String META_INSTALL_CV = "TELRETEC_INSTALL_CV";
	public static final String META_TEST_MODE = "TELRETEC_TEST_MODE";
	public static final String META_APP_OPTIONS = "TELRETEC_APP_OPTIONS";

	/**
	 * Declared as a boxed Boolean, so using it in a condition unboxes it.
	 */
	public static final Boolean IS_LOG_OUTPUT_URL = false;

	/**
	 * Six distinct ids, numbered 1 to 6 in sequence.
	 */
	public static final int ID_BACKGROUND = 1;
	public static final int ID_ICON = 2;
	public static final int ID_TITLE = 3;
	public static final int ID_DESCRIPTION = 4;
	public static final int ID_ARROW = 5;
	public static final int ID_BANNER = 6;
}
