/*
 * Paged information reply that also carries last_accessed as a ThreeTen backport ZonedDateTime.
 */
package jp.co.telmetia.runpassport.api.model.envelope;

import java.util.List;

import jp.co.telmetia.runpassport.api.model.Information;

import org.threeten.bp.ZonedDateTime;

public class InformationEnvelope extends Envelope {

    public ZonedDateTime last_accessed;

    public List<Information> information;
}
