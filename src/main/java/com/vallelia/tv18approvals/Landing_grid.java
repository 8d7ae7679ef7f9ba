/*
 * Shows the home grid of approval tiles, built from static arrays that share one index: prefix,
 * label, icon, color and target screen. refreshGrid rebuilds the tile lists and leaves out the
 * indices stored in SettingsAdapter.selectedPositions, which onCreate loads from ContactsDatabase.
 * Counts come from CountRefreshTask on a single background thread, which requests each countSets
 * entry in turn and redraws the grid at the end. refreshGrid itself restarts counting while fewer
 * counts than countSets have arrived. The PO tile first downloads the pending POs and then opens
 * POList; every other tile opens its screen directly. onResume drops the count of the approval
 * just visited and counts again.
 */
package com.vallelia.tv18approvals;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ext.SatelliteMenu;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.vallelia.cab.PendingCAB;
import com.vallelia.cc.CCMainActivity;
import com.vallelia.doa.ExpandableDOAList;
import com.vallelia.grc.Grcintial;
import com.vallelia.grcaccess.Grcintial_Access;
import com.vallelia.lwf.LWFMain;
import com.vallelia.proxy.entitytypes.Userinfo;
import com.vallelia.rsf.PendingRsfActivity;
import com.vallelia.wf.WfMain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ApprovalGridAdapter;
import unnamed.AppState;
import unnamed.ContactsDatabase;
import unnamed.DrawerItem;
import unnamed.ErrorHandler;
import unnamed.ODataClient;
import unnamed.SatelliteMenuItem;
import unnamed.SettingsAdapter;
import unnamed.ViewHelper;

public class Landing_grid extends Activity {

    /**
     * Every array below is read at the same index, with 18 entries each, so a new approval type
     * needs an entry at the same position in all of them. The trailing space in each prefix is
     * part of the key that the tile text is matched against.
     */
    public static String[] approvalPrefixes = { "PO ", "DOA ", "CAB ", "RSF ", "GRC ", "GRCACCESS ", "LWF ", "WF ", "CC ",
            "LEAVE ", "PR ", "SES ", "CRSO ", "FUND ", "CL ", "PRR ", "NONPO ", "OGP " };
    public static String[] approvalLabels = { "Purchase Orders", "Recommendation List", "Change Requests", "RSF",
            "GRC IT Tickets", "GRC Access Requests", "Logistics Waivers", "Sales Workflow",
            "Pending Conditional Contracts", "Leave and Attendance", "PRs", "SES", "Credit Release (SO)",
            "Fund Centre Authorization", "Credit Limit Proposals", "PR Release", "Non PO Proposal", "OGP" };
    public static int[] activeIcons = { R.drawable.icon_po2, R.drawable.icon_doa, R.drawable.icon_cab, R.drawable.icon_rsf,
            R.drawable.icon_grc, R.drawable.icon_grcaccess, R.drawable.icon_lwf, R.drawable.icon_wf, R.drawable.icon_cc,
            R.drawable.icon_leave, R.drawable.icon_pr, R.drawable.icon_ses, R.drawable.icon_crso, R.drawable.icon_fund,
            R.drawable.icon_cl, R.drawable.icon_prr, R.drawable.icon_nonpo, R.drawable.icon_ogp };
    public static int[] approvalIcons = { R.drawable.icon_po, R.drawable.icon_doa, R.drawable.icon_cab, R.drawable.icon_rsf,
            R.drawable.icon_grc, R.drawable.icon_grcaccess, R.drawable.icon_lwf, R.drawable.icon_wf, R.drawable.icon_cc,
            R.drawable.icon_leave, R.drawable.icon_pr, R.drawable.icon_ses, R.drawable.icon_crso, R.drawable.icon_fund,
            R.drawable.icon_cl, R.drawable.icon_prr, R.drawable.icon_nonpo, R.drawable.icon_ogp };
    /**
     * refreshGrid uses only element 0 of this array for every tile.
     */
    public static String[] approvalColors = { "#656565", "#656565", "#656565", "#656565", "#656565", "#656565",
            "#656565", "#656565", "#656565", "#656565", "#656565", "#656565", "#656565", "#656565", "#656565",
            "#656565", "#656565", "#656565" };
    /** The screen each tile opens; PO's tile first fetches its list, then opens POList. */
    public static Class<?>[] approvalScreens = { POList.class, ExpandableDOAList.class, PendingCAB.class,
            PendingRsfActivity.class, Grcintial.class, Grcintial_Access.class, LWFMain.class, WfMain.class,
            CCMainActivity.class, Leave_main.class, WebViewActivity.class, WebViewActivity.class, WebViewActivity.class,
            WebViewActivity.class, WebViewActivity.class, WebViewActivity.class, WebViewNONPO.class, WebViewNONPO.class };
    /**
     * Parallel lists rebuilt by refreshGrid; position p in the grid matches position p in each
     * list, whatever tiles are hidden.
     */
    public static ArrayList<Integer> gridIcons = new ArrayList();
    public static ArrayList<String> gridColors = new ArrayList();
    public static ArrayList<String> gridKeys = new ArrayList();
    public static ArrayList<String> gridLabels = new ArrayList();
    /**
     * Static, so a single count thread is shared by every Landing_grid instance; startCountThread
     * will not start a second one while it is alive.
     */
    public static Thread refreshThread;
    public static ApprovalGridAdapter gridAdapter;
    /**
     * Set to the most recently created Landing_grid; refreshGrid casts it back, so refreshGrid
     * must not run before onCreate has set it and approvalGrid.
     */
    public static Context appContext;
    public static String selectedKey;
    public static String currentType = "";
    public static boolean loading;
    public static GridView approvalGrid;
    public Button settingsButton;
    public TextView refreshButton;
    public TextView headerText;
    public int retryCount = 0;
    public int pendingCount = 0;
    public int failCount = 0;
    public boolean hasPending = false;
    public boolean isOffline = false;
    public boolean hasData = false;
    public boolean isRunning = false;
    public NetworkInfo networkInfo = null;
    public Boolean exit = false;
    public ProgressDialog dialog;
    public ListView nameList;
    public SettingsAdapter drawerAdapter;
    public DrawerLayout drawerLayout;
    public ArrayList<DrawerItem> gridItems;
    public ConnectivityManager connectivityManager;
    public CharSequence drawerTitle;
    public CharSequence title;
    public ListView drawerList;
    public SatelliteMenu satelliteMenu;

