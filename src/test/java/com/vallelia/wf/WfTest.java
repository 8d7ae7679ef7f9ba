/*
 * Tests the workflow screens. WfMain loads one count per tile, a tile opens SalesList,
 * ComplainsList or CampaignList, and each item's action row sends an approve, reject or rework
 * trigger to the server. The lists and reload flags are static fields on the screens, so setUp
 * clears them and builds a fresh WfMain after signIn. Sent requests are read back from the
 * server's GetWFTriggerSet entities, where IvRequest carries the action (1 approve, 2 reject, 3
 * rework) and WFTriggerToNote carries the remark lines.
 */
package com.vallelia.wf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vallelia.tv18approvals.R;
import com.vallelia.tv18approvals.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import unnamed.AppState;
import unnamed.DateUtils;
import unnamed.WfListAdapter;

public class WfTest extends ServerTest {
    /**
     * Kept as a controller so a test can pause and resume WfMain, or replace it.
     */
    private ActivityController<WfMain> main;

    @Before
    public void setUp() throws Exception {
        signIn();
        WfMain.salesList = null;
        WfMain.complainList = null;
        WfMain.campaignList = null;
        // The chained assignment sets all three flags to false.
        SalesList.reloadNeeded = ComplainsList.listChanged = CampaignList.listChanged = false;
        main = Robolectric.buildActivity(WfMain.class).setup();
    }

