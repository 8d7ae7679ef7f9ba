// Stand-ins for the event-transport runtime, its backend, encoders and dependency-injection internals,
// and for Kotlin-reflection internals (none served as jars under these names) that the renamed copies
// in this package call: only the types and members those files name; nothing runs them.
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

interface Event<T> { T getBody(); }

interface EventPriority {}

interface Transformer<A, B> { B apply(A value); }

interface PayloadMetadata {}

abstract class BackendResponse {
    abstract ResponseStatus getStatus();
    abstract long getNextRequestWaitMillis();
}

interface ResponseStatus {}

interface ClientInfo {}

interface LogEvent {}

interface QosSettings {}

@interface ProtoField { int tag(); }

interface ProtoEnum { int getNumber(); }

final class ProtoEncoder { static byte[] encode(Object message) { return null; } }

interface MessagePayload {}

interface ProfileItem {}

interface ProfileSource {}

final class SyncGuard {
    interface CriticalSection<T> { T execute(); }
}

abstract class EventStore {
    interface DatabaseAction<T> { T executeWithDatabase(); }
    static void prepareDatabase(SQLiteDatabase database) {}
    abstract void updateEvents(Iterable events, EventPriority priority, long timestamp);
}

interface Session { void close() throws IOException; }

interface Cache {}

interface ValueFactory<T> { T get(); }

interface TaskExecutor {}

interface EventQueue {}

interface WorkScheduler {}

final class ServiceManager {
    ServiceManager(TimeSource first, TimeSource second, TaskExecutor executor, EventQueue queue, WorkScheduler scheduler) {}
}

interface LazyValue<T> { T get(); }

final class NullChecks { static <T> T checkNotNull(T value) { return value; } }

final class WrappedExecutor implements Executor {
    WrappedExecutor(ExecutorService executor) {}
    public void execute(Runnable task) {}
}

interface ConverterFactory {
    <T> Converter<T> create(String name, Class<T> type, Encoding encoding, Serializer<T, byte[]> serializer);
}

interface Converter<T> {}

final class RequestBodyConverter<T> implements Converter<T> {
    RequestBodyConverter(ClientRegistry registry, String name, Encoding encoding, Serializer<T, byte[]> serializer, ErrorHandler3 errorHandler) {}
}

interface Encoding {}

interface ClientRegistry {}

interface ErrorHandler3 {}

interface Serializer<A, B> {}

interface Encoder {}

final class EncoderBuilder {
    EncoderBuilder configure(Object config) { return this; }
    EncoderBuilder ignoreNulls(boolean ignore) { return this; }
    Encoder build() { return null; }
}

final class ItemListEncoding { static Object CONFIG; }

class ReflectionSupport {
    KotlinFactory factoryFor(Class type) { return null; }
    String render(RenderableType type) { return null; }
}

interface KotlinFactory {}

interface RenderableType {}
