/*
 * Groups events into one batch until the next event falls in a different hour from the first,
 * would push the byte total to the limit, or fills the count limit.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class BatchAccumulator
{
  public final MeasurementEngine scheduler;
  public long totalSize;
  public List events;
  public List timestamps;
  public BatchInfo batchInfo;

  /**
   * Integer division truncates to whole hours: 7,199,999 ms gives 1 and 7,200,000 ms gives 2.
   */
  public static final long toHours(EventBundle event)
  {
    return event.getTimestampMillis() / 1000L / 60L / 60L;
  }

  public final boolean tryAppend(long timestamp, EventBundle event)
  {
    Preconditions.checkNotNull(event);
    if (this.events == null) {
      this.events = new ArrayList();
    }
    if (this.timestamps == null) {
      this.timestamps = new ArrayList();
    }
    if ((this.events.size() > 0) && (toHours((EventBundle)this.events.get(0)) != toHours(event))) {
      return false;
    }
    // This is the would-be new total, not a delta. For example, a total of 900 plus a 200-byte
    // event against a limit of 1000 gives 1100 ≥ 1000, so the event is rejected and nothing
    // changes.
    long childSizeDelta = this.totalSize + event.getSerializedSize();
    this.scheduler.getConfig();
    if (childSizeDelta >= Math.max(0, ((Integer)CacheRegistry.maxBatchSize.resolveValue(null)).intValue()))
    {
      return false;
    }
    this.totalSize = childSizeDelta;
    this.events.add(event);
    this.timestamps.add(Long.valueOf(timestamp));
    int size = this.events.size();
    this.scheduler.getConfig();
    // False here means the event was added and the batch is now full. So false from tryAppend
    // means either rejected or full, and with a limit of 1 every append returns false.
    return size < Math.max(1, ((Integer)CacheRegistry.maxBatchEvents.resolveValue(null)).intValue());
  }

  public BatchAccumulator(MeasurementEngine scheduler, BatchKey key)
  {
    this.scheduler = scheduler;
  }
}
