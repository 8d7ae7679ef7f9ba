/*
 * Drives the change-request approval screens from sign-in through sync, list and detail, checking
 * every result through the server's recorded entities and the latest toast. The before-step syncs
 * the tile screen and waits for the total to reach five. Each test then builds a list or detail
 * activity from the static data the sync leaves behind. details(index) hands a request to
 * CRDetails through IssueCache, so it works only after the sync has filled PendingCAB.issueList. A
 * decision is checked by waiting for the detail screen to finish and then reading the last entity
 * stored under ApprovalActionSet.
 */
package com.vallelia.cab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vallelia.tv18approvals.R;
import com.vallelia.tv18approvals.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import unnamed.AppState;
import unnamed.IssueCache;

public class CabTest extends ServerTest {
    /**
     * Tile screen built fresh for each test; its tiles either start the list activity or show a
     * toast when their priority is empty.
     */
    private PendingCAB tiles;

    @Before
    public void sync() throws Exception {
        signIn();
        tiles = Robolectric.buildActivity(PendingCAB.class).setup().get();
        tiles.findViewById(R.id.Sync_mbo).performClick();
        // The click only starts the fetch, so the step waits on the total counter; every test
        // assumes the five sample requests are loaded.
        waitFor(() -> text(tiles, R.id.allPOsize).equals("5"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private CRDetails details(int index) {
        // The request is stored before the activity is built so CRDetails can read it during
        // setup; with only five synced requests, an index of five or more throws.
        IssueCache.store(PendingCAB.issueList.get(index));
        return Robolectric.buildActivity(CRDetails.class).setup().get();
    }

    /**
     * Types the remark, clicks the button and waits until the screen finishes, then returns the
     * newest ApprovalActionSet entity. Use it only for decisions that should succeed and post
     * exactly one entity.
     */
    private JsonObject decide(CRDetails cr, String remark, int button) throws Exception {
        ((TextView) cr.findViewById(R.id.et_remarks)).setText(remark);
        cr.findViewById(button).performClick();
        waitFor(cr::isFinishing);
        List<JsonObject> posted = server.entities("ApprovalActionSet");
        return posted.get(posted.size() - 1);
    }

    @Test
    public void syncShowsCountsPerPriorityAndTilesOpenTheirList() {
        // The priority counters must add up to the total of five: 1 + 1 + 2 + 1 + 0.
        assertEquals("1", text(tiles, R.id.EmergencyPOsize));
        assertEquals("1", text(tiles, R.id.veryHighPOsize));
        assertEquals("2", text(tiles, R.id.highPOsize));
        assertEquals("1", text(tiles, R.id.mediumPOsize));
        assertEquals("0", text(tiles, R.id.lowPOsize));
        // A tile whose count is zero shows this toast and starts no list.
        tiles.findViewById(R.id.LowCRLAyout).performClick();
        assertEquals("\nNo CRs available\n", ShadowToast.getTextOfLatestToast());
        tiles.findViewById(R.id.HighCRLAyout).performClick();
        Intent list = shadowOf(tiles).getNextStartedActivity();
        assertEquals(ExpandableCRList.class.getName(), list.getComponent().getClassName());
        // The list screen learns which priority to show from the Status extra.
        assertEquals("High", list.getStringExtra("Status"));
    }

    @Test
    public void listGroupsByBusinessSearchesOpensAndDropsDecidedRequest() throws Exception {
        tiles.findViewById(R.id.allCRLayout).performClick();
        ExpandableCRList list = Robolectric.buildActivity(ExpandableCRList.class, shadowOf(tiles).getNextStartedActivity()).setup().get();
        waitFor(() -> list.adapter != null);
        ExpandableListView view = list.listView;
        // Group 0 holds all five requests; it is the All group that drops to four further down.
        assertEquals(3, view.getExpandableListAdapter().getGroupCount());
        assertEquals(5, view.getExpandableListAdapter().getChildrenCount(0));
        // A request-number fragment leaves one entry under Digital and a name fragment leaves two
        // groups. Clearing the box restores the full grouping before the row is rendered.
        list.searchBox.setText("500103");
        assertEquals(1, list.filteredGroups.get("Digital").size());
        list.searchBox.setText("anil");
        assertEquals(2, list.filteredGroups.size());
        list.searchBox.setText("");
        android.view.View row = view.getExpandableListAdapter().getChildView(0, 0, false, null, view);
        assertEquals("10/01/2025", text(row.findViewById(R.id.tv_date)));
        view.expandGroup(0);
        // Child 4 has a flat position only once its group is expanded. Clicking it stores that
        // request in IssueCache and starts CRDetails.
        view.performItemClick(null, view.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 4)), 0);
        assertEquals("0008000105", IssueCache.loadIssue().getCrno());
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(CRDetails.class.getName(), opened.getComponent().getClassName());
        // RESULT_OK from the detail makes the list drop the opened request. All and the shared
        // priority counts fall from five to four, and Medium goes from 1 to 0, so the dropped
        // request was the medium one.
        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null);
        assertEquals(4, list.groupedIssues.get("All").size());
        assertEquals(2, list.groupedIssues.get("Broadcast").size());
        assertEquals(4, (int) PendingCAB.priorityCounts.get("All"));
        assertEquals(0, (int) PendingCAB.priorityCounts.get("Medium"));
    }

