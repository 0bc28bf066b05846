/*
 * Sign-in reply holding only the credential string.
 */
package jp.co.telmetia.runpassport.api.response;

public class ResponseSignIn {

    public String credential;
}
