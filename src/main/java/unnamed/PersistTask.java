/*
 * Wraps one call to store.updateEvents as a SyncGuard critical section, so the update runs
 * wherever the guard runs critical sections.
 */
package unnamed;

public final class PersistTask
  implements SyncGuard.CriticalSection
{
  public final EventStore store;
  public final Iterable items;
  public final EventPriority priority;
  public final long timestamp;

  public PersistTask(EventStore store, Iterable items, EventPriority priority, long timestamp)
  {
    this.store = store;this.items = items;this.priority = priority;this.timestamp = timestamp;
  }

  @Override
  public final Object execute()
  {
    this.store.updateEvents(this.items, this.priority, this.timestamp);
    // The update produces no value, so the section returns null.
    return null;
  }
}
