/*
 * Paged stamp reply that also carries stamp_type and order_by, the latter as a String although
 * getStamps sends an OrderBy.
 */
package jp.co.telmetia.runpassport.api.model.envelope;

import java.util.List;

import jp.co.telmetia.runpassport.api.code.StampType;
import jp.co.telmetia.runpassport.api.model.Stamp;

public class StampEnvelope extends Envelope {

    public StampType stamp_type;

    public String order_by;

    public List<Stamp> stamps;
}
