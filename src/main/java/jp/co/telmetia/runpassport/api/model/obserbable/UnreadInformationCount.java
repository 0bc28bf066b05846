/*
 * Holds one unread information count as an ObservableModel.IntegerValue and exposes it through
 * ObservableModel.Publisher, keyed by this class.
 */
package jp.co.telmetia.runpassport.api.model.obserbable;

import com.mirario.api.ObservableModel;

import rx.Observable;

public class UnreadInformationCount implements ObservableModel.IntegerValue {

    private int mValue;

    public int getValue() {
        return this.mValue;
    }

    @Override
    public void setValue(int value) {
        this.mValue = value;
    }

    /**
     * Only observe is offered here; unlike the other two counters there is no blockingObserve.
     */
    public static Observable<UnreadInformationCount> observe() {
        return ObservableModel.Publisher.observe(UnreadInformationCount.class);
    }
}
