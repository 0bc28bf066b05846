/*
 * Paged list of races that getImportableRaces returns for import with a run pass code.
 */
package jp.co.telmetia.runpassport.api.model.envelope;

import java.util.List;

import jp.co.telmetia.runpassport.api.model.Race;

public class RunPassCodeEnvelope extends Envelope {

    public List<Race> races;
}
