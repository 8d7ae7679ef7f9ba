/*
 * Converts a value of type F into type T and may throw IOException. The nested Factory has three
 * hooks, for request-body, response-body and string converters, chosen by target type, annotations
 * and the Retrofit client. Each hook returns null here, so a subclass overrides only the ones it
 * supports.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

public interface Converter2<F, T> {
    abstract class Factory {
        @Nullable
        public Converter2<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] otherAnnotations, Retrofit client) {
            return null;
        }

        @Nullable
        public Converter2<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit client) {
            return null;
        }

        @Nullable
        public Converter2<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit client) {
            return null;
        }
    }

    T convert(F value) throws IOException;
}
