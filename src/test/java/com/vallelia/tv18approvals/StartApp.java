/*
 * Walks through the first screens by hand against a back end named by system properties. It builds
 * SplashScreen from the launch intent, grants storage and calls onRequestPermissionsResult itself,
 * then builds Login from the Intent that follows and types the credentials. If the next screen is
 * Landing_grid, it builds that screen and waits for its refresh. After each step, show prints the
 * visible text of the window and draws the window to a PNG using native graphics, so a refused
 * sign-in ends with a screenshot rather than a failed assertion.
 */
package com.vallelia.tv18approvals;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user does (not part of the test run; see README): the launcher activity, Allow
 * on the storage request, then sign-in with -Duser and -Dpassword against the back end at -Durl.
 * After each step it prints the text of the screen in front and writes target/screens/<step>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Depth-first walk that skips any view that is not VISIBLE, together with its whole subtree,
     * and appends each non-empty TextView's text on its own line in layout order.
     */
    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    private static void show(String step, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + step + ": " + activity.getClass().getSimpleName() + "\n" + text);
        // Width and height are kept at least 1 because createBitmap rejects a zero size, which a
        // view that has not been laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. mkdirs returns false when the directory
        // already exists, and that result is ignored.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + step + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The next screen started, leaving out the host's storage-permission request; null after ten seconds. */
    private static Intent waitForNext(Activity activity) throws InterruptedException {
        // 1000 rounds of 10 ms give about ten seconds, plus the time each idle takes.
        for (int i = 0; i < 1000; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The splash screen's permission request is also recorded as a started activity, so it
            // is skipped and the loop keeps looking for the next one.
            if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) return next;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void start() throws Exception {
        // Both URLs fall back to a local port when -Durl is not given.
        RuntimeEnvironment.getApplication().getSharedPreferences("ril.ApprovalsPref", 0).edit()
                .putString("service_url", System.getProperty("url", "http://127.0.0.1:8080/"))
                .putString("feedback_url", System.getProperty("url", "http://127.0.0.1:8080/")).commit();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        show("1-launch", splash);

        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(splash.getApplication()).grantPermissions(storage);
        // Passes back the request code the splash screen used, so its callback treats the result
        // as the answer to its own request.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Login login = (Login) Robolectric.buildActivity(Login.class, waitForNext(splash)).setup().get();
        show("2-sign-in", login);

        login.userField.setText(System.getProperty("user", ""));
        login.passwordField.setText(System.getProperty("password", ""));
        login.findViewById(R.id.login).performClick();
        Intent home = waitForNext(login);
        // Anything other than the home grid, or nothing at all within about ten seconds, counts as
        // a refused sign-in.
        if (home == null || !Landing_grid.class.getName().equals(home.getComponent().getClassName())) {
            show("3-sign-in-refused", login);
            return;
        }
        Activity grid = Robolectric.buildActivity(Landing_grid.class, home).setup().get();
        // Runs at least 20 rounds so the refresh thread has had time to start, then continues
        // until the thread ends or 500 rounds (about five seconds) have passed.
        for (int i = 0; i < 500 && (Landing_grid.refreshThread.isAlive() || i < 20); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        show("3-home", grid);
    }
}
