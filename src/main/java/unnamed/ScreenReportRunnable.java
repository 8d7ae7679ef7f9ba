/*
 * Task that reports the current screen to a remote service fetched from its reporter, and tells
 * the reporter the screen was reported only when the remote call succeeds. A missing service or a
 * RemoteException is logged and ends the task without that callback.
 */
package unnamed;

import android.os.RemoteException;

public final class ScreenReportRunnable implements Runnable
{
    public final ScreenReporter reporter;
    public final ScreenInfo screenInfo;

    @Override
    public final void run()  {
        final RemoteService service = ScreenReporter.getService(this.reporter);
        // No service means nothing is sent, and onScreenReported is not called.
        if (service == null) {
            this.reporter.app.getLogger().error().log("Failed to send current screen to service");
            return;
        }
        try {
            // With no screen info, the call still goes out with ID 0 and null name and class,
            // together with the app's package name.
            if (this.screenInfo == null) {
                service.setCurrentScreen(0L, null, null, reporter.app.getContext().getPackageName());
            }
            else {
                service.setCurrentScreen(this.screenInfo.screenId, this.screenInfo.screenName, this.screenInfo.screenClass, reporter.app.getContext().getPackageName());
            }
            // This line is reached only if setCurrentScreen returned without a RemoteException.
            ScreenReporter.onScreenReported(this.reporter);
        }
        catch (RemoteException ex) {
            this.reporter.app.getLogger().error().logWithValue("Failed to send current screen to the service", ex);
        }
    }
    
    public ScreenReportRunnable(final ScreenReporter reporter, final ScreenInfo screenInfo) {
        this.reporter = reporter;
        this.screenInfo = screenInfo;
    }
}
