/*
 * Immutable record of a name, an enabled flag and a long timestamp, all fixed by the constructor.
 */
package unnamed;

public final class ConfigEntry {
    public final String name;
    public final boolean enabled;
    public final long timestamp;

    public ConfigEntry(String name, boolean enabled, long timestamp) {
        this.name = name;
        this.enabled = enabled;
        this.timestamp = timestamp;
    }
}
