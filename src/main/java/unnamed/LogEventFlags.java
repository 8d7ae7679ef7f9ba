/*
 * Visible whose isEnabled unboxes the Boolean value of one Flag, built once statically with true
 * as its last argument.
 */
package unnamed;

public final class LogEventFlags implements Visible {
    public static final Flag LOG_EVENT_AND_BUNDLE_V2 = new FlagFactory(FlagSources.forPackage("com.google.android.gms.measurement")).configured().createFlag("measurement.collection.log_event_and_bundle_v2", true);

    @Override
    public final boolean isEnabled() {
        return ((Boolean) LOG_EVENT_AND_BUNDLE_V2.getValue()).booleanValue();
    }
}
