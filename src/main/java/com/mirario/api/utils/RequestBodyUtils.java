package com.mirario.api.utils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request bodies for multipart parts. A null value gives a null body, which Retrofit leaves out of
 * the request.
 */
public final class RequestBodyUtils {
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType JPEG = MediaType.parse("image/jpeg");

    public static RequestBody stringBody(String value) {
        return value != null ? RequestBody.create(TEXT, value) : null;
    }

    public static RequestBody jpegBody(File file) {
        return file != null ? RequestBody.create(JPEG, file) : null;
    }
}
