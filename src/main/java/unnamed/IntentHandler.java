package unnamed;

import android.content.Context;
import android.content.Intent;

/** An interface representing a function that can handle an intent. */
public interface IntentHandler {
  /** Handles an intent. */
  void handle(Context context, Intent intent);
}
