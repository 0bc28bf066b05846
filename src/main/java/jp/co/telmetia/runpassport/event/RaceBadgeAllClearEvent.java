/*
 * Broadcasts a race id through a static publish subject shared by all instances; observe() exposes
 * it read-only, and subscribers added after publish() get nothing.
 */
package jp.co.telmetia.runpassport.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RaceBadgeAllClearEvent {

    private static PublishSubject<RaceBadgeAllClearEvent> sSubject = PublishSubject.create();

    public static Observable<RaceBadgeAllClearEvent> observe() {
        return sSubject.asObservable();
    }

    private String mRaceId;

    public RaceBadgeAllClearEvent(String raceId) {
        mRaceId = raceId;
    }

    public String getRaceId() {
        return mRaceId;
    }

    public void publish() {
        sSubject.onNext(this);
    }
}
