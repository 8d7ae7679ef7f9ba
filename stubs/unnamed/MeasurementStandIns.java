// Stand-ins for the analytics/measurement SDK internals (not served as jars) that the renamed copies
// in this package call: only the types and members those files name; nothing runs them.
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

interface ServiceCore {
    Settings getSettings();
    void prepareForFetch();
    void fetchDeferredDeepLink();
    Logger getLog();
    Logger getLogger();
    Store getStore();
    Config getConfig();
    Identity getIdentity();
    Handler getScheduler();
    Utils getUtils();
    void registerComponent();
    void markComponentInitialized();
    TimeSource getClock();
    PersistedConfig getPersistedConfig();
    Frontend getFrontend();
    ResultSender getResultSender();
    Context getContext();

    interface Store { boolean shouldReset(String key); void reset(); }
    interface Config { Object getValue(String appId, FlagCache flag); boolean isEnabled(String appId, FlagCache flag); }
    interface Identity { String getAppId(); }
    interface Utils { void deliverBundle(ResultListener listener, Bundle bundle); }
    interface Frontend { void setCachedAppInstanceId(String id); }
    interface ResultSender { void sendString(ResultCallback callback, String value); }
    abstract class PersistedConfig { StringPreference appInstanceId; abstract ConsentSettings getConsent(); }
}

interface ServiceContainer extends ServiceCore {}

interface Logger {
    LogLine error();
    LogLine warn();
    LogLine debug();
    LogLine info();
    LogLine getErrorLog();
    static Object level() { return null; }

    interface LogLine {
        void log(String message);
        void log(String message, Object arg);
        void logArg(String message, Object arg);
        void logWithArg(String message, Object arg);
        void logWithValue(String message, Object arg);
        void logArgs(String message, Object first, Object second);
    }
}

interface BooleanPreference { boolean get(); void set(boolean value); }

interface StringPreference { void set(String value); }

abstract class Settings {
    BooleanPreference deepLinkRetrieved;
    LongPreference deepLinkAttempts;
    BooleanPreference pendingFlag;
    abstract void onStart();
    abstract void onStop();
    static long readValue() { return 0L; }
}

interface TimeSource { long currentTimeMillis(); long now(); }

interface ServiceComponents {
    Settings getSettings();
    TimeSource getClock();
    Storage getStorage();
    Context getContext();
    EventHub getEventBus();
}

interface Storage {}

interface EventHub {}

interface ServiceHost { TimeSource getClock(); Logger getLogger(); Context getContext(); }

interface TaskHost extends ServiceHost {}

final class DelayedTaskRunnable implements Runnable {
    DelayedTaskRunnable(DelayedTask task, ServiceHost host) {}
    public void run() {}
}

final class LooperHandler extends Handler {
    LooperHandler(Looper looper) { super(looper); }
}

final class Checks {
    static <T> T checkNotNull(T value) { return value; }
    static void notNull(Object value) {}
    static void notEmpty(String value) {}
}

final class Preconditions {
    static void checkNotNull(Object value) {}
    static void checkNotEmpty(String value) {}
}

final class ArgumentChecks {
    static void checkNotNull(Object value) {}
}

interface PrefsStore { android.content.SharedPreferences getPreferences(); }

abstract class ServiceOwner { ServiceCore service; }

abstract class WorkerScheduler {
    ServiceCore delegate;
    static AtomicLong getTaskCounter() { return null; }
}

abstract class TaskDispatcher extends ServiceWrapper {
    TaskDispatcher(ServiceCore delegate) { super(delegate); }
}

abstract class FetchWorker extends InitializableComponent {
    FetchWorker(ServiceContainer container) { super(container); }
}

abstract class FetchCallback {
    Listener listener;
    interface Listener { void onFetchComplete(String id, int status, Exception error, byte[] response, java.util.Map<String, List<String>> headers); }
}

interface ResponseListener { void onResponse(String url, int status, Throwable error, byte[] response, java.util.Map headers); }

interface RequestHandle {}

abstract class ServiceHolder {
    ServiceCore app;
    abstract void setPayload(Payload payload);
    abstract void logEventWithValue(String origin, String name, Bundle params, String value);
    abstract void logEvent(String origin, String name, Bundle params);
    static void handlePayload(ServiceHolder holder, Payload payload, int code, long time, boolean first, boolean second) {}
    static void applyFallback(ServiceHolder holder, Payload payload, Payload fallback) {}
    static void setEnabledInternal(ServiceHolder holder, Boolean enabled, boolean persist) {}
}

interface Payload {}

interface ErrorCallback { void onError(String name, String value, Bundle params); }

final class Diagnostics {
    static void initialize() {}
    static Object getHardwareSettings() { return null; }
}

final class ConfigKeys {
    static FlagCache cache, FETCH_FLAG, FALLBACK_ENABLED;
    static FlagStore flagCache;
}

final class CacheRegistry {
    static FlagCache cache, flagCache, flag, maxBatchSize, maxBatchEvents;
    static List allFlags() { return null; }
}

final class Flags {
    static FlagCache cache;
    static Object instance;
}

final class FlagRegistry { static FlagStore store; }

interface FlagStore {}

final class Suppliers { static SupplierRegistry registry; }

interface SupplierRegistry {}

final class Registries { static Registry DEFAULT; }

