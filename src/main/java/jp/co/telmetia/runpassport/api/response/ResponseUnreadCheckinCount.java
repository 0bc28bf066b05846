/*
 * Reply of getUnreadCheckinCount, which bundles the check-in, race result and information
 * counters. Each counter is typed as its observable count class rather than as a plain int.
 */
package jp.co.telmetia.runpassport.api.response;

import jp.co.telmetia.runpassport.api.model.obserbable.UnreadCheckinCount;
import jp.co.telmetia.runpassport.api.model.obserbable.UnreadInformationCount;
import jp.co.telmetia.runpassport.api.model.obserbable.UnreadRaceResultCount;

public class ResponseUnreadCheckinCount {
    public UnreadRaceResultCount has_unread_race_result;
    public UnreadCheckinCount count;
    public UnreadInformationCount unread_information_count;

}
