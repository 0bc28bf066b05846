/*
 * Builds Retrofit service proxies on an OkHttp client that adds the configured headers to every
 * request. The client keeps a copy of each response body's text in a static in-memory map keyed by
 * URL. When a GET fails with an IOException, it replays a response stored in a Realm database. A
 * custom call adapter wraps each service method's Observable according to its annotations: a
 * progress dialog, network and server error alerts, response interceptors that can register retry
 * triggers, and saving successful GET responses to Realm. The saving step reads and removes the
 * text captured by the interceptor, and both sides use the Realm configuration set by build.
 */
package com.mirario.api;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.util.Base64;
import android.util.LruCache;

import com.ixvabex.lib.app.BaseApplication;
import com.ixvabex.lib.dialog.DialogHelper;
import com.ixvabex.lib.dialog.RxAlertDialog;
import com.mirario.api.annotation.AutoErrorHandling;
import com.mirario.api.annotation.CacheTarget;
import com.mirario.api.annotation.ShowProgressDialog;
import com.mirario.api.app.BaseApiApplication;
import com.mirario.api.db.IxvabexApiRealmLibraryModule;
import com.mirario.api.db.model.ApiResponseCache;
import com.mirario.api.typeadapter.LocalDateTypeAdapter;
import com.mirario.api.typeadapter.ObservableBooleanTypeAdapter;
import com.mirario.api.typeadapter.ObservableIntTypeAdapter;
import com.mirario.api.typeadapter.UriTypeAdapter;
import com.mirario.api.typeadapter.ZonedDateTimeTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.internal.tls.OkHostnameVerifier;

