/*
 * Schedules and cancels a timeout on the owner's handler, keeping the latest TimeoutTask in
 * pendingTask.
 */
package unnamed;

import androidx.annotation.WorkerThread;

public final class TimeoutScheduler
{
  public TimeoutTask pendingTask;
  public final TimeoutHost owner;
  
  public TimeoutScheduler(TimeoutHost owner)
  {
    this.owner = owner;
  }
  
  @WorkerThread
  public final void cancelTimeout()
  {
    owner.checkOnWorkerThread();
    TimeoutTask task = pendingTask;
    if (task != null) {
      TimeoutHost.getHandler(owner).removeCallbacks(task);
    }
    // Clears the shared pending flag whether or not a task was waiting.
    owner.runtime.getSettings().pendingFlag.set(false);
  }
  
  @WorkerThread
  public final void scheduleTimeout(long time)
  {
    // The task records the clock's current time and the given time. It always fires after a fixed
    // 2000 ms delay, whatever time is passed.
    pendingTask = new TimeoutTask(this, owner.runtime.getClock().now(), time);
    TimeoutHost.getHandler(owner).postDelayed(pendingTask, 2000L);
  }
}
