/*
 * Turns each error callback into an _err event with origin auto on the analytics holder, and
 * passes paramName along as the event value only when it is non-empty.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Handles app error logging for auto events
 */
public final class ErrorReporter implements ErrorCallback {

  public final ServiceHolder analytics;

  public ErrorReporter(ServiceHolder analytics) {
    this.analytics = analytics;
  }

  @Override
  public final void onError(String paramName, String paramValue, Bundle params) {
    if (!TextUtils.isEmpty(paramName)) {
      analytics.logEventWithValue("auto", "_err", params, paramName);
      return;
    }
    analytics.logEvent("auto", "_err", params);
  }

}
