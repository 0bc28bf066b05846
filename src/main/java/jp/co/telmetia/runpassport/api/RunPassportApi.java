/*
 * Builds the service object that every server call in the app goes through, and manages the
 * device's credentials for it. A network interceptor adds the security-token and language headers
 * to each request. It also watches for a forced-update header and, for the profile-integration
 * URL, copies an error code from the body into the HTTP status. A response interceptor turns a 401
 * into a fresh sign-in, and an error handler shows alerts for known endpoint errors. signIn()
 * signs up with a random uid and key on first use, then signs a timestamp with HMAC to get a
 * security token. That token is cached in memory and stored in shared preferences after passing
 * through SecurityUtil.encrypt.
 */
package jp.co.telmetia.runpassport.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.ixvabex.lib.app.BaseApplication;
import com.ixvabex.lib.dialog.RxAlertDialog;
import com.ixvabex.lib.play.fcm.FcmHelper;
import com.ixvabex.lib.utils.IntentUtils;
import com.mirario.api.ApiBuilder;
import com.google.gson.GsonBuilder;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.co.telmetia.runpassport.BuildConfig;
import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.RunPassportLocale;
import jp.co.telmetia.runpassport.api.response.ResponseError;
import jp.co.telmetia.runpassport.api.response.ResponseSignIn;
import jp.co.telmetia.runpassport.api.service.RunPassportApiService;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.ReplaySubject;

import timber.log.Timber;

/**
 * Holds only static state, so every caller shares one service, one preferences file and one cached
 * token.
 */
public final class RunPassportApi {

    /**
     * Keys are the class name with a suffix, e.g.
     * "jp.co.telmetia.runpassport.api.RunPassportApiuid"; the same keys are read from Hawk in
     * migrateFromHawk() and written to shared preferences.
     */
    private static final String PREF_KEY_UID = RunPassportApi.class.getName() + "uid";
    private static final String PREF_KEY_SECRET_KEY = RunPassportApi.class.getName() + "secureKey";
    private static final String PREF_KEY_SECURITY_TOKEN = RunPassportApi.class.getName() + "securityToken";

    /**
     * Created on first use by getPref().
     */
    private static SharedPreferences sPref;
    /**
     * In-memory copy of the token; null means it has not been loaded yet or has been cleared, and
     * getSecurityToken() then reloads it from preferences if one is stored.
     */
    private static String sSecurityToken;

    /**
     * Built once when the class loads, so the base URL, the fixed device-type and app-version
     * headers and all interceptors stay the same for as long as the class lives.
     */
    private static RunPassportApiService sSharedService = new ApiBuilder()
            .setBaseUrl(BuildConfig.BASE_URL)
            .addRequestHeader("X-Device-Type", "android")
            .addRequestHeader("X-App-Version", "3.5.0")
            .addHttpClientInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    // Works on a copy of the outgoing request, so headers can be set without
                    // touching the chain's original.
                    Request.Builder builder = chain.request().newBuilder();

                    // SecurityToken セット
                    String token = getSecurityToken();
                    // Before the first sign-in there is no token, so the header is left out rather
                    // than sent empty.
                    if (!TextUtils.isEmpty(token)) {
                        builder.header("X-Security-Token", token);
                    }

                    // Accept-Language 設定
                    String acceptLanguage = RunPassportLocale.getLanguage().getApiAcceptLanguage();
                    // The language is looked up again for each request, so a locale change in the
                    // app takes effect on the next call.
                    builder.header("X-Accept-Language", acceptLanguage);

                    // The request is sent first; everything below inspects the response that comes
                    // back.
                    Response originalResponse = chain.proceed(builder.build());

                    final Context context = BaseApplication.sharedActivityContext();

