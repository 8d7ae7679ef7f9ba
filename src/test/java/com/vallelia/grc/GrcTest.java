/*
 * Drives the GRC ticket screens end to end under Robolectric against the stub server provided by
 * the base class. The counts screen is synced, tiles open the filtered list, and a list row opens
 * the details screen for the ticket stored in HeaderRepository. Each action button then posts a
 * status change. Every test starts signed in, and the helpers chain in the user's order: synced()
 * must finish before a list is built, and details() needs the selected header set before the
 * activity exists. Results travel back through receiveResult, which is how the list and the counts
 * are checked to refresh after an action.
 */
package com.vallelia.grc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vallelia.proxy.entitytypes.WorkList_Header;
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

import unnamed.AppState;
import unnamed.HeaderRepository;

public class GrcTest extends ServerTest {

    /**
     * Signing in before each test supplies the session that sync and detail calls need;
     * failedActionTellsWhyAndStays overwrites the token afterwards to force a failure.
     */
    @Before
    public void setUp() throws Exception {
        signIn();
    }

    /**
     * Builds the counts screen and presses sync, then blocks until the total reads 3. The sync
     * completes asynchronously, so every count or tile assertion depends on this wait having
     * passed.
     */
    private Grcintial synced() throws Exception {
        Grcintial main = Robolectric.buildActivity(Grcintial.class).setup().get();
        main.syncButton.performClick();
        waitFor(() -> main.allCountText.getText().toString().equals("3"));
        return main;
    }

    /**
     * The details activity takes its ticket from HeaderRepository's selected header rather than
     * from an intent, so the header must be set before buildActivity. Only the ticket number is
     * filled in here; the screen loads the rest itself, which is why the helper waits on
     * dataLoaded.
     */
    private GRCDetails1 details(String tktno) throws Exception {
        WorkList_Header header = new WorkList_Header();
        header.setTktno(tktno);
        HeaderRepository.setSelectedHeader(header);
        GRCDetails1 d = Robolectric.buildActivity(GRCDetails1.class).setup().get();
        waitFor(() -> d.dataLoaded);
        return d;
    }

