/*
 * Shows how many pending change requests fall into each priority and opens the list for a chosen
 * priority. A refresh can start from a swipe or from the sync button, and either way it runs
 * RefreshTask. That task fetches the issue set in the background, polls AppState.dataReady until
 * the fetch ends, and parses the JSON into the static issueList. Back on the UI thread it rebuilds
 * the static priorityCounts map and writes it to the six labels. The labels, row clicks and result
 * handler all read that map, so initCounts must fill its six keys before any of them runs.
 */
package com.vallelia.cab;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.ext.SatelliteMenu;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallelia.proxy.entitytypes.IssueList;
import com.vallelia.tv18approvals.AppInfo;
import com.vallelia.tv18approvals.Feedback;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.Logout;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.ErrorHandler;
import unnamed.JsonParser;
import unnamed.SatelliteMenuItem;
import unnamed.TypeReference;
import unnamed.ViewHelper;

public class PendingCAB extends Activity implements View.OnClickListener {

    public RelativeLayout allLayout;
    public RelativeLayout emergencyLayout;
    public RelativeLayout veryHighLayout;
    public RelativeLayout highLayout;
    public RelativeLayout mediumLayout;
    public RelativeLayout lowLayout;
    public Button homeButton;
    public Button syncButton;
    public TextView allCountLabel;
    public TextView emergencyCountLabel;
    public TextView lowCountLabel;
    public TextView veryHighCountLabel;
    public TextView highCountLabel;
    public TextView mediumCountLabel;
    public SwipeRefreshLayout swipeRefresh;


    public String allCount;
    public String emergencyCount;
    public String veryHighCount;
    public String highCount;
    public String mediumCount;
    public String lowCount;
    /**
     * Keyed by "All", "Emergency", "Very High", "High", "Medium" and "Low". updateCountLabels and
     * onClick unbox these entries directly, so all six keys must be present. The map is static, so
     * its values outlive this activity instance.
     */
    public static HashMap<String, Integer> priorityCounts = new HashMap<String, Integer>();
    /** The change requests of the last refresh; ExpandableCRList lists them. */
    public static ArrayList<IssueList> issueList = new ArrayList<IssueList>();
    /** The dialog of the refresh this screen last started. */
    private ProgressDialog refreshDialog;

    /**
     * Static accessor that RefreshTask uses to reach the swipe container of the activity it
     * belongs to.
     */
    public static SwipeRefreshLayout getSwipeRefresh(PendingCAB act) {
        return act.swipeRefresh;
    }

    private void refreshIssueList() {
        // Stops the swipe spinner at once, because the modal progress dialog shows the wait
        // instead.
        swipeRefresh.setRefreshing(false);

        ProgressDialog progressDialog = new ProgressDialog(this);
        // The dialog cannot be dismissed by back or an outside touch, so the screen stays blocked
        // until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        new RefreshTask(progressDialog).execute();
    }

    /**
     * Runs one refresh. onPreExecute shows the dialog, doInBackground fetches and parses off the
     * UI thread, onProgressUpdate sets the dialog text, and onPostExecute recounts and redraws.
     * The task's String result is always null.
     */
    public class RefreshTask extends AsyncTask<String, String, String> {
        public ProgressDialog progressDialog;

