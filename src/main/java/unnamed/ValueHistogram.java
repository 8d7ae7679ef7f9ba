package unnamed;

public class ValueHistogram extends EntryHandler {
    
    public IntMap histogram = new IntMap(65537);

    @Override
    public void handle(HandlerEntry entry, HandlerState state) {
        // Entries with any other state type are ignored.
        if (!(state instanceof KeyedHandlerState)) return;
        String value = decode(entry);
        // Use the full code point when the value starts with a surrogate pair
        int pixel = CharUtils.isSurrogatePair(value, 0) ? CharUtils.toCodePoint(value, 0) : (int) value.charAt(0);
        // Stored under the state's key, which count then looks up.
        histogram.put(((KeyedHandlerState) state).getKey(), pixel);
    }

    
    public int count(int value) {
        return histogram.get(value);
    }
}
