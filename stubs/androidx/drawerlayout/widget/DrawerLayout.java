// Stand-in for androidx's DrawerLayout (AAR only): only the members this project calls. Its first
// child is the content; the children after it are drawers, hidden until openDrawer shows them.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        closeDrawers();
    }

    public void setDrawerLockMode(int lockMode) {
        if (lockMode == LOCK_MODE_LOCKED_CLOSED) closeDrawers();
    }

    /**
     * Ignores gravity and shows every drawer at once without sliding; AndroidX opens only the
     * drawer at that gravity.
     */
    public void openDrawer(int gravity) {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
            getChildAt(i).bringToFront();
        }
    }

    public void closeDrawers() {
        for (int i = 1; i < getChildCount(); i++) getChildAt(i).setVisibility(View.GONE);
    }

    /**
     * Gravity is ignored here too.
     */
    public boolean isDrawerOpen(int gravity) {
        return getChildCount() > 1 && getChildAt(getChildCount() - 1).getVisibility() == View.VISIBLE;
    }
}
