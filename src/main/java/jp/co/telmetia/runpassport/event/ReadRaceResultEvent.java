/*
 * Sends a race id to current subscribers of a static subject shared by every instance;
 * asObservable hides the subject, so callers of observe() cannot emit events themselves.
 */
package jp.co.telmetia.runpassport.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ReadRaceResultEvent {
    private static PublishSubject<ReadRaceResultEvent> sSubject = PublishSubject.create();

    public static Observable<ReadRaceResultEvent> observe() {
        return sSubject.asObservable();
    }

    private String mRaceId;

    public ReadRaceResultEvent(String raceId) {
        mRaceId = raceId;
    }

    public String getRaceId() {
        return mRaceId;
    }

    public void publish() {
        sSubject.onNext(this);
    }
}