    private <T extends Activity> T openTile(int tile, Class<T> screen) throws Exception {
        // A filled fixedSize shows that WfMain's counts have loaded.
        waitFor(() -> main.get().fixedSize.getText().length() > 0);
        main.get().findViewById(tile).performClick();
        waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        // Fails early if the tile started a different screen than the one expected.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Types the remark in the first item's action row, presses the button and says YES. */
    private void act(Activity screen, int button, String remark) {
        ExpandableListView list = screen.findViewById(R.id.expandableListView);
        // Builds the first item's child row; the remark typed here is what the button's handler
        // reads from this row's EditText.
        View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        ((EditText) row.findViewById(R.id.edt_remarks)).setText(remark);
        row.findViewById(button).performClick();
        // Confirms the YES/NO dialog that the action button raised.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static String dialogText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns an empty string before any dialog has appeared, so waitFor conditions can
        // compare text without a null check.
        return d == null ? "" : shadowOf(d).getMessage().toString();
    }

    /**
     * The newest trigger is the last entity the server recorded.
     */
    private JsonObject lastTrigger() {
        List<JsonObject> sent = server.entities("GetWFTriggerSet");
        return sent.get(sent.size() - 1);
    }

    @Test
    public void openingShowsOneCountPerTile() throws Exception {
        WfMain m = main.get();
        waitFor(() -> m.fixedSize.getText().length() > 0);
        // The order of the counts is fixed, post, return, CR, DBT, campaign.
        assertEquals("2 1 1 1 0 1", m.fixedSize.getText() + " " + m.postSize.getText() + " " + m.returnSize.getText() + " "
                + m.CRSize.getText() + " " + m.DBTSize.getText() + " " + m.CMPGNSize.getText());
    }

    @Test
    public void tileOpensItsOwnListWithItsTitle() throws Exception {
        CampaignList screen = openTile(R.id.CMPGNLAyout, CampaignList.class);
        assertEquals("Campaign list", ((TextView) screen.findViewById(R.id.wfd)).getText().toString());
        View row = screen.adapter.getGroupView(0, false, null, screen.expandableList);
        assertEquals(1, screen.adapter.getGroupCount());
        assertEquals("CMP0001", ((TextView) row.findViewById(R.id.cmpgn_id)).getText().toString());
        // The expected date is produced by the same DateUtils.formatDate the row is checked
        // against, so the comparison does not depend on the formatter's output.
        assertEquals(DateUtils.formatDate(new Date(1759276800000L)), ((TextView) row.findViewById(R.id.startdate)).getText().toString());
    }

    /**
     * An empty remark is sent as the note OK. Once the success dialog is confirmed, the item
     * leaves WfMain.salesList and the adapter and SalesList.reloadNeeded is set. Resuming WfMain
     * then reloads and clears the flag.
     */
    @Test
    public void approveSendsOkRemovesTheItemAndCountsReload() throws Exception {
        SalesList screen = openTile(R.id.fixedAyout, SalesList.class);
        assertEquals(2, WfMain.salesList.size());
        act(screen, R.id.btn_approve, "");
        waitFor(() -> dialogText().equals("Approved successfully"));
        JsonObject sent = lastTrigger();
        assertEquals("1 PAF0001 OK", sent.get("IvRequest").getAsString() + " " + sent.get("IvObjId").getAsString() + " "
                + sent.getAsJsonArray("WFTriggerToNote").get(0).getAsJsonObject().get("Tdline").getAsString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> WfMain.salesList.size() == 1);
        assertEquals("PAF0002", WfMain.salesList.get(0).getPafNo());
        assertEquals(1, screen.listAdapter.getGroupCount());
        assertTrue(SalesList.reloadNeeded);
        // Pausing then resuming runs WfMain's onResume, where the reload flag is handled.
        main.pause().resume();
        waitFor(() -> !SalesList.reloadNeeded);
    }

    /**
     * Rejecting with no remark shows a notice and sends nothing. A remark of 10 × 15 = 150
     * characters is sent as two note lines with spaces replaced by +, the first line holding 132
     * characters and the second the remaining 18.
     */
    @Test
    public void rejectNeedsRemarksAndSendsLongOnesInLinesOf132() throws Exception {
        ComplainsList screen = openTile(R.id.returnLAyout, ComplainsList.class);
        ExpandableListView list = screen.expandableList;
        View row = screen.adapter.getChildView(0, 0, true, null, list);
        // Clicked without typing anything, so the remark is empty.
        row.findViewById(R.id.btn_reject).performClick();
        assertEquals("Comments are mandatory.", dialogText());
        String remark = "wrong quantity ".repeat(10);
        act(screen, R.id.btn_reject, remark);
        waitFor(() -> dialogText().equals("Rejected successfully"));
        JsonObject sent = lastTrigger();
        assertEquals("2", sent.get("IvRequest").getAsString());
        assertEquals(2, sent.getAsJsonArray("WFTriggerToNote").size());
        assertEquals(remark.replace(' ', '+').substring(0, 132), sent.getAsJsonArray("WFTriggerToNote").get(0).getAsJsonObject().get("Tdline").getAsString());
    }

    @Test
    public void reworkSendsStatus3() throws Exception {
        CampaignList screen = openTile(R.id.CMPGNLAyout, CampaignList.class);
        act(screen, R.id.btn_rework, "check dates");
        waitFor(() -> dialogText().equals("Sent back for rework"));
        assertEquals("3 CMP0001", lastTrigger().get("IvRequest").getAsString() + " " + lastTrigger().get("IvObjId").getAsString());
    }

    /**
     * Clicking a group's attachment saves the decoded PDF as PAF0001.pdf under filesDir/external
     * and opens it with ACTION_VIEW through the file provider.
     */
    @Test
    public void attachmentIsSavedAndOpenedThroughTheFileProvider() throws Exception {
        SalesList screen = openTile(R.id.fixedAyout, SalesList.class);
        screen.listAdapter.getGroupView(0, false, null, screen.listView).findViewById(R.id.attachment).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " application/pdf content://com.vallelia.tv18approvals.provider/external/PAF0001.pdf",
                view.getAction() + " " + view.getType() + " " + view.getData());
        byte[] saved = Files.readAllBytes(new File(screen.getFilesDir(), "external/PAF0001.pdf").toPath());
        assertArrayEquals(Base64.getDecoder().decode(server.entities("GetWfAppPdfSet").get(0).get("$value").getAsString()), saved);
    }

    /**
     * An expired token makes the count load fail with a toast. Clicking a tile afterwards reports
     * the expired session and starts nothing.
     */
    @Test
    public void failedCallShowsTheErrorAndOpensNothing() throws Exception {
        AppState.token = "expired";
        // Replaces the WfMain built in setUp so that the failing token is in effect from onCreate
        // onward.
        main = Robolectric.buildActivity(WfMain.class).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Request was not successful. Please try again later.", ShadowToast.getTextOfLatestToast());
        main.get().findViewById(R.id.fixedAyout).performClick();
        waitFor(() -> "Session expired. Please log in again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shadowOf(main.get()).peekNextStartedActivity() != null);
    }
}
