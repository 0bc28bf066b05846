/*
 * Stamp categories keyed by lowercase API codes; toString returns that code, so the values can go
 * straight into request text.
 */
package jp.co.telmetia.runpassport.api.code;

import com.mirario.api.ApiCode;

public enum StampType implements ApiCode {
    All("all"), Race("race"), Event("event"), Volunteer("volunteer");

    StampType(String apiCode) {
        mApiCode = apiCode;
    }

    private String mApiCode;

    @Override
    public String getApiCode() {
        return mApiCode;
    }

    @Override
    public String toString() {
        return getApiCode();
    }
}
