/*
 * Immutable value holding a non-null response status and a wait time in milliseconds. Equality,
 * hashing and the text form are all built from just those two fields, so two values with the same
 * status and wait are interchangeable.
 */
package unnamed;

import java.util.Objects;

public final class BackendResponseValue extends BackendResponse {
    public final ResponseStatus status;
    public final long nextRequestWaitMillis;

    public BackendResponseValue(ResponseStatus status, long nextRequestWaitMillis) {
        this.status = Objects.requireNonNull(status, "Null status");
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public long getNextRequestWaitMillis() {
        return this.nextRequestWaitMillis;
    }

    @Override
    public ResponseStatus getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            // Equality goes through the BackendResponse getters, so any BackendResponse with an
            // equal status and the same wait compares equal, not only instances of this class.
            if (o instanceof BackendResponse) {
                BackendResponse that = (BackendResponse)o;
                if (this.status.equals(that.getStatus()) && this.nextRequestWaitMillis == that.getNextRequestWaitMillis()) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Starts at 1 and multiplies by 1000003 before mixing in each field, so swapping field
        // order would change the hash.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.status.hashCode();
        h$ *= 1000003;
        long $nextRequestWaitMillis = this.nextRequestWaitMillis;
        // Folds the long's high 32 bits into the low ones by XOR: a wait of 5 contributes 5, while
        // a wait of 2^32 contributes 1.
        h$ ^= (int)($nextRequestWaitMillis ^ $nextRequestWaitMillis >>> 32);
        return h$;
    }

    @Override
    public String toString() {
        String statusText = String.valueOf(this.status);
        return "BackendResponse{status=" + statusText + ", nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
    }
}