    @Test
    public void approveShowsTheRequestPostsApAndReturnsOk() throws Exception {
        CRDetails cr = details(0);
        // The screen shows the number without leading zeros, while the posted IDocno keeps all ten
        // digits.
        assertEquals("8000101", text(cr, R.id.tv_crno_val));
        assertEquals("Emergency/Statutory", text(cr, R.id.tv_crno_priority));
        assertEquals("SOLMAN CR", text(cr, R.id.tv_status));
        JsonObject sent = decide(cr, "fine", R.id.approve);
        assertEquals("AP", sent.get("IAction").getAsString());
        assertEquals("fine", sent.get("IRemark").getAsString());
        assertEquals("0008000101", sent.get("IDocno").getAsString());
        assertEquals("ZSCR", sent.get("IDoctyp").getAsString());
        assertEquals("Change request approved", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(cr).getResultCode());
    }

    @Test
    public void remarkRulesOfTheThreeActions() throws Exception {
        // Request 1 is used so the one rejection posted here comes after the three entries already
        // in the sample data.
        CRDetails cr = details(1);
        ((TextView) cr.findViewById(R.id.et_remarks)).setText("a & b");
        // A remark containing &, | or < is refused with a toast before anything is posted.
        cr.findViewById(R.id.approve).performClick();
        assertEquals("Character \"&\", \"|\" , \"<\" is not acceptable", ShadowToast.getTextOfLatestToast());
        ((TextView) cr.findViewById(R.id.et_remarks)).setText("  ");
        // A whitespace-only remark counts as empty, and More info refuses it with a toast.
        cr.findViewById(R.id.moreinfo).performClick();
        assertEquals("\nPlease enter Remarks\n", ShadowToast.getTextOfLatestToast());
        ((TextView) cr.findViewById(R.id.et_remarks)).setText("");
        // Reject with an empty remark asks for confirmation first and posts nothing yet, so the
        // count is still three.
        cr.findViewById(R.id.reject).performClick();
        assertEquals(3, server.entities("ApprovalActionSet").size()); // the data's own entries only
        assertEquals("Proceed without  Remarks!", text(ShadowDialog.getLatestDialog().findViewById(R.id.confirmDes)));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        waitFor(cr::isFinishing);
        // Index 3 is the first entity after the sample data's three, which is the rejection just
        // confirmed.
        assertEquals("RJ", server.entities("ApprovalActionSet").get(3).get("IAction").getAsString());
        assertEquals("IR", decide(details(2), "need costs", R.id.moreinfo).get("IAction").getAsString());
    }

    @Test
    public void failedDecisionIsShownAndStays() throws Exception {
        CRDetails cr = details(1);
        // With the shared token replaced, the post is refused. The screen reports a session expiry
        // and stays open instead of finishing.
        AppState.token = "expired";
        cr.findViewById(R.id.approve).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Session expired. Please log in again.", ShadowToast.getTextOfLatestToast());
        assertFalse(cr.isFinishing());
    }

    @Test
    public void pdfIconsFetchSaveAndOpenTheDocument() throws Exception {
        CRDetails cr = details(0);
        // Parallel arrays: icon i must fetch the document of types[i].
        int[] icons = {R.id.cr_Pdf, R.id.incident_Pdf, R.id.rsf_Pdf};
        String[] types = {"ZSCR", "ZMIN", "ZRSF"};
        for (int i = 0; i < icons.length; i++) {
            String type = types[i];
            cr.findViewById(icons[i]).performClick();
            // Each fetch is asynchronous, so the loop waits until the view intent is queued before
            // taking it.
            waitFor(() -> shadowOf(cr).peekNextStartedActivity() != null);
            Intent view = shadowOf(cr).getNextStartedActivity();
            assertEquals("application/pdf", view.getType());
            assertTrue(view.getData().toString().startsWith("content://com.vallelia.tv18approvals.provider/"));
            // Expected bytes are the base64 $value the server holds for that type. Every icon
            // writes the same external/Cab.pdf, so each comparison must happen before the next
            // click.
            String stored = server.entities("GetPdfDocList").stream().filter(e -> e.get("IDoctyp").getAsString().equals(type))
                    .findFirst().get().get("$value").getAsString();
            assertArrayEquals(Base64.getDecoder().decode(stored), Files.readAllBytes(new File(cr.getFilesDir(), "external/Cab.pdf").toPath()));
        }
    }

    /**
     * Overload for plain views such as list rows and dialog children.
     */
    private static String text(android.view.View v) {
        return ((TextView) v).getText().toString();
    }
}
