/*
 * Exercises the GRC access-request screens under Robolectric: syncing the counts screen, opening
 * and searching the request list, reading each section of the details screen, and posting approve
 * or reject decisions per role. The list's static request cache and the AppState ready flag are
 * cleared before each test because both outlive an activity. Without that, data would leak between
 * tests. The helpers mirror the user's path: synced() signs in and waits for the total, details()
 * builds the screen from the four extras a list row passes, and decide() confirms an action and
 * reads back the newest post.
 */
package com.vallelia.grcaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.R;
import com.vallelia.tv18approvals.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

import unnamed.AppState;

/**
 * A 2000dp tall screen gives the lists room to lay out every row and expanded group, which the
 * tests rely on when they read children with getChildAt or findViewById.
 */
@Config(qualifiers = "h2000dp")
public class GrcAccessTest extends ServerTest {

    @Before
    public void reset() {
        ExpandableGRCList_Access.allRequests.clear();
        AppState.dataReady = false;
    }

    /** All the text a view shows, its children's included. */
    private static String shown(View v) {
        // Recursion stops at any TextView, including subclasses such as buttons and edit texts.
        // Each text ends with a newline, so a caller can match a whole value such as 9001 followed
        // by a newline.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(shown(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    private Grcintial_Access synced() throws Exception {
        // Signs in here because the tests that call synced have no sign-in of their own; the wait
        // for a total of 2 matches the two work items in the stub data.
        signIn();
        Grcintial_Access counts = Robolectric.buildActivity(Grcintial_Access.class).setup().get();
        counts.findViewById(R.id.Sync_mbo).performClick();
        waitFor(() -> counts.allCountView.getText().toString().equals("2"));
        return counts;
    }

    private GRC_AccessDetails details(String group, String key, String risk) throws Exception {
        // These are the four extras a list row passes, as listShowsSearchesOpensAndRefreshes
        // checks. The helper then waits for the progress dialog to close, which happens once
        // loading ends, whether it succeeded or failed.
        Intent i = new Intent().putExtra("work_GRP", group).putExtra("External_Key", key).putExtra("requestno", "9001").putExtra("risk", risk);
        GRC_AccessDetails d = Robolectric.buildActivity(GRC_AccessDetails.class, i).setup().get();
        waitFor(() -> !d.progressDialog.isShowing());
        return d;
    }

