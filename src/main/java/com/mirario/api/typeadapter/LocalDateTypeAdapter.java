/*
 * Converts LocalDate values to and from JSON strings for Gson. Writing turns the date into a UTC
 * instant for midnight in the device's default zone. Reading accepts either an offset date-time or
 * a plain ISO date, and gives null for anything else.
 */
package com.mirario.api.typeadapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeParseException;

/**
 * TypeAdapter for {@link org.threeten.bp.LocalDate}
 *
 */
public class LocalDateTypeAdapter implements JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {

    @Override
    public JsonElement serialize(LocalDate src, Type typeOfSrc, JsonSerializationContext context) {
        // Midnight is taken in the system zone and then printed in UTC, so in a +09:00 zone the
        // start of a day prints as 15:00Z of the day before.
        return new JsonPrimitive(ZonedDateTime.of(src, LocalTime.MIN, ZoneId.systemDefault()).format(DateTimeFormatter.ISO_INSTANT));
    }

    @Override
    public LocalDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        LocalDate result;
        try {
            // The first attempt expects a full date-time with an offset or Z; the date part is
            // taken in the string's own offset, with no shift into the system zone.
            ZonedDateTime zonedDateTime = ZonedDateTime.parse(json.getAsString(), DateTimeFormatter.ISO_OFFSET_DATE_TIME);
            result = LocalDate.from(zonedDateTime);
        } catch (DateTimeParseException e) {
            try {
                // Fallback for a bare year-month-day string.
                result = LocalDate.parse(json.getAsString(), DateTimeFormatter.ISO_LOCAL_DATE);
            } catch (DateTimeParseException e1) {
                // Only parse failures land here and give null; other exceptions propagate.
                result = null;
            }
        }
        return result;
    }
}
