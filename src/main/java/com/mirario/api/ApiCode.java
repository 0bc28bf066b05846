/*
 * Links enum constants to the string codes an API uses for them, in both directions. TypeAdapter
 * plugs into Gson so such a value is written as its bare code string and read back by scanning the
 * target enum's constants. StringConverter runs the same scan on a plain string outside of Gson.
 */
package com.mirario.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public interface ApiCode {

    String getApiCode();

    class TypeAdapter implements JsonSerializer<ApiCode>, JsonDeserializer<ApiCode> {

        @Override
        public JsonElement serialize(ApiCode src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getApiCode());
        }

        @Override
        public ApiCode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A JSON number also passes here, since getAsString returns its text, so 3 is looked
            // up as the code "3".
            String jsonValue = json.getAsString();
            // typeOfT must be a raw enum class whose constants implement ApiCode, because the cast
            // and the constant lookup depend on it.
            for (Object value : ((Class) typeOfT).getEnumConstants()) {
                if (((ApiCode) value).getApiCode().equals(jsonValue))
                    return (ApiCode) value;
            }
            // An unknown code yields null instead of an exception, so the field stays unset.
            return null;
        }
    }

    class StringConverter {

        public static <T extends Enum<T> & ApiCode> T fromApiCode(Class<T> clazz, String apiCode) {
            for (T value : clazz.getEnumConstants()) {
                if (value.getApiCode().equals(apiCode))
                    return value;
            }
            // Returns null both when no constant matches and when apiCode is null, since equals
            // never matches null.
            return null;
        }
    }
}
