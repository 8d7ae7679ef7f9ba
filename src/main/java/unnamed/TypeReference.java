/*
 * Reads T from the generic superclass of an anonymous subclass, where it survives erasure. A
 * subclass that extends the raw TypeReference makes the cast to ParameterizedType fail.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** A type token: {@code new TypeReference<List<X>>(){}.getType()} gives List<X> for JsonParser. */
public abstract class TypeReference<T> {
    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
