package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Reads JSON text into the entity types: Gson's parser under the app's name. */
public class JsonParser {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
