/*
 * Immutable state whose implementation AutoValue generates, with optional policy, items, count,
 * label and source plus required start and end times in milliseconds. Instances are built through
 * ProfileBuilder, which builder returns as the generated AutoValue_ProfileState.Builder; withLabel
 * and withCount are convenience forms that delegate to setLabel and setCount.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class ProfileState {
    /**
     * Package-private so only classes in this package, including the generated one, can subclass
     * it.
     */
    ProfileState() {
    }

    @NonNull
    public static ProfileState.ProfileBuilder builder() {
        return new AutoValue_ProfileState.Builder();
    }

    @Nullable
    public abstract MessageSource getPolicy();

    @Nullable
    public abstract List<ProfileItem> getItems();

    @Nullable
    public abstract Integer getCount();

    @Nullable
    public abstract String getLabel();

    @Nullable
    public abstract ProfileSource getSource();

    /**
     * Primitive, so AutoValue requires both start and end to be set before build, which otherwise
     * throws IllegalStateException.
     */
    public abstract long getStartMillis();

    public abstract long getEndMillis();

    @AutoValue.Builder
    public abstract static class ProfileBuilder {
        ProfileBuilder() {
        }

        @NonNull
        public ProfileState.ProfileBuilder withLabel(@NonNull String label) {
            return this.setLabel(label);
        }

        @NonNull
        public ProfileState.ProfileBuilder withCount(int count) {
            // The int is boxed to an Integer, so a null count can only be set through setCount.
            return this.setCount(count);
        }

        @NonNull
        public abstract ProfileState.ProfileBuilder setPolicy(@Nullable MessageSource policy);

        @NonNull
        public abstract ProfileState.ProfileBuilder setItems(@Nullable List<ProfileItem> items);

        @NonNull
        public abstract ProfileState.ProfileBuilder setCount(@Nullable Integer count);

        @NonNull
        public abstract ProfileState.ProfileBuilder setLabel(@Nullable String label);

        @NonNull
        public abstract ProfileState.ProfileBuilder setSource(@Nullable ProfileSource source);

        @NonNull
        public abstract ProfileState.ProfileBuilder setStartMillis(long startMillis);

        @NonNull
        public abstract ProfileState.ProfileBuilder setEndMillis(long endMillis);

        @NonNull
        public abstract ProfileState build();
    }
}
