/*
 * Drives the PO screens that are opened by intent: POheaders groups orders by age,
 * PurchaseOrderDetails opens history, Purchase_Hist_compare shows history, vendor comparison and
 * an item filter, and PaymentHistory lists a vendor's payments. State passes between these screens
 * through statics: POList.jsonString marks that POList has loaded, and POListGlobal holds the
 * displayed orders, the sync time, the chosen PO, the vendor and the header type. FilterPop keeps
 * its selection, so setUp clears it and jsonString before each test.
 */
package com.vallelia.tv18approvals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppState;

/** The PO screens started by intent: headers in age groups, purchase history and comparison, item filter, payments. */
public class PoMoreTest extends ServerTest {

    /**
     * FilterPop's selection is static and would otherwise carry from one test into the next.
     */
    @Before
    public void setUp() throws Exception {
        signIn();
        POList.jsonString = "";
        FilterPop.selectedText = "";
        FilterPop.selectedIndex = 0;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static Intent click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        // Returns the intent started by the activity that owns the list, found through the list's
        // context.
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    /** The PO headers screen over all orders of the stand-in, synced on 11 Jan 2025. */
    private POheaders headers() throws Exception {
        // Waits until POList has loaded, then shows every order and fixes the sync time, so the
        // age groups are measured from a known day.
        Robolectric.buildActivity(POList.class).setup();
        waitFor(() -> !POList.jsonString.isEmpty());
        POListGlobal.setDisplayedPOs(POListGlobal.getAllPOs());
        // The pattern yyyyMMdd parses the compact date text into the sync time.
        POListGlobal.setLastSyncTime(new SimpleDateFormat("yyyyMMdd").parse("20250111"));
        POheaders h = Robolectric.buildActivity(POheaders.class).setup().get();
        waitFor(() -> h.adapter != null);
        return h;
    }

    /** Opens a PO from the headers screen, then its purchase history. */
    private Purchase_Hist_compare history(boolean service) throws Exception {
        POheaders h = headers();
        // The first row of the today group is used for material history and the first row of the
        // over-25-days group for service history; the details must be loaded before history opens.
        PurchaseOrderDetails d = Robolectric.buildActivity(PurchaseOrderDetails.class,
                click(service ? h.moreThan25ListView : h.todayListView, 0)).setup().get();
        waitFor(() -> d.itemAdapter != null);
        // Purchase_Hist_compare is built without extras, and its data counts as shown once
        // scrollView has a child.
        Purchase_Hist_compare p = Robolectric.buildActivity(Purchase_Hist_compare.class).setup().get();
        waitFor(() -> p.scrollView.getChildCount() > 0);
        return p;
    }

    /** Column c of every row of the result table, rows joined by "|". */
    private static String column(Purchase_Hist_compare p, int c) {
        StringBuilder s = new StringBuilder();
        // Reads child c of each row in table order, so two rows with "a" and "b" give "a|b".
        for (int r = 0; r < p.resultTable.getChildCount(); r++)
            s.append(r > 0 ? "|" : "").append(text(((ViewGroup) p.resultTable.getChildAt(r)).getChildAt(c)));
        return s.toString();
    }

    @Test
    public void headersGroupOrdersByAgeAndOpenTheDetailsOfARow() throws Exception {
        POheaders h = headers();
        // Each label carries its group count in brackets and ends with a space; the empty
        // less-than-25-days group (0) has its items hidden.
        assertEquals("Today or Yesterday (1) Less than 10 days (1) Less than 25 days (0) More than 25 days (1) ",
                text(h.todayLabel) + text(h.lessThan10Label) + text(h.lessThan25Label) + text(h.moreThan25Label));
        assertEquals(View.GONE, h.lessThan25Items.getVisibility());
        View row = h.lessThan10ListView.getAdapter().getView(0, null, h.lessThan10ListView);
        assertEquals("4500000103 - ECC", text(row.findViewById(R.id.tv_pono)) + text(row.findViewById(R.id.tv_sysid)));
        // Clicking a group header hides that group's items.
        h.todayHeader.performClick();
        assertEquals(View.GONE, h.todayItems.getVisibility());
        Intent i = click(h.moreThan25ListView, 0);
        assertEquals(PurchaseOrderDetails.class.getName(), i.getComponent().getClassName());
        // The details intent carries Ebeln, Sysid, Client, Frgco, Lifnr, PSType and header, and
        // the click also stores the PO number and vendor name in POListGlobal.
        assertEquals("4500000102 ECC 100 R1 0000100002 9 All Purchase Orders", String.join(" ", i.getStringExtra("Ebeln"),
                i.getStringExtra("Sysid"), i.getStringExtra("Client"), i.getStringExtra("Frgco"), i.getStringExtra("Lifnr"),
                i.getStringExtra("PSType"), i.getStringExtra("header")));
        assertEquals("4500000102 Studio Services LLP", POListGlobal.getPoNumber() + " " + POListGlobal.getClientNo());
    }

    @Test
    public void materialHistoryShowsThisVendorAndComparisonAllVendors() throws Exception {
        Purchase_Hist_compare p = history(false);
        assertEquals("4500000101 CAM-100 - Broadcast camera", text(p.poNumText) + " " + text(p.matCodeText));
        // Material history shows plant, PO with date, and price. A row in another currency shows
        // it above the INR value ("600 USD\n49,500 INR"), and amounts use grouping commas.
        assertEquals("1001/Mumbai Studio|1002/Delhi Studio", column(p, 0));
        assertEquals("4500000101\n15/11/2024|4500000101\n01/07/2024", column(p, 1));
        assertEquals("48,000 INR|600 USD\n49,500 INR", column(p, 2));
        p.comparisonButton.performClick();
        // Comparison replaces the rows with vendor code and name on two lines, and the same vendor
        // may appear more than once.
        assertEquals("100001\nAcme Cameras Pvt Ltd|100001\nAcme Cameras Pvt Ltd|100009\nVision Optics", column(p, 0));
    }

    @Test
    public void serviceHistoryShowsThisVendorAndComparisonAllVendors() throws Exception {
        Purchase_Hist_compare p = history(true);
        assertEquals("3000010 - Lighting crew, 3 days", text(p.matCodeText));
        // The service amount has two spaces before the currency, unlike the material rows.
        assertEquals("45,000  INR", column(p, 2));
        p.comparisonButton.performClick();
        assertEquals("100002\nStudio Services LLP|100007\nBright Lights Co", column(p, 0));
    }

    @Test
    public void filterPicksAnItemAndAnItemWithoutHistoryShowsNoData() throws Exception {
        Purchase_Hist_compare p = history(false);
        // The filter opens FilterPop for a result; the test builds it from the requested intent
        // and hands its result back through receiveResult.
        p.filterButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(p).getNextStartedActivityForResult();
        FilterPop f = Robolectric.buildActivity(FilterPop.class, request.intent).setup().get();
        View row = f.listView.getAdapter().getView(1, null, f.listView);
        assertEquals("Camera tripod", text(row.findViewById(R.id.listitem)));
        click(f.listView, 1);
        assertTrue(f.isFinishing());
        shadowOf(p).receiveResult(request.intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        // The reload first shows a ProgressDialog. Once the latest alert is no longer one, it must
        // say "Data not available!", while the header has moved to the chosen item and the table
        // is empty.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Data not available!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("TRI-200 - Camera tripod", text(p.matCodeText));
        assertEquals(0, p.resultTable.getChildCount());
    }

    /**
     * Sets the vendor details PaymentHistory shows, then waits for its progress dialog to close.
     */
    private PaymentHistory payments() throws Exception {
        POListGlobal.setClientNo("Acme Cameras Pvt Ltd");
        POListGlobal.setVendor("0000100001");
        POListGlobal.setHeaderType("0");
        PaymentHistory h = Robolectric.buildActivity(PaymentHistory.class,
                new Intent().putExtra("Lifnr", "0000100001")).setup().get();
        waitFor(() -> !h.progressDialog.isShowing());
        return h;
    }

    @Test
    public void paymentHistoryListsTheVendorsPayments() throws Exception {
        PaymentHistory h = payments();
        // The vendor is shown without leading zeros, and header type "0" is shown as "Material".
        assertEquals("Acme Cameras Pvt Ltd - 100001 Material", text(h.materialNameView) + " " + text(h.poTypeView));
        assertEquals(2, h.paymentListView.getAdapter().getCount());
        View row = h.paymentListView.getAdapter().getView(1, null, h.paymentListView);
        // Each row's text1 holds one "name: value" line per field.
        assertEquals("Rplantt: 0000100001\nBelnr: 1500000027\nBudat: 20250105\nDmbtr: 40000.00\nWaers: INR",
                text(row.findViewById(android.R.id.text1)));
    }

    @Test
    public void aFailedPaymentRequestIsReported() throws Exception {
        // With an expired token the request fails, a toast is shown and the list never gets an
        // adapter.
        AppState.token = "expired";
        PaymentHistory h = payments();
        assertEquals("Request was not successful. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertNull(h.paymentListView.getAdapter());
    }
}
