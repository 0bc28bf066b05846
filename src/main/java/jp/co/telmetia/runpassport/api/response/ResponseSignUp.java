/*
 * Sign-up reply holding only a message string.
 */
package jp.co.telmetia.runpassport.api.response;

public class ResponseSignUp {

    public String message;
}
