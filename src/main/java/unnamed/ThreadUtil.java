/*
 * Reports whether the caller runs on the main thread by comparing Loopers.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ThreadUtil {

    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public ThreadUtil(Context context) {}

}
