/*
 * Fetches user properties from the measurement service for a package and event, converts them into
 * a Bundle and hands the bundle to a result listener. The service call runs on whatever thread
 * runs this task. The owner's utilities deliver the result in the finally block, so delivery
 * happens even after an early return or a remote failure.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

public final class UserPropertiesFetcher implements Runnable {
    public final ResultListener listener;
    public final boolean includeInternal;
    public final String packageName;
    public final AppRequest origin;
    public final String eventName;
    public final MeasurementClient owner;

    @Override
    public final void run() {
        // The listener always gets a bundle; it stays empty unless the properties were read
        Bundle result = new Bundle();
        try {
            MeasurementService service = MeasurementClient.getService(this.owner);
            // Without a connected service nothing is fetched, and the empty bundle is delivered.
            if(service == null) {
                this.owner.delegate.getLogger().error().logArgs("Failed to get user properties; not connected to service", this.packageName, this.eventName);
                return;
            }
            Checks.checkNotNull(this.origin);
            List list = service.getUserProperties(this.packageName, this.eventName, this.includeInternal, this.origin);
            Bundle properties = new Bundle();
            if(list != null) {
                // Each attribute is stored under its name with the first non-null of its string,
                // long and double values, checked in that order. An attribute with none of them is
                // skipped, and a later attribute with the same name replaces an earlier one.
                for(UserAttribute attribute : (List<UserAttribute>) list) {
                    String stringValue = attribute.stringValue;
                    if(stringValue != null) {
                        properties.putString(attribute.name, stringValue);
                    }
                    else {
                        Long longValue = attribute.longValue;
                        if(longValue != null) {
                            properties.putLong(attribute.name, longValue);
                        }
                        else {
                            Double doubleValue = attribute.doubleValue;
                            if(doubleValue != null) {
                                properties.putDouble(attribute.name, doubleValue);
                            }
                        }
                    }
                }
            }
            // The result is swapped in only after the loop finishes, so a failure midway still
            // delivers an empty bundle.
            result = properties;
            // Reached only when the remote call returned without throwing.
            MeasurementClient.onRemoteCallCompleted(this.owner);
        }
        catch(RemoteException e) {
            this.owner.delegate.getLogger().error().logArgs("Failed to get user properties; remote exception", this.packageName, e);
        }
        finally {
            this.owner.delegate.getUtils().deliverBundle(this.listener, result);
        }
    }

    public UserPropertiesFetcher(MeasurementClient owner, String packageName, String eventName, AppRequest origin, boolean includeInternal, ResultListener listener) {
        this.owner = owner;
        this.packageName = packageName;
        this.eventName = eventName;
        this.origin = origin;
        this.includeInternal = includeInternal;
        this.listener = listener;
    }
}
