/*
 * Stores one cached API response per request URL as a Realm object: the status code, media type
 * and body text. The url field is the primary key, so there is at most one entry per URL. The
 * public getters and setters never touch the fields directly. They go through the realmGet$ and
 * realmSet$ accessors, so for a managed object Realm's proxy subclass, which overrides those
 * accessors, reads and writes the database. An unmanaged instance simply uses the plain fields.
 */
package com.mirario.api.db.model;

import io.realm.ApiResponseCacheRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * API response cache
 *
 */
public class ApiResponseCache extends RealmObject implements ApiResponseCacheRealmProxyInterface {

    /**
     * URL
     */
    @PrimaryKey
    private String url;

    /**
     * status code
     */
    private int statusCode;

    /**
     * Media Type
     */
    private String mediaType;

    /**
     * response Body
     */
    private String responseBody;

    public ApiResponseCache() {
        // a Realm proxy needs its object context set up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Like every getter and setter here, this delegates to the accessor rather than the field, so
     * a proxy override takes effect.
     */
    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public int getStatusCode() {
        return realmGet$statusCode();
    }

    public void setStatusCode(int statusCode) {
        realmSet$statusCode(statusCode);
    }

    public String getMediaType() {
        return realmGet$mediaType();
    }

    public void setMediaType(String mediaType) {
        realmSet$mediaType(mediaType);
    }

    public String getResponseBody() {
        return realmGet$responseBody();
    }

    public void setResponseBody(String responseBody) {
        realmSet$responseBody(responseBody);
    }

    /**
     * These field-backed accessors serve unmanaged instances; a managed proxy replaces them with
     * database access.
     */
    @Override
    public String realmGet$mediaType() {
        return mediaType;
    }

    @Override
    public String realmGet$responseBody() {
        return responseBody;
    }

    @Override
    public int realmGet$statusCode() {
        return statusCode;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$mediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public void realmSet$responseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    @Override
    public void realmSet$statusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
