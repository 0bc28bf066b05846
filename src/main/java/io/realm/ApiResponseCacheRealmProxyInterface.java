/*
 * Declares a get and a set accessor for each of the four persisted fields of ApiResponseCache; the
 * model implements them over its own fields, and a Realm proxy subclass overrides them.
 */
package io.realm;

public interface ApiResponseCacheRealmProxyInterface {
    public String realmGet$mediaType();
    public void realmSet$mediaType(String value);
    public String realmGet$responseBody();
    public void realmSet$responseBody(String value);
    public int realmGet$statusCode();
    public void realmSet$statusCode(int value);
    public String realmGet$url();
    public void realmSet$url(String value);
}
