package jp.telretec;

/**
 * A full-screen ad made by AdContext.createInterstitial.
 */
public interface Interstitial {

    void show();
}
