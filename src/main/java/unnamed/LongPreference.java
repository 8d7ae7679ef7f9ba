/*
 * Wraps one long entry in a shared-preferences store, reading it lazily once and keeping an
 * in-memory copy that writes update.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.annotation.WorkerThread;

public final class LongPreference {
    public boolean loaded;
    public long cachedValue;
    public final PrefsStore prefs;
    public final String key;
    public final long defaultValue;

    public LongPreference(PrefsStore prefsStore, String key, long defaultValue) {
        prefs = prefsStore;
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @WorkerThread
    public final long getValue() {
        // After the first load the store is not read again, so values written to the key by other
        // means are not seen.
        if (!loaded) {
            loaded = true;
            cachedValue = prefs.getPreferences().getLong(key, defaultValue);
        }
        return cachedValue;
    }

    @WorkerThread
    public final void setValue(long value) {
        SharedPreferences.Editor editor = prefs.getPreferences().edit();
        editor.putLong(key, value);
        // apply() commits asynchronously, so the cached copy is updated without waiting for the
        // disk write.
        editor.apply();
        cachedValue = value;
    }
}
