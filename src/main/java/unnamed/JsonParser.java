package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * Reads JSON text into the entity types: Gson's parser under the app's name. The entities' final
 * dateFormat members are no data; dates come in their getDateFormat() pattern.
 */
public class JsonParser {
    private final Gson gson = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.FINAL)
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
