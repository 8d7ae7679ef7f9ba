/*
 * Shows how many pending RSFs there are per priority in six tiles, and opens a list screen for a
 * tapped tile. The sync button and a swipe both start FetchRsfTask. That task requests two
 * resources one after the other through ApiClient and waits on the shared AppState.dataReady flag.
 * After each reply it parses AppState.responseData with parseRsfs and merges both results. When it
 * finishes, setRsfs rebuilds the per-priority lists and the static rsfCounts map and redraws the
 * counters. A tap on a tile with a non-zero count hands that tile's list to a new RsfStore and
 * starts ExpandableRSFList with a matching Status extra.
 */
package com.vallelia.rsf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.ext.SatelliteMenu;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallelia.proxy.entitytypes.GetPendingRSF;
import com.vallelia.tv18approvals.AppInfo;
import com.vallelia.tv18approvals.Feedback;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.Logout;
import com.vallelia.tv18approvals.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.SatelliteMenuItem;
import unnamed.ApiClient;
import unnamed.JsonParser;
import unnamed.TypeReference;
import unnamed.ViewHelper;
import unnamed.RsfStore;

public class PendingRsfActivity extends Activity implements View.OnClickListener {

    public Button syncButton;
    public Button homeButton;
    public TextView allCountView;
    public TextView emergencyCountView;
    public TextView highCountView;
    public TextView lowCountView;
    public TextView mediumCountView;
    public TextView veryHighCountView;
    public RelativeLayout allLayout;
    public RelativeLayout criticalLayout;
    public RelativeLayout veryHighLayout;
    public RelativeLayout highLayout;
    public RelativeLayout mediumLayout;
    public RelativeLayout lowLayout;
    public String allCountText;
    public String emergencyCountText;
    public String highCountText;
    public String lowCountText;
    public String mediumCountText;
    public String veryHighCountText;
    /**
     * Static, so counts outlive this activity and are visible to other classes; initCounts
     * rewrites them on every create and sync; onClick opens a tile only if its count is not 0.
     */
    public static HashMap<String, Integer> rsfCounts;
    /**
     * Per-priority lists filled by setRsfs. initCounts swaps in new empty lists rather than
     * clearing these, so the old list objects themselves are left unchanged.
     */
    public ArrayList<GetPendingRSF> highRsfs;
    public ArrayList<GetPendingRSF> lowRsfs;
    public ArrayList<GetPendingRSF> mediumRsfs;
    public ArrayList<GetPendingRSF> veryHighRsfs;
    public ArrayList<GetPendingRSF> emergencyRsfs;
    public ArrayList<GetPendingRSF> allRsfs;
    /**
     * Replaced by a new instance on every tile tap.
     */
    public RsfStore rsfStore;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Dialog of the most recent fetch, kept so onDestroy can close it if the activity goes away
     * mid-download.
     */
    private ProgressDialog shownDialog;

    static {
        // Created once per class load. updateCountViews calls toString on each lookup, so all six
        // keys must be present before it runs, and initCounts puts them.
        PendingRsfActivity.rsfCounts = new HashMap<String, Integer>();
    }

    public PendingRsfActivity() {
        super();
    }

    /**
     * Static accessor the inner task uses to stop the swipe spinner.
     */
    public static SwipeRefreshLayout getSwipeRefresh(final PendingRsfActivity pendingRsfActivity) {
        return pendingRsfActivity.swipeRefresh;
    }

    /**
     * Handler for the swipe gesture. It stops the swipe spinner at once and shows a progress
     * dialog that neither Back nor an outside touch can cancel, then runs the same task as the
     * sync button.
     */
    private void refreshPendingRsfs() {
        this.swipeRefresh.setRefreshing(false);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        final FetchRsfTask fetchRsfTask = new FetchRsfTask(progressDialog);
        // doInBackground ignores its arguments, so an empty array is passed.
        final String[] array = new String[0];
        fetchRsfTask.execute(array);
    }

