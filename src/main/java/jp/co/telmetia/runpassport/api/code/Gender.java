/*
 * Maps the three gender answers, including unanswered, to lowercase API codes.
 */
package jp.co.telmetia.runpassport.api.code;

import com.mirario.api.ApiCode;

public enum Gender implements ApiCode {
    Unanswered("unanswered")
    , Male("male")
    , Female("female");

    Gender(String apiCode) {
        mApiCode = apiCode;
    }

    private String mApiCode;

    @Override
    public String getApiCode() {
        return mApiCode;
    }
}
