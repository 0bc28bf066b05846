/*
 * Entry point for conversion measurement: builds a BaseAdManager from the given Context and a
 * Conversion on top of it. Each conversion call is then forwarded to that Conversion unchanged.
 */
package jp.telretec.measure.manager;

import android.content.Context;

import jp.telretec.measure.main.android.BaseAdManager;
import jp.telretec.measure.main.android.Constants;
import jp.telretec.measure.main.android.Conversion;

public class AdManager implements Constants{
	/*
	 *  Private変数
	 */
	// Baseキャンペーンマネージャ
    private BaseAdManager baseAdManager = null;
    // Conversionクラス
    private Conversion conversion = null;
    
    /**
     * コンストラクタ。
     * @param context　アプリケーションContext
     */
    public AdManager(Context context){
    	// The BaseAdManager is built first because the Conversion made next is constructed from
    	// it.
    	baseAdManager = new BaseAdManager(context);
    	// Conversion
    	conversion = new Conversion(baseAdManager);
    }
    
    /*
     * CV処理
     */
    // 汎用CV
    public void sendConversion(){
    	conversion.sendConversion();
    }

    // View画面遷移CV
    public void sendConversion(String startPageUrl){
    	conversion.sendConversion(startPageUrl);
    }
    
    // 遷移チェック用
    public void openConversionPage(String startPageUrl){
    	conversion.openConversionPage(startPageUrl);
    }
    
    // ダウンロード完了通知用
    public void sendConversionOnInstall(String referrer) {
		conversion.sendConversionOnInstall(referrer);
	}
    
    // ダウンロード完了通知疎通テスト用
    public void testSendConversionOnInstall(String referrer) {
    	conversion.testSendConversionOnInstall(referrer);
	}

    /*
     * Getter処理
     */
    public BaseAdManager getBaseAdManager(){
    	// TrackManager and LtvManager take this same instance, so they share its state, such as
    	// xuniq and xtid.
    	return this.baseAdManager;
    }
    public Context getContext(){
    	return this.baseAdManager.getContext();
    }
    
}