    /**
     * Adds two items, with ids 1 and 2, to the menu and routes a click to another screen by the
     * index the menu reports.
     */
    public void setupSatelliteMenu() {
        final SatelliteMenu satelliteMenu = (SatelliteMenu)this.findViewById(R.id.menusat);
        final List<SatelliteMenuItem> list = new ArrayList<SatelliteMenuItem>();
        list.add(new SatelliteMenuItem(1, R.drawable.button_info));
        list.add(new SatelliteMenuItem(2, R.drawable.button_logout));
        satelliteMenu.setVisibility(View.VISIBLE);
        satelliteMenu.addItems(list);
        satelliteMenu.bringToFront();
        satelliteMenu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {
            @Override
            public void eventOccured(final int n) {
                // Index 0 opens Feedback, 1 opens AppInfo and 2 opens Logout, each with an empty
                // userId extra and a slide-up entry transition.
                if (n == 0) {
                    final Intent intent = new Intent(PendingRsfActivity.this, Feedback.class);
                    intent.putExtra("userId", "");
                    PendingRsfActivity.this.startActivity(intent);
                    PendingRsfActivity.this.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }
                if (n == 1) {
                    final Intent intent2 = new Intent(PendingRsfActivity.this, AppInfo.class);
                    intent2.putExtra("userId", "");
                    PendingRsfActivity.this.startActivity(intent2);
                    PendingRsfActivity.this.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }
                if (n == 2) {
                    final Intent intent3 = new Intent(PendingRsfActivity.this, Logout.class);
                    intent3.putExtra("userId", "");
                    PendingRsfActivity.this.startActivity(intent3);
                    // An exit animation of 0 means this screen leaves with no animation while
                    // Logout slides in.
                    PendingRsfActivity.this.overridePendingTransition(R.anim.slide_in_up, 0);
                }
            }
        });
    }

    /**
     * Resets to an empty state: fresh lists, every rsfCounts key set to 0 and the counters
     * redrawn. It therefore needs the six count views already found.
     */
    public void initCounts() {
        this.highRsfs = new ArrayList<GetPendingRSF>();
        this.mediumRsfs = new ArrayList<GetPendingRSF>();
        this.veryHighRsfs = new ArrayList<GetPendingRSF>();
        this.lowRsfs = new ArrayList<GetPendingRSF>();
        this.emergencyRsfs = new ArrayList<GetPendingRSF>();
        this.allRsfs = new ArrayList<GetPendingRSF>();
        // Each text becomes "0".
        this.allCountText = new StringBuilder().append(0).append("").toString();
        PendingRsfActivity.rsfCounts.put("All", 0);
        this.emergencyCountText = String.valueOf(0);
        PendingRsfActivity.rsfCounts.put("Emergency", 0);
        this.highCountText = new StringBuilder().append(0).append("").toString();
        PendingRsfActivity.rsfCounts.put("High", 0);
        this.lowCountText = new StringBuilder().append(0).append("").toString();
        PendingRsfActivity.rsfCounts.put("Low", 0);
        this.mediumCountText = new StringBuilder().append(0).append("").toString();
        PendingRsfActivity.rsfCounts.put("Medium", 0);
        this.veryHighCountText = new StringBuilder().append(0).append("").toString();
        PendingRsfActivity.rsfCounts.put("Very High", 0);
        this.updateCountViews();
    }

    /**
     * Copies the six counts into their views; a view or key that is missing makes this throw.
     */
    public void updateCountViews() {
        this.allCountView.setText(PendingRsfActivity.rsfCounts.get("All").toString());
        this.emergencyCountView.setText(PendingRsfActivity.rsfCounts.get("Emergency").toString());
        this.highCountView.setText(PendingRsfActivity.rsfCounts.get("High").toString());
        this.lowCountView.setText(PendingRsfActivity.rsfCounts.get("Low").toString());
        this.mediumCountView.setText(PendingRsfActivity.rsfCounts.get("Medium").toString());
        this.veryHighCountView.setText(PendingRsfActivity.rsfCounts.get("Very High").toString());
    }

    /**
     * The RSFs of the last reply (d.results); none when the call failed.
     */
    public static List<GetPendingRSF> parseRsfs() {
        try {
            // Expects a reply shaped like {"d":{"results":[...]}}. Any exception lands in the
            // catch and yields an empty list, whether from a missing key, unparseable text or null
            // data. A failed download therefore adds nothing instead of stopping the fetch.
            final JSONArray results = new JSONObject(AppState.responseData).getJSONObject("d").getJSONArray("results");
            // The anonymous subclass keeps the generic type List<GetPendingRSF> at run time so the
            // parser builds GetPendingRSF elements.
            final Type type = new TypeReference<List<GetPendingRSF>>() {
            }.getType();
            return new JsonParser().fromJson(results.toString(), type);
        }
        catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<GetPendingRSF>();
        }
    }

    /**
     * Puts each RSF in the list of its priority, counts them and redraws the counters.
     */
    public void setRsfs(final List<GetPendingRSF> rsfs) {
        this.initCounts();
        // Maps each priority name to its list; the names equal the rsfCounts keys, so one string
        // indexes both.
        final HashMap<String, ArrayList<GetPendingRSF>> lists = new HashMap<String, ArrayList<GetPendingRSF>>();
        lists.put("Emergency", this.emergencyRsfs);
        lists.put("Very High", this.veryHighRsfs);
        lists.put("High", this.highRsfs);
        lists.put("Medium", this.mediumRsfs);
        lists.put("Low", this.lowRsfs);
        for (final GetPendingRSF rsf : rsfs) {
            this.allRsfs.add(rsf);
            for (final String priority : lists.keySet()) {
                // Matching ignores case. Priorities "High", "HIGH" and "Urgent" give High 2 and
                // All 3, because "Urgent" matches no list. A null priority matches none, since
                // equalsIgnoreCase returns false for null.
                if (priority.equalsIgnoreCase(rsf.getPriority())) {
                    lists.get(priority).add(rsf);
                    // The count is rewritten with the running size on each match, so after the
                    // loop it equals the list's final size. A priority with no match stays at the
                    // 0 that initCounts put.
                    PendingRsfActivity.rsfCounts.put(priority, lists.get(priority).size());
                }
            }
        }
        // All counts every RSF, including those matching no priority.
        PendingRsfActivity.rsfCounts.put("All", this.allRsfs.size());
        this.updateCountViews();
    }

    @Override
    public void onClick(final View sourceView) {
        // A new store is made on every tap, even one that only shows the toast.
        this.rsfStore = new RsfStore();
        if (sourceView == this.allLayout) {
            // The decision uses the counts the tiles show.
            if (PendingRsfActivity.rsfCounts.get("All") != 0) {
                final Intent intent = new Intent(this, ExpandableRSFList.class);
                // "All" passes status "A" and hands the whole list to the store.
                intent.putExtra("Status", "A");
                this.rsfStore.setPendingRsfs(this.allRsfs);
                // Request code 1; the list screen is started for a result.
                this.startActivityForResult(intent, 1);
            }
            else {
                // Shown when the tile's count is 0; the newlines pad the message above and below,
                // and the toast is centred.
                final Toast text = Toast.makeText(this, "\nNo RSFs available\n", Toast.LENGTH_LONG);
                text.setGravity(Gravity.CENTER, 0, 0);
                text.show();
            }
        }
        else if (sourceView == this.criticalLayout) {
            // The critical tile opens the Emergency list.
            if (PendingRsfActivity.rsfCounts.get("Emergency") != 0) {
                final Intent intent2 = new Intent(this, ExpandableRSFList.class);
                intent2.putExtra("Status", "Emergency");
                this.rsfStore.setPendingRsfs(this.emergencyRsfs);
                this.startActivityForResult(intent2, 1);
            }
            else {
                final Toast text2 = Toast.makeText(this, "\nNo RSFs available\n", Toast.LENGTH_LONG);
                text2.setGravity(Gravity.CENTER, 0, 0);
                text2.show();
            }
        }
        else if (sourceView == this.veryHighLayout) {
            // The remaining tiles pass their priority name as Status, the same string used as the
            // rsfCounts key.
            if (PendingRsfActivity.rsfCounts.get("Very High") != 0) {
                final Intent intent3 = new Intent(this, ExpandableRSFList.class);
                intent3.putExtra("Status", "Very High");
                this.rsfStore.setPendingRsfs(this.veryHighRsfs);
                this.startActivityForResult(intent3, 1);
            }
            else {
                final Toast text3 = Toast.makeText(this, "\nNo RSFs available\n", Toast.LENGTH_LONG);
                text3.setGravity(Gravity.CENTER, 0, 0);
                text3.show();
            }
        }
        else if (sourceView == this.highLayout) {
            if (PendingRsfActivity.rsfCounts.get("High") != 0) {
                final Intent intent4 = new Intent(this, ExpandableRSFList.class);
                intent4.putExtra("Status", "High");
                this.rsfStore.setPendingRsfs(this.highRsfs);
                this.startActivityForResult(intent4, 1);
            }
            else {
                final Toast text4 = Toast.makeText(this, "\nNo RSFs available\n", Toast.LENGTH_LONG);
                text4.setGravity(Gravity.CENTER, 0, 0);
                text4.show();
            }
        }
        else if (sourceView == this.mediumLayout) {
            if (PendingRsfActivity.rsfCounts.get("Medium") != 0) {
                final Intent intent5 = new Intent(this, ExpandableRSFList.class);
                intent5.putExtra("Status", "Medium");
                this.rsfStore.setPendingRsfs(this.mediumRsfs);
                this.startActivityForResult(intent5, 1);
            }
            else {
                final Toast text5 = Toast.makeText(this, "\nNo RSFs available\n", Toast.LENGTH_LONG);
                text5.setGravity(Gravity.CENTER, 0, 0);
                text5.show();
            }
        }
        else if (sourceView == this.lowLayout) {
            if (PendingRsfActivity.rsfCounts.get("Low") != 0) {
                final Intent intent6 = new Intent(this, ExpandableRSFList.class);
                intent6.putExtra("Status", "Low");
                this.rsfStore.setPendingRsfs(this.lowRsfs);
                this.startActivityForResult(intent6, 1);
            }
            else {
                final Toast text6 = Toast.makeText(this, "\nNo RSFs available\n", Toast.LENGTH_LONG);
                text6.setGravity(Gravity.CENTER, 0, 0);
                text6.show();
            }
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.pendingrsflist);
        ViewHelper.setup(this, this.findViewById(android.R.id.content));
        this.allLayout = (RelativeLayout)this.findViewById(R.id.allCRLayout);
        this.criticalLayout = (RelativeLayout)this.findViewById(R.id.CriticalCRLayout);
        this.veryHighLayout = (RelativeLayout)this.findViewById(R.id.VeryHighCRLAyout);
        this.highLayout = (RelativeLayout)this.findViewById(R.id.HighCRLAyout);
        this.mediumLayout = (RelativeLayout)this.findViewById(R.id.MediumCRLAyout);
        this.lowLayout = (RelativeLayout)this.findViewById(R.id.LowCRLAyout);
        this.homeButton = (Button)this.findViewById(R.id.homeBtn);
        this.syncButton = (Button)this.findViewById(R.id.Sync_mbo);
        this.allCountView = (TextView)this.findViewById(R.id.allPOsize);
        this.emergencyCountView = (TextView)this.findViewById(R.id.servicePOsize);
        this.lowCountView = (TextView)this.findViewById(R.id.lowPOsize);
        this.veryHighCountView = (TextView)this.findViewById(R.id.veryHighPOsize);
        this.highCountView = (TextView)this.findViewById(R.id.highPOsize);
        this.mediumCountView = (TextView)this.findViewById(R.id.mediumPOsize);
        // Must follow the findViewById calls for the six count views, because it redraws them. It
        // also zeroes any counts the static map kept from an earlier instance.
        this.initCounts();
        this.setupSatelliteMenu();
        (this.swipeRefresh = (SwipeRefreshLayout)this.findViewById(R.id.swipeContainer)).setOnRefreshListener(() -> this.refreshPendingRsfs());
        this.swipeRefresh.setColorSchemeResources(R.color.blue);
        // Keeps the keyboard closed on entry.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.allLayout.setOnClickListener(this);
        this.criticalLayout.setOnClickListener(this);
        this.veryHighLayout.setOnClickListener(this);
        this.highLayout.setOnClickListener(this);
        this.mediumLayout.setOnClickListener(this);
        this.lowLayout.setOnClickListener(this);
        this.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Intent intent = new Intent(PendingRsfActivity.this, Landing_grid.class);
                // CLEAR_TOP plus NEW_TASK bring back the existing landing screen and drop
                // activities above it; this one then finishes.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingRsfActivity.this.startActivity(intent);
                PendingRsfActivity.this.finish();
            }
        });
        // Same fetch as a swipe, but without touching the swipe spinner.
        this.syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final ProgressDialog progressDialog = new ProgressDialog(PendingRsfActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                final FetchRsfTask fetchRsfTask = new FetchRsfTask(progressDialog);
                final String[] array = new String[0];
                fetchRsfTask.execute(array);
            }
        });
    }

    @Override
    public void onResume() {
        // Shows the counts as the list screen left them on return.
        this.updateCountViews();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Closing a dialog that is still showing keeps its window from leaking when the activity
        // is destroyed during a download.
        if (this.shownDialog != null && this.shownDialog.isShowing()) {
            this.shownDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Runs the two downloads off the UI thread, while onPreExecute, onProgressUpdate and
     * onPostExecute run on the UI thread. rsfs gathers both replies. An AsyncTask instance can
     * execute only once, so each fetch builds a new one.
     */
    public class FetchRsfTask extends AsyncTask<String, String, String> {

        public ProgressDialog dialog;
        public List<GetPendingRSF> rsfs = new ArrayList<GetPendingRSF>();

        public FetchRsfTask(final ProgressDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public String doInBackground(final String... array) {
            // Cleared before each request so a true left over from an earlier fetch does not end
            // the wait at once.
            AppState.dataReady = false;
            final ApiClient apiClient = new ApiClient();
            apiClient.fetchResource(PendingRsfActivity.this.getApplicationContext(), "OutRSFSolListSet");
            // Wait until the request signals completion
            while (!AppState.dataReady) {
                // Every 50 ms the loop republishes the message for the dialog. An interrupted
                // sleep is ignored, and the loop ends only when the flag turns true.
                this.publishProgress(new String[] { "Downloading pending Solman RSFs..." });
                try {
                    Thread.sleep(50);
                }
                catch (InterruptedException e) {
                }
            }
            // Parsed before the next request starts, because both replies arrive through the same
            // AppState.responseData.
            this.rsfs.addAll(PendingRsfActivity.parseRsfs());
            AppState.dataReady = false;
            apiClient.fetchResource(PendingRsfActivity.this.getApplicationContext(), "GetPendingRSFSet");
            while (!AppState.dataReady) {
                this.publishProgress(new String[] { "Downloading pending Relsap RSFs..." });
                try {
                    Thread.sleep(50);
                }
                catch (InterruptedException e) {
                }
            }
            this.rsfs.addAll(PendingRsfActivity.parseRsfs());
            // The result is not used; the data travels in rsfs.
            return null;
        }

        @Override
        public void onPostExecute(final String s) {
            super.onPostExecute(s);
            this.dialog.dismiss();
            // Replaces every list and count with the merged result of both downloads.
            PendingRsfActivity.this.setRsfs(this.rsfs);
            PendingRsfActivity.getSwipeRefresh(PendingRsfActivity.this).setRefreshing(false);
        }

        @Override
        public void onProgressUpdate(final String... array) {
            super.onProgressUpdate(array);
            // Only the first string of each update is shown.
            this.dialog.setMessage(array[0]);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Recorded before showing so onDestroy can close it.
            PendingRsfActivity.this.shownDialog = this.dialog;
            this.dialog.show();
        }
    }
}
