/*
 * Decides where the app goes at launch. onCreate records a conversion and sets a splash end time
 * 800 ms ahead. It signs in only for a task-root launch, a notification, or a deep link with a
 * host. Unregistered users then go to the walkthrough; otherwise callIntegrationApi loads the
 * profile and routes to the top screen, the walkthrough, or a retry dialog. Every navigation waits
 * on mDelayHandler until the splash end, and leaving the screen cancels pending posts and the
 * profile request.
 */
package jp.co.telmetia.runpassport.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.ixvabex.lib.dialog.RxAlertDialog;
import com.ixvabex.lib.utils.rx.Optional;
import com.mirario.api.ObservableModel;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import jp.telretec.measure.manager.AdManager;
import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;
import jp.co.telmetia.runpassport.api.response.ResponseError;
import jp.co.telmetia.runpassport.ui.top.TopActivity;
import jp.co.telmetia.runpassport.ui.walktrough.WalkthroughActivity;

import rx.Subscription;
import rx.functions.Action1;

public class SplashActivity extends RxAppCompatActivity {

    /**
     * No navigation happens before this time; each delay is max(end − now, 0), so a reply 300 ms
     * after onCreate waits about 500 ms more, while a late reply moves on at once.
     */
    private long mSplashEndTime;

    private Handler mDelayHandler;

    private Subscription mApiSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        mDelayHandler = new Handler();

        setContentView(R.layout.activity_splash);

        AdManager adManager = new AdManager(this);
        adManager.sendConversion();
        mSplashEndTime = System.currentTimeMillis() + 800;

        // APIのSignIn処理
        Intent intent = getIntent();
        // A null intent or null action becomes the empty string, so the equals checks below never
        // see null.
        String action = Optional.orElse(Optional.ofNullable(intent).map(i -> i.getAction()), "");
        // ルートでなくても通知やディープリンクからの起動であれば続行する
        if (isTaskRoot() || action.equals("ACTION_GCM") || (action.equals(Intent.ACTION_VIEW) && intent.getData() != null && !intent.getData().getHost().isEmpty())) {
            // bindToLifecycle unsubscribes when the activity is destroyed, so a late sign-in
            // response does not navigate from a finished activity.
            RunPassportApi.signIn()
                    .compose(this.bindToLifecycle())
                    .subscribe(response -> {
                        // 正常にサインインされて
                        if (WalkthroughActivity.isRegistrationComplete(this)) {
                            callIntegrationApi();
                        } else {
                            // チュートリアルが動作していなければスプラッシュを表示してからチュートリアルを表示
                            mDelayHandler.postDelayed(() -> {
                                startActivity(new Intent(this, WalkthroughActivity.class));
                                finish();
                            }, Math.max(mSplashEndTime - System.currentTimeMillis(), 0));
                        }
                    });
        } else {
            // Any other launch that is not the task root closes this screen without signing in.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping every pending post keeps a delayed startActivity and finish from running after
        // the activity is gone.
        mDelayHandler.removeCallbacksAndMessages(null);
        if (mApiSubscription != null) {
            mApiSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back cancels the pending navigation and request first, so leaving during the splash
        // opens no screen afterward.
        mDelayHandler.removeCallbacksAndMessages(null);
        if (mApiSubscription != null) {
            mApiSubscription.unsubscribe();
        }
        super.onBackPressed();
    }

    private void callIntegrationApi() {
        // Retry re-runs the whole profile request with a new subscription; any other button closes
        // the splash.
        Action1<RxAlertDialog.Button> alertAction = button -> {
            if (button == RxAlertDialog.Button.Positive) {
                callIntegrationApi();
            } else {
                finish();
            }
        };
        // Kept in a field so onDestroy and onBackPressed can cancel it, since this request is not
        // bound to the lifecycle.
        mApiSubscription = RunPassportApi.sharedService()
                .getUserProfile()
                .subscribe(response -> {
                    if (response.isSuccessful()) {
                        startTopActivity();
                        RunPassportApi.updateFcmToken(this);
                    } else {
                        ResponseError error = ResponseError.createFromResponse(response);
                        if (error != null) {
                            // commit() saves both cleared preference files synchronously, before
                            // the delayed move to the walkthrough is scheduled.
                            if (error.code == 404) {
                                // 404 の場合はアプリ内データをクリアしてチュートリアル画面に飛ばす
                                getSharedPreferences(WalkthroughActivity.class.getName(), Context.MODE_PRIVATE).edit().clear().commit();
                                getSharedPreferences(ObservableModel.class.getName(), Context.MODE_PRIVATE).edit().clear().commit();
                                mDelayHandler.postDelayed(() -> {
                                    startActivity(new Intent(this, WalkthroughActivity.class));
                                    finish();
                                }, Math.max(mSplashEndTime - System.currentTimeMillis(), 0));
                            } else {
                                // For any other parsed error, the server's message is shown with
                                // retry and cancel buttons handled by alertAction.
                                RxAlertDialog.showAlert(this,
                                        getString(R.string.error),
                                        error.message,
                                        getString(R.string.retry),
                                        getString(R.string.cancel))
                                        .subscribe(alertAction);
                            }
                        } else {
                            // サーバーエラー
                            RxAlertDialog.showServerErrorAlert(this).subscribe(alertAction);
                        }
                    }
                }, throwable -> {
                    // 通信エラー
                    if (UserProfile.hasValue()) {
                        // 一応一回はまともにロードされている
                        // トップへ進める
                        startTopActivity();
                    } else {
                        // With no profile ever loaded, a connection failure leaves only retry or
                        // cancel.
                        RxAlertDialog.showInternetConnectionErrorAlert(this).subscribe(alertAction);
                    }
                });

    }

    private void startTopActivity() {
        mDelayHandler.postDelayed(() -> {
            Intent intent = getIntent();
            String action = Optional.orElse(Optional.ofNullable(intent).map(i -> i.getAction()), "");
            // For notification or deep-link launches, the original intent with its action and data
            // is redirected to TopActivity instead of a fresh one being built.
            if (action.equals("ACTION_GCM") || (action.equals(Intent.ACTION_VIEW) && intent.getData() != null && !intent.getData().getHost().isEmpty())) {
                intent.setClass(this, TopActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, TopActivity.class));
            }
            finish();
        }, Math.max(mSplashEndTime - System.currentTimeMillis(), 0));
    }
}
