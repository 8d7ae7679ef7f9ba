/*
 * Value type wrapping a non-null list of profile states; of() returns the BatchedLogRequest
 * implementation.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class ItemList {

    @NonNull
    public abstract List<ProfileState> items();

    @NonNull
    public static ItemList of(@NonNull List<ProfileState> items) {
        return new BatchedLogRequest(items);
    }

    /**
     * Builds an encoder from ItemListEncoding.CONFIG that leaves null fields out of the output.
     */
    @NonNull
    public static Encoder defaultOptions() {
        return new EncoderBuilder()
                .configure(ItemListEncoding.CONFIG)
                .ignoreNulls(true)
                .build();
    }
}
