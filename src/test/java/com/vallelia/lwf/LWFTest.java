/*
 * Covers the logistics waiver flow under Robolectric: the main screen's four counts, the shipment
 * list for each flag, the three detail screens, and the approve and reject posts with their
 * confirm and result dialogs. Every test signs in first and clears LWFTranshipment.refreshPending,
 * a static flag that a finished detail screen sets and that would otherwise carry over between
 * tests. The helpers follow the user's path from list row to detail. Each decision is read back as
 * the newest LWFAppRejSet entity on the stub server, so assertions see only the decision just
 * made.
 */
package com.vallelia.lwf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vallelia.proxy.entitytypes.LWFlist;
import com.vallelia.tv18approvals.R;
import com.vallelia.tv18approvals.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.AppState;
import unnamed.DetentionAdapter;
import unnamed.TransitDelayAdapter;

/** Logistics waivers: counts, shipment lists, the three detail screens, approve and reject. */
public class LWFTest extends ServerTest {

    @Before
    public void signInFirst() throws Exception {
        signIn();
        LWFTranshipment.refreshPending = false;
    }

    private LWFTranshipment list(String flag) throws Exception {
        // The SFLAG extra decides which shipments the list shows and which adapter it uses.
        // Waiting for the adapter covers the asynchronous fetch.
        LWFTranshipment screen = Robolectric.buildActivity(LWFTranshipment.class, new Intent().putExtra("SFLAG", flag)).setup().get();
        ListView lv = screen.findViewById(R.id.lv_shipment);
        waitFor(() -> lv.getAdapter() != null);
        return screen;
    }

