/*
 * A delayed task whose execution logs a warning, through the owner's delegate log, that queued
 * tasks have waited long.
 */
package unnamed;

public final class DelayedTaskWarning extends DelayedTask {
    public final ScreenReporter owner;

    public DelayedTaskWarning(ScreenReporter ScreenReporter, TaskHost host) {
        super(host);
        this.owner = ScreenReporter;
    }

    @Override
    public final void execute() {
        this.owner.delegate.getLog().warn().log("Tasks have been queued for a long time");
    }
}
