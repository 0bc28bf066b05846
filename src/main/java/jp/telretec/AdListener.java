package jp.telretec;

/**
 * Ad events reported by the web views. Every method runs on the thread that saw the event.
 */
public interface AdListener {

    void onReady();

    void onError();

    void onClick();

    void onLeave();

    void onShown();

    void onAdOpened();

    void onAdClosed();
}
