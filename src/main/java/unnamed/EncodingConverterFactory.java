/*
 * Creates request body converters for a fixed set of supported encodings and passes the shared
 * client registry and error handler into each one. Any encoding outside the set is rejected with
 * an exception instead of a converter.
 */
package unnamed;

import java.util.Set;

public final class EncodingConverterFactory implements ConverterFactory
{
    public final Set<Encoding> encodings;
    public final ClientRegistry registry;
    public final ErrorHandler3 errorHandler;
    
    public EncodingConverterFactory(final Set<Encoding> encodings, final ClientRegistry registry, final ErrorHandler3 errorHandler) {
        this.encodings = encodings;
        this.registry = registry;
        this.errorHandler = errorHandler;
    }
    
    @Override
    public <T> Converter<T> create(final String s, final Class<T> clazz, final Encoding encoding, final Serializer<T, byte[]> serializer) {
        // Membership uses the set's equality: with a set holding only A, a request for B throws,
        // and the message names B and lists the supported set.
        if (this.encodings.contains(encoding)) {
            return new RequestBodyConverter<T>(this.registry, s, encoding, serializer, this.errorHandler);
        }
        throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, this.encodings));
    }
}
