/*
 * Bound to the main looper, so a message sent from any thread shows its toast on the UI thread. 0
 * and 401 get their own texts. Any other unlisted code shows its number: 503 gives "Request failed
 * (503)…".
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Tells the user why a request came to nothing. what: 1 no network, 2 unsuccessful reply, 3 error,
 * 4 empty document; any other value is the HTTP status of a failed reply (0: no reply at all).
 */
public class ErrorHandler extends Handler {
    private final Activity activity;

    public ErrorHandler(Activity activity) {
        // The main looper is fixed here, regardless of the thread that builds the handler.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String text;
        switch (msg.what) {
            case 1: text = "No Network, Please check your internet connection."; break;
            case 2: text = "Request was not successful. Please try again later."; break;
            case 3: text = "Something went wrong. Please try again later."; break;
            case 4: text = "No document found."; break;
            case 0: text = "Request failed. Please check your internet connection."; break;
            case 401: text = "Session expired. Please log in again."; break;
            default: text = "Request failed (" + msg.what + "). Please try again later.";
        }
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }
}
