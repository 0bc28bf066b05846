/*
 * Broadcasts a photo item with a favorite flag through one static publish subject; observers must
 * subscribe via observe() before publish() runs, since the subject replays nothing.
 */
package jp.co.telmetia.runpassport.event;

import jp.co.telmetia.runpassport.api.model.RacePhoto;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RacePhotoFavoriteEvent {

    private static PublishSubject<RacePhotoFavoriteEvent> sSubject = PublishSubject.create();

    public static Observable<RacePhotoFavoriteEvent> observe() {
        return sSubject.asObservable();
    }

    private RacePhoto.Item mTarget;
    private boolean mFavorite;

    public RacePhotoFavoriteEvent(RacePhoto.Item target, boolean favorite) {
        mTarget = target;
        mFavorite = favorite;
    }

    public RacePhoto.Item getTarget() {
        return mTarget;
    }

    /**
     * Returns the flag passed to the constructor, paired with the item from getTarget().
     */
    public boolean favorite() {
        return mFavorite;
    }

    public void publish() {
        sSubject.onNext(this);
    }
}
