/*
 * Lets Gson read and write ObservableBoolean as a plain JSON boolean instead of an object, falling
 * back to false for anything that cannot be read as a boolean.
 */
package com.mirario.api.typeadapter;

import android.databinding.ObservableBoolean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * TypeAdapter for {@link android.databinding.ObservableBoolean}
 *
 */
public class ObservableBooleanTypeAdapter implements JsonSerializer<ObservableBoolean>, JsonDeserializer<ObservableBoolean> {
    @Override
    public JsonElement serialize(ObservableBoolean src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.get());
    }

    @Override
    public ObservableBoolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ObservableBoolean result;
        try {
            // A string element is parsed as text, so "true" gives true and "yes" gives false; an
            // object or array throws and is caught below.
            result = new ObservableBoolean(json.getAsBoolean());
        } catch (Exception e) {
            // Every failure becomes false rather than a parse error.
            result = new ObservableBoolean(false);
        }
        return result;
    }
}
