/*
 * Drives the app's screens end to end under Robolectric against the server from ServerTest. It
 * covers the splash checks, sign-in, the home grid's tiles and counts, the info and feedback
 * screens, and logout. Sign-in and the count threads run asynchronously, so each step waits on a
 * visible effect such as isFinishing, the static purchaseOrders list or Landing_grid.refreshThread
 * ending. State is shared through static AppState and ApiClient fields and the "ril.ApprovalsPref"
 * preferences, so tests read those fields directly.
 */
package com.vallelia.tv18approvals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.vallelia.doa.ExpandableDOAList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.ApiClient;
import unnamed.AppState;

/** The start, sign-in, home grid, info, feedback and logout jobs. */
public class AppTest extends ServerTest {

    /**
     * Mode 0 is MODE_PRIVATE, the same preferences file that Login writes.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ril.ApprovalsPref", 0);
    }

    /**
     * Returns right after the click; the reply comes later, so callers wait on isFinishing or the
     * error text.
     */
    private Login signInWith(String user, String password) throws Exception {
        Login login = Robolectric.buildActivity(Login.class, new Intent().putExtra("FROM", "login")).setup().get();
        login.userField.setText(user);
        login.passwordField.setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void launchOpensTheSignInScreenOnceStorageIsAllowed() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(splash.getMainLooper()).idle();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // 1309 is the request code the splash screen uses for the storage permission request.
        assertEquals(1309, shadowOf(splash).getLastRequestedPermission().requestCode);
        shadowOf(splash.getApplication()).grantPermissions(storage);
        // Robolectric does not deliver the permission result on its own, so the grant is applied
        // and the callback is invoked by hand.
        splash.onRequestPermissionsResult(1309, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertEquals("login", next.getStringExtra("FROM"));
    }

    @Test
    public void rootedDeviceGetsOnlyADialogThatClosesTheApp() {
        // A "test-keys" build tag is the rooted-device signal the splash screen checks.
        ShadowBuild.setTags("test-keys");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(splash.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.msg_mobile_is_rooted), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(splash.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // A rooted device must end before any permission request is made.
        assertTrue(shadowOf(splash).getLastRequestedPermission() == null);
    }

    @Test
    public void goodUserIsSignedInAndSeesTheHomeGrid() throws Exception {
        Login login = signInWith("demo", "demo123");
        waitFor(login::isFinishing);
        assertEquals(Landing_grid.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppState.token.isEmpty());
        assertEquals("demo", prefs().getString("UNAME", null));
        // Only the user name is kept in preferences; no "PWD" entry may exist.
        assertFalse(prefs().contains("PWD"));
        assertTrue(AppState.isSessionActive(login));

        Landing_grid home = Robolectric.buildActivity(Landing_grid.class).setup().get();
        // Two count entries plus an ended refresh thread mean the counts are loaded and the grid
        // can be read.
        waitFor(() -> ApiClient.purchaseOrders.size() == 2 && !Landing_grid.refreshThread.isAlive());
        GridView grid = home.findViewById(R.id.approvalgrid);
        View cell = grid.getAdapter().getView(0, null, grid);
        // The PO tile label has a trailing space, and its count shows 3.
        assertEquals("PO ", ((TextView) cell.findViewById(R.id.approval_tv)).getText().toString());
        assertEquals("3", ((TextView) cell.findViewById(R.id.approval_count)).getText().toString());
    }

    @Test
    public void signInRefusals() throws Exception {
        // An empty password is refused locally, so the message can be read without waiting.
        Login empty = signInWith("demo", "");
        assertEquals("Please enter user name and password.", empty.errorText.getText().toString());

        Login wrong = signInWith("demo", "wrong");
        // The 401 reply arrives asynchronously, so the test waits for the error text to appear.
        waitFor(() -> wrong.errorText.getText().length() > 0);
        assertEquals("Invalid user name or password.", wrong.errorText.getText().toString());
        assertFalse(wrong.isFinishing());
        assertFalse(AppState.isSessionActive(wrong));
    }

    @Test
    public void drawerHidesAndShowsThePoTileAndRemembersIt() throws Exception {
        signIn();
        Landing_grid home = Robolectric.buildActivity(Landing_grid.class).setup().get();
        waitFor(() -> !Landing_grid.refreshThread.isAlive());
        ListView drawer = home.findViewById(R.id.namelist);
        View row = drawer.getAdapter().getView(0, null, drawer);
        // Unticking the first drawer row hides the PO tile: the grid drops from 18 to 17 and "DOA
        // " moves to the front.
        row.findViewById(R.id.drawer_check).performClick();
        GridView grid = home.findViewById(R.id.approvalgrid);
        assertEquals(17, grid.getAdapter().getCount());
        assertEquals("DOA ", grid.getAdapter().getItem(0));

        // A freshly built home grid still shows 17 tiles, so the hidden tile is remembered across
        // instances.
        Landing_grid again = Robolectric.buildActivity(Landing_grid.class).setup().get();
        waitFor(() -> !Landing_grid.refreshThread.isAlive());
        assertEquals(17, ((GridView) again.findViewById(R.id.approvalgrid)).getAdapter().getCount());
        drawer = again.findViewById(R.id.namelist);
        // The drawer keeps all 18 rows so a hidden tile can be ticked back, which restores 18
        // tiles.
        assertEquals(18, drawer.getAdapter().getCount());
        drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.drawer_check).performClick();
        assertEquals(18, ((GridView) again.findViewById(R.id.approvalgrid)).getAdapter().getCount());
    }

    @Test
    public void refreshRecountsAndThePoTileOpensTheList() throws Exception {
        signIn();
        Landing_grid home = Robolectric.buildActivity(Landing_grid.class).setup().get();
        waitFor(() -> !Landing_grid.refreshThread.isAlive());
        home.findViewById(R.id.refresh).performClick();
        waitFor(() -> ApiClient.purchaseOrders.size() == 2 && !Landing_grid.refreshThread.isAlive());

        GridView grid = home.findViewById(R.id.approvalgrid);
        // Tile 0 is the PO tile, and it opens the purchase order list.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(POList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyOtherTileOpensItsArea() throws Exception {
        signIn();
        Landing_grid home = Robolectric.buildActivity(Landing_grid.class).setup().get();
        waitFor(() -> ApiClient.purchaseOrders.size() == 2 && !Landing_grid.refreshThread.isAlive());
        GridView grid = home.findViewById(R.id.approvalgrid);
        // screens[i - 1] is the screen that tile i opens; tile 0 is the PO tile, so the grid has
        // screens.length + 1 = 18 tiles.
        String[] screens = {"doa.ExpandableDOAList", "cab.PendingCAB", "rsf.PendingRsfActivity", "grc.Grcintial",
                "grcaccess.Grcintial_Access", "lwf.LWFMain", "wf.WfMain", "cc.CCMainActivity", "tv18approvals.Leave_main",
                "tv18approvals.WebViewActivity", "tv18approvals.WebViewActivity", "tv18approvals.WebViewActivity",
                "tv18approvals.WebViewActivity", "tv18approvals.WebViewActivity", "tv18approvals.WebViewActivity",
                "tv18approvals.WebViewNONPO", "tv18approvals.WebViewNONPO"};
        String[] types = {"PR", "SES", "CRSO", "FUND", "CL", "PRR", "NONPO", "OGP"};
        assertEquals(screens.length + 1, grid.getAdapter().getCount());
        for (int i = 1; i <= screens.length; i++) {
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            assertEquals("com.vallelia." + screens[i - 1], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // Tiles 10 to 17 also set Landing_grid.currentType from types[i - 10], e.g. tile 10
            // gives "PR" and tile 17 gives "OGP".
            if (i > 9) assertEquals(types[i - 10], Landing_grid.currentType);
        }
        assertEquals("3", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.approval_count)).getText().toString());
        // Only the PO tile shows a count; the other tiles leave theirs empty.
        assertEquals("", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.approval_count)).getText().toString());
    }

    @Test
    public void backHomeThePoTileShowsTheLatestCount() throws Exception {
        signIn();
        Landing_grid home = Robolectric.buildActivity(Landing_grid.class).setup().get();
        waitFor(() -> ApiClient.purchaseOrders.size() == 2 && !Landing_grid.refreshThread.isAlive());
        // Posts one more PoCountSet entity straight to the server with the session's headers, so
        // the next count reads 4 instead of 3.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/PoCountSet").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + AppState.token);
        c.setRequestProperty("X-Client-Key", AppState.clientId);
        c.setDoOutput(true);
        c.getOutputStream().write("{\"Sysid\":\"ECC\",\"Ebeln\":\"4500000104\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals(201, c.getResponseCode());

        GridView grid = home.findViewById(R.id.approvalgrid);
        // Tile 1 opens the DOA list, from which the home button leads back to the grid.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        ExpandableDOAList doa = Robolectric.buildActivity(ExpandableDOAList.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> doa.adapter != null);
        doa.findViewById(R.id.homeBtn).performClick();
        // Only create runs here, so the thread started by onCreate can be captured before onResume
        // replaces refreshThread with a second one.
        ActivityController<Landing_grid> returned = Robolectric.buildActivity(Landing_grid.class, shadowOf(doa).getNextStartedActivity()).create();
        Thread first = Landing_grid.refreshThread; // onCreate's count thread; onResume starts a second, and both must end here
        Landing_grid back = returned.start().postCreate(null).resume().visible().get();
        // Both threads append to purchaseOrders, hence at least 4 entries rather than exactly 2.
        waitFor(() -> ApiClient.purchaseOrders.size() >= 4 && !first.isAlive() && !Landing_grid.refreshThread.isAlive());
        grid = back.findViewById(R.id.approvalgrid);
        assertEquals("4", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.approval_count)).getText().toString());
    }

    @Test
    public void aCountPassThatEndsInAFailureStartsNoOther() throws Exception {
        signIn();
        ActivityController<Landing_grid> controller = Robolectric.buildActivity(Landing_grid.class);
        // The sets are replaced before setup so onCreate counts them; "NoSuchSet" makes the second
        // count call fail.
        controller.get().countSets = new String[] {"PoCountSet", "NoSuchSet"};
        controller.setup();
        Thread first = Landing_grid.refreshThread;
        waitFor(() -> !first.isAlive());
        // The sleep and looper idle let any follow-up work posted by the failed pass run before
        // the thread is compared.
        Thread.sleep(200);
        shadowOf(controller.get().getMainLooper()).idle();
        assertTrue(Landing_grid.refreshThread == first);
        // Only the PoCountSet reply was added before the failure ended the pass.
        assertEquals(1, ApiClient.purchaseOrders.size());
    }

    @Test
    public void countThreadEndsWhenTheCountCallFails() throws Exception {
        // No sign-in, so the count call fails; the thread must still end, leaving hasError set and
        // purchaseOrders empty.
        Landing_grid home = Robolectric.buildActivity(Landing_grid.class).setup().get();
        waitFor(() -> !Landing_grid.refreshThread.isAlive());
        assertTrue(ApiClient.hasError);
        assertTrue(ApiClient.purchaseOrders.isEmpty());
        assertNotNull(home);
    }

    @Test
    public void appInfoShows() {
        AppInfo info = Robolectric.buildActivity(AppInfo.class, new Intent().putExtra("userId", "")).setup().get();
        assertEquals(info.getString(R.string.app_name), ((TextView) info.findViewById(R.id.appname)).getText().toString());
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        // Feedback sends the signed-in name as "userID", so it must be set first.
        AppState.userName = "demo";
        Feedback feedback = Robolectric.buildActivity(Feedback.class, new Intent().putExtra("userId", "")).setup().get();
        ((RatingBar) feedback.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) feedback.findViewById(R.id.etfeed)).setText("Works well");
        feedback.findViewById(R.id.sendFeed).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("App Feedback saved successfully", ShadowToast.getTextOfLatestToast());
        // The rating of 4 reaches the server as the string "4".
        assertEquals("4", server.feedback().get(0).get("Ratings"));
        assertEquals("Works well", server.feedback().get(0).get("Remarks"));
        assertEquals("demo", server.feedback().get(0).get("userID"));
    }

    /**
     * Presses logout, then the positive button of the confirmation dialog it raises.
     */
    private Logout confirmLogout() {
        Logout logout = Robolectric.buildActivity(Logout.class, new Intent().putExtra("userId", "")).setup().get();
        logout.findViewById(R.id.logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return logout;
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToSignIn() throws Exception {
        Login login = signInWith("demo", "demo123");
        waitFor(login::isFinishing);
        Logout logout = confirmLogout();
        waitFor(logout::isFinishing);
        Intent next = shadowOf(logout).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // The sign-in screen is reopened with FROM "logout" instead of "login".
        assertEquals("logout", next.getStringExtra("FROM"));
        assertFalse(AppState.isSessionActive(logout));
        assertEquals("", AppState.token);
    }

    @Test
    public void failedLogoutKeepsTheSession() throws Exception {
        Login login = signInWith("demo", "demo123");
        waitFor(login::isFinishing);
        // An unknown registration id makes the server refuse the logout; the toast marks the
        // reply, and the session and screen must stay.
        AppState.registrationId = "unknown";
        Logout logout = confirmLogout();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(logout.isFinishing());
        assertTrue(AppState.isSessionActive(logout));
    }
}
