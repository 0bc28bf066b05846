/*
 * Holds one unread check-in count as an ObservableModel.IntegerValue and exposes it through
 * ObservableModel.Publisher, keyed by this class, as a stream or a single value.
 */
package jp.co.telmetia.runpassport.api.model.obserbable;

import com.mirario.api.ObservableModel;

import rx.Observable;

public class UnreadCheckinCount implements ObservableModel.IntegerValue {

    private int mValue;

    public int getValue() {
        return this.mValue;
    }

    /**
     * The IntegerValue hook only stores the int; nothing else happens here.
     */
    @Override
    public void setValue(int value) {
        this.mValue = value;
    }

    public static Observable<UnreadCheckinCount> observe() {
        return ObservableModel.Publisher.observe(UnreadCheckinCount.class);
    }

    public static UnreadCheckinCount blockingObserve() {
        return ObservableModel.Publisher.blockingObserve(UnreadCheckinCount.class);
    }
}
