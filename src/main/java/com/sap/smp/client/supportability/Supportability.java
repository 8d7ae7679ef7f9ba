package com.sap.smp.client.supportability;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>
 * The entry-point to the SAP Supportability facilities.
 * </p>
 *
 * <p>
 * The {@link Supportability} facade is a singleton that loads and initializes two kinds of managers. They are a client trace manager
 * {@link E2ETraceManager} which is returned by {@link Supportability#getE2ETraceManager(Context)}, whose active {@link E2ETrace} is
 * returned by {@link Supportability#getE2ETrace()}, and the client logging manager {@link ClientLogManager} returned by
 * {@link Supportability#getClientLogManager(Context)}, whose {@link ClientLogger} instances are returned by
 * {@link Supportability#getClientLogger(Context, String)}. Applications can use their instances to collect end to end traces or
 * client logs.
 * </p>
 *
 * <p>
 * The {@link Supportability} facade is meant to be used as follows:
 * * <pre>
 *
 *        ...
 *        final ClientLogger logger = Supportability.getInstance().getClientLogger(
 *        								    context, "Component_X" );
 *        ...
 *
 * </pre> This example obtains an {@link ClientLogger} entity that is bound to the <em>Component_X</em> tag.
 * </p>
 *
 *
 * <p>
 * The implementation classes of the <em>ClientLogManager</em> and <em>E2ETraceManager</em> entities are read from an optional
 * <em>sap-supportability.properties</em> file in the <em>assets</em> folder of the APK file. If a key is missing, a default
 * implementation class is used. The content should be as follows:
 * * <pre>
 *
 * clientLogManager=&lt; -- implementation class here -- &gt;
 * e2eTraceManager=&lt; -- implementation class here -- &gt;
 * </pre>
 *
 *
 * <p>
 * In case the desired implementation can't be loaded or instantiated, an <em>IllegalStateException</em> is thrown, communicating the
 * absence of the requested entity.
 * </p>
 *
 * @see E2ETrace
 * @see E2ETraceManager
 * @see ClientLogger
 * @see ClientLogManager
 */
public final class Supportability {

    private static final String TAG = "sap.Supportability";

    private static final String SUPPORTABILITY_CFG = "sap-supportability.properties";
    private static final String PROP_CLM = "clientLogManager";
    private static final String PROP_ETM = "e2eTraceManager";

    private static final String DEFAULT_CLM = "com.sap.smp.client.supportability.log.ClientLogManagerImpl";
    private static final String DEFAULT_ETM = "com.sap.smp.client.supportability.e2e.E2ETraceManagerImpl";

    private static final String NO_ETM = "No E2ETraceManager is present. " +
            "Make sure you have specified an implementation in the sap-supportability.properties file under assets or have included the default implementation libraries in the APK! " +
            "Check the Javadoc of the Supportability class for details!";

    private static final String NO_CLM_MSG = "No ClientLogManager is present. " +
            "Make sure you have specified an implementation in the sap-supportability.properties file under assets or have included the default implementation libraries in the APK! " +
            "Check the Javadoc of the Supportability class for details!";


    /**
     * Guards a single attempt to read the properties asset, shared by both managers, so a missing
     * file is not probed again.
     */
    private final AtomicBoolean isConfigLoadAttempted = new AtomicBoolean();
    /**
     * Set once the log manager's init has run, so init is called only on the first successful
     * request even across threads.
     */
    private final AtomicBoolean isLogManInitialized = new AtomicBoolean();
    /**
     * Same one-time init guard as above, for the trace manager.
     */
    private final AtomicBoolean isTraceManInitialized = new AtomicBoolean();

    /**
     * Volatile so the unsynchronized null check in the init methods sees a manager published by
     * another thread.
     */
    private volatile ClientLogManager logMan;
    /**
     * Once true, a failed load is never retried; later calls go straight to the
     * IllegalStateException.
     */
    private volatile boolean isLogManLoadAttempted;

    private volatile E2ETraceManager traceMan;
    private volatile boolean isTraceManLoadAttempted;

    /**
     * Stays null when the asset is absent, in which case the default implementation class names
     * are used.
     */
    private Properties props;

    /**
     * Converts a close failure into an unchecked exception; used from a finally block, so it can
     * replace an exception thrown while loading.
     */
    private void closeStream(final InputStream stream) {
        try {
            stream.close();
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 
     * @return the implementation's singleton instance
     */
    public static Supportability getInstance() {

        // The holder class is loaded on first access, so the facade is created lazily and
        // thread-safely without locking.
        return SingletonHolder.FACADE;
    }

    /**
     * Loads the ClientLogManager implementation at most once and runs its init once. Throws
     * IllegalStateException whenever no manager is available, including on every call after a
     * failed attempt.
     */
    private void initClientLogger(final Context context) {

        if (null == logMan) {

            synchronized (this) {

                // Re-checked under the lock so only one thread performs the reflective load.
                if (null == logMan && !isLogManLoadAttempted) {
                    isLogManLoadAttempted = true;

                    // The properties file is shared with the trace manager; loadConfig reads it at
                    // most once whichever manager asks first.
                    loadConfig(context);

                    String clazzName = null;

                    if (null != props) {
                        clazzName = props.getProperty(PROP_CLM);
                    }

                    // A missing key falls back to the default class; an empty value is passed to
                    // Class.forName as is.
                    if (null == clazzName) {
                        clazzName = DEFAULT_CLM;
                    }

                    try {
                        final Class<ClientLogManager> selectedIface = ClientLogManager.class;
                        final Class<?> clazz = Class.forName(clazzName);

                        // Rejects classes that do not implement the interface before
                        // instantiating, so the cast below cannot fail.
                        if (selectedIface.isAssignableFrom(clazz)) {
                            // Needs a public no-argument constructor; otherwise the exceptions
                            // below are logged and logMan stays null.
                            logMan = (ClientLogManager) clazz.newInstance();

                        } else {
                            Log.w(TAG, "ClientLogManager implementation does not implement required interfaces: " + clazzName);
                        }

                    } catch (final ClassNotFoundException e) {
                        Log.w(TAG, "Unable to load ClientLogManager implementation: " + clazzName, e);
                    } catch (final InstantiationException e) {
                        Log.w(TAG, "Unable to instantiate ClientLogManager implementation: " + clazzName, e);
                    } catch (final IllegalAccessException e) {
                        Log.w(TAG, "Unable to access ClientLogManager implementation for instantiation: " + clazzName, e);
                    }

                    if (null != logMan) {
                        final String message = "Successfully loaded ClientLogManager implementation: " + logMan.getClass();
                    }

                }
            }
        }

        if (null == logMan) {
            throw new IllegalStateException(NO_CLM_MSG);
        }

        // Runs init outside the lock; the flag alone makes sure only one caller does it.
        if (isLogManInitialized.compareAndSet(false, true)) {
            logMan.init(context);
        }
    }

    /**
     * Mirrors initClientLogger for the E2ETraceManager: one load attempt, one init call,
     * IllegalStateException when unavailable.
     */
    private void initE2ETrace(final Context context) {

        if (null == traceMan) {

            synchronized (this) {

                if (null == traceMan && !isTraceManLoadAttempted) {
                    isTraceManLoadAttempted = true;

                    // May find the properties already loaded by the log manager's path.
                    loadConfig(context);

                    String clazzName = null;

                    if (null != props) {
                        clazzName = props.getProperty(PROP_ETM);
                    }

                    if (null == clazzName) {
                        clazzName = DEFAULT_ETM;
                    }

                    try {
                        final Class<E2ETraceManager> selectedIface = E2ETraceManager.class;
                        final Class<?> clazz = Class.forName(clazzName);

                        if (selectedIface.isAssignableFrom(clazz)) {
                            // Requires a public no-argument constructor, as for the log manager.
                            traceMan = (E2ETraceManager) clazz.newInstance();

                        } else {
                            Log.w(TAG, "E2ETraceManager implementation does not implement required interfaces: " + clazzName);
                        }

                    } catch (final ClassNotFoundException e) {
                        Log.w(TAG, "Unable to load E2ETraceManager implementation: " + clazzName, e);
                    } catch (final InstantiationException e) {
                        Log.w(TAG, "Unable to instantiate E2ETraceManager implementation: " + clazzName, e);
                    } catch (final IllegalAccessException e) {
                        Log.w(TAG, "Unable to access E2ETraceManager implementation for instantiation: " + clazzName, e);
                    }

                    if (null != traceMan) {
                        final String message = "Successfully loaded E2ETraceManager implementation: " + traceMan.getClass();
                    }

                }
            }
        }

        if (null == traceMan) {
            throw new IllegalStateException(NO_ETM);
        }

        // One-time init, guarded by the flag rather than the lock.
        if (isTraceManInitialized.compareAndSet(false, true)) {
            traceMan.init(context);
        }
    }

    /**
     * Reads the optional properties asset once. A missing file is ignored and props stays null; a
     * read error becomes an IllegalStateException.
     */
    private void loadConfig(final Context context) {

        if (null == props) {

            // If the first open attempt found nothing, later calls skip reading even though props
            // is still null.
            if (isConfigLoadAttempted.compareAndSet(false, true)) {

                final AssetManager mgr = context.getAssets();

                InputStream stream = null;

                try {
                    stream = mgr.open(SUPPORTABILITY_CFG);

                } catch (final IOException e) {
                    // silent ignore
                }

                if (null != stream) {
                    // Assigned before load, so a failed load leaves a partly filled object in
                    // props.
                    props = new Properties();

                    try {
                        props.load(stream);

                    } catch (final IOException e) {
                        throw new IllegalStateException(e);

                    } finally {
                        closeStream(stream);
                    }
                }
            }
        }
    }

    public ClientLogManager getClientLogManager(final Context context) {
        // The application context is passed so the manager does not hold on to an Activity.
        initClientLogger(context.getApplicationContext());
        return logMan;
    }

    /**
     * Gets an instance of the {@link ClientLogger} that aims to register log-records in the context of the specified tag.
     *
     * @param tag
     *            the tag/component/subsystem the respective records will be ascribed to
     * @return an instance of {@link ClientLogger}
     * @throws IllegalStateException
     *             in case a respective implementation providing {@link ClientLogger}(s) could not be identified or loaded
     * @see Supportability#getInstance()
     */
    public ClientLogger getClientLogger(final Context context, final String tag) {
        initClientLogger(context.getApplicationContext());
        // Either returns a logger or throws; logMan is non-null once initClientLogger returns.
        return logMan.getLogger(tag);
    }
    /**
     * Get the active {@link E2ETrace} entity, that will be used as long as an actual {@link E2ETraceManager} implementation is present. If
     * no implementation is present, null is returned instead.
     *
     * @return an instance to the {@link E2ETrace} that has been activated
     * @see Supportability#getInstance()
     * @see Supportability#getE2ETraceManager(Context)
     */
    public E2ETrace getE2ETrace() {

        // Never triggers loading; returns null until getE2ETraceManager has succeeded once.
        return null != traceMan ? traceMan.getActiveTrace() : null;
    }
    /**
     * Gets an instance of the {@link E2ETraceManager} as long as an actual implementation is present in the runtime context and loadable.
     *
     * @return an instance of the {@link E2ETraceManager} as long as an actual implementation is present in the runtime context and loadable
     * @throws IllegalStateException
     *             in case a respective implementation providing an {@link E2ETraceManager} could not be identified or loaded
     * @see Supportability#getInstance()
     */
    public E2ETraceManager getE2ETraceManager(final Context context) {
        // Uses the application context so the manager does not keep an Activity alive.
        initE2ETrace(context.getApplicationContext());
        return traceMan;
    }


    /**
     * Holds the single facade instance; its private constructor blocks instantiation of the holder
     * itself.
     */
    public static class SingletonHolder {

        private static final Supportability FACADE = new Supportability();

        private SingletonHolder() {
            super();
        }
    }
}
