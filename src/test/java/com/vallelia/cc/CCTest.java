/*
 * Exercises the conditional-contract screens by building each activity with the extras another
 * screen would pass, then asserting on the intent it starts next. pending() parses the list nested
 * in the first GtmCocoContrSet entity, so all tests share one set of four sample contracts. Static
 * flags on CCMainActivity and CCFilterCopy2Activity outlive a single test and are reset after
 * sign-in. Asynchronous loads are awaited by polling for a visible effect.
 */
package com.vallelia.cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.vallelia.proxy.entitytypes.GtmContrDetSet;
import com.vallelia.proxy.entitytypes.GtmContractList;
import com.vallelia.tv18approvals.R;
import com.vallelia.tv18approvals.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ContractAdapter;
import unnamed.JsonParser;
import unnamed.SearchDialog;
import unnamed.TypeReference;

/** Conditional contracts: pending groups, history search, lists, filter panel, detail, rate chart, attachment. */
public class CCTest extends ServerTest {

    @Before
    public void signInFirst() throws Exception {
        signIn();
        // These statics persist between tests in one process, so each test starts with them false.
        // The filter panel sets filterApplied, and a completed detail action sets refreshPending.
        CCMainActivity.refreshPending = false;
        CCMainActivity.allSelected = false;
        CCFilterCopy2Activity.filterApplied = false;
    }

    /** The pending contracts of the sample data. */
    private ArrayList<GtmContractList> pending() {
        // Reads the results array inside GtmCocoContrToList of the first GtmCocoContrSet entity;
        // the TypeReference gives the parser the generic list type.
        return new JsonParser().fromJson(server.entities("GtmCocoContrSet").get(0).getAsJsonObject("GtmCocoContrToList")
                .get("results").toString(), new TypeReference<ArrayList<GtmContractList>>() {}.getType());
    }

