/*
 * Holds a non-null list of ProfileState requests as an ItemList, with value-based equals, hashCode
 * and toString.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public final class BatchedLogRequest extends ItemList {

  public final List<ProfileState> logRequests;

  public BatchedLogRequest(List<ProfileState> logRequests) {
    // Rejecting null here means equals, hashCode and toString never dereference a null list.
    if (logRequests == null) {
      throw new NullPointerException("Null logRequests");
    }
    this.logRequests = logRequests;
  }

  @Override
  @NonNull
  public List<ProfileState> items() {
    return logRequests;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any ItemList, not only this class, so batches of other kinds with equal lists
    // count as equal.
    if (o instanceof ItemList) {
      ItemList that = (ItemList) o;
      return this.logRequests.equals(that.items());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The result is always 1000003 XOR the list's hash, so equal lists give equal hashes within
    // this class.
    int h = 1;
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
