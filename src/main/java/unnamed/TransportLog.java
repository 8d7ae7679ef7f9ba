/*
 * Writes Android log messages under tags prefixed 'TransportRuntime.'; logInfo goes to Log.i and
 * logWarning to Log.w.
 */
package unnamed;

import android.util.Log;

public final class TransportLog {

    public static String tag(String tag) {
        // For example, 'Uploader' becomes 'TransportRuntime.Uploader'.
        return "TransportRuntime." + tag;
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag(tag), message);
    }

    public static void logWarning(String tag, String message, Object extra) {
        // String.format fills the message's placeholder with extra; a specifier that extra cannot
        // satisfy throws before anything is logged.
        Log.w(tag(tag), String.format(message, extra));
    }

    public static void logVarargs(String tag, String message, Object... args) {
        tag(tag);
        String.format(message, args);
    }

    public static void logFormatted(String tag, String message, Object extra) {
        tag(tag);
        String.format(message, extra);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        tag(tag);
    }
}