interface Registry {}

final class Env {
    static long elapsedTime() { return 0L; }
    static Object current() { return null; }
    static long readValue() { return 0L; }
    static Object getMetadata() { return null; }
    static Object flagValue() { return null; }
    static long counter() { return 0L; }
    static Object value() { return null; }
}

final class ThreadClock { static Object now() { return null; } }
final class ConfigFlags { static Object configValue() { return null; } }
final class DefaultFlags { static Object defaultValue() { return null; } }
final class ClientFlags { static Object flagValue() { return null; } }
final class ServiceFlags { static Object flagValue() { return null; } }
final class ProfileConfig { static Object current() { return null; } }
final class ConfigValues { static long readLong() { return 0L; } }
final class ExperimentFlags { static Object current() { return null; } }
final class SessionFlags { static Object current() { return null; } }
final class WorkerFlags { static Object current() { return null; } }
final class SettingsSource { static Object getSettings() { return null; } }

interface Supplier { Object get(); }

interface ValueSupplier { Object get(); }

interface ValueSource<T> {
    default Object create() { return null; }
    default T get() { return null; }
    static Object value() { return null; }
}

interface ValueProvider<T> {
    T get();
    static Object provide() { return null; }
}

final class Providers {
    static ValueProvider memoize(ValueProvider provider) { return provider; }
    static ValueProvider ofInstance(Object instance) { return null; }
}

final class StateFlagsImpl implements Visible {
    public boolean isEnabled() { return false; }
}

interface Flag { Object getValue(); }

final class FlagFactory {
    FlagFactory(Object source) {}
    FlagFactory configured() { return this; }
    Flag createFlag(String name, boolean defaultValue) { return null; }
}

final class FlagSources { static Object forPackage(String name) { return null; } }

abstract class AppController {
    static DataStore getDataStore(AppController controller) { return null; }
    static Worker getWorker(AppController controller) { return null; }
    interface DataStore { void flush(); void write(EventInfo event); }
    interface Worker { void ensureReady(); Query getStore(); }
    interface Query { Object query(String first, String second, String third); }
}

interface EventInfo {}

interface EventParams {}

abstract class AnalyticsRuntime {
    static void applyParams(AnalyticsRuntime runtime, StartupRequest request) {}
    abstract void onStarted(long startTime);
}

abstract class StartupRequest { long startTime; }

interface MeasurementEngine { void prepare(); void enqueue(Runnable task); void processQueue(); Object getConfig(); }

interface EventBundle { long getTimestampMillis(); long getSerializedSize(); }

interface BatchKey {}

interface BatchInfo {}

abstract class MeasurementClient {
    ServiceCore runtime, delegate;
    static MeasurementService getService(MeasurementClient client) { return null; }
    static void afterServiceCall(MeasurementClient client) {}
    static void onRemoteCallCompleted(MeasurementClient client) {}
}

abstract class ServiceClient {
    ServiceCore runtime;
    static MeasurementService getService(ServiceClient client) { return null; }
    static void onServiceUsed(ServiceClient client) {}
}

abstract class ScreenReporter {
    ServiceCore delegate, app;
    static RemoteService getService(ScreenReporter reporter) { return null; }
    static ReportingService getReportingService(ScreenReporter reporter) { return null; }
    static void onScreenReported(ScreenReporter reporter) {}
    static void onEventSent(ScreenReporter reporter) {}
    abstract void sendEvent(ReportingService service, EventParams params, EventInfo event);
}

interface MeasurementService {
    void sendMeasurementEnabled(AppInfo info) throws RemoteException;
    String getAppInstanceId(AppMetadata metadata) throws RemoteException;
    List getUserProperties(String packageName, String eventName, boolean includeInternal, AppRequest request) throws RemoteException;
}

interface RemoteService { void setCurrentScreen(long id, String name, String screenClass, String packageName) throws RemoteException; }

interface ReportingService {}

interface AppInfo { String getAppInstanceId(); }

interface AppMetadata {}

abstract class AppRequest { String appId, consentString; }

interface ResultCallback {}

interface ResultListener {}

abstract class UserAttribute { String name, stringValue; Long longValue; Double doubleValue; }

interface ConsentSettings {
    boolean isGranted(ConsentType type);
    static ConsentSettings fromString(String value) { return null; }
}

enum ConsentType { ANALYTICS_STORAGE }

abstract class ScreenInfo { long screenId; String screenName, screenClass; }

abstract class DeferredCallHost {
    static void handleDeferredCall(DeferredCallHost host, String name, long value) {}
}

final class TimeoutTask implements Runnable {
    TimeoutTask(TimeoutScheduler scheduler, long now, long delay) {}
    public void run() {}
}

abstract class TimeoutHost {
    ServiceCore runtime;
    abstract void checkOnWorkerThread();
    static Handler getHandler(TimeoutHost host) { return null; }
}

final class BundleHolder {
    BundleHolder(Bundle bundle) {}
}

final class ResourceIds { static int packageAnchor; }

abstract class BaseFunction {
    BaseFunction(String name) {}
    abstract ScriptValue execute(ScriptContext context, List args);
}

class ScriptValue {}

final class NumberValue extends ScriptValue { NumberValue(Double value) {} }

interface ScriptContext {}

interface ScriptHost {}