    /**
     * Opens an action button's comment popup and types into it, returning the dialog so the caller
     * can press confirm. This relies on the click showing the dialog at once; otherwise
     * getLatestDialog would return an older one.
     */
    private Dialog comment(TextView button, String text) {
        button.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et_coment)).setText(text);
        return popup;
    }

    /**
     * The stub data gives two high, one medium and no low tickets. A tile with nothing behind it
     * shows a toast and starts nothing, while a populated tile starts the expandable list with its
     * priority in the Status extra.
     */
    @Test
    public void syncShowsCountsAndTilesOpenTheirList() throws Exception {
        Grcintial main = synced();
        assertEquals("2", main.highCountText.getText().toString());
        assertEquals("1", main.mediumCountText.getText().toString());
        assertEquals("0", main.lowCountText.getText().toString());
        main.lowLayout.performClick();
        assertEquals("No GRC tickets available", ShadowToast.getTextOfLatestToast().trim());
        main.highLayout.performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ExpandableGRCList.class.getName(), list.getComponent().getClassName());
        assertEquals("High", list.getStringExtra("Status"));
    }

    @Test
    public void searchedTicketOpensDetailsAndLeavesTheListAfterAnAction() throws Exception {
        Grcintial main = synced();
        main.highLayout.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        ExpandableGRCList list = Robolectric.buildActivity(ExpandableGRCList.class, open).setup().get();
        waitFor(() -> list.adapter != null);
        assertEquals(2, list.adapter.getChildrenCount(0));
        // The search narrows group 0 from two children to one: the text 1003 matches ticket
        // 0000001003 even though ticket numbers carry leading zeros.
        list.searchBox.setText("1003");
        assertEquals(1, list.adapter.getChildrenCount(0));
        // Position 1 is the row right after group 0's header, here the only ticket the search
        // left. The click stores that ticket as the selected header before details starts.
        list.listView.performItemClick(null, 1, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GRCDetails1.class.getName(), detail.getComponent().getClassName());
        assertEquals("0000001003", HeaderRepository.getHeader().getTktno());
        // After RESULT_OK the acted-on ticket leaves the list, and the remaining high ticket
        // 0000001001 is the one child shown, even though the search text is still 1003.
        shadowOf(list).receiveResult(detail, Activity.RESULT_OK, null);
        assertEquals(1, list.adapter.getChildrenCount(0));
        assertEquals("0000001001", ((WorkList_Header) list.adapter.getChild(0, 0)).getTktno());
        // Returning to the counts screen with RESULT_CANCELED still recounts: the total drops from
        // 3 to 2 and high from 2 to 1, so the counts follow the updated data rather than the
        // result code.
        shadowOf(main).receiveResult(open, Activity.RESULT_CANCELED, null);
        assertEquals("2", main.allCountText.getText().toString());
        assertEquals("1", main.highCountText.getText().toString());
    }

    /**
     * Ticket 1001 shows its history lines, each ending in a newline, and offers More Info and On
     * Hold. Ticket 1002 shows Approve but hides More Info, so which buttons appear depends on each
     * ticket's data.
     */
    @Test
    public void detailsShowHeaderHistoryAndActionsFromTheStatusMap() throws Exception {
        GRCDetails1 d = details("0000001001");
        assertEquals("Details - 1001", d.headerView.getText().toString());
        assertEquals("Asha Rao", d.requestorView.getText().toString());
        assertEquals("IT Approval", d.stageView.getText().toString());
        assertEquals("Raised by Asha Rao\nManager approved\n", d.commentView.getText().toString());
        assertEquals("More Info", d.moreInfoButton.getText().toString());
        assertEquals(View.VISIBLE, d.onHoldButton.getVisibility());
        GRCDetails1 auto = details("0000001002");
        assertEquals(View.VISIBLE, auto.approveButton.getVisibility());
        assertEquals(View.GONE, auto.moreInfoButton.getVisibility());
    }

    @Test
    public void eachActionPostsItsStatusPairShowsTheReplyAndReturnsOk() throws Exception {
        // Rows follow the button order below (approve, more info, on hold, reject) and give the
        // new status and user id each must send; only reject carries a user id.
        String[][] pairs = {{"20", ""}, {"15", ""}, {"30", ""}, {"99", "EMP101"}};
        for (int i = 0; i < 4; i++) {
            // A fresh details screen is needed per button because a confirmed action finishes the
            // activity.
            GRCDetails1 d = details("0000001001");
            TextView button = new TextView[] {d.approveButton, d.moreInfoButton, d.onHoldButton, d.rejectButton}[i];
            comment(button, "ok " + i).findViewById(R.id.confirm_grc).performClick();
            waitFor(d::isFinishing);
            // Index 3 + i picks the entity posted in this round, so the test relies on the set
            // holding three entries before the first action and growing by one per confirm.
            JsonObject sent = server.entities("ImportApprovalSet").get(3 + i);
            // Old status 10 is sent with every action on ticket 1001. The typed comment travels as
            // the Tdline of the first ApprovalToTLine entry.
            assertEquals("10", sent.get("IvStatold").getAsString());
            assertEquals(pairs[i][0], sent.get("IvStatnew").getAsString());
            assertEquals(pairs[i][1], sent.get("IvUserid").getAsString());
            assertEquals("ok " + i, sent.getAsJsonArray("ApprovalToTLine").get(0).getAsJsonObject().get("Tdline").getAsString());
            assertEquals("Ticket 1001 updated", ShadowToast.getTextOfLatestToast());
            // A successful post finishes details with RESULT_OK, the result that makes the list
            // drop the ticket.
            assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        }
    }

    /**
     * Confirm follows the comment field: it is enabled once text is typed and disabled again when
     * the text is cleared.
     */
    @Test
    public void emptyCommentKeepsConfirmDisabled() throws Exception {
        GRCDetails1 d = details("0000001001");
        Dialog popup = comment(d.approveButton, "ok");
        assertTrue(popup.findViewById(R.id.confirm_grc).isEnabled());
        ((EditText) popup.findViewById(R.id.et_coment)).setText("");
        assertFalse(popup.findViewById(R.id.confirm_grc).isEnabled());
    }

    /**
     * An expired token makes the post fail. The reason is shown as a toast and details stays open
     * instead of finishing.
     */
    @Test
    public void failedActionTellsWhyAndStays() throws Exception {
        GRCDetails1 d = details("0000001001");
        AppState.token = "expired";
        comment(d.approveButton, "ok").findViewById(R.id.confirm_grc).performClick();
        waitFor(() -> "Session expired. Please log in again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.isFinishing());
    }

    /**
     * The processor row starts the processor list, and the test feeds that intent straight into
     * the new activity. Ticket 1001 has two processors, and row 1 is rendered through the
     * adapter's getView.
     */
    @Test
    public void processorRowListsTheTicketsProcessors() throws Exception {
        GRCDetails1 d = details("0000001001");
        d.processorButton.performClick();
        Intent open = shadowOf(d).getNextStartedActivity();
        Grcprocessorlist p = Robolectric.buildActivity(Grcprocessorlist.class, open).setup().get();
        ListView rows = p.processorList;
        assertEquals(2, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("Neha Joshi", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * The last child of the attachment layout is the attachment row. Clicking it writes the file
     * under AppState.approvalDirectory and starts a view intent with the PDF type through the file
     * provider authority. The saved bytes must equal the base64-decoded payload of the first
     * GetAttachmentSet entity.
     */
    @Test
    public void attachmentRowSavesTheFileAndOpensItThroughTheFileProvider() throws Exception {
        GRCDetails1 d = details("0000001001");
        LinearLayout attachments = d.attachmentLayout;
        attachments.getChildAt(attachments.getChildCount() - 1).performClick();
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent view = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("com.vallelia.tv18approvals.provider", view.getData().getAuthority());
        String stored = server.entities("GetAttachmentSet").get(0).get("$value").getAsString();
        assertArrayEquals(Base64.getDecoder().decode(stored),
                Files.readAllBytes(new File(AppState.approvalDirectory, "Access form.pdf").toPath()));
    }
}
