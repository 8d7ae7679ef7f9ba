package unnamed;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.Date;

/** Reads JSON text into the entity types: Gson's parser under the app's name. */
public class JsonParser {
    // The entity types' own DateFormat helpers are no JSON fields; OData sends a date as "/Date(ms)/".
    private final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        public boolean shouldSkipField(FieldAttributes f) { return false; }
        public boolean shouldSkipClass(Class<?> c) { return DateFormat.class.isAssignableFrom(c); }
    }).registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) ->
            new Date(Long.parseLong(json.getAsString().replaceAll("\\D", "")))).create();

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
