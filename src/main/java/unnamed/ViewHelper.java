/*
 * setup walks the view tree depth first from root. It loads the font into a static field on the
 * first call and reuses it afterwards.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The app theme: gives every text under a screen's content root the app font, keeping its style. */
public class ViewHelper {
    private static Typeface font;

    public static void setup(Activity activity, View root) {
        if (font == null) {
            font = Typeface.createFromAsset(activity.getAssets(), "font/RobotoCondensed-Regular.ttf");
        }
        // A TextView is tested before the ViewGroup branch, so subclasses such as Button get the
        // font too.
        if (root instanceof TextView) {
            // A view with no typeface falls back to NORMAL, and otherwise bold or italic is kept.
            Typeface current = ((TextView) root).getTypeface();
            ((TextView) root).setTypeface(font, current == null ? Typeface.NORMAL : current.getStyle());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                setup(activity, ((ViewGroup) root).getChildAt(i));
            }
        }
    }
}