    private <T extends Activity> T detail(String flag, int row, Class<T> type) throws Exception {
        LWFTranshipment screen = list(flag);
        ((ListView) screen.findViewById(R.id.lv_shipment)).performItemClick(null, row, row);
        T d = Robolectric.buildActivity(type, shadowOf(screen).getNextStartedActivity()).setup().get();
        waitFor(() -> text(d, R.id.tv_shipment_no_value).length() > 0);
        return d;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String message() {
        // Reads the newest alert, so it has to be called right after the action that shows that
        // alert.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Confirms with YES and waits for the result dialog with this title; returns its message. */
    private static String confirmAndWaitFor(String title) throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // String.valueOf turns a missing title into the text null instead of throwing. The wait
        // therefore keeps polling while only the untitled confirm dialog, or no dialog, is
        // showing.
        waitFor(() -> title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return message();
    }

    private JsonObject posted() {
        List<JsonObject> all = server.entities("LWFAppRejSet");
        return all.get(all.size() - 1);
    }

    private String field(String name) {
        // Per-field values sit in the nested LWFARejToImp object of the newest post.
        return posted().getAsJsonObject("LWFARejToImp").get(name).getAsString();
    }

    @Test
    public void countsShowAndATileOpensItsList() throws Exception {
        // The stub data gives two transhipment shipments and one shipment for each of the other
        // three tiles. The wait covers the asynchronous count fetch, and the transhipment tile
        // starts the list with flag T.
        LWFMain main = Robolectric.buildActivity(LWFMain.class).setup().get();
        waitFor(() -> main.transhipmentView.length() > 0);
        assertEquals("2", main.transhipmentView.getText().toString());
        assertEquals("1", main.transitDelayView.getText().toString());
        assertEquals("1", main.originDetatView.getText().toString());
        assertEquals("1", main.destDetatView.getText().toString());
        main.transhipmentLayout.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LWFTranshipment.class.getName(), next.getComponent().getClassName());
        assertEquals("T", next.getStringExtra("SFLAG"));
    }

    @Test
    public void transhipmentListSearchesOpensADetailAndApproves() throws Exception {
        LWFTranshipment screen = list("T");
        ListView lv = screen.findViewById(R.id.lv_shipment);
        assertEquals(2, lv.getAdapter().getCount());
        EditText search = screen.findViewById(R.id.et_search_bar);
        // The filter runs asynchronously, hence the wait for one row. Shipment numbers are stored
        // with leading zeros, so 1002 matches 0080001002 as a substring.
        search.setText("1002");
        waitFor(() -> lv.getAdapter().getCount() == 1);
        // The row view is taken directly from the adapter, and its detail button passes the whole
        // list item as the ListItem Parcelable extra.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_detail).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LWFTranshipmentDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("0080001002", ((LWFlist) next.getParcelableExtra("ListItem")).getShipno());

        search.setText("");
        waitFor(() -> lv.getAdapter().getCount() == 2);
        // With the search cleared, row 0 is shipment 80001001. Its approve button asks for
        // confirmation first, and the post happens only after YES.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_approve).performClick();
        assertEquals("Are you sure you want to Approve?", message());
        // The result message numbers each returned line, here adding a mail to the L2 approver.
        // The post goes out under SOLI at level 1 with Field4 filled from the shipment.
        assertEquals("1. Shipment 80001001 approved\n2.Mail sent to the L2 approver", confirmAndWaitFor("Success"));
        assertEquals("SOLI", posted().get("ProcessId").getAsString());
        assertEquals("1", posted().get("Level").getAsString());
        assertEquals("MH12CD5678", field("Field4"));
    }

    @Test
    public void eachFlagListsWithItsAdapterAndOpensItsDetail() throws Exception {
        // Flags, adapters and detail classes pair up by index: D uses the transit-delay adapter
        // and detail, while S and N share the detention ones. Each detail receives the same flag
        // it was listed under.
        String[] flags = {"D", "S", "N"};
        Class<?>[] adapters = {TransitDelayAdapter.class, DetentionAdapter.class, DetentionAdapter.class};
        Class<?>[] details = {LWFTransitDetail.class, LWFDetentionDetail.class, LWFDetentionDetail.class};
        for (int i = 0; i < flags.length; i++) {
            LWFTranshipment screen = list(flags[i]);
            ListView lv = screen.findViewById(R.id.lv_shipment);
            assertEquals(adapters[i], lv.getAdapter().getClass());
            lv.performItemClick(null, 0, 0);
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(details[i].getName(), next.getComponent().getClassName());
            assertEquals(flags[i], next.getStringExtra("SFLAG"));
        }
    }

    @Test
    public void transitDetailShowsTheFirstLevelAndApprovesWithTheDays() throws Exception {
        // The transit detail shows the L1 approver and the days that approver granted. Approving
        // posts result 0001 under TRANS with the typed days in Field5. Pressing OK on the success
        // dialog finishes the detail and sets refreshPending.
        LWFTransitDetail d = detail("D", 0, LWFTransitDetail.class);
        assertEquals("80002001", text(d, R.id.tv_shipment_no_value));
        assertEquals("Road closed", text(d, R.id.tv_tr_delay_reason_value));
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_L1Approver_value).getVisibility());
        assertEquals("RKUMAR", text(d, R.id.tv_L1Approver_value));
        assertEquals("3", text(d, R.id.tv_No_days_app_by_L1_value));
        ((EditText) d.findViewById(R.id.ed_delay_days_approve)).setText("3");
        d.findViewById(R.id.btn_approve).performClick();
        assertEquals("1. Shipment 80002001 approved", confirmAndWaitFor("Success"));
        assertEquals("TRANS", posted().get("ProcessId").getAsString());
        assertEquals("0001", posted().get("Result").getAsString());
        assertEquals("3", field("Field5"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(d::isFinishing);
        assertTrue(LWFTranshipment.refreshPending);
    }

    @Test
    public void transitDetailNeedsDaysToApproveAndACommentToReject() throws Exception {
        LWFTransitDetail d = detail("D", 0, LWFTransitDetail.class);
        // Validation comes before any confirmation: approving without delay days, or rejecting
        // without a comment, only shows a message alert.
        d.findViewById(R.id.btn_approve).performClick();
        assertEquals("Please enter Delay days to Approve.", message());
        d.findViewById(R.id.btn_reject).performClick();
        assertEquals("Please enter comments.", message());
        // The comment mixes a double quote, a backslash and a line break, and all three must
        // arrive unchanged in Field15 of the reject post.
        String comment = "Not \"agreed\"\\\nsee the LR";
        ((EditText) d.findViewById(R.id.ed_comments)).setText(comment);
        d.findViewById(R.id.btn_reject).performClick();
        assertEquals("1. Shipment 80002001 rejected", confirmAndWaitFor("Success"));
        assertEquals(comment, field("Field15"));
    }

    @Test
    public void detentionDetailShowsAFailedReturn() throws Exception {
        // Flag N opens the detention detail, whose title ends with a space. Approving five days
        // returns a Failed dialog with the server's numbered reason, and the days are posted in
        // Field8 under ROAD1.
        LWFDetentionDetail d = detail("N", 0, LWFDetentionDetail.class);
        assertEquals("Detention at Destination Details ", text(d, R.id.tv_title));
        assertEquals("Unloading delay", text(d, R.id.tv_tr_delay_reason_value));
        assertEquals("2", text(d, R.id.tv_No_days_app_by_L1_value));
        ((EditText) d.findViewById(R.id.ed_delay_days_approve)).setText("5");
        d.findViewById(R.id.btn_approve).performClick();
        assertEquals("1. Approved days exceed the days in system", confirmAndWaitFor("Failed"));
        assertEquals("ROAD1", posted().get("ProcessId").getAsString());
        assertEquals("5", field("Field8"));
    }

    @Test
    public void transhipmentDetailShowsTheShipmentAndRejects() throws Exception {
        // Row 1 of the transhipment list is shipment 80001002. Its route shows as source and
        // destination joined by a dash, while Field12 carries the destination alone.
        LWFTranshipmentDetail d = detail("T", 1, LWFTranshipmentDetail.class);
        assertEquals("Accident", text(d, R.id.tv_tr_delay_reason_value));
        assertEquals("MH12GH2222", text(d, R.id.tv_delay_days_vendor_value));
        assertEquals("Mumbai Depot - Pune Depot", text(d, R.id.tv_ta_process));
        d.findViewById(R.id.btn_approve).performClick();
        assertEquals("Are you sure you want to Approve?", message());
        // The negative button dismisses the approve confirmation. The reject that follows posts
        // result 0002 at level 2 under SOLI with sub-process TRANS.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ((EditText) d.findViewById(R.id.ed_comments)).setText("Wrong truck");
        d.findViewById(R.id.btn_reject).performClick();
        assertEquals("1. Shipment 80001002 rejected", confirmAndWaitFor("Success"));
        assertEquals("SOLI", posted().get("ProcessId").getAsString());
        assertEquals("TRANS", posted().get("SubProcId").getAsString());
        assertEquals("0002", posted().get("Result").getAsString());
        assertEquals("2", posted().get("Level").getAsString());
        assertEquals("Pune Depot", field("Field12"));
        assertEquals("Wrong truck", field("Field15"));
    }

    @Test
    public void failedReplyIsReported() throws Exception {
        // With an expired token the counts call fails: a toast gives the reason and the
        // transhipment count stays empty.
        AppState.token = "expired";
        LWFMain main = Robolectric.buildActivity(LWFMain.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Session expired. Please log in again.", ShadowToast.getTextOfLatestToast());
        assertEquals("", main.transhipmentView.getText().toString());
    }
}
