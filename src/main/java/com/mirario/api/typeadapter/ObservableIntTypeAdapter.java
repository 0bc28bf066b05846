/*
 * Lets Gson read and write ObservableInt as a plain JSON number instead of an object, falling back
 * to 0 for anything that cannot be read as an int.
 */
package com.mirario.api.typeadapter;

import android.databinding.ObservableInt;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * TypeAdapter for {@link android.databinding.ObservableInt}
 *
 */
public class ObservableIntTypeAdapter implements JsonSerializer<ObservableInt>, JsonDeserializer<ObservableInt> {
    @Override
    public JsonElement serialize(ObservableInt src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.get());
    }

    @Override
    public ObservableInt deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ObservableInt result;
        try {
            // A numeric string such as "42" also parses to 42.
            result = new ObservableInt(json.getAsInt());
        } catch (Exception e) {
            // Non-numeric text, objects and arrays end here and give 0 instead of an error.
            result = new ObservableInt(0);
        }
        return result;
    }
}
