/*
 * Hosts a WebView, which the subclass supplies, inside a pull-to-refresh layout. It loads a start
 * URL as a GET with a query string or as a POST with a form body, both built from a parameter map.
 * The static factories pack title, method, URL and parameters into the fragment arguments, and
 * onCreate unpacks them. onViewCreated wraps the content view in the refresh layout.
 * onActivityCreated then configures the WebView and loads the start URL. Main-frame error
 * callbacks set a shared error flag, and navigation clears it. onPageFinished reads the flag to
 * pick the hook call, the error view, the refresh state and the enabled state of the back and
 * forward buttons.
 */
package com.ixvabex.lib.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvabex.lib.R;
import com.ixvabex.lib.dialog.RxAlertDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public abstract class BaseWebViewFragment extends BaseProgressFragment {

	public enum Method {
		GET, POST
	};

	private static final String ARG_TITLE = "title";

	private static final String ARG_METHOD = "method";

	private static final String ARG_URL = "path";

	private static final String ARG_PARAMS = "params";

	private String mTitle;

	private String mUrl;

	private Method mMethod;

	private Map<String, Object> mParams;

	/**
	 * Written in shouldInterceptRequest, which WebView calls off the UI thread, and read in
	 * onPageFinished on the UI thread, hence volatile.
	 */
	volatile Method mRequestMethod;

	/**
	 * Cleared by goBack, goForward, reload and clearError so that the next onPageFinished judges
	 * only the page that loads after them.
	 */
	boolean mIsError;

	SwipeRefreshLayout mSwipeRefreshLayout;

	protected static <T extends BaseWebViewFragment> T newInstance(
			Class<T> klass, String title, String url) {
		return newInstance(klass, title, Method.GET, url, null);
	}

	protected static <T extends BaseWebViewFragment> T newInstance(
			Class<T> klass, String title, String url,
			Map<String, Object> params) {
		return newInstance(klass, title, Method.GET, url, params);
	}

	/**
	 * Needs a public no-argument constructor on klass for reflection, and returns null if
	 * instantiation fails. The map is copied into a HashMap because Bundle stores it as
	 * Serializable, so its values must be serializable too.
	 */
	protected static <T extends BaseWebViewFragment> T newInstance(
			Class<T> klass, String title, Method method, String url,
			Map<String, Object> params) {
		T fragment = null;

		try {
			fragment = klass.newInstance();

			Bundle args = new Bundle();
			args.putString(ARG_TITLE, title);
			args.putSerializable(ARG_METHOD, method);
			args.putString(ARG_URL, url);
			if (params != null) {
				args.putSerializable(ARG_PARAMS, new HashMap<String, Object>(
						params));
			}

			fragment.setArguments(args);
		} catch (java.lang.InstantiationException | IllegalAccessException e) {
			fragment = null;
		}

		return fragment;
	}

	ArrayList<View> mGoBackButtons = new ArrayList<View>();

	ArrayList<View> mGoForwardButtons = new ArrayList<View>();

	private ArrayList<View> mReloadButtons = new ArrayList<View>();

	public BaseWebViewFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		mTitle = args.getString(ARG_TITLE);
		mMethod = (Method) args.getSerializable(ARG_METHOD);
		mUrl = args.getString(ARG_URL);
		// Null when no parameters were passed, which createQueryString treats as an empty query.
		mParams = (HashMap<String, Object>) args.getSerializable(ARG_PARAMS);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The content view is moved out of the fragment's root into the refresh layout, which then
		// goes back at index 0 so that the root's other children draw above it.
		View contentView = getContentView();
		((ViewGroup) getView()).removeView(contentView);

		// SwipeRefreshLayoutを生成して、Webを追加
		mSwipeRefreshLayout = new SwipeRefreshLayout(getActivity()) {
			@Override
			public boolean canChildScrollUp() {
				// The WebView sits inside the content view rather than being the direct child, so
				// the layout asks the WebView itself: pull-to-refresh starts only when the page is
				// scrolled to its top.
				return getWebView().getScrollY() > 0;
			}
		};
		mSwipeRefreshLayout.setOnRefreshListener(() -> reload());
		// Stays off until a page finishes without error, and onPageFinished then enables it.
		mSwipeRefreshLayout.setEnabled(false);
		mSwipeRefreshLayout.addView(contentView);
		((ViewGroup) getView()).addView(mSwipeRefreshLayout, 0);
	}

	@Override
	public void onDestroyView() {
		getWebView().stopLoading();
		// onPageFinished checks getView() before touching this field, so a late callback does not
		// reach the nulled layout.
		mSwipeRefreshLayout = null;
		super.onDestroyView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// WebViewをセットアップ
		WebView webView = getWebView();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps the WebView from loading the URL; otherwise the default
				// client decides.
				return (BaseWebViewFragment.this.shouldOverrideUrlLoading(url) ? true
						: super.shouldOverrideUrlLoading(view, url));
			}

			@TargetApi(21)
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
					WebResourceRequest request) {
				// Only called on API 21 and later, for every resource the page requests; this
				// holds the method of the latest page, not of its resources. It stays null if
				// this is never called.
				if (request.isForMainFrame()) {
					mRequestMethod = request.getMethod().equals("POST") ? Method.POST
							: Method.GET;
				}
				return super.shouldInterceptRequest(view, request);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				// The overlay appears only once content is already visible, and not during a pull
				// refresh, which shows its own spinner.
				if (isContentShown() && !mSwipeRefreshLayout.isRefreshing()) {
					showProgressOverlay();
				}

				BaseWebViewFragment.this.onPageStarted(url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				mIsError = true;
			}

			@Override
			public void onReceivedError(WebView view,
					WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				// A failed image or script does not make the page an error.
				if (request.isForMainFrame()) {
					mIsError = true;
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				if (!mIsError) {
					// The subclass hook runs only for pages that loaded without a main-frame
					// error.
					BaseWebViewFragment.this.onPageFinished(url);
				}

				// The page can finish after the view has been destroyed.
				if (getView() != null) {
					mSwipeRefreshLayout.setRefreshing(false);
					mSwipeRefreshLayout.setEnabled(!mIsError);
					// mRequestMethod is null if shouldInterceptRequest never ran, so showErrorView
					// must accept a null method.
					showErrorView(mIsError, mRequestMethod);
					setContentShown(true, true);
					Observable.from(mGoBackButtons).subscribe(button -> {
						// Back stays enabled on an error page even with empty history; a click
						// then does nothing because goBack checks canGoBack.
						button.setEnabled(mIsError
								|| getWebView().canGoBack());
					});
					Observable.from(mGoForwardButtons).subscribe(button -> {
						button.setEnabled(!mIsError
								&& getWebView().canGoForward());
					});
				}
			}

			@Override
			public void onReceivedHttpAuthRequest(WebView view,
					HttpAuthHandler handler, String host, String realm) {
				BaseWebViewFragment.this.onReceivedHttpAuthRequest(view,
						handler, host, realm);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
			}

			@Override
			public void doUpdateVisitedHistory(WebView view, String url,
					boolean isReload) {
				BaseWebViewFragment.this.doUpdateVisitedHistory(url, isReload);
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, JsResult result) {

				// Returns true at once and settles the JsResult later from the dialog button:
				// Positive confirms and any other button cancels.
				RxAlertDialog.showAlert(getActivity(), null, message,
						getString(R.string.ok), getString(R.string.cancel))
						.subscribe((button) -> {
							if (button == RxAlertDialog.Button.Positive) {
								result.confirm();
							} else {
								result.cancel();
							}
						});

				return true;
			}
		});

		// URLを読み込み
		loadStartUrl();
	}

	@Override
	public void onResume() {
		super.onResume();

		// アクションバーにタイトルを設定
		if (mTitle != null) {
			getActivity().setTitle(mTitle);
		}
	}

	@Override
	public boolean onBackPressed() {
		// Returns false when there is no history, so the host handles back itself.
		return goBack();
	}

	public boolean goBack() {
		boolean result = false;

		if (getWebView().canGoBack()) {
			mIsError = false;
			getWebView().goBack();
			result = true;
		}

		return result;
	}

	public boolean goForward() {
		boolean result = false;

		if (getWebView().canGoForward()) {
			mIsError = false;
			getWebView().goForward();
			result = true;
		}

		return result;
	}

	public void reload() {
		mIsError = false;
		WebView webView = getWebView();

		// An index above 0 means the user has navigated past the start page, so a plain reload
		// repeats the current page. At index 0 (the start page), or -1 (empty history),
		// loadStartUrl re-sends the original GET or POST together with its parameters.
		if (webView.copyBackForwardList().getCurrentIndex() > 0) {
			webView.reload();
		} else {
			loadStartUrl();
		}
	}

	protected SwipeRefreshLayout getSwipeRefreshLayout() {
		return mSwipeRefreshLayout;
	}

	protected boolean shouldOverrideUrlLoading(String url) {
		return false;
	}

	protected void onPageStarted(String url) {
	}

	protected void onPageFinished(String url) {
	}

	protected void doUpdateVisitedHistory(String url, boolean isReload) {
	}

	protected void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, String host, String realm) {
	}

	protected void addGoBackButton(View button) {
		// The initial state reflects the current history, and onPageFinished refreshes it after
		// each load.
		button.setEnabled(getWebView().canGoBack());
		mGoBackButtons.add(button);
		button.setOnClickListener((v) -> goBack());
	}

	protected void addGoForwardButton(View button) {
		// Like back buttons, but onPageFinished keeps forward disabled while an error page is
		// shown.
		button.setEnabled(getWebView().canGoForward());
		mGoForwardButtons.add(button);
		button.setOnClickListener((v) -> goForward());
	}

	protected void addReloadButton(View button) {
		mReloadButtons.add(button);
		button.setOnClickListener((v) -> reload());
	}

	protected void clearError() {
		// For subclasses that recover from an error without calling reload or navigating.
		mIsError = false;
	}

	protected abstract WebView getWebView();

	protected abstract void showErrorView(boolean show, Method method);

	private void loadStartUrl() {
		// For example, with params {a=1, b="x y"}, a GET loads url + "?a=1&b=x+y", while a POST
		// sends "a=1&b=x+y" as the body and leaves the URL unchanged.
		String url = mUrl;

		String query = createQueryString(mParams);
		if (mMethod == Method.POST) {
			if (!TextUtils.isEmpty(query)) {
				try {
					// The query values are already URL-encoded; drop the leading '?'
					String postData = query.substring(1, query.length());
					getWebView().postUrl(url, postData.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
				}
			} else {
				// A POST without parameters still posts, with no body.
				getWebView().postUrl(url, null);
			}
		} else {
			getWebView().loadUrl(url + query);
		}
	}

	private String createQueryString(Map<String, Object> params) {
		// Keys go in as given, while values are converted with toString and then URL-encoded as
		// UTF-8, so no value may be null. Parameters appear in the map's iteration order, which
		// for the HashMap from newInstance is not fixed.
		StringBuffer query = new StringBuffer();

		if (params == null || params.isEmpty()) {
			return query.toString();
		}

		try {
			int i = 0;
			for (Map.Entry<String, Object> e : params.entrySet()) {
				// The first pair starts with '?' and every later pair with '&'.
				if (i++ == 0) {
					query.append(String.format("?%s=%s", e.getKey(),
							URLEncoder.encode(e.getValue().toString(), "UTF-8")));
				} else {
					query.append(String.format("&%s=%s",
							e.getKey(),
							URLEncoder.encode(e.getValue().toString(), "UTF-8")));
				}
			}
		} catch (UnsupportedEncodingException e1) {
		}

		return query.toString();
	}
}
