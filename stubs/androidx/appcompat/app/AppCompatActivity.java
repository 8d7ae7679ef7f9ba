// Stand-in for androidx.appcompat's AppCompatActivity (androidx comes only as AARs, which Maven puts on
// no class path): the framework Activity, which is all this project uses of it.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Has no support action bar, unlike AppCompat's activity.
 */
public class AppCompatActivity extends Activity {
}
