/*
 * Tests the RSF approval screens under Robolectric: syncing the counts screen against the stub
 * server, the expandable list grouped by status, its search, the details screen and the risk
 * analysis form. The counts controller is kept in a field so a test can pause and resume the same
 * activity. Static state such as RsfStore.selectedRsf, PendingRsfActivity.rsfCounts and
 * ConductRiskAnalysis.formValues carries data between screens. Rows are tapped by flat position
 * after a manual layout, so the list has child views to click.
 */
package com.vallelia.rsf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.vallelia.proxy.entitytypes.GetPendingRSF;
import com.vallelia.tv18approvals.R;
import com.vallelia.tv18approvals.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.StubServer;
import unnamed.RsfStore;

public class RsfTest extends ServerTest {

    /**
     * Held so a test can pause and resume the counts activity; each sync() call replaces it.
     */
    private ActivityController<PendingRsfActivity> counts;

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the counts screen and syncs as the user does. */
    private PendingRsfActivity sync() throws Exception {
        counts = Robolectric.buildActivity(PendingRsfActivity.class).setup();
        PendingRsfActivity a = counts.get();
        a.findViewById(R.id.Sync_mbo).performClick();
        // Sync shows a dialog while it runs, and that dialog closing marks the end of the fetch.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    /** Syncs, taps the "All" tile and starts the list it opens. */
    private ExpandableRSFList allList() throws Exception {
        signIn();
        PendingRsfActivity a = sync();
        a.findViewById(R.id.allCRLayout).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity(ExpandableRSFList.class, started).setup().get();
    }

    /** Taps the row at the given flat position of the (laid out) list; returns what it started. */
    private Intent tapRow(ExpandableRSFList list, int position) {
        ExpandableListView view = list.findViewById(R.id.laptop_list);
        // A manual 480 by 1600 layout creates the row views so that getChildAt returns the tapped
        // row instead of nothing.
        view.layout(0, 0, 480, 1600);
        view.performItemClick(view.getChildAt(position), position, 0);
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void syncCountsPerPriorityAndTilesOpenTheirList() throws Exception {
        signIn();
        PendingRsfActivity a = sync();
        assertEquals("4", text(a, R.id.allPOsize));
        assertEquals("1", text(a, R.id.servicePOsize));
        assertEquals("2", text(a, R.id.highPOsize));
        assertEquals("1", text(a, R.id.lowPOsize));
        assertEquals("0", text(a, R.id.mediumPOsize));
        a.findViewById(R.id.MediumCRLAyout).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("\nNo RSFs available\n", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.HighCRLAyout).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals("High", started.getStringExtra("Status"));
        assertEquals(2, new RsfStore().getRsfs().size());
        counts.pause().resume(); // back from the list: the counts stay
        assertEquals("2", text(a, R.id.highPOsize));
    }

    @Test
    public void emptyReplyCountsNoneAndTilesSaySo() throws Exception {
        // Restarts the stub server with a data file whose two sets are empty, so sync gets an
        // empty reply. The single user entry keeps sign-in working.
        File data = File.createTempFile("rsf", ".json");
        Files.writeString(data.toPath(), "{\"users\":[{\"user\":\"demo\",\"password\":\"demo123\"}],"
                + "\"sets\":{\"OutRSFSolListSet\":[],\"GetPendingRSFSet\":[]}}");
        server.stop();
        server = StubServer.start(data.getPath(), 0);
        // The service URL is read from these preferences, so it must point at the new port before
        // signIn, or the app would keep calling the stopped server.
        RuntimeEnvironment.getApplication().getSharedPreferences("ril.ApprovalsPref", 0).edit()
                .putString("service_url", "http://127.0.0.1:" + server.port() + "/").commit();
        signIn();
        PendingRsfActivity a = sync();
        assertEquals("0", text(a, R.id.allPOsize));
        a.findViewById(R.id.allCRLayout).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("\nNo RSFs available\n", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listGroupsByStatusAndARowOpensDetails() throws Exception {
        ExpandableRSFList list = allList();
        assertEquals("RSF -All", text(list, R.id.header));
        assertEquals(2, list.adapter.getGroupCount());
        assertEquals("IMPACT ANALYSIS", list.adapter.getGroup(0));
        assertEquals(3, list.adapter.getChildrenCount(1));
        list.expandableList.expandGroup(1);
        Intent started = tapRow(list, 3);
        assertEquals(RsfDetails.class.getName(), started.getComponent().getClassName());
        // Tapping a row stores the RSF in RsfStore.selectedRsf before details starts; the details
        // screen reads it from there.
        assertEquals("0000005201", RsfStore.selectedRsf.getRsfid());
    }

    @Test
    public void detailsShowTheSelectedRsf() throws Exception {
        ExpandableRSFList list = allList();
        // Group 0 holds one RSF, so once it is expanded, flat position 1 is that child, RSF
        // 0000004102.
        list.expandableList.expandGroup(0);
        Activity details = Robolectric.buildActivity(RsfDetails.class, tapRow(list, 1)).setup().get();
        assertEquals("RSF 0000004102", text(details, R.id.tv_rsfno));
        assertEquals("Vendor payment run fails", text(details, R.id.tv_title));
        assertEquals("Emergency", text(details, R.id.tv_priority));
        assertEquals("Meera Iyer", text(details, R.id.tv_createdBy));
        assertEquals("7002 - Payment run stops", text(details, R.id.tv_simsno));
    }

    @Test
    public void searchFiltersAndApprovingAFilteredRowRemovesThatRow() throws Exception {
        ExpandableRSFList list = allList();
        EditText search = list.findViewById(R.id.searchbox);
        // Searching 810 matches two RSFs by incident number. A name search then leaves one group
        // with one row at flat position 1.
        search.setText("810"); // incident numbers 8101, 8102
        assertEquals(2, list.adapter.getChildrenCount(0));
        search.setText("vikram");
        assertEquals(1, list.adapter.getGroupCount());
        assertEquals(1, list.adapter.getChildrenCount(0));
        Intent started = tapRow(list, 1);
        // After RESULT_OK the approved RSF leaves the full grouped data, not just the filtered
        // view, and the high count in the static rsfCounts drops from 2 to 1.
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals(2, list.groupedRsfs.get("PENDING APPROVAL").size());
        for (GetPendingRSF rsf : list.groupedRsfs.get("PENDING APPROVAL")) {
            assertNotEquals("0000005201", rsf.getRsfid());
        }
        assertEquals(1, (int) PendingRsfActivity.rsfCounts.get("High"));
    }

    @Test
    public void approvingTwoFilteredRowsInTurnRemovesBoth() throws Exception {
        ExpandableRSFList list = allList();
        ((EditText) list.findViewById(R.id.searchbox)).setText("810"); // incident numbers 8101, 8102
        // After the first approval the filtered group keeps one row, so position 1 again targets
        // the remaining match. Removing both matches leaves only 0000004101 pending.
        shadowOf(list).receiveResult(tapRow(list, 1), Activity.RESULT_OK, null);
        assertEquals(1, list.adapter.getChildrenCount(0));
        shadowOf(list).receiveResult(tapRow(list, 1), Activity.RESULT_OK, null);
        assertEquals(1, list.groupedRsfs.get("PENDING APPROVAL").size());
        assertEquals("0000004101", list.groupedRsfs.get("PENDING APPROVAL").get(0).getRsfid());
    }

    @Test
    public void riskFormOpensFromTheDetailsAndReturnsItsElevenAnswersOnSubmitAndOnBack() throws Exception {
        // Clearing the static formValues first keeps answers from another test out of the form.
        ConductRiskAnalysis.formValues = null;
        ExpandableRSFList list = allList();
        list.expandableList.expandGroup(1);
        Activity details = Robolectric.buildActivity(RsfDetails.class, tapRow(list, 2)).setup().get();
        assertEquals("RSF 0000004101", text(details, R.id.tv_rsfno));
        details.findViewById(R.id.btn_risk_analysis).performClick();
        Intent opened = shadowOf(details).getNextStartedActivity();
        // The details screen opens the form with flag Mandatory, which shows the note; flag
        // Optional hides it.
        assertEquals("Mandatory", opened.getStringExtra("Flag"));
        ConductRiskAnalysis form = Robolectric.buildActivity(ConductRiskAnalysis.class, opened).setup().get();
        assertEquals(View.VISIBLE, form.findViewById(R.id.Note).getVisibility());
        form.findViewById(R.id.rb_n_business).performClick();
        form.findViewById(R.id.rb_y_tobe_sys).performClick();
        ((EditText) form.findViewById(R.id.et_benefits)).setText(" Faster billing ");
        form.findViewById(R.id.btn_submit).performClick();
        // The benefits text is trimmed, and the two clicked radios set No and Yes at indexes 3 and
        // 4. The other entries are what the form starts with.
        String[] expected = {"", "", "Faster billing", "No", "Yes", "Yes", "No", "No", "No", "Yes", "No"};
        assertEquals(2, shadowOf(form).getResultCode());
        assertArrayEquals(expected, shadowOf(form).getResultIntent().getStringArrayExtra("Values"));

        ConductRiskAnalysis again = Robolectric.buildActivity(ConductRiskAnalysis.class,
                new Intent().putExtra("Flag", "Optional")).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.Note).getVisibility());
        // Back on a fresh form returns result code 2 with the same eleven answers as the earlier
        // submit, so the answers outlive the first form through the static formValues.
        again.onBackPressed();
        assertEquals(2, shadowOf(again).getResultCode());
        assertArrayEquals(expected, shadowOf(again).getResultIntent().getStringArrayExtra("Values"));
    }
}
