/*
 * Callback contract that takes one event's code, name and property list, plus two flags.
 */
package unnamed;

import java.util.List;

public interface EventSink {
    void record(int eventCode, String eventName, List properties, boolean checkIdentifiers, boolean match);
}