    /** Presses Approve or Reject, confirms, and returns what the server received. */
    private JsonObject decide(GRC_AccessDetails d, int button) throws Exception {
        d.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_grc).performClick();
        waitFor(d::isFinishing);
        List<JsonObject> posts = server.entities("GRC_Access_PostSet");
        // The newest entry is taken because the set can already hold earlier posts.
        return posts.get(posts.size() - 1);
    }

    /**
     * The auth-request tile counts 0, so tapping it shows a toast wrapped in newlines and starts
     * nothing. The all-GRC tile passes A as the Status extra.
     */
    @Test
    public void syncCountsRequestsAndTilesOpenTheList() throws Exception {
        Grcintial_Access counts = synced();
        assertEquals("0", counts.authRequestCountView.getText().toString());
        counts.authRequestLayout.performClick();
        assertEquals("\nNo GRCs available\n", ShadowToast.getTextOfLatestToast());
        counts.allGrcLayout.performClick();
        Intent list = shadowOf(counts).getNextStartedActivity();
        assertEquals(ExpandableGRCList_Access.class.getName(), list.getComponent().getClassName());
        assertEquals("A", list.getStringExtra("Status"));
    }

    @Test
    public void listShowsSearchesOpensAndRefreshes() throws Exception {
        Grcintial_Access counts = synced();
        counts.allGrcLayout.performClick();
        ExpandableGRCList_Access list = Robolectric.buildActivity(ExpandableGRCList_Access.class, shadowOf(counts).getNextStartedActivity()).setup().get();
        waitFor(() -> list.adapter != null);
        ListView rows = list.listView;
        assertEquals(2, rows.getCount());
        // Rows are read through shown() because each row is a composite view; the request number
        // is matched together with its newline so that only the whole value counts.
        String row = shown(rows.getChildAt(0));
        assertTrue(row, row.contains("9001\n") && row.contains("Anita Shah") && row.contains("Role Assignment"));
        // Search matches requester names regardless of case, since a lower-case name finds one
        // request. Clearing the box restores both rows.
        list.searchBox.setText("rahul");
        assertEquals(1, rows.getCount());
        list.searchBox.setText("");
        assertEquals(2, rows.getCount());
        // Searching 9002 leaves a single row, so item 0 is that request, which carries risk flag
        // X.
        list.searchBox.setText("9002");
        shadowOf(rows).performItemClick(0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("WG101/EK9002/9002/X", open.getStringExtra("work_GRP") + "/" + open.getStringExtra("External_Key")
                + "/" + open.getStringExtra("requestno") + "/" + open.getStringExtra("risk"));
        // Changing the stored creator name makes the refresh observable. RESULT_OK from details
        // makes the list fetch again, and the wait ends only when the new name shows with both
        // rows present.
        server.entities("GRC_Access_WorkItemsSet").get(0).addProperty("CreatedByName", "Anita Rao");
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, new Intent());
        waitFor(() -> rows.getCount() == 2 && shown(rows.getChildAt(0)).contains("Anita Rao"));
    }

    @Test
    public void detailsShowEverySection() throws Exception {
        signIn();
        GRC_AccessDetails d = details("WG100", "EK9001", "");
        // Groups 2 and 3 only lay out their content once expanded. Waiting for the audit log text
        // covers the asynchronous load of the last section.
        d.list.expandGroup(2);
        d.list.expandGroup(3);
        waitFor(() -> shown(d.list).contains("Audit Log"));
        String text = shown(d.list);
        for (String s : new String[]{"Details", "Anita Shah", "ECC Production", "Requested Roles", "Z_MM_BUYER", "Comments",
                "Please approve before month end.", "Request 9001 submitted by Anita Shah"})
            assertTrue(s, text.contains(s));
        assertEquals("EK9001", server.entities("GRC_Access_DetailsSet").get(2).get("IV_EXTERNAL_KEY").getAsString());
    }

    @Test
    public void rejectingOneRolePostsEachRolesDecisionAndGoesHome() throws Exception {
        signIn();
        GRC_AccessDetails d = details("WG100", "EK9001", "");
        // The first reject radio found belongs to the first role. That role is posted as RE while
        // the untouched second role keeps AP, the overall action is REJECT, and a confirmed
        // decision starts the landing grid.
        d.list.findViewById(R.id.radio_reject).performClick();
        JsonObject post = decide(d, R.id.btn_reject);
        assertEquals("REJECT", post.get("IV_ACTION").getAsString());
        assertEquals("RE", post.getAsJsonArray("GRCAccessPost").get(0).getAsJsonObject().get("Action").getAsString());
        assertEquals("AP", post.getAsJsonArray("GRCAccessPost").get(1).getAsJsonObject().get("Action").getAsString());
        assertEquals(Landing_grid.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void approvingOnAGermanDevicePostsTheRoles() throws Exception {
        // The default locale is switched to German to show that the approve post still carries
        // both roles. The finally block restores the previous locale so other tests in the same
        // JVM keep theirs.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            signIn();
            JsonObject post = decide(details("WG100", "EK9001", ""), R.id.btn_approve);
            assertEquals(2, post.getAsJsonArray("GRCAccessPost").size());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void noteWithQuoteAndLineBreakArrivesIntact() throws Exception {
        signIn();
        GRC_AccessDetails d = details("WG100", "EK9001", "");
        // The note is saved by confirming its own dialog before the approve dialog opens. Its
        // double quote and line break must reach IV_COMMENT unchanged, so whatever builds the post
        // body has to preserve both characters.
        d.list.expandGroup(2);
        waitFor(() -> d.list.findViewById(R.id.btn_comments) != null);
        d.list.findViewById(R.id.btn_comments).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.et_coment)).setText("Say \"yes\"\nthen go");
        note.findViewById(R.id.confirm_grc).performClick();
        assertEquals("Say \"yes\"\nthen go", decide(d, R.id.btn_approve).get("IV_COMMENT").getAsString());
    }

    @Test
    public void riskyRequestHidesTheDecisionAndSaysWhy() throws Exception {
        signIn();
        // Risk flag X hides approve and reject and shows a dialog titled with the reason, so a
        // risky request can't be decided from this screen.
        GRC_AccessDetails d = details("WG101", "EK9002", "X");
        assertEquals(View.GONE, d.approveButton.getVisibility());
        assertEquals(View.GONE, d.rejectButton.getVisibility());
        assertEquals("Request Contains Risk!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.h)).getText().toString());
    }

    @Test
    public void failedDetailsCallSaysSo() throws Exception {
        // This test has no sign-in, so the details call fails and an alert reports that no details
        // are available.
        details("WG100", "EK9001", "");
        assertEquals("No GRC Requests details available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
