package jp.telretec.data;

/**
 * 広告用データの取得結果を受け取るリスナー。呼び出しはメインスレッドで行われます。
 */
public interface DataListener {

  /**
   * @param locationId 広告掲載枠のID
   * @param datas 取得した広告データ（空の場合もあります）
   */
  void onDataLoaded(int locationId, Data[] datas);

  /**
   * @param locationId 広告掲載枠のID
   * @param error 失敗の理由
   */
  void onDataFailedToLoad(int locationId, Error error);

  enum Error {
    /** 通信できない状態のため、リクエストしなかった */
    NETWORK_NOT_CONNECTED,
    /** 通信に失敗した、または 200 以外が返った */
    NETWORK_FAILURE,
    /** 応答を解釈できなかった */
    INTERNAL_FAILURE,
    /** サーバが配信エラーを返した */
    DELIVER_FAILURE
  }
}
