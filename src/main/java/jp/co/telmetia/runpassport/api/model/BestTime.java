/*
 * Best time and its class, both as plain strings from the API.
 */
package jp.co.telmetia.runpassport.api.model;

public class BestTime {
    public String best_time;
    public String best_time_class;
}
