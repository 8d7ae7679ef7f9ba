/*
 * Fetches the app instance id off the caller's thread and always reports a result to the callback.
 * If analytics storage consent is denied, it clears the cached and persisted id. Otherwise it asks
 * the bound service for the id, stores a non-null reply in both places, and marks the service as
 * used.
 */
package unnamed;

import android.os.RemoteException;

public final class AppInstanceIdFetchTask
  implements Runnable
{
  public final ServiceClient owner;
  public final AppMetadata request;
  public final ResultCallback callback;

  public AppInstanceIdFetchTask(ServiceClient owner, AppMetadata request, ResultCallback callback)
  {
    this.owner = owner;this.request = request;this.callback = callback;
  }

  @Override
  public final void run()
  {
    // Starts as null, so consent denial, a missing service and a RemoteException all send null
    // through the finally block.
    String appInstanceId = null;
    try {
      if (!this.owner.runtime.getPersistedConfig().getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {

        this.owner.runtime.getLogger().info().log("Analytics storage consent denied; will not get app instance id");
        // Both the frontend cache and the persisted value are cleared, so an earlier id is not
        // reused while consent is denied.
        this.owner.runtime.getFrontend().setCachedAppInstanceId(null);
        this.owner.runtime.getPersistedConfig().appInstanceId.set(null);
      } else {
        MeasurementService service = ServiceClient.getService(this.owner);
        if (service == null) {

          this.owner.runtime.getLogger().error().log("Failed to get app instance id");
        } else {

          Preconditions.checkNotNull(this.request);
          appInstanceId = service.getAppInstanceId(this.request);

          // A null reply leaves the existing cached and persisted id as it was instead of erasing
          // it.
          if (appInstanceId != null) {
            this.owner.runtime.getFrontend().setCachedAppInstanceId(appInstanceId);
            this.owner.runtime.getPersistedConfig().appInstanceId.set(appInstanceId);
          }

          ServiceClient.onServiceUsed(this.owner);
        }
      }
    } catch (RemoteException e) {
      this.owner.runtime.getLogger().error().log("Failed to get app instance id", e);
    } finally {
      // Runs on every exit path, so the callback is answered even when the fetch is skipped or
      // fails.
      this.owner.runtime.getResultSender().sendString(this.callback, appInstanceId);
    }
  }
}
