/*
 * Holds the activity it was made for. isDeviceRooted looks first at the build tags, then at each
 * listed file, and returns true at the first hit.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

import java.io.File;

/** Checks run when the app starts. */
public class StartupChecks {
    /**
     * Fixed paths, tested in order. The last one names an APK rather than a binary.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
            "/system/sd/xbin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/system/app/Superuser.apk"};

    private final Activity activity;

    public StartupChecks(Activity activity) {
        this.activity = activity;
    }

    /** A build signed with test keys, or an su binary in a usual place, means the device is rooted. */
    public boolean isDeviceRooted() {
        // Build.TAGS can be null, hence the null test before contains.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