        public RefreshTask(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        @Override
        public String doInBackground(String... urls) {
            // Clearing the flag before the fetch makes the loop below wait for this fetch, not for
            // a flag left true by an earlier one.
            AppState.dataReady = false;
            new ApiClient().fetchResource(PendingCAB.this.getApplicationContext(), "IssueListSet");

            // Wait until the fetch signals completion
            while (!AppState.dataReady) {
                // Loops until AppState.dataReady is set by the fetch, publishing the same
                // message every 50 ms so the dialog text is kept current; the task returns only
                // after that flag turns true.
                this.publishProgress("Please wait, Refreshing IssueList Data ...");
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early. The code below still runs and reads
                    // whatever ApiClient.hasError and AppState.responseData hold at that moment.
                    break;
                }
            }
            if (!ApiClient.hasError) {
                try {
                    // Expects a response shaped like {"d":{"results":[...]}}. Only the results
                    // array is converted into IssueList objects.
                    JSONArray results = new JSONObject(AppState.responseData).getJSONObject("d").getJSONArray("results");
                    issueList = new JsonParser().fromJson(results.toString(), new TypeReference<ArrayList<IssueList>>() {
                    }.getType());
                } catch (Exception e) {
                    // If parsing fails, issueList keeps its earlier contents, and onPostExecute
                    // counts those instead.
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            SwipeRefreshLayout swipeRefresh = getSwipeRefresh(PendingCAB.this);
            swipeRefresh.setRefreshing(false);
            // On a fetch error, ApiClient.errorCode is passed to ErrorHandler as the message's
            // what. The method then returns early, so counts and labels keep their previous
            // values.
            if (ApiClient.hasError) {
                Message msg = new Message();
                msg.what = ApiClient.errorCode;
                new ErrorHandler(PendingCAB.this).sendMessage(msg);
                return;
            }
            // Resets all six keys to 0 first, so a priority with no issues in this response shows
            // 0 rather than a stale count.
            initCounts();
            priorityCounts.put("All", issueList.size());
            for (IssueList issue : issueList) {
                // Emergency CRs come with the criticality "Emergency/Statu".
                String key = issue.getCriticality().startsWith("Emergency") ? "Emergency" : issue.getCriticality();
                // Criticalities that are not already keys are dropped from the per-priority counts
                // but stay in "All". For example, "High", "Emergency/Statu" and "Unknown" give
                // All=3, High=1 and Emergency=1.
                if (priorityCounts.containsKey(key)) {
                    priorityCounts.put(key, priorityCounts.get(key) + 1);
                }
            }
            // Runs on the UI thread, so the labels can be set directly.
            updateCountLabels();
        }

        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            progressDialog.setMessage(progress[0]);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Keeps this dialog so onDestroy can dismiss it if the activity ends while the refresh
            // is still running.
            refreshDialog = progressDialog;
            progressDialog.show();
        }
    }
    /**
     * Fills the satellite menu with two items, ids 1 and 2. The listener maps id 0 to Feedback, 1
     * to AppInfo and 2 to Logout. Each item opens its screen with an empty userId extra and a
     * slide-up transition.
     */
    public void setupSatelliteMenu() {

        SatelliteMenu menu = (SatelliteMenu) findViewById(R.id.menusat);

        List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
        items.add(new SatelliteMenuItem(1, R.drawable.button_info));
        items.add(new SatelliteMenuItem(2, R.drawable.button_logout));

        menu.setVisibility(View.VISIBLE);

        menu.addItems(items);
        menu.bringToFront();

        menu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {
            @Override
            public void eventOccured(int id) {
                if (id == 0) {
                    Intent i = new Intent(PendingCAB.this, Feedback.class);
                    i.putExtra("userId", "");
                    PendingCAB.this.startActivity(i);
                    PendingCAB.this.overridePendingTransition(R.anim.slide_in_up,
                            R.anim.slide_out_up);


                }

                if (id == 1) {
                    Intent i = new Intent(PendingCAB.this, AppInfo.class);
                    i.putExtra("userId", "");
            
                    PendingCAB.this.startActivity(i);
                    PendingCAB.this.overridePendingTransition(R.anim.slide_in_up,
                            R.anim.slide_out_up);

                }

                if (id == 2) {
                    Intent i = new Intent(PendingCAB.this, Logout.class);
                    i.putExtra("userId", "");
                 
                    PendingCAB.this.startActivity(i);
                    // Passing 0 as the exit animation leaves this screen without an outgoing
                    // animation while Logout slides in.
                    PendingCAB.this.overridePendingTransition(R.anim.slide_in_up, 0);
                }
            }
        });


    }

    /**
     * Sets the six count strings to "0" and the six map entries to 0, then redraws. The count
     * labels must already be found, because updateCountLabels dereferences them.
     */
    public void initCounts() {

        allCount = 0 + "";
        priorityCounts.put("All", 0);
        emergencyCount = 0 + "";
        priorityCounts.put("Emergency", 0);
        highCount = 0 + "";
        priorityCounts.put("High", 0);
        lowCount = 0 + "";
        priorityCounts.put("Low", 0);
        mediumCount = 0 + "";
        priorityCounts.put("Medium", 0);
        veryHighCount = 0 + "";
        priorityCounts.put("Very High", 0);

        updateCountLabels();

    }

