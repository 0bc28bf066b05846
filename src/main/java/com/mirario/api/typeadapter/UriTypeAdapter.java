/*
 * Converts android Uri values to and from JSON strings for Gson, writing toString and reading back
 * with Uri.parse.
 */
package com.mirario.api.typeadapter;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * TypeAdapter for {@link android.net.Uri}
 *
 */
public class UriTypeAdapter implements JsonSerializer<Uri>, JsonDeserializer<Uri> {
    @Override
    public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }

    /**
     * An empty string reads as null, like a missing url.
     */
    @Override
    public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String value = json.getAsString();
        // Uri.parse does not check its input, so any non-empty text, even one with no scheme such
        // as "a b", yields a Uri rather than an error.
        return value.isEmpty() ? null : Uri.parse(value);
    }
}
