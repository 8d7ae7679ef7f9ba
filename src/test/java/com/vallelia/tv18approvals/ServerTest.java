/*
 * Base class for the app's Robolectric tests. Before each test it starts its own StubServer on a
 * free port, points the app's stored URLs at it, and resets static app state so one test's results
 * cannot leak into the next. signIn posts the demo credentials straight to the server's login
 * endpoint and copies the reply into AppState. waitFor pumps the main looper while background work
 * finishes.
 */
package com.vallelia.tv18approvals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import server.StubServer;
import unnamed.ApiClient;
import unnamed.AppState;

/** Starts the stand-in back end, points the app's settings at it, and helps tests wait for the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * Created fresh before each test and stopped after it.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port, which port() then reports for the URLs below.
        server = StubServer.start("stubs/server/data", 0);
        String url = "http://127.0.0.1:" + server.port() + "/";
        RuntimeEnvironment.getApplication().getSharedPreferences("ril.ApprovalsPref", 0).edit()
                .putString("service_url", url).putString("feedback_url", url).putString("photo_url", url).commit();
        // These statics live on across tests in the same JVM, so they are reset here before each
        // test.
        AppState.dataReady = false;
        ApiClient.hasError = false;
        ApiClient.purchaseOrders.clear();
        AppState.selectedApproval = "";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs the demo user in as Login does, without its screen. */
    protected void signIn() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"user\":\"demo\",\"password\":\"demo123\"}".getBytes(StandardCharsets.UTF_8));
        }
        // Takes token and clientId from the reply's data object. An error status makes
        // getInputStream throw, which fails the test's setup.
        JSONObject data = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        AppState.token = data.getString("token");
        AppState.clientId = data.getString("clientId");
        AppState.registrationId = AppState.clientId;
        AppState.userName = "demo";
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition first, then idles the main looper and sleeps 10 ms between checks,
        // so background threads get time to post their results to the main thread.
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle after the condition holds runs anything the finishing work posted, such as
        // a dialog or an adapter update.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
