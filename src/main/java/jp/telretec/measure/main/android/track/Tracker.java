/*
 * Runs one TrackTask at a time for measurement. start stops any running task, reads a fresh xtid
 * and executes a new task with the manager's user agent; stop ends the task and clears xtid.
 */
package jp.telretec.measure.main.android.track;

import jp.telretec.measure.main.android.BaseAdManager;
import jp.telretec.measure.main.android.Constants;

/**
 * スレッドの開始・終了を行う
 * 送信データをタスクに送信する。
 */
public class Tracker implements Constants {
    
    // プロパティ
    private String xtid = null;
    private String appId = null;
    private String xuniq = null;

    private BaseAdManager baseAdmanager;
    private String xtrack;
    
    /** TrackTaskクラス */
    private TrackTask task;
    
    public Tracker(BaseAdManager baseAdmanager){
    	this.baseAdmanager = baseAdmanager;
        this.xtrack = "";

        // プロパティ設定
        this.appId = baseAdmanager.getAppId();
        this.xuniq = baseAdmanager.getXuniq();
    }

    /**
     * 計測開始。
     */
	public void start() {
		xtid = baseAdmanager.getXtid();
		// すでにあるスレッドを殺す
		if (task != null) {
			task.stop();
		}
		// 計測スレッド開始
		task = new TrackTask(baseAdmanager.getUserAgent(), baseAdmanager);
		task.execute();
	}

    /**
     * トラッカーを停止。
     */
	public void stop() {
		// Needs a prior start: after stop, task is null, so a second stop throws
		// NullPointerException.
		task.stop();
		task = null;
		xtid = null; // 世代をクリア
	}

	/**
	 * xtid取得
	 * @return xtid
	 */
	public String getXtid() {
		return xtid;
	}

}
