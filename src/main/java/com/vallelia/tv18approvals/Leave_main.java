/*
 * Hub screen for approvals that shows how many leave and attendance-regularization requests
 * DataSource holds, and opens LeaveApproval for a kind whose count is not "0". A swipe-to-refresh
 * checks connectivity and runs RefreshTask. Its worker thread calls syncData, which fetches both
 * lists in turn through ApiClient, waits on the shared AppState.dataReady flag, reads
 * AppState.responseData and stores the results in DataSource. Back on the UI thread the counts are
 * redrawn, or ErrorHandler reports the shared ApiClient.hasError. Counts are also redrawn at start
 * and whenever LeaveApproval returns under request code 1.
 */
package com.vallelia.tv18approvals;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ext.SatelliteMenu;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AppState;
import unnamed.ApiClient;
import unnamed.DataSource;
import unnamed.ErrorHandler;
import unnamed.SatelliteMenuItem;
import unnamed.ViewHelper;

public class Leave_main extends AppCompatActivity implements View.OnClickListener {

    public Button btnSync, btnHome;
    public RelativeLayout leaveLayout, regularizeLayout;
    public TextView leaveCount, regularizeCount;
    /**
     * Set back to false when the 1004 dialog is dismissed; this is the only assignment after its
     * initial value.
     */
    public Boolean loadFailed = false;
    public ConnectivityManager connectivityManager;
    public NetworkInfo activeNetwork = null;

    public Display display;
    public SwipeRefreshLayout swipeContainer;
    public int selectedBtn = 0;

