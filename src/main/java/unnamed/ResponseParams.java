/*
 * Immutable AutoValue record of a response's URL, status, timestamp, expiry, optional priority and
 * a map of extra values held as strings. Builders write to that map in place through the typed put
 * helpers, and the typed getters parse the values back, so ints and longs round-trip through their
 * decimal text.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class ResponseParams {

  public abstract String getUrl();

  public abstract ResponseStatus getStatus();

  public abstract long getTimestamp();

  public abstract long getExpiry();

  @Nullable
  public abstract Integer getPriority();

  public abstract Map<String, String> getValues();

  // Read-only view of all values
  public final Map<String, String> asUnmodifiableMap() {
    // The view wraps the record's own map rather than a copy, so it blocks writes only through
    // this view.
    return Collections.unmodifiableMap(getValues());
  }

  public static Builder builder() {
    // Seeding a fresh HashMap gives the put helpers a mutable map to write into before build.
    return new AutoValue_ResponseParams.Builder()
        .setValues(new HashMap<String, String>());
  }

  // Copies all properties; the values map is copied too
  public Builder toBuilder() {
    return new AutoValue_ResponseParams.Builder()
        .setUrl(getUrl())
        .setPriority(getPriority())
        .setStatus(getStatus())
        .setTimestamp(getTimestamp())
        .setExpiry(getExpiry())
        .setValues(new HashMap<>(getValues()));
  }

  /**
   * Values are stored as strings; a missing value reads as an empty string or 0.
   */

  public final String getString(String id) {
    String value = getValues().get(id);
    return value == null ? "" : value;
  }

  public final int getInt(String id) {
    String value = getValues().get(id);
    // Text that is not a valid int throws NumberFormatException here, such as a value stored with
    // putLong that is above the int range.
    return value == null ? 0 : Integer.valueOf(value);
  }

  public final long getLong(String id) {
    String value = getValues().get(id);
    return value == null ? 0L : Long.valueOf(value);
  }


  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder setUrl(String url);

    public abstract Builder setStatus(ResponseStatus status);

    public abstract Builder setTimestamp(long timestamp);

    public abstract Builder setExpiry(long expiry);

    public abstract Builder setPriority(Integer priority);

    /**
     * Returns the map passed to setValues; putString, putInt and putLong all add to it.
     */
    public abstract Map<String, String> getValues();

    public final Builder putString(String key, String value) {
      getValues().put(key, value);
      return this;
    }

    public final Builder putInt(String key, int value) {
      getValues().put(key, String.valueOf(value));
      return this;
    }

    public final Builder putLong(String key, long value) {
      getValues().put(key, String.valueOf(value));
      return this;
    }

    public abstract Builder setValues(Map<String, String> values);

    public abstract ResponseParams build();
  }

}
