/*
 * Paged bulletin board reply: the paging fields from Envelope plus the list of boards.
 */
package jp.co.telmetia.runpassport.api.model.envelope;

import java.util.List;

import jp.co.telmetia.runpassport.api.model.BulletinBoard;

public class BulletinBoardEnvelope extends Envelope {

    public List<BulletinBoard> boards;
}
