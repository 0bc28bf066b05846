/*
 * Wraps a race event name, which toString returns as is.
 */
package jp.co.telmetia.runpassport.api.model;

public class Entry {
    public String race_event;

    @Override
    public String toString() {
        return race_event;
    }
}
