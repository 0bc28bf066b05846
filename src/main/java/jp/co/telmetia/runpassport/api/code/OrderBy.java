/*
 * Sort direction for API requests; toString returns the API code "asc" or "desc", so concatenation
 * yields it directly.
 */
package jp.co.telmetia.runpassport.api.code;

import com.mirario.api.ApiCode;

public enum OrderBy implements ApiCode {
    Asc("asc"), Desc("desc");

    OrderBy(String apiCode) {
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
