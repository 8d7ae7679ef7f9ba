/*
 * Describes one event to send: its payload, priority, backend name, metadata and the transformer
 * that turns the payload body into bytes. AutoValue generates the immutable implementation and its
 * builder.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class EventPayload {

  public static Builder newBuilder() {
    // AutoValue's build() throws IllegalStateException if any of these non-null properties was
    // never set.
    return new AutoValue_EventPayload.Builder();
  }

  public abstract Event<?> getPayload();

  public abstract EventPriority getPriority();

  public abstract Transformer<?, byte[]> getTransformer();

  public abstract String getBackendName();

  public abstract PayloadMetadata getMetadata();

  public byte[] encode() {
    // The raw cast lets a wildcard-typed transformer accept the body. A transformer that doesn't
    // match the body's type fails only at run time. Each call applies the transformer again.
    return (byte[]) ((Transformer) this.getTransformer()).apply(getPayload().getBody());
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setPayload(Event<?> payload);

    public abstract Builder setTransformer(Transformer<?, byte[]> transformer);

    public abstract Builder setPriority(EventPriority priority);

    public abstract Builder setBackendName(String backendName);

    public abstract Builder setMetadata(PayloadMetadata metadata);

    public abstract EventPayload build();
  }
}
