/*
 * Checks how WebViewActivity and WebViewNONPO choose a page from Landing_grid.currentType and
 * AppState.prefix, and how their WebViewClient handles sign-in prompts, attachment links,
 * certificate errors and empty counts. The tests call the client's callbacks directly, with
 * handlers that record their answer in answers, then read the loaded URL, the started Intent or
 * the latest dialog. setUp fixes the prefix and the credentials; tests that need another system
 * change prefix before each open.
 */
package com.vallelia.tv18approvals;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppState;

/** The web approval pages (WebViewActivity, WebViewNONPO) and the dots progress view in their layout. */
public class WebTest extends ServerTest {
    /**
     * Collects each handler call in order, as user/password, cancel or proceed. JUnit creates a
     * new test instance per test, so each test starts with an empty list.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        AppState.prefix = "SMPMBS";
        AppState.userName = "demo";
        AppState.password = "demo123";
        // With a null key WebViewNONPO loads its page. Tests set the key to "0" or to an error
        // text to get a dialog instead.
        Landing_grid.selectedKey = null;
    }

    /**
     * The type is set before the build because the screen picks its page during setup.
     */
    private static <T extends Activity> T open(Class<T> screen, String type) {
        Landing_grid.currentType = type;
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static WebView web(Activity a) {
        return a.findViewById(R.id.mainWebview);
    }

    private static String page(Activity a) {
        return shadowOf(web(a)).getLastLoadedUrl();
    }

    private static WebViewClient client(Activity a) {
        return shadowOf(web(a)).getWebViewClient();
    }

    /**
     * Fires the client's auth callback for the given host and returns the latest answer. The
     * client proceeds with AppState's credentials for its own host and cancels for any other.
     */
    private String signIn(Activity a, String host) {
        client(a).onReceivedHttpAuthRequest(web(a), new HttpAuthHandler() {
            @Override public void proceed(String user, String password) { answers.add(user + "/" + password); }
            @Override public void cancel() { answers.add("cancel"); }
        }, host, "SAP");
        return answers.get(answers.size() - 1);
    }

    /**
     * Idles first so that a dialog the client posted is showing, then reads its message view
     * directly.
     */
    private static String latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each prefix selects a system: SMQMBS with type SES loads zsesApprovalQa, SMDMBS with PRR
     * loads prRelsDev, and SMPMBS with FUND loads authProd.
     */
    @Test
    public void webPageFollowsTypeAndSystemAndSignsInOnlyToItsHost() {
        AppState.prefix = "SMQMBS";
        assertEquals(AppState.zsesApprovalQa, page(open(WebViewActivity.class, "SES")));
        AppState.prefix = "SMDMBS";
        assertEquals(AppState.prRelsDev, page(open(WebViewActivity.class, "PRR")));
        AppState.prefix = "SMPMBS";
        WebViewActivity fund = open(WebViewActivity.class, "FUND");
        assertEquals(AppState.authProd, page(fund));
        assertEquals("demo/demo123", signIn(fund, "fiori.example"));
        assertEquals("cancel", signIn(fund, "elsewhere.example"));
    }

    /**
     * The page does not load a link to an attachment's $value. Instead the client fetches it,
     * saves it as name.pdf in filesDir, and opens it as a PDF through the file provider.
     */
    @Test
    public void valueLinkDownloadsWithThePageCookiesAndOpensTheFile() throws Exception {
        signIn();
        String base = "http://127.0.0.1:" + server.port() + "/";
        AppState.zprApprovalProd = base + "index.html";
        WebViewActivity a = open(WebViewActivity.class, "PR");
        // The session cookie carries the token from signIn, so the download request can carry the
        // same session as the page.
        CookieManager.getInstance().setCookie(base, "SAP_SESSIONID=" + AppState.token);
        client(a).shouldOverrideUrlLoading(web(a), base + "WebAttachmentSet('1')/$value");
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals("content://com.vallelia.tv18approvals.provider/name.pdf", view.getDataString());
        assertEquals("application/pdf", view.getType());
        assertArrayEquals(Base64.getDecoder().decode(server.entities("WebAttachmentSet").get(0).get("$value").getAsString()),
                Files.readAllBytes(new File(a.getFilesDir(), "name.pdf").toPath()));
    }

    /**
     * A good download opens its file first. A later 404 must show "No Attachments" and start
     * nothing, so the earlier file is not opened again.
     */
    @Test
    public void failedDownloadOpensNoEarlierDocument() throws Exception {
        signIn();
        String base = "http://127.0.0.1:" + server.port() + "/";
        AppState.ogpProd = base + "index.html";
        WebViewNONPO a = open(WebViewNONPO.class, "OGP");
        CookieManager.getInstance().setCookie(base, "SAP_SESSIONID=" + AppState.token);
        client(a).shouldOverrideUrlLoading(web(a), base + "WebAttachmentSet('1')/$value");
        // Consuming the first Intent leaves the final null check to see only what the failed
        // download started.
        waitFor(() -> shadowOf(a).getNextStartedActivity() != null);
        client(a).shouldOverrideUrlLoading(web(a), base + "WebAttachmentSet('404')/$value");
        waitFor(() -> latestDialog().equals("No Attachments"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * An unknown type leaves the web view empty and shows a dialog whose neutral button finishes
     * the screen.
     */
    @Test
    public void unknownTypeLoadsNothingAndCloses() {
        WebViewActivity a = open(WebViewActivity.class, "XYZ");
        assertNull(page(a));
        assertEquals("There are no pending Non-PO Proposals", latestDialog());
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(a.isFinishing());
    }

    /**
     * WebViewActivity cancels at once and shows a notice. WebViewNONPO asks first, and the answers
     * list shows a cancel again after the positive button is pressed.
     */
    @Test
    public void sslErrorIsReported() {
        WebViewActivity a = open(WebViewActivity.class, "CL");
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void proceed() { answers.add("proceed"); }
            @Override public void cancel() { answers.add("cancel"); }
        };
        client(a).onReceivedSslError(web(a), handler, null);
        assertEquals("[cancel]", answers.toString());
        assertEquals("Certificate error.", latestDialog());
        WebViewNONPO nonPo = open(WebViewNONPO.class, "OGP");
        client(nonPo).onReceivedSslError(web(nonPo), handler, null);
        assertEquals("Certificate error. Do you want to proceed?", latestDialog());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[cancel, cancel]", answers.toString());
    }

    /**
     * The non-PO page loads when selectedKey is null. A key of "0" loads nothing and reports that
     * nothing is pending, and any other key text is shown as the dialog message.
     */
    @Test
    public void nonPoPageUnlessNothingIsPendingOrTheCountFailed() {
        AppState.prefix = "SMDMBS";
        WebViewNONPO nonPo = open(WebViewNONPO.class, "NONPO");
        assertEquals(AppState.expenseApprovalDev, page(nonPo));
        assertEquals("demo/demo123", signIn(nonPo, "gateway-dev.example"));
        assertEquals("cancel", signIn(nonPo, "any.example"));
        AppState.prefix = "SMQMBS";
        assertEquals(AppState.ogpQa, page(open(WebViewNONPO.class, "OGP")));
        Landing_grid.selectedKey = "0";
        assertNull(page(open(WebViewNONPO.class, "NONPO")));
        assertEquals("There are no pending Non-PO Proposals", latestDialog());
        Landing_grid.selectedKey = "Request failed. Please try again / Contact support";
        open(WebViewNONPO.class, "NONPO");
        assertEquals("Request failed. Please try again / Contact support", latestDialog());
    }

    /**
     * The dots view is the first child of loaderLayout. Each 300 ms of looper time moves
     * activeIndex one step, running up and back down: 0, 1, 2, 1, 0, 1.
     */
    @Test
    public void dotsAdvanceWhileShown() {
        DotsProgressBar dots = (DotsProgressBar) open(WebViewActivity.class, "PR").loaderLayout.getChildAt(0);
        StringBuilder seen = new StringBuilder().append(dots.activeIndex);
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            seen.append(dots.activeIndex);
        }
        assertEquals("012101", seen.toString());
    }
}
