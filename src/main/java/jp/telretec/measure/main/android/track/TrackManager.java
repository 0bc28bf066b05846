/*
 * Gives callers start and stop control over measurement. The constructor takes the BaseAdManager
 * from the given AdManager and builds one Tracker on it, and trackStart and trackStop pass
 * straight through to that Tracker.
 */
package jp.telretec.measure.main.android.track;

import jp.telretec.measure.main.android.BaseAdManager;
import jp.telretec.measure.main.android.Constants;
import jp.telretec.measure.manager.AdManager;

/**
 * 計測処理を司る。
 */
public class TrackManager implements Constants {
    private AdManager adManager = null;
    private BaseAdManager baseAdManager = null;
    private Tracker tracker = null;
    /** トラック用タイプ */
    private String TRACK_TYPE_MISC = "0";
    private String TRACK_TYPE_VIEW = "1";
    private String TRACK_TYPE_EVENT = "2";
    
    /**
     * 計測マネージャのコンストラクタ。
     * 
     * @param adManager		広告マネージャ
     */
    public TrackManager(AdManager adManager) {
        this.adManager = adManager;
        // adManager must be non-null here; its BaseAdManager is shared with the Tracker.
        this.baseAdManager = this.adManager.getBaseAdManager();
        this.tracker = new Tracker(this.baseAdManager);
    }

    /**
     * 計測を開始。
     */
    public void trackStart() {
        this.tracker.start();
    }

    /**
     * 計測をストップ。
     */
    public void trackStop() {
        this.tracker.stop();
    }
}
