/*
 * Runs a subclass's work once after a delay by posting postTask to a Handler on the main looper.
 * One Handler is shared by every instance and is created on first use. A nonzero scheduledTime
 * marks a pending post. schedule always cancels first, so a new call replaces the old one.
 */
package unnamed;

import android.os.Handler;

public abstract class DelayedTask {
    
    public static volatile Handler handler;

    
    public final ServiceHost host;
    
    public final Runnable postTask;
    /**
     * Clock time when the post was made, not when it fires; 0 means nothing is pending.
     */
    public volatile long scheduledTime;

    public DelayedTask(ServiceHost host) {
        Checks.checkNotNull(host);
        this.host = host;
        this.postTask = new DelayedTaskRunnable(this, host);
    }

    public abstract void execute();

    
    public final void cancel() {
        this.scheduledTime = 0L;
        this.getHandler().removeCallbacks(this.postTask);
    }

    
    public final boolean isScheduled() {
        return this.scheduledTime != 0L;
    }

    
    public final void schedule(long timeDelta) {
        this.cancel();
        // A negative delay leaves the task cancelled, with nothing posted.
        if (timeDelta >= 0L) {
            this.scheduledTime = this.host.getClock().currentTimeMillis();
            if (!this.getHandler().postDelayed(this.postTask, timeDelta)) {
                this.host.getLogger().getErrorLog().log("Failed to schedule delayed post. time", timeDelta);
            }
        }
    }

    
    public final Handler getHandler() {
        if (handler != null) {
            return DelayedTask.handler;
        } else {
            // Double-checked locking: the volatile field makes the new Handler visible to threads
            // that skip the lock.
            synchronized ( DelayedTask.class ) {
                if ( DelayedTask.handler == null ) {
                    DelayedTask.handler = new LooperHandler( host.getContext().getMainLooper() );
                }
                return DelayedTask.handler;
            }
        }
    }

    /**
     * Clears only the pending mark; unlike cancel, it leaves any posted runnable in the queue.
     */
    public static void resetScheduledTime(DelayedTask transformation, long x1) {
        transformation.scheduledTime = 0L;
    }
}
