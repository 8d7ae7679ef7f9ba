// Stand-in for androidx.core's ContextCompat (AAR only): checkSelfPermission, on the framework's.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    /**
     * Needs API 23 here; AndroidX works on every level.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
