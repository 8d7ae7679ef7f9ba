/*
 * Wraps one configured Gson instance, and fromJson hands the text and target Type straight to it.
 * The configuration leaves out static, transient and final fields and skips any field whose class
 * is a DateFormat. It reads every Date through the deserializer below.
 */
package unnamed;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads JSON text into the entity types: Gson's parser under the app's name. The entities'
 * dateFormat members are no data; OData dates come as "/Date(ms)/", "yyyy-MM-dd'T'HH:mm:ss" or "yyyy-MM-dd".
 */
public class JsonParser {
    private final Gson gson = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.FINAL)
            .setExclusionStrategies(new ExclusionStrategy() {
                public boolean shouldSkipField(FieldAttributes f) { return false; }
                // Skipping the class drops every field typed DateFormat or a subclass of it, so
                // Gson never tries to build one from JSON.
                public boolean shouldSkipClass(Class<?> c) { return DateFormat.class.isAssignableFrom(c); }
            })
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> {
                String text = json.getAsString();
                // For "/Date(1500000000000+0530)/" the regex keeps the first run of digits,
                // 1500000000000, as milliseconds since the epoch. The trailing offset is dropped.
                if (text.startsWith("/Date(")) {
                    return new Date(Long.parseLong(text.replaceAll("\\D*(-?\\d+).*", "$1")));
                }
                try {
                    // A "T" picks the date-time pattern, otherwise date only. SimpleDateFormat
                    // reads the text in the device's default time zone, and text matching neither
                    // pattern ends in JsonParseException.
                    return new SimpleDateFormat(text.contains("T") ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd").parse(text);
                } catch (ParseException e) {
                    throw new JsonParseException(e);
                }
            }).create();

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