    /**
     * Volatile because the count thread advances it while the UI thread resets it in reload and
     * onResume.
     */
    public volatile int countIndex = 0;
    /**
     * Each entry is one request per round, so the array length, here 2, is also the number of
     * counts refreshGrid waits for.
     */
    public String[] countSets = new String[] {
            "PoCountSet",
            "PoCountSet"
    };

    public static void refreshGrid() {
        gridIcons.clear();
        gridColors.clear();
        gridKeys.clear();
        gridLabels.clear();
        for (int i = 0; i < approvalPrefixes.length; i++) {
            // A hidden index drops its tile and shifts later ones; with {2} hidden, the "CAB "
            // tile is gone and grid position 2 becomes "RSF ", which is why clicks go through
            // gridKeys and indexOf.
            if (SettingsAdapter.selectedPositions.size() > 0) {
                if (!SettingsAdapter.selectedPositions.contains(i)) {
                    gridIcons.add(activeIcons[i]);
                    gridColors.add(approvalColors[0]);
                    gridKeys.add(approvalPrefixes[i]);
                    gridLabels.add(approvalLabels[i]);
                }
            } else {
                gridIcons.add(activeIcons[i]);
                gridColors.add(approvalColors[0]);
                gridKeys.add(approvalPrefixes[i]);
                gridLabels.add(approvalLabels[i]);
            }
        }
        // Counts again on the screen that is shown when fewer counts than countSets have arrived,
        // unless the last call failed, so a failing service is not asked again and again.
        Landing_grid shown = (Landing_grid) appContext;
        // For example, with one of two counts stored this starts counting again, and
        // startCountThread returns at once if the thread is still running.
        if (ApiClient.purchaseOrders.size() > 0 && ApiClient.purchaseOrders.size() < shown.countSets.length
                && !ApiClient.hasError) {
            shown.startCountThread();
        }
        // A new adapter is built on each refresh from the freshly filled lists.
        gridAdapter = new ApprovalGridAdapter(appContext, gridIcons, gridColors, gridKeys, gridLabels);
        approvalGrid.setAdapter(gridAdapter);
    }

    /**
     * Clears the stored counts before redrawing, so refreshGrid does not restart counting itself;
     * counting is then started here for a full round from index 0.
     */
    private void reload(View v) {
        AppState.selectedApproval = "";
        countIndex = 0;
        ApiClient.purchaseOrders.clear();
        refreshGrid();
        startCountThread();
    }


