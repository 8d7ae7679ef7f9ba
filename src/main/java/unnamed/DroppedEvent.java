/*
 * Immutable record of a dropped event: its ID and a reason code. Instances come from the
 * constructor or a fluent builder, and each reason constant carries an explicit number exposed
 * through getNumber.
 */
package unnamed;

public final class DroppedEvent {
  /**
   * Built from the builder's defaults, so eventId is 0 and reason is REASON_UNKNOWN.
   */
  public static final DroppedEvent DEFAULT = newBuilder().build();
  public final long eventId;
  public final Reason reason;

  public DroppedEvent(long eventId, Reason reason) {
    this.eventId = eventId;
    this.reason = reason;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Field tags are declared on the getters and are 1 and 3.
   */
  @ProtoField(tag = 1)
  public long getEventId() {
    return eventId;
  }

  @ProtoField(tag = 3)
  public Reason getReason() {
    return reason;
  }

  public static final class Builder {
    public long eventId = 0L;
    public Reason reason = Reason.REASON_UNKNOWN;

    public Builder setEventId(long eventId) {
      this.eventId = eventId;
      return this;
    }

    public Builder setReason(Reason reason) {
      this.reason = reason;
      return this;
    }

    public DroppedEvent build() {
      return new DroppedEvent(eventId, reason);
    }
  }

  public enum Reason implements ProtoEnum {
    REASON_UNKNOWN(0),
    MESSAGE_TOO_OLD(1),
    CACHE_FULL(2),
    PAYLOAD_TOO_BIG(3),
    MAX_RETRIES_REACHED(4),
    INVALID_PAYLOD(5),
    SERVER_ERROR(6);

    /**
     * getNumber returns this explicit code rather than the ordinal, so reordering the constants
     * would not change their numbers.
     */
    public final int code;

    Reason(int code) {
      this.code = code;
    }

    @Override
    public int getNumber() {
      return code;
    }
  }
}
