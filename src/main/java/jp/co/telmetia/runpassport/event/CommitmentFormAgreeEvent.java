/*
 * Sends an entry card id to subscribers through one static publish subject shared by every
 * instance; only observers subscribed before publish() runs receive the event.
 */
package jp.co.telmetia.runpassport.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public class CommitmentFormAgreeEvent {
    private static PublishSubject<CommitmentFormAgreeEvent> sSubject = PublishSubject.create();

    public static Observable<CommitmentFormAgreeEvent> observe() {
        return sSubject.asObservable();
    }

    private int mEntryCardId;

    public CommitmentFormAgreeEvent(int entryCardId) {
        this.mEntryCardId = entryCardId;
    }

    public int getEntryCardId() {
        return mEntryCardId;
    }

    public void publish() {
        sSubject.onNext(this);
    }

}
