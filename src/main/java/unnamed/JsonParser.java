package unnamed;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.Date;

/**
 * Reads JSON text into the entity types: Gson's parser under the app's name. An OData date
 * "/Date(ms)/" becomes a Date; the entity types' DateFormat helper fields are no JSON values.
 */
public class JsonParser {
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) ->
                    new Date(Long.parseLong(json.getAsString().replaceAll("\\D*(-?\\d+).*", "$1"))))
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override public boolean shouldSkipField(FieldAttributes f) { return false; }
                @Override public boolean shouldSkipClass(Class<?> c) { return c == DateFormat.class; }
            })
            .create();

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