import okio.BufferedSource;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ApiBuilder {
    /**
     * Marks a response replayed from the Realm store; the value is empty and isCachedResponse only
     * tests that the header is present.
     */
    private static final String HEADER_CACHED_RESPONSE = "X-API-BUILDER-CACHED-RESPONSE";

    /**
     * Defaults to false, so build uses a plain OkHttp builder unless
     * setAllowSelfSignedCertificate(true) was called.
     */
    private boolean mAllowSelfSignedCertificate;

    private String mBaseUrl;
    /**
     * The client interceptor reads this map on every request rather than copying it at build, so
     * headers added later also reach services already built; a repeated key replaces the earlier
     * value.
     */
    private HashMap<String, String> mRequestHeader = new HashMap<>();

    /**
     * Applied at build after the header and cache interceptor, so they see requests with the
     * builder headers already set, and an IOException they throw can still fall back to the Realm
     * store.
     */
    private ArrayList<Interceptor> mHttpClientInterceptor = new ArrayList<>();

    /**
     * When this is non-empty, build makes a dedicated Gson with these pairs registered after the
     * library defaults; when empty, the static shared Gson is used.
     */
    private ArrayList<Pair<Type, Object>> mGsonTypeAdapters = new ArrayList<>();

    /**
     * Read each time a call is adapted, and applied in list order, each as its own concatMap
     * stage.
     */
    private ArrayList<ApiResponseInterceptor> mApiResponseInterceptor = new ArrayList<>();

    /**
     * Optional; consulted only for unsuccessful Responses of methods with ApiError auto handling.
     */
    private ApiErrorHandler mApiErrorHandler;

    /**
     * Replaced by each build call; the interceptor's fallback and the adapter's save step both
     * open Realm with it.
     */
    private RealmConfiguration mRealmConfig;

    /**
     * Static, so shared by every builder and client; LruCache counts entries here, so it holds at
     * most 20 URL-to-text pairs and evicts the least recently used.
     */
    private static LruCache<String, String> sResponseRawBodyCache = new LruCache<String, String>(20);

    private static Gson sGson;

    /**
     * intercept receives each Response together with the downstream subscriber and must itself
     * call onNext, onError or onCompleted, because the wrapper emits nothing for Response items; a
     * non-null return value is stored as a retry trigger for the retryWhen step in adapt.
     */
    public interface ApiResponseInterceptor {
        /*
         * subscriberを登録して、retryのタイミングを決めることもできる。
         * このobservableを返した場合、内部でエラーになった場合、処理を終了するのではなく、このobservableがonCompleteになったら、リトライをする。
         */
        Observable<?>
        intercept(Response<?> response, Subscriber<Response<?>> subscriber);
    }

    /**
     * Returning true treats the failed response as handled: the item is dropped and the stream
     * completes with no alert; false leads to the server error alert.
     */
    public interface ApiErrorHandler {
        boolean handleApiError(Response<?> response);
    }

    /**
     * Lazily creates the default Gson with no extra adapters and reuses it afterwards.
     */
    public static Gson sharedGson() {
        if (sGson == null) {
            sGson = createGson(null);
        }
        return sGson;
    }

    /**
     * Registers the library's adapters for dates, Uri, observable fields and the ApiCode
     * hierarchy, then any caller pairs; a null list means defaults only.
     */
    public static Gson createGson(List<Pair<Type, Object>> typeAdapters) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter());
        gsonBuilder.registerTypeAdapter(ZonedDateTime.class, new ZonedDateTimeTypeAdapter());
        gsonBuilder.registerTypeAdapter(Uri.class, new UriTypeAdapter());
        gsonBuilder.registerTypeAdapter(ObservableBoolean.class, new ObservableBooleanTypeAdapter());
        gsonBuilder.registerTypeAdapter(ObservableInt.class, new ObservableIntTypeAdapter());
        gsonBuilder.registerTypeHierarchyAdapter(ApiCode.class, new ApiCode.TypeAdapter());
        // The converter gets a Gson built from the adapters registered so far, so that Gson lacks
        // this ObservableModel converter itself and any caller-supplied adapters.
        gsonBuilder.registerTypeHierarchyAdapter(ObservableModel.class, new ObservableModel.JsonConverter(gsonBuilder.create()));
        if (typeAdapters != null) {
            for(Pair<Type, Object> typeAdapter : typeAdapters) {
                gsonBuilder.registerTypeAdapter(typeAdapter.first, typeAdapter.second);
            }
        }
        return gsonBuilder.create();
    }
    public static boolean isCachedResponse(Response<?> response) {
        // True for responses synthesised by the interceptor from the Realm store, and also if a
        // server ever sent a header with this name.
        return response.headers().get(HEADER_CACHED_RESPONSE) != null;
    }

    /**
     * 全てのリクエストのBASEURLを指定する。
     * @param baseUrl
     * @return
     */
    public ApiBuilder setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        return this;
    }

    public ApiBuilder addRequestHeader(String key, String value) {
        mRequestHeader.put(key, value);
        return this;
    }

    public ApiBuilder addHttpClientInterceptor(Interceptor interceptor) {
        mHttpClientInterceptor.add(interceptor);
        return this;
    }

    public ApiBuilder addGsonTypeAdapter(Type type, Object typeAdapter) {
        mGsonTypeAdapters.add(new Pair<>(type, typeAdapter));
        return  this;
    }

    public ApiBuilder addGsonTypeAdapters(List<Pair<Type, Object>> typeAdapters) {
        mGsonTypeAdapters.addAll(typeAdapters);
        return this;
    }

    public ApiBuilder addApiResponseInterceptor(ApiResponseInterceptor interceptor) {
        mApiResponseInterceptor.add(interceptor);
        return this;
    }

    public ApiBuilder setApiErrorHandler(ApiErrorHandler handler) {
        mApiErrorHandler = handler;
        return this;
    }

    /**
     * HTTPSのSelf-Signed証明書を許可するかどうかを設定する
     * @param allowSelfSignedCertificate
     * @return
     */
    public ApiBuilder setAllowSelfSignedCertificate(boolean allowSelfSignedCertificate) {
        mAllowSelfSignedCertificate = allowSelfSignedCertificate;
        return this;
    }

    /**
     * RequestHeaderにBasic認証ヘッダを設定する
     */
    public ApiBuilder setBasicAuthorization(String name, String pass) {
        // NO_WRAP keeps the encoding on one line; for example name "a" and pass "b" give "a:b",
        // which encodes to "YTpi", so the header reads "Basic YTpi". The bytes use the platform
        // default charset.
        String credential = Base64.encodeToString((name + ":" + pass).getBytes(), Base64.NO_WRAP);
        return addRequestHeader("Authorization", "Basic " + credential);
    }

    /**
     * Creates the Realm configuration, the OkHttp client with its interceptors, the Gson and the
     * Retrofit instance, and returns Retrofit's proxy, so every service method goes through
     * CustomRxJavaCallAdapterFactory.
     */
    public <T> T build(final Class<T> serviceClass)  {

        // Each build produces an equal configuration: a store named "mirario.api" limited to the
        // library's Realm module.
        mRealmConfig = new RealmConfiguration.Builder()
                .name("mirario.api")
                .modules(new IxvabexApiRealmLibraryModule())
                .build();

        final OkHttpClient.Builder okhttpBuilder;
        if (mAllowSelfSignedCertificate) {
            okhttpBuilder = createSelfSignedCertiOKClientBuilder();
        } else {
            okhttpBuilder = new OkHttpClient.Builder();
        }

        // cacheインターセプター
        okhttpBuilder.addInterceptor(chain -> {
            // the builder's headers go on top of the request's own
            Request.Builder requestBuilder = chain.request().newBuilder();
            for (Map.Entry<String, String> header : mRequestHeader.entrySet()) {
                // header() replaces any header of the same name, so builder headers win over
                // headers set on the service method.
                requestBuilder.header(header.getKey(), header.getValue());
            }
            okhttp3.Response originalResponse;

            try {
                originalResponse = chain.proceed(requestBuilder.build());

                BufferedSource source = originalResponse.body().source();
                // Requesting Long.MAX_VALUE buffers the whole body in memory. Cloning the buffer
                // then copies the text without consuming it, so Retrofit's converter can still
                // read the body. Line feeds are dropped, so "{\n\"a\":1}" is kept as "{\"a\":1}".
                source.request(Long.MAX_VALUE);
                // Every response is captured here, not only cache targets; the adapter's save step
                // later takes the entry by the same URL.
                sResponseRawBodyCache.put(
                        chain.request().url().toString(),
                        source.buffer().clone().readUtf8().replace("\n", "")
                );
                return originalResponse;

            } catch (IOException e ) {
                // Only GET requests fall back to the store; any other method rethrows the original
                // IOException.
                if (chain.request().method().equals("GET") == false) {
                    throw e;
                }
                String requestUrlString = chain.request().url().toString();
                // Opened on the OkHttp thread and closed on both the miss path and the replay
                // path.
                Realm realm = Realm.getInstance(mRealmConfig);
                ApiResponseCache cache = realm
                        .where(ApiResponseCache.class)
                        .equalTo("url", requestUrlString)
                        .findFirst();
                // No stored entry for this exact URL string, so the original network error
                // propagates.
                if (cache == null) {
                    realm.close();
                    throw e;
                }

                // The synthetic response carries the stored status code and media type, an empty
                // message and the marker header. Its body is the stored text, which lacks the line
                // feeds removed at capture.
                originalResponse = new okhttp3.Response.Builder()
                        .protocol(Protocol.HTTP_1_1)
                        .request(chain.request())
                        .code(cache.getStatusCode())
                        .message("")
                        .addHeader(HEADER_CACHED_RESPONSE, "") // for cached response flag
                        .body(
                                ResponseBody.create(
                                        MediaType.parse(cache.getMediaType()),
                                        cache.getResponseBody()
                                )
                        )
                        .build();
                Timber.d("Load from ApiCache:" + cache.getUrl());
                Timber.d("Load from ApiCache:" + cache.getStatusCode() + "/" + cache.getMediaType());
                Timber.d("Load from ApiCache:" + cache.getResponseBody() );

                realm.close();
            }
            // Reached only by the replay path; the network path returns inside the try.
            return originalResponse;
        });

        for(Interceptor interceptor: mHttpClientInterceptor) {
            // These run after the header and cache interceptor, in the order they were added.
            okhttpBuilder.addInterceptor(interceptor);
        }

        Gson gson;
        // With no extra adapters, every build shares one Gson; otherwise each build creates its
        // own.
        if (mGsonTypeAdapters.size() == 0) {
            gson = sharedGson();
        } else {
            gson = createGson(mGsonTypeAdapters);
        }

        // The base URL must have been set, since Retrofit rejects a null one; only the custom
        // adapter factory is installed, and it delegates to RxJava internally.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .client(okhttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(new CustomRxJavaCallAdapterFactory())
                .build();


        return retrofit.create(serviceClass);
    }

    /**
     * Returns a builder whose TLS first defers to the platform trust store and otherwise accepts a
     * lone self-signed, currently valid server certificate. If the SSLContext cannot be set up,
     * the exception is printed and the builder keeps OkHttp's default TLS settings.
     */
    private OkHttpClient.Builder createSelfSignedCertiOKClientBuilder() {

        // Create a trust manager that validates certificate chains as the platform does, and also
        // accepts a server certificate that is self-signed
        final TrustManager[] trustSelfSignedCerts = new TrustManager[] {
                new X509TrustManager() {
                    // Created when the anonymous trust manager is instantiated;
                    // platformTrustManager throws IllegalStateException if no factory is
                    // available, which aborts this method.
                    private final X509TrustManager mPlatformTrustManager = platformTrustManager();

                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        try {
                            // Chains the system CAs accept pass here unchanged; only a rejected
                            // chain reaches the fallback below.
                            mPlatformTrustManager.checkServerTrusted(chain, authType);
                        } catch (CertificateException e) {
                            // only a single certificate signed with its own key, within its validity
                            if (chain.length != 1 || !chain[0].getSubjectX500Principal().equals(chain[0].getIssuerX500Principal())) {
                                throw e;
                            }
                            try {
                                // Verifying the certificate with its own public key proves it is
                                // self-signed; a failure rethrows the platform's exception, not
                                // the signature error.
                                chain[0].verify(chain[0].getPublicKey());
                            } catch (GeneralSecurityException notSelfSigned) {
                                throw e;
                            }
                            // Rejects an expired or not-yet-valid certificate with a
                            // CertificateException subclass.
                            chain[0].checkValidity();
                        }
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }
        };

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            // Install the trust manager
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustSelfSignedCerts, new java.security.SecureRandom());

            // Create an ssl socket factory with our trust manager; host names are still verified
            final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // OkHttp takes the trust manager alongside the socket factory, so the same instance is
            // passed as the one inside the context.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustSelfSignedCerts[0]);
            // Host names are still checked by OkHttp's standard verifier, so the certificate must
            // match the requested host.
            builder.hostnameVerifier(OkHostnameVerifier.INSTANCE);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        return builder;
    }

    /**
     * Initialising with a null KeyStore selects the system's default CA store; the first manager
     * returned is cast to X509TrustManager.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An inner class, so its wrappers can reach the builder's response interceptors, error handler
     * and Realm configuration.
     */
    class CustomRxJavaCallAdapterFactory extends CallAdapter.Factory {

        private RxJavaCallAdapterFactory mBaseFactory;


        private CustomRxJavaCallAdapterFactory() {
            mBaseFactory = RxJavaCallAdapterFactory.create();
        }

        @Override
        @SuppressWarnings("unchecked")
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // The RxJava factory builds the underlying adapter; the wrapper below treats it as
            // producing Observable<R>.
            final CallAdapter<?, ?> callAdapter = mBaseFactory.get(returnType, annotations, retrofit);

            boolean showProgressDialog = false;
            boolean autoErrorHandlingNetworkError= false;
            boolean autoErrorHandlingApiError = false;
            String cacheTargetUrlKey = null;
            // Presence flags: ShowProgressDialog enables the dialog, AutoErrorHandling's value
            // array selects network and/or server error handling, and CacheTarget supplies the URL
            // key.
            for (Annotation annotation: annotations) {
                if (annotation.annotationType().equals(ShowProgressDialog.class)) {
                    showProgressDialog = true;
                }
                if (annotation.annotationType().equals(AutoErrorHandling.class)) {
                    AutoErrorHandling autoErrorHandling = (AutoErrorHandling)annotation;
                    List<AutoErrorHandling.Type> autoErrorHandlingTypes = Arrays.asList(autoErrorHandling.value());
                    if (autoErrorHandlingTypes.contains(AutoErrorHandling.Type.NetworkError)) {
                        autoErrorHandlingNetworkError = true;
                    }
                    if (autoErrorHandlingTypes.contains(AutoErrorHandling.Type.ApiError)) {
                        autoErrorHandlingApiError = true;
                    }
                }
                if (annotation.annotationType().equals(CacheTarget.class)) {
                    CacheTarget cacheTarget = (CacheTarget)annotation;
                    cacheTargetUrlKey = cacheTarget.value();
                }
            }

            return new CallAdapterWrapper<>(
                    (CallAdapter) callAdapter,
                    showProgressDialog,
                    autoErrorHandlingNetworkError,
                    autoErrorHandlingApiError,
                    cacheTargetUrlKey
            );
        }

        /**
         * One wrapper per service method, holding that method's annotation settings; adapt builds
         * the Observable chain for each Call.
         */
        class CallAdapterWrapper<R> implements CallAdapter<R, Observable<R>> {
            private CallAdapter<R, Observable<R>> mBaseCallAdapter;
            private boolean mUseProgressDialog;
            private boolean mHandleNetworkError;
            private boolean mHandleApiError;
            private String mCacheTargetUrlKey;

            private CallAdapterWrapper(
                    CallAdapter<R, Observable<R>> baseCallAdapter,
                    boolean useProgressDialog,
                    boolean handleNetworkError,
                    boolean handleApiError,
                    String cacheTargetUrlKey
            ) {
                mBaseCallAdapter = baseCallAdapter;
                mUseProgressDialog = useProgressDialog;
                mHandleNetworkError = handleNetworkError;
                mHandleApiError = handleApiError;
                mCacheTargetUrlKey = cacheTargetUrlKey;
            }

            @Override
            public Type responseType() {
                return mBaseCallAdapter.responseType();
            }

            @Override
            public Observable<R> adapt(Call<R> call) {

                // Created per adapted call and shared across its resubscriptions; interceptors add
                // retry triggers, and the retryWhen step takes and clears them.
                final ArrayList<Observable<?>> retryObservables = new ArrayList<>();

                // The dialog is shown on subscribe and hidden by finallyDo on completion, error or
                // unsubscribe; retryWhen resubscribes this whole chain, so each attempt hides and
                // shows it again. Results are delivered on the main thread.
                Observable<R> observable = mBaseCallAdapter.adapt(call)
                        .doOnSubscribe(
                                ()->{
                                    if (mUseProgressDialog) {
                                        DialogHelper.setProgress((FragmentActivity) BaseApplication.sharedActivityContext(), true);
                                    }
                                }
                        )
                        .finallyDo(()-> {
                            if (mUseProgressDialog) {
                                DialogHelper.setProgress((FragmentActivity) BaseApplication.sharedActivityContext(), false);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io());

                for(ApiResponseInterceptor interceptor: mApiResponseInterceptor) {
                    // The loop variable is effectively final per iteration, so each concatMap
                    // stage calls its own interceptor.
                    observable = observable.concatMap(
                            r -> Observable.create(subscriber -> {
                                // Only Response items go to the interceptor, which then owns
                                // emission; a plain model type passes through unchanged.
                                if (r instanceof Response) {
                                    Observable<?> retryObservable = interceptor.intercept(
                                            (Response) r,
                                            (Subscriber) subscriber);
                                    // A null return means the interceptor registers no retry for
                                    // this item.
                                    if (retryObservable != null) {
                                        retryObservables.add(retryObservable);
                                    }
                                } else {
                                    // a plain model passes through
                                    subscriber.onNext(r);
                                    subscriber.onCompleted();
                                }
                            })
                    );
                }

                // When retry triggers are pending, the error is passed straight to retryWhen.
                // Otherwise the connection alert is shown: Positive forwards the error, which
                // retryWhen turns into a new attempt because this flag is set, and any other
                // button completes with no item. This stage precedes the server error step, so
                // errors raised there do not reach it.
                if (mHandleNetworkError) {
                    // ネットワーク接続エラーをハンドリング
                    // An error that a response interceptor will retry goes on to the retry below,
                    // with no alert.
                    observable = observable.onErrorResumeNext(
                            throwable -> retryObservables.size() > 0
                                    ? Observable.<R>error(throwable)
                                    : Observable.<R>create(subscriber ->
                                    BaseApiApplication.sharedApplication()
                                            .showInternetConnectionErrorAlert(BaseApplication.sharedActivityContext())
                                            .subscribe(button -> {
                                                        if (button == RxAlertDialog.Button.Positive) {
                                                            subscriber.onError(throwable);
                                                        }
                                                        subscriber.onCompleted();
                                                    }
                                            )
                            )
                   );
                }

                // Non-Response items and successful Responses pass through; an unsuccessful
                // Response goes to mApiErrorHandler and then, unless handled, to the server error
                // alert.
                if (mHandleApiError) {
                    // サーバーエラーをハンドリング
                    observable = observable.concatMap(object -> Observable.create(
                            subscriber -> {
                                if (!(object instanceof Response) || ((Response) object).isSuccessful()) {
                                    // Error発生しないので、エラーハンドリング不要
                                    subscriber.onNext(object);
                                    subscriber.onCompleted();
                                } else {
                                    if (mApiErrorHandler != null && mApiErrorHandler.handleApiError((Response)object)) {
                                        subscriber.onCompleted();
                                    } else {
                                        // エラーが発生した
                                        BaseApiApplication.sharedApplication()
                                                .showServerErrorAlert(BaseApplication.sharedActivityContext())
                                                .subscribe(button -> {
                                                            // Positive signals an error that retryWhen answers
                                                            // with a resubscription, which repeats the request;
                                                            // other buttons complete with no item.
                                                            if (button == RxAlertDialog.Button.Positive) {
                                                                subscriber.onError(null);
                                                            }
                                                            subscriber.onCompleted();
                                                        }
                                                );
                                    }
                                }
                            }
                    ));
                }

                // Only successful GET Responses qualify. A key starting with '!' inverts the test:
                // "!/login" saves every URL not containing "/login", while "/news" saves only URLs
                // containing it. An empty key matches all URLs, and "!" alone matches none.
                if (mCacheTargetUrlKey != null) {
                    observable = observable.doOnNext(responseOrObject -> {
                        boolean isCacheTarget;
                        if (!(responseOrObject instanceof Response)
                                || ((Response)responseOrObject).raw().request().method().equals("GET") == false
                                || ((Response)responseOrObject).isSuccessful() == false) {
                            isCacheTarget = false;
                        } else {
                            final String urlString = ((Response)responseOrObject).raw().request().url().toString();
                            if (mCacheTargetUrlKey.length() > 0 && mCacheTargetUrlKey.charAt(0) == '!') {
                                isCacheTarget = urlString.contains(mCacheTargetUrlKey.substring(1)) == false;
                            } else {
                                isCacheTarget = urlString.contains(mCacheTargetUrlKey);
                            }
                            if (isCacheTarget) {
                                // The text is missing if the entry was evicted by 20 newer
                                // responses, and then nothing is saved.
                                String responseRawBody = sResponseRawBodyCache.get(urlString);
                                if (responseRawBody != null) {
                                    // This doOnNext runs after observeOn, so the Realm write
                                    // happens on the main thread.
                                    Realm realm = Realm.getInstance(mRealmConfig);
                                    try {
                                        realm.executeTransaction(r -> {
                                            ApiResponseCache responseModelCache = new ApiResponseCache();
                                            responseModelCache.setUrl(urlString);
                                            responseModelCache.setStatusCode(((Response)responseOrObject).code());
                                            responseModelCache.setMediaType(((Response)responseOrObject).raw().body().contentType().toString());
                                            responseModelCache.setResponseBody(responseRawBody);
                                            // copyToRealmOrUpdate overwrites an existing object
                                            // with the same primary key instead of adding another.
                                            r.copyToRealmOrUpdate(responseModelCache);
                                            Timber.d("Save to ApiCache:" + responseModelCache.getUrl());
                                            Timber.d("Save to ApiCache:" + responseModelCache.getStatusCode() + "/" + responseModelCache.getMediaType());
                                            Timber.d("Save to ApiCache:" + responseModelCache.getResponseBody() );
                                        });
                                    } finally {
                                        realm.close();
                                    }
                                    // Removing the entry after the save means each captured body
                                    // is written once.
                                    sResponseRawBodyCache.remove(urlString);
                                }
                            }
                        }
                    });
                }

                // On each error, all pending triggers are taken and cleared, and their emissions
                // resubscribe the chain. With no triggers, the error ends the stream only when
                // neither auto-handling flag is set. If either flag is set, just(null)
                // resubscribes once immediately.
                return observable.retryWhen(
                        errors ->
                                errors.flatMap(error -> {
                                    // each retry trigger answers the error it came with, once
                                    ArrayList<Observable<?>> retries = new ArrayList<>(retryObservables);
                                    retryObservables.clear();
                                    return retries.size() > 0
                                            ? Observable.merge(retries)
                                            : !mHandleNetworkError && !mHandleApiError
                                            ? Observable.error(error)
                                            : Observable.just(null);
                                })
                );
            }
        }

    }

}