    /**
     * Reads every key with get(...).toString(), so calling this before initCounts has filled the
     * map would fail on a missing entry.
     */
    public void updateCountLabels() {
        allCountLabel.setText(priorityCounts.get("All").toString());
        emergencyCountLabel.setText(priorityCounts.get("Emergency").toString());
        highCountLabel.setText(priorityCounts.get("High").toString());
        lowCountLabel.setText(priorityCounts.get("Low").toString());
        mediumCountLabel.setText(priorityCounts.get("Medium").toString());
        veryHighCountLabel.setText(priorityCounts.get("Very High").toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one onClick uses to start ExpandableCRList. On return, the labels
        // are redrawn from the shared static map.
        if (requestCode == 1) {
            updateCountLabels();
        }
    }

    /**
     * Each priority row opens the list for its status only when that row's count in
     * priorityCounts is not 0; otherwise a centred long toast says no CRs are available.
     */
    @Override
    public void onClick(View v) {
        if (v == allLayout) {
            if (priorityCounts.get("All") != 0) {
                Intent singleinternalcr = new Intent(this, com.vallelia.cab.ExpandableCRList.class);
                // The all-priorities row is the only one that sends the code "A" instead of its
                // map key as the Status extra.
                singleinternalcr.putExtra("Status", "A");
                startActivityForResult(singleinternalcr, 1);
            } else {
                Toast toast = Toast.makeText(this, "\nNo CRs available\n",
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (v == emergencyLayout) {
            // get returns an Integer that is unboxed for the comparison with 0. This relies on
            // initCounts having put the key.
            if (priorityCounts.get("Emergency") != 0) {
                Intent singleinternalcr = new Intent(this, ExpandableCRList.class);
                singleinternalcr.putExtra("Status", "Emergency");
                startActivityForResult(singleinternalcr, 1);
            } else {
                Toast toast = Toast.makeText(this, "\nNo CRs available\n",
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (v == veryHighLayout) {
            if (priorityCounts.get("Very High") != 0) {
                Intent singleinternalcr = new Intent(this, ExpandableCRList.class);
                singleinternalcr.putExtra("Status", "Very High");
                startActivityForResult(singleinternalcr, 1);
            } else {
                Toast toast = Toast.makeText(this, "\nNo CRs available\n",
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (v == highLayout) {
            if (priorityCounts.get("High") != 0) {
                Intent singleinternalcr = new Intent(this, ExpandableCRList.class);
                singleinternalcr.putExtra("Status", "High");
                startActivityForResult(singleinternalcr, 1);
            } else {
                Toast toast = Toast.makeText(this, "\nNo CRs available\n",
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (v == mediumLayout) {
            if (priorityCounts.get("Medium") != 0) {
                Intent singleinternalcr = new Intent(this, ExpandableCRList.class);
                singleinternalcr.putExtra("Status", "Medium");
                startActivityForResult(singleinternalcr, 1);
            } else {
                Toast toast = Toast.makeText(this, "\nNo CRs available\n",
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (v == lowLayout) {
            if (priorityCounts.get("Low") != 0) {
                Intent singleinternalcr = new Intent(this, ExpandableCRList.class);
                singleinternalcr.putExtra("Status", "Low");
                startActivityForResult(singleinternalcr, 1);
            } else {
                Toast toast = Toast.makeText(this, "\nNo CRs available\n",
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }


    /**
     * Finds the views, then fills the counts, then builds the menu, then wires the listeners. The
     * labels must be found before initCounts, because it updates them right away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pendingcrlist);
        // ViewHelper receives the activity and its root content view before any child view is
        // looked up.
        ViewHelper.setup(this, findViewById(android.R.id.content));

        allLayout = (RelativeLayout) findViewById(R.id.allCRLayout);
        emergencyLayout = (RelativeLayout) findViewById(R.id.EmergenyCRLayout);
        veryHighLayout = (RelativeLayout) findViewById(R.id.VeryHighCRLAyout);
        highLayout = (RelativeLayout) findViewById(R.id.HighCRLAyout);
        mediumLayout = (RelativeLayout) findViewById(R.id.MediumCRLAyout);
        lowLayout = (RelativeLayout) findViewById(R.id.LowCRLAyout);
        homeButton = (Button) findViewById(R.id.homeBtn);
        syncButton = (Button) findViewById(R.id.Sync_mbo);
        allCountLabel = (TextView) findViewById(R.id.allPOsize);
        emergencyCountLabel = (TextView) findViewById(R.id.EmergencyPOsize);
        lowCountLabel = (TextView) findViewById(R.id.lowPOsize);
        veryHighCountLabel = (TextView) findViewById(R.id.veryHighPOsize);
        highCountLabel = (TextView) findViewById(R.id.highPOsize);
        mediumCountLabel = (TextView) findViewById(R.id.mediumPOsize);

        // Starts every row at 0 until a refresh runs. Until then, tapping any row only shows the
        // "No CRs available" toast.
        initCounts();
        setupSatelliteMenu();
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        // A swipe goes through refreshIssueList, which also turns off the swipe spinner before
        // starting the task.
        swipeRefresh.setOnRefreshListener(() -> refreshIssueList());
        swipeRefresh.setColorSchemeResources(R.color.blue);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        allLayout.setOnClickListener(this);
        emergencyLayout.setOnClickListener(this);
        veryHighLayout.setOnClickListener(this);
        highLayout.setOnClickListener(this);
        mediumLayout.setOnClickListener(this);
        lowLayout.setOnClickListener(this);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotoHome = new Intent(PendingCAB.this, Landing_grid.class);
                // CLEAR_TOP together with NEW_TASK brings Landing_grid to the front and clears the
                // activities above it. finish() then removes this screen as well.
                gotoHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                gotoHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(gotoHome);
                PendingCAB.this.finish();

            }
        });
        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same non-cancelable dialog as refreshIssueList and starts the same
                // task. It does not touch the swipe spinner, because the swipe did not start it.
                ProgressDialog progressDialog = new ProgressDialog(PendingCAB.this);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                new RefreshTask(progressDialog).execute();

            }
        });
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would outlive its window, so it is
        // dismissed before super.onDestroy().
        if (refreshDialog != null && refreshDialog.isShowing()) {
            refreshDialog.dismiss();
        }
        super.onDestroy();
    }

}
