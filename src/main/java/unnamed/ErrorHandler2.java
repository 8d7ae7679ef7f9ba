/*
 * Adds nothing to ErrorHandler: the same codes give the same toasts.
 */
package unnamed;

import android.app.Activity;

/** The ErrorHandler that screens call directly with what = ApiClient.errorCode. */
public class ErrorHandler2 extends ErrorHandler {
    public ErrorHandler2(Activity activity) {
        super(activity);
    }
}