                    // X-Update-Action が force_update ならアップデートを促すアラートを出す
                    if ("force_update".equals(originalResponse.headers().get("X-Update-Action"))) {
                        // Dialogs must be shown on the main thread, so the alert is posted to the
                        // main looper, and the response still flows on unchanged.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                RxAlertDialog.showAlert(
                                        context,
                                        context.getString(R.string.alert_update_title),
                                        context.getString(R.string.alert_update_message),
                                        context.getString(R.string.ok),
                                        null, null, false)
                                        .subscribe(new Action1() {
                                            @Override
                                            public void call(Object result) {
                                                // Whatever the dialog emits, the app opens the store
                                                // page for its own package name.
                                                IntentUtils.openGooglePlay(context, context.getPackageName());
                                            }
                                        });
                            }
                        });
                    }

                    // ボディのエラーコードをレスポンスのステータスに反映
                    if (chain.request().url().toString().equals(RunPassportApiService.PROFILE_INTEGRATION_URL)) {
                        try {
                            // Buffers the whole body, then reads a clone of the source's buffer, so
                            // the body itself is not consumed and later readers still get it.
                            originalResponse.body().source().request(Long.MAX_VALUE);
                            String resString = originalResponse.body().source().buffer().clone().readUtf8();
                            resString = resString.replace("\n", "");
                            ResponseError error = new GsonBuilder().create().fromJson(resString, ResponseError.class);
                            // Codes 0 and 201 leave the response as it is. Any other code replaces
                            // both the status and the message, e.g. a body code of 401 inside a
                            // 200 response becomes a 401, which then triggers the re-sign-in in
                            // the response interceptor.
                            if (error != null && error.code != 0 && error.code != 201) {
                                originalResponse = originalResponse.newBuilder().code(error.code).message(error.message).build();
                            }
                        } catch (Exception e) {
                            // 解析できなければ元のレスポンスを返す
                        }
                    }

                    return originalResponse;
                }
            })
            .addApiResponseInterceptor(new ApiBuilder.ApiResponseInterceptor() {
                @Override
                public Observable intercept(retrofit2.Response response, final Subscriber subscriber) {
                    // Only a 401 leads to a new sign-in; every other status goes straight to the
                    // subscriber.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // 認証エラーの場合再度サインインする
                        clearSecurityToken();
                        // The token is cleared first so signIn() below does not short-circuit on
                        // the stale token. The returned subject emits once and completes when
                        // sign-in finishes, whether it succeeded or failed; it replays both to the
                        // retry, which subscribes after the error, so the retried call can complete.
                        // The original subscriber always gets an error, never the 401 response.
                        final ReplaySubject subject = ReplaySubject.create();
                        // With the token cleared, signIn() either signs in with the stored uid and
                        // key, or signs up first when none are stored.
                        signIn().subscribe(
                                new Action1<Void>() {
                                    @Override
                                    public void call(Void aVoid) {
                                        subject.onNext(null);
                                        subject.onCompleted();
                                        subscriber.onError(new Exception());
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        subject.onNext(null);
                                        subject.onCompleted();
                                        subscriber.onError(new Exception());
                                    }
                                });
                        return subject.asObservable();
                    }
                    // Non-401 responses are delivered and completed here, and null is returned in
                    // place of the sign-in observable.
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                    return null;
                }
            })
            .setApiErrorHandler(new ApiBuilder.ApiErrorHandler() {
                @Override
                public boolean handleApiError(retrofit2.Response response) {
                    // A forced-update response counts as handled with no second alert, since the
                    // network interceptor has already posted the update dialog.
                    if ("force_update".equals(response.headers().get("X-Update-Action"))) {
                        return true;
                    }
                    final Context context = BaseApplication.sharedActivityContext();

                    // When no error can be parsed from the response, false is returned and no
                    // alert is shown here.
                    ResponseError error = ResponseError.createFromResponse(response);
                    if (error != null) {
                        // Set when an endpoint-specific alert is shown, so the generic alert below
                        // is skipped.
                        boolean shown = false;
                        // Matches on the encoded path of the request actually sent, so query
                        // strings don't affect it; login is matched exactly, the other endpoints
                        // by regular expression.
                        String path = response.raw().request().url().encodedPath();
                        if (path.equals(RunPassportApiService.LOGIN_RUNNET_PATH)) {
                            // RUNNETログインに失敗
                            switch (error.code) {
                                case 401:
                                    // RunNetAccountNotFound
                                    shown = true;
                                    RxAlertDialog.showOkAlert(
                                            context,
                                            context.getString(R.string.confirm),
                                            context.getString(R.string.alert_api_error_runnet_account))
                                            .subscribe();
                                    break;
                            }
                        } else if (path.matches(RunPassportApiService.CHECK_IN_PATH_REGEXP)) {
                            // チェックインに失敗
                            switch (error.code) {
                                case 461:
                                    // ErrorCheckinAreaMismatch
                                    shown = true;
                                    RxAlertDialog.showOkAlert(
                                            context,
                                            context.getString(R.string.alert_api_error_checkin_area_title),
                                            context.getString(R.string.alert_api_error_checkin_area_message))
                                            .subscribe();
                                    break;
                                case 463:
                                    // ErrorInvalidCheckinPassword
                                    shown = true;
                                    RxAlertDialog.showOkAlert(
                                            context,
                                            context.getString(R.string.confirm),
                                            context.getString(R.string.alert_api_error_checkin_password_message))
                                            .subscribe();
                                    break;
                            }
                        } else if (path.matches(RunPassportApiService.ADD_RACE_PATH_REGEXP)) {
                            // インポートに失敗
                            switch (error.code) {
                                case 400:
                                    // エントリーコードが間違えてる
                                    shown = true;
                                    RxAlertDialog.showOkAlert(
                                            context,
                                            context.getString(R.string.confirm),
                                            context.getString(R.string.alert_import_runpasscode_error_message))
                                            .subscribe();
                                    break;
                            }
                        } else if (path.matches(RunPassportApiService.AGREE_ENTRY_CARD_PATH_REGEXP)) {
                            // エントリーカードモバイルサイン許諾に失敗
                            switch (error.code) {
                                case 400:
                                    // すべて同意する必要がある
                                    shown = true;
                                    RxAlertDialog.showOkAlert(
                                            context,
                                            context.getString(R.string.error),
                                            context.getString(R.string.alert_api_error_agreements_message))
                                            .subscribe();
                                    break;
                            }
                        }
                        // Any code without its own alert, on any path, falls back to the server's
                        // message; e.g. a 462 on the check-in path shows error.message.
                        if (!shown) {
                            RxAlertDialog.showOkAlert(context, context.getString(R.string.error), error.message).subscribe();
                        }
                        // Every parsed error gets exactly one alert, so the handler always reports
                        // it as handled.
                        return true;
                    }
                    return false;
                }
            })
            .build(RunPassportApiService.class);

    public static RunPassportApiService sharedService() {
        // Returns the same instance on every call.
        return sSharedService;
    }

    /**
     * Emits a single null and completes once a security token is available, so callers use it only
     * as a completion signal.
     */
    public static Observable<Void> signIn() {
        // getSecurityToken() also loads a stored token, so after a restart a saved token is reused
        // without calling the server.
        if (getSecurityToken() != null) {
            // すでにSecurityTokenがあれば何もしない
            return Observable.just(null);
        }

        // The uid key alone decides this branch; sign-up stores the uid and the key together just
        // before signing in.
        if (getPref().contains(PREF_KEY_UID)) {
            // すでに認証情報があればサインインのみ実施
            String uid = getUid();
            byte[] secretKey = getSecretKey();
            return signIn(uid, secretKey);
        }

        // 認証情報がなければサインアップからサインインまで行う
        final String uid = UUID.randomUUID().toString();
        try {
            final SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
            // 16 bytes serve as the AES-128 key that decrypts the credential in signIn(uid,
            // secretKey).
            final byte[] secretKey = new byte[16];
            sr.nextBytes(secretKey);

            // The key is sent as unpadded URL-safe Base64, so its 16 bytes become 22 characters.
            return sharedService().signUp(uid, base64encode(secretKey))
                    .doOnNext(new Action1<retrofit2.Response>() {
                        @Override
                        public void call(retrofit2.Response responseSignUp) {
                            putUid(uid);
                            putSecretKey(secretKey);
                        }
                    })
                    .concatMap(new Func1<retrofit2.Response, Observable<Void>>() {
                        @Override
                        public Observable<Void> call(retrofit2.Response responseSignUp) {
                            return signIn(uid, secretKey);
                        }
                    });
        } catch (NoSuchAlgorithmException e) {
            // A missing SHA1PRNG provider is treated as unrecoverable.
            throw new IllegalStateException();
        }
    }

    /**
     * The signature is computed when this method is called, not when the result is subscribed, so
     * the timestamp is the moment of the call.
     */
    static Observable<Void> signIn(final String uid, final byte[] secretKey) {
        // Seconds with one decimal place, e.g. 1234567 ms gives "1234.6". The exact same string is
        // signed and sent, so the two must never be formatted separately. The decimal separator is
        // a point whatever the device's locale, as the server reads it.
        String timestamp = String.format(Locale.US, "%.1f", System.currentTimeMillis() / 1000d);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The HMAC key is the bytes of the secret's Base64 text, the same text sent at
            // sign-up, not the raw 16 bytes.
            mac.init(new SecretKeySpec(base64encode(secretKey).getBytes(), "RAW"));
            final byte[] macBytes = mac.doFinal(timestamp.getBytes());
            // Turns the 32-byte HMAC-SHA256 result into 64 lowercase hex digits; masking with 0xff
            // gives 0 to 255, so each byte yields exactly two digits, e.g. 10 gives "0a".
            String signature = Observable.range(0, macBytes.length)
                    .map(new Func1<Integer, String>() {
                        @Override
                        public String call(Integer i) {
                            return String.format("%02x", macBytes[i] & 0xff);
                        }
                    }).reduce(
                            new StringBuilder(macBytes.length * 2),
                            new Func2<StringBuilder, String, StringBuilder>() {
                                @Override
                                public StringBuilder call(StringBuilder s1, String s2) {
                                    return s1.append(s2);
                                }
                            }
                    ).toBlocking().single().toString();

            return sharedService().signIn(uid, signature, timestamp)
                    .concatMap(new Func1<retrofit2.Response<ResponseSignIn>, Observable<Void>>() {
                        @Override
                        public Observable<Void> call(retrofit2.Response<ResponseSignIn> response) {
                            // If the uid or key is no longer stored when the reply arrives, an
                            // error alert is shown and the observable completes without emitting,
                            // so no token is saved.
                            if (!getPref().contains(PREF_KEY_UID) || !getPref().contains(PREF_KEY_SECRET_KEY)) {
                                Context context = BaseApplication.sharedActivityContext();
                                RxAlertDialog.showOkAlert(
                                        context,
                                        context.getString(R.string.error),
                                        context.getString(R.string.error_alert_message_other))
                                        .subscribe();
                                return Observable.empty();
                            }
                            // 先頭16バイトがIV、残りが暗号化されたJSON
                            byte[] valueArray = Base64.decode(response.body().credential, Base64.URL_SAFE);
                            byte[] iv = Arrays.copyOf(valueArray, 16);
                            byte[] data = Arrays.copyOfRange(valueArray, 16, valueArray.length);

                            String credential;

                            try {
                                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                                // Decryption uses the raw 16-byte secret as the AES key, unlike
                                // the HMAC, which used its Base64 text.
                                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey, "AES"), new IvParameterSpec(iv));
                                byte[] valueDecrypted = cipher.doFinal(data);
                                credential = new String(valueDecrypted);
                                Timber.d("sign_in Success");
                                // The JSON must hold a security_token string; if it is missing, a
                                // JSONException is thrown and returned as an error.
                                String token = new JSONObject(credential).getString("security_token");
                                // Updates memory and preferences before null is emitted, so
                                // subscribers see the new token at once.
                                putSecurityToken(token);
                            } catch (NoSuchPaddingException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | IllegalBlockSizeException | BadPaddingException | InvalidKeyException | JSONException e) {
                                return Observable.error(e);
                            }

                            return Observable.just(null);
                        }
                    });
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            return Observable.error(e);
        }
    }

    /**
     * Fetches the device push token and posts it to the server; results and errors at both steps
     * are discarded.
     */
    public static void updateFcmToken(Context context) {
        FcmHelper.getDeviceToken(context, true)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String token) {
                        Timber.d("update FCM token:" + token);
                        sharedService().postDeviceToken(token)
                                .subscribe(new Action1<retrofit2.Response>() {
                                               @Override
                                               public void call(retrofit2.Response responseStatus) {
                                                   // 結果は使わない
                                               }
                                           },

                                        new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                // エラーは無視する
                                            }
                                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // トークンが取れなければ送らない
                    }
                });
    }

    /**
     * Copies any uid, secret key and token stored in Hawk under the same keys into shared
     * preferences, passing them through the put methods, then clears Hawk, so a repeated call
     * finds nothing left to copy.
     */
    public static void migrateFromHawk() {
        if (Hawk.contains(PREF_KEY_UID)) {
            putUid(Hawk.<String>get(PREF_KEY_UID));
        }
        if (Hawk.contains(PREF_KEY_SECRET_KEY)) {
            putSecretKey(Hawk.<byte[]>get(PREF_KEY_SECRET_KEY));
        }
        if (Hawk.contains(PREF_KEY_SECURITY_TOKEN)) {
            putSecurityToken(Hawk.<String>get(PREF_KEY_SECURITY_TOKEN));
        }
        Hawk.clear();
    }

    /**
     * Uses the application context, so the preferences file, named after the class, does not
     * depend on any activity.
     */
    private static SharedPreferences getPref() {
        if (sPref == null) {
            sPref = BaseApplication.sharedApplicationContext().getSharedPreferences(
                    RunPassportApi.class.getName(), Context.MODE_PRIVATE);
        }
        return sPref;
    }

    /**
     * Returns null when nothing is stored; otherwise decrypts the value with the current activity
     * context.
     */
    private static String getUid() {
        String encryptedUid = getPref().getString(PREF_KEY_UID, null);
        return encryptedUid != null
                ? SecurityUtil.decrypt(BaseApplication.sharedActivityContext(), encryptedUid)
                : null;
    }

    private static void putUid(String uid) {
        String encryptedUid = SecurityUtil.encrypt(BaseApplication.sharedActivityContext(), uid);
        // commit() writes synchronously, so the value is saved before sign-up goes on to sign-in.
        getPref().edit()
                .putString(PREF_KEY_UID, encryptedUid)
                .commit();
    }

    /**
     * Reverses putSecretKey(): decrypts the stored text, then decodes the Base64 back to bytes.
     */
    private static byte[] getSecretKey() {
        String encryptedSecretKey = getPref().getString(PREF_KEY_SECRET_KEY, null);
        return encryptedSecretKey != null
                ? base64decode(SecurityUtil.decrypt(BaseApplication.sharedActivityContext(), encryptedSecretKey))
                : null;
    }

    private static void putSecretKey(byte[] secretKey) {
        String encryptedSecretKey = SecurityUtil.encrypt(BaseApplication.sharedActivityContext(), base64encode(secretKey));
        getPref().edit()
                .putString(PREF_KEY_SECRET_KEY, encryptedSecretKey)
                .commit();
    }

    /**
     * Reads preferences only while the cache is empty; if nothing is stored, every call rechecks
     * and returns null.
     */
    private static String getSecurityToken() {
        if (sSecurityToken == null && getPref().contains(PREF_KEY_SECURITY_TOKEN)) {
            String encryptedSecurityToken = getPref().getString(PREF_KEY_SECURITY_TOKEN, null);
            sSecurityToken = SecurityUtil.decrypt(BaseApplication.sharedActivityContext(), encryptedSecurityToken);
        }
        return sSecurityToken;
    }

    private static void putSecurityToken(String securityToken) {
        // The cache is set first, so the header interceptor can use the token even before the
        // write finishes.
        sSecurityToken = securityToken;
        String encryptedSecurityToken = SecurityUtil.encrypt(BaseApplication.sharedActivityContext(), securityToken);
        getPref().edit()
                .putString(PREF_KEY_SECURITY_TOKEN, encryptedSecurityToken)
                .commit();
    }

    /**
     * Clears memory and storage together, so neither the header interceptor nor signIn() can pick
     * up the old token.
     */
    private static void clearSecurityToken() {
        sSecurityToken = null;
        getPref().edit()
                .remove(PREF_KEY_SECURITY_TOKEN)
                .commit();
    }

    private static String base64encode(byte[] value) {
        // URL-safe, unpadded, single-line Base64; base64decode() uses the same flags, so the two
        // round-trip.
        return Base64.encodeToString(value, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    }

    private static byte[] base64decode(String value) {
        return Base64.decode(value, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    }

}
