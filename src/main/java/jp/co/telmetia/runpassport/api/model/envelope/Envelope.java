/*
 * Base of the paged replies, holding page, count and per_page, with per_page kept as a String.
 */
package jp.co.telmetia.runpassport.api.model.envelope;

public abstract class Envelope {

    public int page;

    public int count;

    public String per_page;
}
