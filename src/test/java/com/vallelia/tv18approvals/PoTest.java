/*
 * Drives the purchase-order screens end to end against the server that ServerTest starts. POList
 * loads the counts, a tile opens ExpandableListActivity, a child row opens PurchaseOrderDetails,
 * and that screen's popup menu opens ApprovalNote or a saved PDF. Each helper builds the next
 * activity from the Intent the previous one started, so a test walks the same chain a user does.
 * The screens share state through static fields such as POList.jsonString and POListGlobal, which
 * setUp resets and the helpers poll with waitFor to tell when a background load has finished.
 * Storage permissions are granted before any screen that writes files is built.
 */
package com.vallelia.tv18approvals;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.vallelia.proxy.entitytypes.POHeader;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppState;

/** The purchase-order chain from the home grid's PO tile: list, grouped list, details, release, notes, PDF. */
public class PoTest extends ServerTest {

    @Before
    public void setUp() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clearing the shared JSON string lets poList tell a fresh load from one left over from an
        // earlier test, since poList waits for this field to become non-empty.
        POList.jsonString = "";
    }

    /**
     * Reads a view's text as a String, and throws ClassCastException if the id does not belong to
     * a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setup runs onCreate, which starts the load; the method then blocks until the load fills
     * POList.jsonString. Callers must clear that field first, or the wait returns at once.
     */
    private POList poList() throws Exception {
        POList list = Robolectric.buildActivity(POList.class).setup().get();
        waitFor(() -> !POList.jsonString.isEmpty());
        return list;
    }

    /**
     * Clicks a POList tile, then builds ExpandableListActivity from the Intent that click started,
     * so the extras the tile set reach the new screen. It returns only once the adapter exists.
     */
    private ExpandableListActivity open(POList list, int tile) throws Exception {
        list.findViewById(tile).performClick();
        ExpandableListActivity e = Robolectric.buildActivity(ExpandableListActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> e.adapter != null);
        return e;
    }

    /** The orders shown, group by group. */
    private static String shown(ExpandableListActivity e) {
        // Joins order numbers with commas inside a group and joins groups with bars, in
        // ordersByGroup's iteration order, so an empty group shows as an empty segment: "a|b||c"
        // means one order in each group except the third.
        return e.adapter.ordersByGroup.values().stream().map(l -> l.stream().map(POHeader::getEbeln)
                .collect(Collectors.joining(","))).collect(Collectors.joining("|"));
    }

    /**
     * Expands the group first so the child has a flat list position, then builds the row view and
     * clicks it at that position as the list would. Returns the Intent the click started, or null
     * if none.
     */
    private static Intent clickChild(ExpandableListActivity e, int group, int child) {
        e.listView.expandGroup(group);
        View row = e.adapter.getChildView(group, child, false, null, e.listView);
        e.listView.performItemClick(row, e.listView.getFlatListPosition(
                ExpandableListView.getPackedPositionForChild(group, child)), 0);
        return shadowOf(e).getNextStartedActivity();
    }

    /**
     * Searches the first four groups for the order number and opens its details. Throws an
     * AssertionError carrying the number when no row matches.
     */
    private PurchaseOrderDetails details(String ebeln) throws Exception {
        ExpandableListActivity e = open(poList(), R.id.allPOLayout);
        for (int g = 0; g < 4; g++)
            for (int c = 0; c < e.adapter.getChildrenCount(g); c++)
                if (((POHeader) e.adapter.getChild(g, c)).getEbeln().equals(ebeln)) {
                    PurchaseOrderDetails d = Robolectric.buildActivity(PurchaseOrderDetails.class, clickChild(e, g, c)).setup().get();
                    // itemAdapter is set only once the item data has arrived, so its presence
                    // marks the details screen as loaded.
                    waitFor(() -> d.itemAdapter != null);
                    return d;
                }
        throw new AssertionError(ebeln);
    }

    /**
     * Inflates a fresh row view for the position (convertView is null) and reads one of its
     * TextViews.
     */
    private static String item(PurchaseOrderDetails d, int row, int id) {
        return ((TextView) d.itemAdapter.getView(row, null, d.itemListView).findViewById(id)).getText().toString();
    }

    /** Releases the PO on screen and returns the dialog with the server's answer. */
    private static AlertDialog release(PurchaseOrderDetails d) throws Exception {
        // The release button first asks for confirmation; pressing the positive button is what
        // sends the request.
        d.findViewById(R.id.porelease).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait ends on either a toast, which the failure path shows, or a new dialog that
        // replaces the confirmation. The ProgressDialog shown while waiting is also an
        // AlertDialog, so it is excluded. Because && binds tighter than ||, the ProgressDialog
        // check applies only to the dialog branch.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || ShadowAlertDialog.getLatestAlertDialog() != confirm
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Opens the popup from the handle view and calls its item listener directly with the menu item
     * of that id, then waits until that item has started a screen.
     */
    private static Intent menuItem(PurchaseOrderDetails d, int id) throws Exception {
        d.findViewById(R.id.handle).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        return shadowOf(d).getNextStartedActivity();
    }

    /**
     * Files the app writes under the provider's external path end up in filesDir/external in this
     * environment.
     */
    private static File saved(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "external/" + name);
    }

    /**
     * Decodes the base64 $value of the entity at that index in the server's set, giving the bytes
     * the app should have written.
     */
    private byte[] stored(String set, int index) {
        return Base64.getDecoder().decode(server.entities(set).get(index).get("$value").getAsString());
    }

    /**
     * The counts 3, 2 and 1 are all, material and service orders. The sync button and a pull-down
     * on the swipe container must each reload, which shows as jsonString filling again. Each tile
     * must then show its header and narrow the displayed orders. Finally, an invalid token makes
     * sync fail with a dialog and resets all counts to zero.
     */
    @Test
    public void poListShowsCountsReloadsAndOpensEachTile() throws Exception {
        POList list = poList();
        assertEquals("3 2 1", text(list, R.id.allPOsize) + " " + text(list, R.id.materialPOsize) + " " + text(list, R.id.servicePOsize));
        POList.jsonString = "";
        list.findViewById(R.id.Sync_mbo).performClick();
        waitFor(() -> !POList.jsonString.isEmpty());
        POList.jsonString = "";
        ViewGroup swipe = list.findViewById(R.id.swipeContainer);
        // A down event followed by a large downward move in the intercepted touch stream is the
        // pull gesture that starts the refresh.
        swipe.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        swipe.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 5000, 0));
        waitFor(() -> !POList.jsonString.isEmpty());
        int[] tiles = {R.id.allPOLayout, R.id.materialPOLAyout, R.id.servicePOLayout};
        String[] headers = {"All Purchase Orders", "Purchase Orders For Materials", "Purchase Orders For Services"};
        for (int i = 0; i < 3; i++) {
            ExpandableListActivity e = open(list, tiles[i]);
            assertEquals(headers[i], text(e, R.id.header));
            // 3 - i maps the tile order (all, material, service) to the counts 3, 2 and 1.
            assertEquals(3 - i, POListGlobal.getDisplayedPOs().size());
        }
        // The server does not accept this token, so the next request fails.
        AppState.token = "expired";
        list.findViewById(R.id.Sync_mbo).performClick();
        waitFor(() -> "Unable to download data...".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals("0 0 0", text(list, R.id.allPOsize) + " " + text(list, R.id.materialPOsize) + " " + text(list, R.id.servicePOsize));
    }

    /**
     * A fixed last sync time makes each order's age, and so its group, predictable: one order each
     * in the first, second and fourth groups and none in the third. The test then checks how a
     * fourth-group row shows its amount, and that clicking the first row passes the order's keys
     * as extras and records the number and source system in POListGlobal.
     */
    @Test
    public void listGroupsByAgeSinceSyncAndOpensTheDetailsOfARow() throws Exception {
        POList list = poList();
        // Set after the list has loaded but before the grouped screen opens, so grouping uses this
        // time rather than the time of the real sync.
        POListGlobal.setLastSyncTime(new SimpleDateFormat("yyyyMMdd").parse("20250111"));
        ExpandableListActivity e = open(list, R.id.allPOLayout);
        assertEquals("4500000101|4500000103||4500000102", shown(e));
        // In the list row the amount is the plain number with no grouping separators, unlike the
        // formatted value on the details screen.
        assertEquals("48000.5", ((TextView) e.adapter.getChildView(3, 0, false, null, e.listView).findViewById(R.id.tv_rs)).getText());
        Intent i = clickChild(e, 0, 0);
        assertEquals("4500000101 ECC 100 R1 0000100001 0 All Purchase Orders", String.join(" ", i.getStringExtra("Ebeln"),
                i.getStringExtra("Sysid"), i.getStringExtra("Client"), i.getStringExtra("Frgco"), i.getStringExtra("Lifnr"),
                i.getStringExtra("PSType"), i.getStringExtra("header")));
        assertEquals(PurchaseOrderDetails.class.getName(), i.getComponent().getClassName());
        assertEquals("4500000101 ECC", POListGlobal.getPoNumber() + " " + POListGlobal.getSourceSystem());
    }

    /**
     * A ten-digit query is matched against order numbers and any other text against vendor names.
     * In both cases the single match shows in the fourth group only.
     */
    @Test
    public void searchTakesATenDigitNumberAsPoNumberAndTextAsVendorName() throws Exception {
        ExpandableListActivity e = open(poList(), R.id.allPOLayout);
        e.searchBox.setText("4500000101");
        assertEquals("|||4500000101", shown(e));
        e.searchBox.setText("studio");
        assertEquals("|||4500000102", shown(e));
    }

    /**
     * The material order lists two items, each with a material number and text. The service order
     * is typed Service and shows its service number in the same material column.
     */
    @Test
    public void detailsShowHeaderAndMaterialOrServiceItems() throws Exception {
        PurchaseOrderDetails d = details("4500000101");
        assertEquals("4500000101 Material 125,000.00 INR", text(d, R.id.tv_purchaseno) + " "
                + text(d, R.id.tv_typeDetails) + " " + text(d, R.id.tv_OrderValue));
        assertEquals(2, d.itemAdapter.getCount());
        assertEquals("CAM-100 Broadcast camera", item(d, 0, R.id.item_material) + " " + item(d, 0, R.id.item_text));
        d = details("4500000102");
        assertEquals("Service", text(d, R.id.tv_typeDetails));
        assertEquals("3000010 Lighting crew, 3 days", item(d, 0, R.id.item_material) + " " + item(d, 0, R.id.item_text));
    }

    /**
     * A successful release shows the server's message. Dismissing it with the negative button must
     * close the screen and reload the order lists.
     */
    @Test
    public void releaseSuccessRefreshesTheListsAndCloses() throws Exception {
        PurchaseOrderDetails d = details("4500000101");
        AlertDialog answer = release(d);
        assertEquals("Purchase order 4500000101 released", shadowOf(answer).getMessage());
        POListGlobal.getAllPOs().clear(); // so the count below comes from the refresh
        answer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(d::isFinishing);
        assertEquals(3, POListGlobal.getDisplayedPOs().size());
    }

    /**
     * For this order the server answers with an error. The dialog carries it as title and message,
     * and its neutral button closes the screen.
     */
    @Test
    public void releaseErrorReplyIsShown() throws Exception {
        PurchaseOrderDetails d = details("4500000102");
        AlertDialog answer = release(d);
        assertEquals("Error: Purchase order 4500000102 is locked by another user", shadowOf(answer).getTitle() + ": " + shadowOf(answer).getMessage());
        answer.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitFor(d::isFinishing);
    }

    /**
     * An order with no items shows an empty list. Its release request fails, so release() returns
     * after the toast, and the screen stays open.
     */
    @Test
    public void orderWithoutItemsShowsNoneAndAFailedReleaseIsReported() throws Exception {
        PurchaseOrderDetails d = details("4500000103");
        assertEquals(0, d.itemAdapter.getCount());
        release(d);
        assertEquals("Request was not successful. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isFinishing());
    }

    /**
     * Menu item 3 opens ApprovalNote. Table row 1 holds a remark and its user, and row 3 an
     * attachment. Clicking the remark writes abc.pdf into the approval directory and opens it by
     * content URI. Clicking the attachment downloads it, saves the decoded bytes and opens the
     * file through the provider.
     */
    @Test
    public void approvalNotesShowRemarksAndAttachmentsAndOpenThem() throws Exception {
        ApprovalNote n = Robolectric.buildActivity(ApprovalNote.class, menuItem(details("4500000101"), 3)).setup().get();
        // hscroll gains children only once the notes reply has been rendered.
        waitFor(() -> n.hscroll.getChildCount() > 0);
        ViewGroup table = n.tableLayout;
        assertEquals("RKUMAR", ((TextView) ((ViewGroup) table.getChildAt(1)).getChildAt(0)).getText());
        assertEquals("quotation.pdf", ((TextView) ((ViewGroup) table.getChildAt(3)).getChildAt(2)).getText().toString());
        table.getChildAt(1).performClick();
        Intent remark = shadowOf(n).getNextStartedActivity();
        assertEquals("content", remark.getData().getScheme());
        assertTrue(new File(AppState.approvalDirectory, "abc.pdf").exists());
        table.getChildAt(3).performClick();
        waitFor(() -> shadowOf(n).peekNextStartedActivity() != null);
        assertEquals("content://com.vallelia.tv18approvals.provider/external/quotation.pdf",
                shadowOf(n).getNextStartedActivity().getData().toString());
        assertArrayEquals(stored("DMSDocsSet", 0), Files.readAllBytes(saved("quotation.pdf").toPath()));
    }

    /**
     * Menu item 4 downloads the order's PDF, saves it as POPdf.pdf and opens it as
     * application/pdf. The saved bytes must match the value the server stores.
     */
    @Test
    public void poPdfIsSavedAndOpened() throws Exception {
        Intent view = menuItem(details("4500000101"), 4);
        assertEquals("content://com.vallelia.tv18approvals.provider/external/POPdf.pdf application/pdf",
                view.getData() + " " + view.getType());
        assertArrayEquals(stored("PoPdfDisplaySet", 0), Files.readAllBytes(saved("POPdf.pdf").toPath()));
    }
}