    private static Intent next(Activity a) throws Exception {
        // Intents are started asynchronously, so this peeks until one is queued and only then
        // takes it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Renders every row with no recycled view and reads its listitem text. The list is sorted so
     * assertions do not depend on adapter order.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.listitem)).getText().toString());
        }
        Collections.sort(rows);
        return rows;
    }

    /**
     * Clicks the checkbox of every row whose label starts with the text, so a prefix can tick
     * several rows. Clicking a ticked row unticks it again.
     */
    private static void check(ListView list, String label) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (((TextView) row.findViewById(R.id.listitem)).getText().toString().startsWith(label)) {
                row.findViewById(R.id.checkBox).performClick();
            }
        }
    }

    private CCListItemDetail detail(GtmContractList contract) throws Exception {
        // The contract travels as the Bundle extra. The wait for a non-null bottomLayout comes
        // before any assertion on the action buttons.
        CCListItemDetail d = Robolectric.buildActivity(CCListItemDetail.class, new Intent().putExtra("Bundle", contract)).setup().get();
        waitFor(() -> d.bottomLayout != null);
        return d;
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void pendingContractsGroupByStatusThenTypeReloadOnSwipeAndSearch() throws Exception {
        // Starts with only the first contract, which gives tabs All and Pending L1 and a count of
        // one after tapping the first row.
        ArrayList<GtmContractList> one = new ArrayList<>(pending().subList(0, 1));
        CCMainActivity main = Robolectric.buildActivity(CCMainActivity.class, new Intent().putParcelableArrayListExtra("List", one)).setup().get();
        assertEquals("[All, Pending L1]", main.tabNames.toString());
        main.listView.getAdapter().getView(0, null, main.listView).findViewById(R.id.Rel_layout).performClick();
        assertEquals("1", main.countButton.getText().toString());
        ViewGroup swipe = main.findViewById(R.id.swipeContainer);
        // A down followed by a long downward move pulls to refresh. The reload brings in all four
        // pending contracts, so the count button reaches 4.
        swipe.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        swipe.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 5000, 0));
        waitFor(() -> main.countButton.getText().toString().equals("4"));
        // The earlier row tap moved the screen one level down, so after the reload the tabs name
        // contract types rather than statuses.
        assertEquals("[Rate Contract, Service Contract]", main.tabNames.toString());
        View typeRow = main.listView.getAdapter().getView(1, null, main.listView);
        assertEquals("2", ((Button) typeRow.findViewById(R.id.size)).getText().toString());
        typeRow.findViewById(R.id.Rel_layout).performClick();
        // Opening a type row starts the list with indicator M and only that type's two contracts.
        Intent list = next(main);
        assertEquals(CCListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("M", list.getStringExtra("Indicator"));
        assertEquals(2, list.getParcelableArrayListExtra("ListItem").size());

        // Searching swaps in a ContractAdapter over the matching contracts. The wait checks both
        // the adapter class and a count of one.
        main.searchBar.setText("b");
        waitFor(() -> main.listView.getAdapter() instanceof ContractAdapter && main.listView.getAdapter().getCount() == 1);
        main.listView.performItemClick(null, 0, 0);
        assertEquals("4600000102", ((GtmContractList) next(main).getParcelableExtra("Bundle")).getNum());
        // Back returns from the type level to the status level, whose tabs now include Pending L2
        // from the reloaded data.
        main.onBackPressed();
        assertEquals("[All, Pending L1, Pending L2]", main.tabNames.toString());
    }

    @Test
    public void startedFromItsHomeTileItLoadsThePendingContracts() throws Exception {
        // With no List extra the screen fetches the pending contracts itself. Three tabs signal
        // the load is done, and the contract count must match the sample data.
        CCMainActivity main = Robolectric.buildActivity(CCMainActivity.class).setup().get();
        waitFor(() -> main.tabNames.size() == 3);
        assertEquals("[All, Pending L1, Pending L2]", main.tabNames.toString());
        assertEquals(pending().size(), main.contractList.size());
    }

    @Test
    public void historySearchesByVendorAndTypeOrByNumber() throws Exception {
        CCHistoryActivity h = Robolectric.buildActivity(CCHistoryActivity.class, new Intent().putParcelableArrayListExtra("ListMain", pending())).setup().get();
        h.vendorNameField.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SearchDialog);
        SearchDialog vendors = (SearchDialog) ShadowDialog.getLatestDialog();
        // Typing apex narrows the picker so position 0 is the wanted vendor, and clicking it
        // writes the name into the field.
        assertEquals(4, vendors.adapter.getCount());
        ((EditText) vendors.findViewById(R.id.edt_search)).setText("apex");
        ((ListView) vendors.findViewById(R.id.list_search)).performItemClick(null, 0, 0);
        assertEquals("Apex Logistics", h.vendorNameField.getText().toString());
        h.contractTypeField.performClick();
        // The wait must exclude the vendor dialog, which stays the latest until the type picker
        // appears. Position 1 of the unfiltered type list is Service Contract.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SearchDialog && ShadowDialog.getLatestDialog() != vendors);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_search)).performItemClick(null, 1, 1);
        assertEquals("Service Contract", h.contractTypeField.getText().toString());

        // Vendor plus type search starts the list with indicator H and the two matching contracts.
        h.vendorSubmitButton.performClick();
        Intent list = next(h);
        assertEquals(CCListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("H", list.getStringExtra("Indicator"));
        assertEquals(2, list.getParcelableArrayListExtra("ListItem").size());

        // Searching by number opens the detail directly, marked with the HC extra. A Released
        // contract is found too, so the search is not limited to pending ones.
        h.contractNoField.setText("4600000090");
        h.contractSubmitButton.performClick();
        Intent detail = next(h);
        assertEquals("HC", detail.getStringExtra("HC"));
        assertEquals("Released", ((GtmContractList) detail.getParcelableExtra("Bundle")).getStatTxt());
    }

    @Test
    public void historyShowsReturnMessagesOfTypeE() throws Exception {
        CCHistoryActivity h = Robolectric.buildActivity(CCHistoryActivity.class, new Intent().putParcelableArrayListExtra("ListMain", pending())).setup().get();
        // An unknown number yields type E messages, numbered into a Failed alert, and no activity
        // starts. The assertion pins the exact spacing, with a space after "1." but none after
        // "2.".
        h.contractNoField.setText("123");
        h.contractSubmitButton.performClick();
        waitFor(() -> "Failed".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertEquals("1. Contract 123 not found\n2.Check the contract number", dialogMessage());
        assertEquals(null, shadowOf(h).peekNextStartedActivity());
    }

    @Test
    public void contractListSearchesFiltersByVendorAndOpensAContract() throws Exception {
        ArrayList<GtmContractList> l1 = new ArrayList<>();
        // Keeps the three contracts with status E0001 as the list's items, while ListMain still
        // carries all four.
        for (GtmContractList c : pending()) if (c.getStat().equals("E0001")) l1.add(c);
        Intent intent = new Intent().putParcelableArrayListExtra("ListItem", l1).putParcelableArrayListExtra("ListMain", pending())
                .putExtra("Indicator", "M").putExtra("Header", "Service Contract");
        CCListActivity screen = Robolectric.buildActivity(CCListActivity.class, intent).setup().get();
        // Matching ignores case: crest finds one contract, and clearing the text brings back all
        // three.
        screen.searchBar.setText("crest");
        waitFor(() -> screen.listView.getAdapter().getCount() == 1);
        screen.searchBar.setText("");
        waitFor(() -> screen.listView.getAdapter().getCount() == 3);

        // With indicator M the filter button opens an in-screen vendor checklist rather than the
        // filter panel.
        screen.filterButton.performClick();
        Dialog vendors = ShadowDialog.getLatestDialog();
        // The checklist is the dialog's content view, reached as child 0 of android.R.id.content.
        ListView vendorList = (ListView) ((ViewGroup) vendors.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("[Apex Logistics, Blue River Media, Crest Studios]", rows(vendorList).toString());
        // Ticking a vendor filters at once, leaving that vendor's single contract, which is then
        // opened.
        check(vendorList, "Blue River Media");
        assertEquals(1, screen.listView.getAdapter().getCount());
        screen.listView.performItemClick(null, 0, 0);
        assertEquals("4600000102", ((GtmContractList) next(screen).getParcelableExtra("Bundle")).getNum());

        // putExtra changes the same intent to indicator H. History lists open the
        // CCFilterCopy2Activity panel instead of the dialog.
        CCListActivity history = Robolectric.buildActivity(CCListActivity.class, intent.putExtra("Indicator", "H")).setup().get();
        history.filterButton.performClick();
        assertEquals(CCFilterCopy2Activity.class.getName(), next(history).getComponent().getClassName());
    }

    @Test
    public void filterPanelAppliesTheCheckedValues() throws Exception {
        CCFilterCopy2Activity panel = Robolectric.buildActivity(CCFilterCopy2Activity.class, new Intent().putParcelableArrayListExtra("ListMain", pending())).setup().get();
        // Each vendor row shows its contract count across all of ListMain.
        assertEquals("[Apex Logistics (2), Blue River Media (1), Crest Studios (1)]", rows(panel.listView).toString());
        check(panel.listView, "Apex Logistics");
        panel.statusLayout.performClick();
        // Tapping statusLayout switches to the status column. Ticking and then unticking Pending
        // L2 leaves status out of the filter.
        check(panel.listView, "Pending L2");
        check(panel.listView, "Pending L2"); // unchecked again, so only the vendor filters
        // Apply starts a list headed FilteredList with both contracts of the ticked vendor and
        // sets the static filterApplied flag.
        panel.applyButton.performClick();
        Intent list = next(panel);
        assertEquals("FilteredList", list.getStringExtra("Header"));
        List<GtmContractList> found = list.getParcelableArrayListExtra("ListItem");
        assertEquals(2, found.size());
        // Index 1 pins the order of the filtered result, not only its membership.
        assertEquals("Apex Logistics", found.get(1).getVendorText());
        assertTrue(CCFilterCopy2Activity.filterApplied);
    }

    @Test
    public void filterPanelNarrowsEachColumnByTheOthersChoices() throws Exception {
        CCFilterCopy2Activity panel = Robolectric.buildActivity(CCFilterCopy2Activity.class, new Intent().putParcelableArrayListExtra("ListMain", pending())).setup().get();
        // Each column's counts reflect the choices in the other columns. With the vendor ticked,
        // the status column shows only its two contracts, one per status.
        check(panel.listView, "Apex Logistics");
        panel.statusLayout.performClick();
        assertEquals("[Pending L1 (1), Pending L2 (1)]", rows(panel.listView).toString());
        check(panel.listView, "Pending L2");
        panel.contractNoLayout.performClick();
        // With vendor and Pending L2 chosen, one contract number remains. Back on the vendor
        // column that vendor now counts 1, because the status choice narrows it too.
        assertEquals("[4600000103 (1)]", rows(panel.listView).toString());
        panel.vendorLayout.performClick();
        assertEquals("[Apex Logistics (1)]", rows(panel.listView).toString());
    }

    @Test
    public void detailShowsSectionsAndAnActionChangesTheStatus() throws Exception {
        // The first sample contract, 4600000101, loads a full detail, while the second fails; see
        // failedDetailCallIsReported.
        CCListItemDetail d = detail(pending().get(0));
        assertEquals("NUMBER: 4600000101", d.numberText.getText().toString());
        // Six sections; each child is an array pair whose index 1 holds the value.
        assertEquals(6, d.expandableAdapter.getGroupCount());
        assertEquals("REF-2026-17", ((String[]) d.expandableAdapter.getChild(1, 0))[1]);
        // Both spinners hold two entries, and the rate-chart and attachment tests select index 1.
        assertEquals(2, d.rateSpinner.getCount());
        assertEquals(2, d.attachmentSpinner.getCount());
        // The action buttons are added to bottomLayout at run time; this contract gets two,
        // Approve first.
        Button approve = (Button) d.bottomLayout.getChildAt(0);
        assertEquals("Approve", approve.getText().toString());
        assertEquals(2, d.bottomLayout.getChildCount());

        // Approval needs two clicks: the yes/no prompt, then OK on the Success alert, which
        // finishes the screen.
        approve.performClick();
        assertEquals("Are you sure you want to Approve?", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Success".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertEquals("Contract 4600000101 approved", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(d::isFinishing);
        // Finishing sets the static refreshPending flag and starts a list with indicator R.
        assertTrue(CCMainActivity.refreshPending);
        Intent list = next(d);
        assertEquals("R", list.getStringExtra("Indicator"));
    }

    @Test
    public void rateChartIsWrittenAsAPdfAndOpened() throws Exception {
        CCListItemDetail d = detail(pending().get(0));
        // The selected rate table is written as external/testpdf.pdf and opened through the
        // content provider.
        d.rateSpinner.setSelection(1);
        d.rateChartButton.performClick();
        Intent view = next(d);
        assertEquals(Intent.ACTION_VIEW + " application/pdf content://com.vallelia.tv18approvals.provider/external/testpdf.pdf",
                view.getAction() + " " + view.getType() + " " + view.getData());
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(new File(d.getFilesDir(), "external/testpdf.pdf").getPath()), 1);
        // Page 1's extracted text shows the rates printed zero-padded to seven digits, e.g.
        // 0012500.
        assertEquals("From To Rate\nMUM DEL 0012500\nMUM PUNE 0004200", text);
        // Opening the chart leaves the action buttons unchanged.
        assertEquals(2, d.bottomLayout.getChildCount());

        // CCRateChart is built from a GtmContrDetSet carrying only ContractType; position 1 of its
        // adapter must be the freight table.
        GtmContrDetSet item = new JsonParser().fromJson("{\"ContractType\":\"ZC01\"}", GtmContrDetSet.class);
        CCRateChart chart = Robolectric.buildActivity(CCRateChart.class, new Intent().putExtra("item", item)).setup().get();
        waitFor(() -> chart.rateSpinner.getAdapter() != null);
        assertEquals("Freight rates", chart.rateAdapter.getItem(1).getTabDesc());
    }

    @Test
    public void attachmentIsSavedAndOpenedWithItsType() throws Exception {
        CCListItemDetail d = detail(pending().get(0));
        // The attachment's bytes are written unchanged to external/terms.pdf and opened with the
        // MIME type they came with.
        d.attachmentSpinner.setSelection(1);
        d.attachmentButton.performClick();
        Intent view = next(d);
        assertEquals("application/pdf content://com.vallelia.tv18approvals.provider/external/terms.pdf", view.getType() + " " + view.getData());
        assertEquals("%PDF-1.4 Contract terms", Files.readString(new File(d.getFilesDir(), "external/terms.pdf").toPath()));
    }

    @Test
    public void failedDetailCallIsReported() throws Exception {
        // The detail request for the second sample contract fails with status 404, and the toast
        // includes that code.
        Robolectric.buildActivity(CCListItemDetail.class, new Intent().putExtra("Bundle", pending().get(1))).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Request failed (404). Please try again later.", ShadowToast.getTextOfLatestToast());
    }
}
