/*
 * Reply carrying one int result, used by the favourite, unfavourite and device-token calls.
 */
package jp.co.telmetia.runpassport.api.response;

public class ResponseSimple {

    public int result;
}
