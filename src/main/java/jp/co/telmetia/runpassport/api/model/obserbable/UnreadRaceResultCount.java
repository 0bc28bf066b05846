/*
 * Holds one unread race result count as an ObservableModel.IntegerValue and exposes it through
 * ObservableModel.Publisher, keyed by this class.
 */
package jp.co.telmetia.runpassport.api.model.obserbable;

import com.mirario.api.ObservableModel;

import rx.Observable;

public class UnreadRaceResultCount implements ObservableModel.IntegerValue {

    private int mValue;

    public int getValue() {
        return this.mValue;
    }

    @Override
    public void setValue(int value) {
        this.mValue = value;
    }

    public static Observable<UnreadRaceResultCount> observe() {
        return ObservableModel.Publisher.observe(UnreadRaceResultCount.class);
    }

    /**
     * Reads the same class key as observe but returns the value directly instead of a stream.
     */
    public static UnreadRaceResultCount blockingObserve() {
        return ObservableModel.Publisher.blockingObserve(UnreadRaceResultCount.class);
    }
}
