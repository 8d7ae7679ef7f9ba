/*
 * Declares a store of RecordValue entries keyed by RecordKey. It offers put, get and remove, a
 * HashMap of all entries, a settable UUID and a getState accessor.
 */
package unnamed;

import java.util.HashMap;
import java.util.UUID;

public interface RecordStore
{
  void remove(RecordKey id);
  
  void put(RecordKey id, RecordValue preference);
  
  HashMap<RecordKey, RecordValue> getEntries();
  
  RecordValue get(RecordKey id);
  
  void setId(UUID id);
  
  UUID getId();
  
  RecordKey getState();
}
