/*
 * AutoValue value type pairing an optional payload with an optional source type, created only
 * through builder().
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class MessageSource
{
  @Nullable
  public abstract MessagePayload getPayload();
  
  @Nullable
  public abstract SourceType getType();
  
  @NonNull
  public static Builder builder()
  {
    return new AutoValue_MessageSource.Builder();
  }
  
  public static enum SourceType
  {
    UNKNOWN(0),
    ANDROID_FIREBASE(23);
    
    /**
     * Numeric code carried by each type: 0 for UNKNOWN and 23 for ANDROID_FIREBASE.
     */
    public final int code;
    
    private SourceType(int code)
    {
      this.code = code;
    }
  }
  
  @AutoValue.Builder
  public static abstract class Builder
  {
    /**
     * Both properties are nullable, so build succeeds even when neither setter was called.
     */
    @NonNull
    public abstract MessageSource build();
    
    @NonNull
    public abstract Builder setPayload(@Nullable MessagePayload payload);
    
    @NonNull
    public abstract Builder setType(@Nullable SourceType type);
  }
}
