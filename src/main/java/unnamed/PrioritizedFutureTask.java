/*
 * Future task that a worker scheduler can keep in priority order. Each task takes a sequence
 * number from the scheduler's shared task counter when it is built. compareTo puts background
 * tasks ahead of the others and then orders by that number. A failing task logs its name and
 * exception before the failure is recorded.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PrioritizedFutureTask extends FutureTask implements Comparable {
    public final long index;
    public final String name;
    public final boolean background;
    public final WorkerScheduler scheduler;

    @Override
    public final void setException(Throwable throwable) {
        this.scheduler.delegate.getLogger().error().logArg(this.name, throwable);
        super.setException(throwable);
    }

    /**
     * Example: a background task numbered 5 against a foreground task numbered 2 returns -1, so
     * the background task comes first. Two foreground tasks numbered 3 and 7 compare by number, so
     * 3 comes first. Equal numbers, as when a task is compared with itself, log a warning and
     * return 0.
     */
    @Override
    public final int compareTo(@NonNull Object o) {
        PrioritizedFutureTask prioritizedFutureTask = (PrioritizedFutureTask) o;
        if (this.background != prioritizedFutureTask.background) {
            return this.background ? -1 : 1;
        } else {
            if (this.index < prioritizedFutureTask.index) {
                return -1;
            } else if (this.index > prioritizedFutureTask.index) {
                return 1;
            } else {
                this.scheduler.delegate.getLogger().warn().logArg("Two tasks share the same index. index", this.index);
                return 0;
            }
        }
    }

    public PrioritizedFutureTask(WorkerScheduler scheduler, Runnable runnable, boolean background, String name) {
        // Passing null as the result makes get return null once the runnable completes normally.
        super(runnable, null);
        this.scheduler = scheduler;
        Checks.checkNotNull(name);
        this.index = WorkerScheduler.getTaskCounter().getAndIncrement();
        this.name = name;
        this.background = background;
        if (this.index == 9223372036854775807L) {
            scheduler.delegate.getLogger().error().log("Tasks index overflow");
        }
    }

    public PrioritizedFutureTask(WorkerScheduler scheduler, Callable callable, boolean background, String name) {
        super(callable);
        this.scheduler = scheduler;
        Checks.checkNotNull("Task exception on worker thread");
        this.index = WorkerScheduler.getTaskCounter().getAndIncrement();
        this.name = "Task exception on worker thread";
        this.background = background;
        if (this.index == 9223372036854775807L) {
            scheduler.delegate.getLogger().error().log("Tasks index overflow");
        }
    }
}
