/*
 * Parses the error body of a failed Retrofit response into code and message with Gson. It returns
 * null for a successful response and for any read or parse failure.
 */
package jp.co.telmetia.runpassport.api.response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Response;

public class ResponseError {

    public int code;

    public String message;

    public static ResponseError createFromResponse(Response<?> response) {
        if (!response.isSuccessful()) {
            try {
                Gson gson = new GsonBuilder().create();
                // string() consumes the body, so a second call on the same response ends in the
                // catch and yields null.
                return gson.fromJson(response.errorBody().string(), ResponseError.class);
            } catch (Exception ignored) {
                return null;
            }
        }
        return null;
    }
}
