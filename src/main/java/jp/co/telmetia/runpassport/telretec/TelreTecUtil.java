/*
 * Wraps a jp.telretec DataClient request for one total race id in an RxJava Observable. The
 * Observable emits the first returned item as TelreTecData, null when nothing comes back, or an
 * error when loading fails.
 */
package jp.co.telmetia.runpassport.telretec;

import android.content.Context;

import jp.telretec.data.Data;
import jp.telretec.data.DataClient;
import jp.telretec.data.DataListener;
import jp.telretec.data.DataRequest;

import rx.Observable;

public class TelreTecUtil {
    private static final String PARAM_NAME_TOTAL_RACE_ID = "total_race_id";

    public static Observable<TelreTecData> requestData(Context context, String totalRaceId) {
        // Nothing is requested until subscription, and each subscription builds a new client and
        // request. onCompleted is never called, so subscribers receive one item but no completion.
        return Observable.create(subscriber -> {
            DataClient dataClient = new DataClient(context, 8);
            DataRequest dataRequest = new DataRequest.Builder()
                    .setParameter(PARAM_NAME_TOTAL_RACE_ID, totalRaceId)
                    .build();
            dataClient.requestData(198, dataRequest, new DataListener() {
                @Override
                public void onDataLoaded(int locationId, Data[] datas) {
                    if (datas != null && datas.length > 0) {
                        subscriber.onNext(new TelreTecData(datas[0]));
                    }
                    else {
                        // RxJava 1 permits null items, so subscribers must check for this empty
                        // result.
                        subscriber.onNext(null);
                    }
                }

                @Override
                public void onDataFailedToLoad(int locationId, Error error) {
                    // The library error's text is carried in a doubly wrapped RuntimeException.
                    subscriber.onError(new RuntimeException(new RuntimeException("TelreTec requestData failed. error=" + error)));
                }
            });
        });
    }
}
