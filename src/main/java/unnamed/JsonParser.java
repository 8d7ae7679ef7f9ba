package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/** Reads JSON text into the entity types: Gson's parser under the app's name. */
public class JsonParser {
    // Final fields (the entity types' own date formatters) are no JSON data.
    private final Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).create();

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
