/*
 * Runnable that sends a measurement-enabled notice for one AppInfo to the service held by a
 * MeasurementClient. A missing service or a RemoteException is logged as an error, and the task
 * then ends without retrying.
 */
package unnamed;

import android.os.RemoteException;

public final class MeasurementEnabledRunnable
  implements Runnable
{
  public final MeasurementClient client;
  public final AppInfo appInfo;
  
  public MeasurementEnabledRunnable(MeasurementClient client, AppInfo appInfo)
  {
    this.client = client;
    this.appInfo = appInfo;
  }
  
  @Override
  public final void run()
  {
    MeasurementClient current = client;
    MeasurementService service = MeasurementClient.getService(current);
    if (service == null)
    {
      current.runtime.getLogger().error().log("Failed to send measurementEnabled to service");
      return;
    }
    try
    {
      Checks.checkNotNull(appInfo);
      service.sendMeasurementEnabled(appInfo);
      // Reached only after the remote call returned normally, so the client's follow-up step never
      // runs after a failure.
      MeasurementClient.afterServiceCall(client);
      return;
    }
    catch (RemoteException e)
    {
      client.runtime.getLogger().error().logWithArg("Failed to send measurementEnabled to the service", e);
    }
  }
}