    private void onGridItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        TextView tv = (TextView) view.findViewById(R.id.approval_tv);
        String item = (String) tv.getText();

        // Recorded before leaving, so onResume can drop this approval's count when the user comes
        // back.
        AppState.selectedApproval = gridKeys.get(position);

        // The tile text includes the prefix's trailing space, so only "PO " takes this path.
        if (item.equals("PO ")) {
            currentType = "PO";
            networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                dialog = new ProgressDialog(Landing_grid.this);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                downloadPendingPos(dialog);
            } else {
                // Without a network, message 1 goes to ErrorHandler and nothing is downloaded.
                Handler h = new ErrorHandler(this);
                Message msg = new Message();
                msg.what = 1;
                h.sendMessage(msg);
            }
        } else {
            currentType = item.trim();
            // The tile text must equal a prefix exactly, because indexOf gives -1 for any other
            // text and the array access would then throw.
            startActivity(new Intent(this, approvalScreens[Arrays.asList(approvalPrefixes).indexOf(item)]));
        }
    }

    /**
     * Id 0 opens Feedback, 1 opens AppInfo and 2 opens Logout. Feedback gets "userId" as "", so
     * its name field stays locked. The satellite menu here registers only ids 1 and 2.
     */
    private void openMenuItem(int itemID) {

        if (itemID == 0) {
            Intent i = new Intent(Landing_grid.this, Feedback.class);
            i.putExtra("userId", "");
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_up, 0);

        }

        if (itemID == 1) {
            Intent i = new Intent(Landing_grid.this, AppInfo.class);
            i.putExtra("userId", "");
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

        }
        if (itemID == 2) {

            Intent i = new Intent(Landing_grid.this, Logout.class);
            i.putExtra("userId", "");
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_up, 0);

        }


    }

    public void setupSatelliteMenu() {
        satelliteMenu = (SatelliteMenu) findViewById(R.id.menusat);
        List<SatelliteMenuItem> items = new ArrayList<>();
        items.add(new SatelliteMenuItem(1, R.drawable.button_info));
        items.add(new SatelliteMenuItem(2, R.drawable.button_logout));
        satelliteMenu.setVisibility(View.VISIBLE);
        satelliteMenu.addItems(items);
        satelliteMenu.bringToFront();
        // The clicked item's id goes straight to openMenuItem.
        satelliteMenu.setOnItemClickedListener(id -> openMenuItem(id));

    }

    public final void downloadPendingPos(final ProgressDialog progressDialog) {

        try {
            if (currentType.equals("PO")) {
                try {
                    progressDialog.setMessage("Downloading pending POs...");
                    progressDialog.show();
                    // Sends the bearer token and client id with a fixed PO resource path that
                    // expands three related sets; the callback runs after the request completes.
                    ODataClient.getInstance().requestResource(
                            "Bearer " + AppState.token,
                            AppState.clientId,
                            "PoHdrItemSet(Bname='')?$expand=PoHdrToInfo,PoHdrToItem,PoHdrToExp").enqueue(new ApiCallback<String>() {
                        @Override
                        public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                            progressDialog.dismiss();
                            // An unsuccessful response only dismisses the dialog. A null or empty
                            // body shows "No pending approvals" and clears selectedApproval, so
                            // onResume drops no count.
                            if (response.isSuccessful()) {
                                if (response.body() == null || response.body().isEmpty()) {
                                    AppState.selectedApproval = "";
                                    new AlertDialog.Builder(Landing_grid.this)
                                            .setTitle("Information")
                                            .setMessage("No pending approvals")
                                            .setNeutralButton(
                                                    "Ok",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                            return;
                                                        }
                                                    }).show();
                                } else {
                                    Intent myIntent = new Intent(Landing_grid.this, POList.class);
                                    startActivity(myIntent);
                                }
                            }
                        }
                        @Override
                        public void onFailure(ApiCall<String> call, Throwable e) {
                            progressDialog.dismiss();
                            // getMessage() can be null, so it is checked first; the texts matched
                            // are the usual messages for no DNS or a dropped link.
                            if (e.getMessage() != null && (e.getMessage().contains("Unable to resolve host")
                                || e.getMessage().contains("I/O error during system call, Software caused connection abort"))) {
                                Toast.makeText(Landing_grid.this, "No Network, Please check your internet connection.", Toast.LENGTH_SHORT).show();
                            } else {
                                // Any other failure shows the exception's own message.
                                Toast.makeText(Landing_grid.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns without doing anything while the shared thread is alive, so calls from refreshGrid,
     * reload and onResume never run two count loops at once.
     */
    public void startCountThread() {
        if (refreshThread != null && refreshThread.isAlive()) {
            return;
        }
        refreshThread = new Thread(new CountRefreshTask());
        refreshThread.start();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when it is closed does it leave the screen.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.grid_landing);

        ViewHelper.setup(this, findViewById(android.R.id.content));

        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        appContext = this;

        approvalGrid = (GridView) findViewById(R.id.approvalgrid);
        settingsButton = (Button) findViewById(R.id.settings);
        nameList = (ListView) findViewById(R.id.namelist);
        title = drawerTitle = getTitle();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.namelist);
        gridItems = new ArrayList();

        // The drawer always lists all 18 approvals, hidden or not, labelled as prefix plus
        // "APPROVAL", for example "PO APPROVAL".
        for (int i = 0; i < approvalPrefixes.length; i++) {
            gridItems.add(new DrawerItem(approvalPrefixes[i] + "APPROVAL", activeIcons[i]));
        }

        drawerAdapter = new SettingsAdapter(this, gridItems);
        drawerList.setAdapter(drawerAdapter);
        // Locked closed so a swipe cannot open the drawer; the home button still opens it in code
        // through openDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayShowTitleEnabled(false);
        getActionBar().setCustomView(R.layout.header);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        refreshButton = (TextView) findViewById(R.id.refresh);
        headerText = (TextView) findViewById(R.id.tv_header);
        Typeface typeFace = Typeface.createFromAsset(appContext.getAssets(), "font/RobotoCondensed-Regular.ttf");
        headerText.setTypeface(typeFace);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload(v);
            }
        });

        List<Userinfo> selectedContacts = new ContactsDatabase(this).getContactPositions();

        // Cleared first because the set is static and would otherwise keep positions from an
        // earlier instance.
        SettingsAdapter.selectedPositions.clear();

        for (int i = 0; i < selectedContacts.size(); i++) {
            try {
                // Stored positions are parsed as integers, so "3" hides index 3; a value that
                // fails to parse is skipped.
                int pos = Integer.parseInt(selectedContacts.get(i).getPosition());
                SettingsAdapter.selectedPositions.add(pos);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        setupSatelliteMenu();

        // The tiles are drawn from the loaded positions before the first count round starts.
        refreshGrid();
        startCountThread();

        approvalGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int pos, long id) {
                onGridItemClick(adapterView, v, pos, id);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawers();
            } else {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // When returning with an approval selected, any stored count containing its key is removed
        // and the grid redrawn; counting then restarts from the first set.
        if (AppState.selectedApproval != "") {
            for (int i = 0; i < ApiClient.purchaseOrders.size(); i++) {
                if (ApiClient.purchaseOrders.get(i).contains(AppState.selectedApproval)) {
                    ApiClient.purchaseOrders.remove(i);
                    refreshGrid();
                }
            }
            countIndex = 0;
            startCountThread();
        }
        super.onResume();
    }

    /**
     * Requests each entry of countSets in turn, busy-waiting on AppState.dataReady, and
     * refreshes the grid on the UI thread at the end.
     */
    public class CountRefreshTask implements Runnable {
        @Override
        public void run() {
            // Repeats until every countSets entry has been requested; resetting countIndex
            // elsewhere during a round makes it go on longer.
            while (countIndex != countSets.length) {
                // Cleared before each request; the loop below exits only once something sets
                // AppState.dataReady to true.
                AppState.dataReady = false;

                ApiClient countClient = new ApiClient();
                // Entries containing "GetLWFCountSet" are requested as they are, and every other
                // entry gets "/$count" added, so "PoCountSet" becomes "PoCountSet/$count".
                if (countSets[countIndex].contains("GetLWFCountSet")) {
                    countClient.fetchResource(getApplicationContext(), countSets[countIndex]);
                } else {
                    countClient.fetchResource(getApplicationContext(), countSets[countIndex] + "/$count");
                }

                while (!AppState.dataReady) 
                {
                    // wait until the count request has completed
                }

                countIndex++;
            }

            // Reset so the next round starts again at the first set.
            countIndex = 0;

            // refreshGrid sets the grid's adapter, so it must run on the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    refreshGrid();
                }
            });
        }
    }

}
