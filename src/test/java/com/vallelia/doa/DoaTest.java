/*
 * Tests the DOA workflow: the role-grouped pending list, the detail screen fed through
 * CurrentListHolder, and the decision posted under Doa_SubmitSet. A detail opens either from a
 * real list click or from openDetails, which plants a hand-built item with a chosen internal
 * number and role code. decide() compares the submit count before and after a click, so null means
 * the screen refused to post. Toasts are reset in setUp and before each decision, so the latest
 * toast belongs to the step under test.
 */
package com.vallelia.doa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vallelia.proxy.entitytypes.DOA_WF_List;
import com.vallelia.tv18approvals.R;
import com.vallelia.tv18approvals.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.AppState;
import unnamed.CurrentListHolder;

public class DoaTest extends ServerTest {

    @Before
    public void setUp() throws Exception {
        signIn();
        ShadowToast.reset();
    }

    private ExpandableDOAList openList() throws Exception {
        // Built without extras; a non-null adapter marks that the list load has finished.
        ExpandableDOAList list = Robolectric.buildActivity(ExpandableDOAList.class).setup().get();
        waitFor(() -> list.adapter != null);
        return list;
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private DoaDetails openDetails(String intrn, String role) throws Exception {
        DOA_WF_List item = new DOA_WF_List();
        item.setIntrn(intrn);
        // The role code decides which buttons the detail shows and which codes they post, as
        // eachRoleOffersItsButtonsAndSendsItsCodes checks.
        item.setRoleCode(role);
        item.setWiId("WI9");
        item.setWiTask("TS9");
        // DoaDetails reads its item from this static holder, so it must be set before the activity
        // is built.
        CurrentListHolder.setCurrentList(item);
        DoaDetails details = Robolectric.buildActivity(DoaDetails.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the load's dialog closes as the screen is filled
        return details;
    }

    /** Clicks the button with the remark given; returns the posted action, or null if none went out. */
    private String decide(DoaDetails details, int button, String remark) throws Exception {
        // The count is taken first so an unchanged count afterwards means nothing was posted.
        int posted = server.entities("Doa_SubmitSet").size();
        details.remarksInput.setText(remark);
        // The reset makes shownToastCount count only toasts caused by this click.
        ShadowToast.reset();
        details.findViewById(button).performClick();
        // Stops at the first outcome: the screen finishing on success, a toast on failure, or the
        // progress dialog replaced by another dialog such as the mandatory-comments popup.
        waitFor(() -> details.isFinishing() || ShadowToast.shownToastCount() > 0
                || !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        List<JsonObject> sent = server.entities("Doa_SubmitSet");
        return sent.size() == posted ? null : sent.get(sent.size() - 1).get("IAction").getAsString();
    }

    @Test
    public void listGroupsByRoleSearchesAndOpensDetails() throws Exception {
        ExpandableDOAList list = openList();
        ExpandableListAdapter groups = list.listView.getExpandableListAdapter();
        assertEquals(3, groups.getGroupCount());
        String[] labels = {"Pending for Decision", "Pending for Agreement", "Pending for Input"};
        for (int g = 0; g < 3; g++) {
            View row = groups.getGroupView(g, false, null, list.listView);
            assertEquals(labels[g], ((TextView) row.findViewById(R.id.laptop)).getText().toString());
        }
        // Two items await decision in the first group.
        assertEquals(2, groups.getChildrenCount(0));

        // Search matches a number or a name regardless of case, and each single match becomes
        // child 0 of group 0.
        list.searchBox.setText("100003");
        assertEquals("0000100003", ((DOA_WF_List) list.listView.getExpandableListAdapter().getChild(0, 0)).getIntrn());
        list.searchBox.setText("mehta");
        assertEquals("0000100002", ((DOA_WF_List) list.listView.getExpandableListAdapter().getChild(0, 0)).getIntrn());
        list.searchBox.setText("");

        // Flat position 0 expands the first group; position 2 is then its second child, item
        // 0000100002.
        list.listView.performItemClick(null, 0, 0);
        list.listView.performItemClick(null, 2, 0);
        assertEquals(DoaDetails.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0000100002", CurrentListHolder.getCurrentList().getIntrn());
    }

    @Test
    public void swipeReloadsAndReportsAFailedCall() throws Exception {
        ExpandableDOAList list = openList();
        AppState.token = "expired";
        // A down then a long move pulls to refresh. With the expired token the reload fails, a
        // toast reports it, and the three groups already loaded remain.
        list.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 2000, 0));
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Session expired. Please log in again.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.listView.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void detailsShowHeaderPeopleCommentsAndDocuments() throws Exception {
        DoaDetails details = openDetails("0000100001", "D");
        assertEquals("Broadcast rights renewal for regional channels", text(details, R.id.tv_title));
        assertEquals("INR 3500000.00", text(details, R.id.tv_amount));
        assertEquals("10 Mar 2025", text(details, R.id.tv_date));
        // Decider and agreer lines join name and designation with " - ".
        assertEquals("demo - Chief Executive", text(details, R.id.tv_decide));
        assertEquals("Meera Iyer - Head of Finance", text(details, R.id.tv_agree));
        assertTrue(text(details, R.id.attach).startsWith("proposal_001.pdf (Proposal)\nquotes_001.xlsx"));
        // Long reference text is cut short and ends with .....more.
        assertTrue(text(details, R.id.tv_reftxt).endsWith(".....more"));
        ListView comments = details.findViewById(R.id.list_agree);
        // Each comment row puts status and date in parentheses after the author, then the text.
        assertEquals("Anita Desai (Recommended, 2025-03-10): Recommended within budget", comments.getAdapter().getItem(0));
    }

    @Test
    public void decisionIsPostedShownAndTheListDropsTheItem() throws Exception {
        ExpandableDOAList list = openList();
        // Position 0 expands group 0, and position 1 then opens its first child.
        list.listView.performItemClick(null, 0, 0);
        list.listView.performItemClick(null, 1, 0);
        Intent started = shadowOf(list).getNextStartedActivity();
        // Built from the started intent; the list click has already set CurrentListHolder.
        DoaDetails details = Robolectric.buildActivity(DoaDetails.class, started).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // Quotes in the remark must reach IRemarks unchanged.
        assertEquals("A", decide(details, R.id.approve, "ok \"go\""));
        List<JsonObject> posted = server.entities("Doa_SubmitSet");
        JsonObject sent = posted.get(posted.size() - 1);
        assertEquals("0000100001", sent.get("IIntrn").getAsString());
        // The work item id comes from the listed item, here WI0001, not from anything typed on
        // this screen.
        assertEquals("WI0001", sent.get("IWiId").getAsString());
        assertEquals("ok \"go\"", sent.get("IRemarks").getAsString());
        assertEquals("Recommendation 100001 updated", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

        server.entities("DOA_WF_ListSet").get(0).remove("RoleCode"); // the back end closes the work item
        // RESULT_OK makes the list reload. The wait lasts until group 0 shrinks to one, leaving
        // 0000100002.
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, null);
        waitFor(() -> list.listView.getExpandableListAdapter().getChildrenCount(0) == 1);
        assertEquals("0000100002", ((DOA_WF_List) list.listView.getExpandableListAdapter().getChild(0, 0)).getIntrn());
    }

    @Test
    public void eachRoleOffersItsButtonsAndSendsItsCodes() throws Exception {
        // Decide role: approve posts A even with an empty remark, and reject posts R.
        assertEquals("A", decide(openDetails("0000100001", "D"), R.id.approve, ""));
        assertEquals("R", decide(openDetails("0000100001", "D"), R.id.reject, "no budget"));

        // The agree role relabels the buttons, hides in_Header and posts Y or N.
        DoaDetails agree = openDetails("0000100003", "A");
        assertEquals("Agree", text(agree, R.id.approve));
        assertEquals("Disagree", text(agree, R.id.reject));
        assertEquals(View.GONE, agree.findViewById(R.id.in_Header).getVisibility());
        assertEquals("Y", decide(agree, R.id.approve, ""));
        assertEquals("N", decide(openDetails("0000100003", "A"), R.id.reject, "too costly"));

        // The input role has only a Submit button, which posts S.
        DoaDetails input = openDetails("0000100004", "I");
        assertEquals("Submit", text(input, R.id.approve));
        assertEquals(View.GONE, input.findViewById(R.id.reject).getVisibility());
        assertEquals("S", decide(input, R.id.approve, "lease terms checked"));
    }

    @Test
    public void emptyRemarkGetsItsPopupAndNothingIsSent() throws Exception {
        // Each case holds a button id and a role code stored as a char value; these three actions
        // demand a remark.
        int[][] cases = {{R.id.reject, 'D'}, {R.id.reject, 'A'}, {R.id.approve, 'I'}};
        for (int[] c : cases) {
            ShadowDialog.reset();
            DoaDetails details = openDetails("0000100001", String.valueOf((char) c[1]));
            // A whitespace-only remark counts as empty. decide returns null because nothing was
            // posted, and the popup shows why.
            assertEquals(null, decide(details, c[0], "  "));
            assertEquals("Comments are Mandatory", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirmDes)).getText().toString());
            assertFalse(details.isFinishing());
        }
    }

    @Test
    public void failedDecisionIsReportedAndTheScreenStays() throws Exception {
        DoaDetails details = openDetails("0000100001", "D");
        // With the token replaced the approval fails, so decide stops on the toast, returns null,
        // and the screen stays open.
        AppState.token = "expired";
        assertEquals(null, decide(details, R.id.approve, ""));
        assertEquals("Session expired. Please log in again.", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
    }
}
