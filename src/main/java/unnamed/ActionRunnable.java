/*
 * Deferred task that stores a payload on its owning holder, runs the holder's static payload
 * handling with the captured code, timestamp and notify flag, and then, if the fallback setting is
 * on, applies the fallback payload to the same holder.
 */
package unnamed;

public final class ActionRunnable implements Runnable
{
    public final ServiceHolder owner;
    public final Payload item;
    public final int code;
    public final long timestamp;
    public final boolean notify;
    public final Payload fallback;

    @Override
    public final void run() {
        // The payload is set on the owner before handlePayload runs, and the fifth argument passed
        // to handlePayload is always false here.
        this.owner.setPayload(this.item);
        ServiceHolder.handlePayload(this.owner, this.item, this.code, this.timestamp, false, this.notify);
        Diagnostics.initialize();
        // The setting is read when run() executes, not at construction, so a change made between
        // scheduling and running decides whether the fallback is applied.
        if (this.owner.app.getConfig().isEnabled(null, ConfigKeys.FALLBACK_ENABLED)) {
            ServiceHolder.applyFallback(this.owner, this.item, this.fallback);
        }
    }

    public ActionRunnable(final ServiceHolder owner, final Payload item, final int code, final long timestamp, final boolean notify, final Payload fallback) {
        this.owner = owner;
        this.item = item;
        this.code = code;
        this.timestamp = timestamp;
        this.notify = notify;
        this.fallback = fallback;
    }
}