    public String type = "";
    public DataSource dataSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_main);
        ViewHelper.setup(this, findViewById(android.R.id.content));
        connectivityManager = (android.net.ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        getWindow().setBackgroundDrawableResource(R.drawable.leave_approvalbg);


        leaveLayout = (RelativeLayout) findViewById(R.id.leave);
        regularizeLayout = (RelativeLayout) findViewById(R.id.regularize);

        regularizeCount = (TextView) findViewById(R.id.tv_regularize);
        leaveCount = (TextView) findViewById(R.id.tv_leave);

        btnSync = (Button) findViewById(R.id.Sync_mbo);
        dataSource = new DataSource(this);
        // Counts come from whatever DataSource already holds. Nothing is fetched until the user
        // pulls to refresh.
        updateCounts();
        leaveLayout.setOnClickListener(this);
        regularizeLayout.setOnClickListener(this);

        btnHome = (Button) findViewById(R.id.homeBtn);

        btnHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Leave_main.this, Landing_grid.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Leave_main.this.startActivity(intent);
                finish();
            }
        });
        // A pull gesture calls refreshData, which stops this spinner at once and hands progress to
        // a dialog.
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();

            }

        });

        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(R.color.blue);
        display = getWindowManager().getDefaultDisplay();
        setupSatelliteMenu();
    }
    /**
     * Routes satellite menu ids: 0 opens feedback, 1 app info and 2 logout, and any other id does
     * nothing. The logout screen slides in with no exit animation.
     */
    private void onMenuItemSelected(int id) {
        if (id == 0) {
            Intent feed = new Intent(this, Feedback.class);
            feed.putExtra("userId", "");
            startActivity(feed);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        }
        if (id == 1) {
            Intent info = new Intent(this, AppInfo.class);
            info.putExtra("userId", "");
            startActivity(info);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        }
        if (id == 2) {
            Intent logout = new Intent(this, Logout.class);
            logout.putExtra("userId", "");
            startActivity(logout);
            overridePendingTransition(R.anim.slide_in_up, 0);
        }
    }
    public SatelliteMenu satelliteMenu;


    /**
     * Registers two items with ids 1 and 2 and hands each click to onMenuItemSelected.
     */
    public void setupSatelliteMenu() {
        satelliteMenu = ((SatelliteMenu) findViewById(R.id.menusat));
        List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
        items.add(new SatelliteMenuItem(1, R.drawable.button_info));
        items.add(new SatelliteMenuItem(2, R.drawable.button_logout));
        satelliteMenu.setVisibility(View.VISIBLE);
        satelliteMenu.addItems(items);
        satelliteMenu.bringToFront();
        satelliteMenu.setOnItemClickedListener(id -> onMenuItemSelected(id));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code 1 is used when opening the approval list
        if (requestCode == 1) {
            updateCounts();
        }
    }

    private void refreshData() {
        // The swipe spinner stops immediately. The progress dialog below shows the refresh
        // instead, and nothing runs when offline.
        swipeContainer.setRefreshing(false);
        activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            // The dialog cannot be cancelled by back or an outside touch, so the user waits until
            // onPostExecute dismisses it.
            ProgressDialog pd = new ProgressDialog(Leave_main.this);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            new RefreshTask(pd).execute();
        } else {
            // Offline case: ErrorHandler receives code 1, and the counts stay as they were.
            Handler errorHandler = new ErrorHandler(Leave_main.this);
            Message message = new Message();
            message.what = 1;
            errorHandler.sendMessage(message);
        }
    }

    /**
     * Runs syncData off the UI thread behind the given dialog. onPreExecute shows the dialog, and
     * onPostExecute dismisses it after redrawing the counts or reporting an error.
     */
    public class RefreshTask extends AsyncTask<Void, String, Void> {
        public ProgressDialog progressDialog;


        public RefreshTask(ProgressDialog pgDialog) {
            this.progressDialog = pgDialog;
        }

        @Override
        public Void doInBackground(Void... arg0) {
            publishProgress("Refreshing Data ...");
            // Looper.prepare throws if the thread already has a Looper, and pooled AsyncTask
            // threads can keep one from an earlier run, hence the null check.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            syncData();
            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            progressDialog.setMessage(progress[0]);
        }

        @Override
        public void onPreExecute() {
            progressDialog.show();
        }

        @Override
        public void onPostExecute(Void result) {
            // ApiClient.hasError is read here and reset after the error is shown, so one failure is
            // reported once.
            if (!ApiClient.hasError) {
                // Redraws both counts from DataSource, which now holds any lists that syncData
                // kept.
                updateCounts();
            } else {
                Handler errorHandler = new ErrorHandler(Leave_main.this);
                Message message = new Message();
                // Code 2 is sent when a fetch reported an error, as opposed to code 1 for no
                // network.
                message.what = 2;
                errorHandler.sendMessage(message);
                ApiClient.hasError = false;
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Runs on the RefreshTask worker thread and blocks it. Each fetch is started, the thread spins
     * until AppState.dataReady turns true, and only then is AppState.responseData read. The leave
     * fetch and the attendance fetch run one after the other, each in its own try, so a failure in
     * the first still lets the second run.
     */
    public void syncData() {
        try {
            // Reset before each fetch so that the wait below ends for this fetch, not on the flag
            // left by the previous one.
            AppState.dataReady = false;
            try {
                new ApiClient().fetchResource(getApplicationContext(), "LeaveApprovalsList");
                // wait until the fetch reports completion
                while (!AppState.dataReady) {
                }
                ;
                if (!ApiClient.hasError) {
                    // Expects JSON shaped as {"d":{"results":[...]}}. The results array goes to
                    // DataSource.keep under the key "Leave", together with the field names Name,
                    // Pernr and SubtypeDescription.
                    dataSource.keep("Leave", new JSONObject(AppState.responseData).getJSONObject("d").getJSONArray("results"),
                            "Name", "Pernr", "SubtypeDescription");
                }
            } catch (Exception e) {
                // A fetch or parse exception is caught here, so nothing is kept for the leave list
                // and the attendance fetch below still runs.
                String message = "";
                message = e + "";

            }
            // Reset again so that the flag set by the leave fetch does not end the attendance wait
            // early.
            AppState.dataReady = false;
            try {
                new ApiClient().fetchResource(getApplicationContext(), "AttendenceRegList3");
                while (!AppState.dataReady) {
                }
                ;
                if (!ApiClient.hasError) {
                    // Attendance rows are kept under "Attendance" with the field names Pname and
                    // Pernr.
                    dataSource.keep("Attendance", new JSONObject(AppState.responseData).getJSONObject("d").getJSONArray("results"),
                            "Pname", "Pernr");
                }
            } catch (Exception e) {
                String message = "";
                message = e + "";

            }
        } catch (Exception e) {
            // Only exceptions thrown outside the two inner try blocks reach this point. The
            // handler is bound to the main looper, so sending from the worker thread is allowed,
            // and code 1033 shows a dialog that closes this screen.
            e.printStackTrace();
            Message message = new Message();
            message.what = 1033;
            handler.sendMessage(message);
        }
    }

    /**
     * Shows how many leave and attendance requests the last refresh kept.
     */
    public void updateCounts() {
        // Counts by searching with an empty query. The resulting text is what onClick compares
        // with "0".
        leaveCount.setText("" + dataSource.searchleaveRequestData("").size());
        regularizeCount.setText("" + dataSource.searchAttendReg("").size());
    }

    @Override
    public void onClick(View arg0) {
        if (arg0 == leaveLayout) {
            // Opens the list only when the shown count is not "0". Request code 1 makes
            // onActivityResult redraw the counts on return.
            if (!leaveCount.getText().toString().equalsIgnoreCase("0")) {
                Intent el = new Intent(Leave_main.this, LeaveApproval.class);
                // Status tells LeaveApproval which tab to open with.
                el.putExtra("Status", "Leave");
                startActivityForResult(el, 1);
            } else {
                Toast toast = Toast.makeText(Leave_main.this, "\nNo Leave's pending\n", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (arg0 == regularizeLayout) {
            if (!regularizeCount.getText().toString().equalsIgnoreCase("0")) {
                Intent et = new Intent(Leave_main.this, LeaveApproval.class);
                et.putExtra("Status", "Attendance");
                startActivityForResult(et, 1);
            } else {
                Toast toast = Toast.makeText(Leave_main.this, "\nNo Regularization's pending\n", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Maps result codes to alert dialogs on the main thread. Codes 1001, 1004 and 1005 only
     * dismiss on Ok, while 1002, 1003 and 1033 finish this activity on Ok. Any other code shows
     * nothing.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            AlertDialog.Builder builder;
            if (msg.what == 1001) {

                builder = new AlertDialog.Builder(Leave_main.this);
                builder.setTitle("Error")
                        .setMessage("Synchronization Failed")
                        .setNeutralButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.dismiss();
                                    }
                                }).show();
            } else if (msg.what == 1002) {

                builder = new AlertDialog.Builder(Leave_main.this);
                builder.setTitle("Error")
                        .setMessage("No Data")
                        .setNeutralButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        finish();
                                    }
                                }).show();
            } else if (msg.what == 1003) {

                builder = new AlertDialog.Builder(Leave_main.this);
                builder.setTitle("Authorization Failed!")
                        .setMessage(
                                "Not a valid user. Please contact IT/Admin for the same")
                        .setNeutralButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        finish();
                                    }
                                }).show();
            } else if (msg.what == 1033) {

                builder = new AlertDialog.Builder(Leave_main.this);
                builder.setTitle("Error Occured").setMessage("Please try later.")
                        .setNeutralButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        finish();
                                    }
                                }).show();
            } else if (msg.what == 1004) {
                builder = new AlertDialog.Builder(Leave_main.this);
                builder.setTitle("")
                        .setMessage("No Requests are pending for Leave Approval!")
                        .setNeutralButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.dismiss();
                                        loadFailed = false;
                                    }
                                }).show();
            } else if (msg.what == 1005) {
                builder = new AlertDialog.Builder(Leave_main.this);
                builder.setTitle("")
                        .setMessage("No Requests are pending for Regularization!")
                        .setNeutralButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.dismiss();
                                    }
                                }).show();
            }

        }
    };
}
