package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Value type that wraps a list of single log requests. Equality compares only the lists.
 */
public final class BatchedLogRequest extends LogRequestBatch {

  public final List<SingleLogRequest> logRequests;

  public BatchedLogRequest(List<SingleLogRequest> logRequests) {
    if (logRequests == null) {
      throw new NullPointerException("Null logRequests");
    }
    this.logRequests = logRequests;
  }

  @Override
  @NonNull
  public List<SingleLogRequest> getLogRequests() {
    return logRequests;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any LogRequestBatch, not only this class, so batches of other kinds with equal lists
    // count as equal.
    if (o instanceof LogRequestBatch) {
      LogRequestBatch that = (LogRequestBatch) o;
      return this.logRequests.equals(that.getLogRequests());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Example: the result is 1000003 XOR the list's hash code.
    h *= 1000003;
    h ^= this.logRequests.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "BatchedLogRequest{"
        + "logRequests=" + logRequests
        + "}";
  }

}
