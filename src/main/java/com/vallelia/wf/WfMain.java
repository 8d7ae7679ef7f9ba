/*
 * Works as a dashboard: six tiles show pending counts per category, and each tile opens the
 * matching list screen. When the activity is created, swiped, or resumed after a list screen has
 * changed data, RefreshListTask fetches one expanded record, parses its counts and writes them to
 * the tiles. Tapping a tile runs ListDetailsTask with an IvType query. It replaces one of three
 * static lists that SalesList and the other list screens read, then starts the matching screen
 * with a title extra. Every task clears AppState.dataReady, starts an ApiClient request and waits
 * for the flag before reading AppState.responseData, then checks ApiClient.hasError on the UI
 * thread. A satellite menu opens the feedback, info and logout screens.
 */
package com.vallelia.wf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ext.SatelliteMenu;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallelia.proxy.entitytypes.ExpValue;
import com.vallelia.proxy.entitytypes.WFCampaign;
import com.vallelia.proxy.entitytypes.WFComplain;
import com.vallelia.proxy.entitytypes.WFSales;
import com.vallelia.tv18approvals.AppInfo;
import com.vallelia.tv18approvals.Feedback;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.Logout;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.ErrorHandler;
import unnamed.ErrorHandler2;
import unnamed.JsonParser;
import unnamed.SatelliteMenuItem;
import unnamed.TypeReference;
import unnamed.ViewHelper;

public class WfMain extends Activity implements View.OnClickListener {

    /**
     * These lists are static so the list screens can read them directly. ListDetailsTask replaces
     * one wholesale on each tile tap, and SalesList removes handled items from salesList.
     */
    public static List<WFSales> salesList;
    public static List<WFCampaign> campaignList;
    public static List<WFComplain> complainList;
    public TextView fixedSize, postSize, returnSize, CRSize, DBTSize, CMPGNSize;
    public RelativeLayout fixedLayout, postLayout, returnLayout, CRLAyout, DBTLAyout, CMPGNLAyout;
    public ProgressDialog progressDialog;
    public Button homeBtn;
    /**
     * Holds the IvType query of the last tapped tile, for example {"IvType":"4"} for the first
     * tile.
     */
    public String query = "";
    public SatelliteMenu menu;
    public SwipeRefreshLayout swipeContainer;
    /**
     * Set on RefreshListTask's background thread. It stays null until a reply has parsed, and
     * after a failed call it keeps the last parsed values.
     */
    public ExpValue counts;

    /**
     * Replaces the shared progressDialog with a fresh one for this swipe refresh. A successful
     * refresh calls initProgressDialog, which builds another that touching outside cannot dismiss.
     */
    private void startRefresh() {
        progressDialog = new ProgressDialog(this);
        RefreshListTask task = new RefreshListTask(progressDialog, true);
        task.execute();
    }

    public final void initSatelliteMenu() {
        menu = (SatelliteMenu) findViewById(R.id.menusat);
        List<SatelliteMenuItem> items = new ArrayList<>();
        // Items carry ids 1 and 2; the listener below maps 1 to AppInfo and 2 to Logout, matching
        // the info and logout icons.
        items.add(new SatelliteMenuItem(1, R.drawable.button_info));
        items.add(new SatelliteMenuItem(2, R.drawable.button_logout));

        menu.setVisibility(View.VISIBLE);
        menu.addItems(items);
        // Keeps the menu drawn above the tile layouts.
        menu.bringToFront();

        menu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {

            public void eventOccured(int id) {

                // The ids are tested in separate ifs, but each id matches at most one of them.
                if (id == 0) {
                    Intent nextScreen = new Intent(WfMain.this, Feedback.class);
                    nextScreen.putExtra("userId", "");
                    startActivity(nextScreen);
                    overridePendingTransition(R.anim.slide_in_up, 0);
                }
                if (id == 1) {
                    Intent nextScreen = new Intent(WfMain.this, AppInfo.class);
                    nextScreen.putExtra("userId", "");
                    startActivity(nextScreen);
                    // Only the AppInfo transition also animates the outgoing screen.
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }
                if (id == 2) {
                    Intent nextScreen = new Intent(WfMain.this, Logout.class);
                    nextScreen.putExtra("userId", "");
                    startActivity(nextScreen);
                    overridePendingTransition(R.anim.slide_in_up, 0);
                }


            }

        });
    }

    public final void initViews() {
        // findViews runs first because every later step uses its fields. initProgressDialog must
        // run before onCreate starts the first RefreshListTask with progressDialog.
        findViews();

        bindClickListeners();

        initProgressDialog();

        initSatelliteMenu();
    }

    /**
     * Click listener for buttons
     */
    public final void bindClickListeners() {
        fixedLayout.setOnClickListener(this);
        postLayout.setOnClickListener(this);
        returnLayout.setOnClickListener(this);
        CRLAyout.setOnClickListener(this);
        DBTLAyout.setOnClickListener(this);
        CMPGNLAyout.setOnClickListener(this);
        homeBtn.setOnClickListener(this);
    }

    public final void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Method to initialize all the elements of the view
     */
    public final void findViews() {
        fixedSize = (TextView) findViewById(R.id.fixedsize);
        postSize = (TextView) findViewById(R.id.postsize);
        returnSize = (TextView) findViewById(R.id.returnsize);
        CRSize = (TextView) findViewById(R.id.CRsize);
        DBTSize = (TextView) findViewById(R.id.DBTsize);
        CMPGNSize = (TextView) findViewById(R.id.CMPGNsize);
        fixedLayout = (RelativeLayout) findViewById(R.id.fixedAyout);
        postLayout = (RelativeLayout) findViewById(R.id.postLAyout);
        returnLayout = (RelativeLayout) findViewById(R.id.returnLAyout);
        CRLAyout = (RelativeLayout) findViewById(R.id.CRLAyout);
        DBTLAyout = (RelativeLayout) findViewById(R.id.DBTLAyout);
        CMPGNLAyout = (RelativeLayout) findViewById(R.id.CMPGNLAyout);
        homeBtn = (Button) findViewById(R.id.homeBtn);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
    }

    @Override
    public void onClick(final View v) {

        switch (v.getId()) {
            case R.id.fixedAyout:
                query = "{\"IvType\":\"4\"}";
                // The last argument picks the screen opened after loading: 1 to 3 complaints, 4
                // and 5 sales, 6 campaigns; "from" picks which static list is filled. The query
                // sends the same number as IvType so the reply holds that tile's items.
                ListDetailsTask task = new ListDetailsTask(progressDialog, query, "sales", "4");
                task.execute();
                break;

            case R.id.postLAyout:
                query = "{\"IvType\":\"5\"}";
                // Tiles 4 and 5 both fill salesList and open SalesList; they differ only in the
                // IvType and the title.
                task = new ListDetailsTask(progressDialog, query, "sales", "5");
                task.execute();
                break;

            case R.id.returnLAyout:
                query = "{\"IvType\":\"1\"}";
                task = new ListDetailsTask(progressDialog, query, "complains", "1");
                task.execute();
                break;

            case R.id.CRLAyout:
                query = "{\"IvType\":\"2\"}";
                task = new ListDetailsTask(progressDialog, query, "complains", "2");
                task.execute();
                break;

            case R.id.DBTLAyout:
                query = "{\"IvType\":\"3\"}";
                task = new ListDetailsTask(progressDialog, query, "complains", "3");
                task.execute();
                break;

            case R.id.CMPGNLAyout:
                query = "{\"IvType\":\"6\"}";
                task = new ListDetailsTask(progressDialog, query, "campaigns", "6");
                task.execute();
                break;

            case R.id.homeBtn:
                Intent nextScreen = new Intent(WfMain.this, Landing_grid.class);
                // Clearing the task makes the landing screen the only activity left.
                nextScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(nextScreen);
                finish();
                break;
        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wf_main);
        ViewHelper.setup(WfMain.this, findViewById(android.R.id.content));

        initViews();

        // A swipe refresh goes through startRefresh with a new dialog. The first load below passes
        // refresh=false, so its message reads "Fetching List...".
        swipeContainer.setOnRefreshListener(() -> startRefresh());
        new RefreshListTask(progressDialog, false).execute();
    }

    @Override
    public void onResume() {
        // A list screen sets these flags after handling an item. Only a successful refresh clears
        // them, so a failed refresh is retried on the next resume.
        if (ComplainsList.listChanged || SalesList.reloadNeeded || CampaignList.listChanged) {
            RefreshListTask task = new RefreshListTask(progressDialog, true);
            task.execute();
        }
        super.onResume();
    }

    /**
     * Inner class for fetching the details and opening the matching list screen
     *
     */

    public class ListDetailsTask extends AsyncTask<Void, String, Void> {

        public final ProgressDialog progress;

        public final String query;

        /**
         * A number from "1" to "6" as text; onPostExecute parses it to choose the screen to open.
         */
        public final String action;

        /**
         * Either "sales" or "complains"; any other value fills campaignList.
         */
        public final String from;

        public ListDetailsTask(ProgressDialog dialog, String query, String from, String action) {
            this.progress = dialog;
            this.query = query;
            this.from = from;
            this.action = action;
        }

        @Override
        public void onPreExecute() {
            progress.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            publishProgress("Fetching Details");

            // Cleared before the request so the wait stops on this reply, not on a flag left by an
            // earlier call.
            AppState.dataReady = false;

            try {
                new ApiClient().fetchData(WfMain.this, "GetWFAppDisplaySet", query, true);
                // Wait until the request callback reports a response
                while (!AppState.dataReady) {
                    publishProgress("Fetching Details...");
                    Thread.sleep(50);
                }

                // The chosen list is replaced with the reply's d.results only after the response
                // arrives; if the call failed or the reply has no list, the old list is kept.
                String results = new JSONObject(AppState.responseData).getJSONObject("d").getJSONArray("results").toString();
                JsonParser parser = new JsonParser();
                if (from.equalsIgnoreCase("sales"))
                    salesList = parser.fromJson(results, new TypeReference<List<WFSales>>() {}.getType());
                else if (from.equalsIgnoreCase("complains")) {
                    complainList = parser.fromJson(results, new TypeReference<List<WFComplain>>() {}.getType());
                } else {
                    campaignList = parser.fromJson(results, new TypeReference<List<WFCampaign>>() {}.getType());
                }
            } catch (Exception error) {
            }

            return null;
        }

        @Override
        public void onProgressUpdate(final String... text) {
            progress.setMessage(text[0]);
        }

        @Override
        public void onPostExecute(final Void v) {
            progress.dismiss();

            if (!ApiClient.hasError) {
                // Values outside 1 to 6 match no case, so no screen opens and no error is shown.
                switch (Integer.parseInt(action)) {
                    case 1:
                        Intent complain1 = new Intent(WfMain.this, ComplainsList.class);
                        complain1.putExtra("id", "Return Request List");
                        startActivity(complain1);

                        break;

                    case 2:
                        Intent complain2 = new Intent(WfMain.this, ComplainsList.class);
                        complain2.putExtra("id", "Credit Memo Request list");
                        startActivity(complain2);

                        break;

                    case 3:
                        Intent complain3 = new Intent(WfMain.this, ComplainsList.class);
                        complain3.putExtra("id", "Debit Memo Request list");
                        startActivity(complain3);

                        break;

                    case 4:
                        Intent sale4 = new Intent(WfMain.this, SalesList.class);
                        sale4.putExtra("id", "PAF Approval list");
                        startActivity(sale4);

                        break;

                    case 5:
                        Intent sale5 = new Intent(WfMain.this, SalesList.class);
                        sale5.putExtra("id", "Post Price Approval list");
                        startActivity(sale5);

                        break;

                    case 6:
                        Intent campaign = new Intent(WfMain.this, CampaignList.class);
                        campaign.putExtra("id", "Campaign list");
                        startActivity(campaign);

                        break;
                }
            } else {
                ApiClient.hasError = false;
                ErrorHandler2 error = new ErrorHandler2(WfMain.this);
                Message msg = new Message();
                msg.what = ApiClient.errorCode;
                error.handleMessage(msg);
            }
        }
    }


    /**
     * Inner class for updating the list in the background
     *
     */

    public class RefreshListTask extends AsyncTask<Void, String, Void> {

        public final ProgressDialog progress;

        /**
         * Only changes the progress message; the request and its handling are the same either way.
         */
        public final boolean refresh;

        public RefreshListTask(ProgressDialog dialog, boolean refresh) {
            this.progress = dialog;
            this.refresh = refresh;
        }

        @Override
        public void onPreExecute() {
            progress.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                if (refresh)
                    publishProgress("Refreshing List...");
                else
                    publishProgress("Fetching List...");

                // Both flags are cleared before the request so values from earlier calls can
                // neither end the wait nor trigger the error path.
                ApiClient.hasError = false;
                AppState.dataReady = false;

                ApiClient proxy = new ApiClient();
                // The request expands seven navigation properties, but this task reads only
                // AppWtToExpVlu from the reply.
                proxy.fetchResource(getApplicationContext(), "GetAppWFSet(IvType='US')?$expand=AppWtToExpVlu,AppWtToFix,AppWtToPost,AppWtToReturn,AppWtToCredit,AppWtToDebit,AppWtToCompaign");

                while (!AppState.dataReady) {
                    //wait
                }
                // One count per tile, in d.AppWtToExpVlu; a failed call leaves the last counts.
                counts = new JsonParser().fromJson(new JSONObject(AppState.responseData).getJSONObject("d")
                        .getJSONObject("AppWtToExpVlu").toString(), ExpValue.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onProgressUpdate(final String... text) {
            // Writes to the activity's progressDialog field. Each caller here passes that same
            // field as progress when it builds the task.
            progressDialog.setMessage(text[0]);
        }

        @Override
        public void onPostExecute(final Void v) {
            progress.dismiss();
            // Stops the swipe spinner both for a swipe refresh and for the first load.
            swipeContainer.setRefreshing(false);

            if (!ApiClient.hasError) {
                // The reload flags of all three list screens are cleared only on success, so a
                // failed refresh leaves them set for the next onResume.
                ComplainsList.listChanged = false;
                SalesList.reloadNeeded = false;
                CampaignList.listChanged = false;
                // counts stays null until one reply has parsed; until then the tiles keep their
                // layout text.
                if (counts != null) {
                    fixedSize.setText(counts.getEvFixed());
                    postSize.setText(counts.getEvPost());
                    returnSize.setText(counts.getEvReturn());
                    CRSize.setText(counts.getEvCredit());
                    DBTSize.setText(counts.getEvDebit());
                    CMPGNSize.setText(counts.getEvCampaign());
                }
                initProgressDialog();
            } else {
                // Unlike ListDetailsTask, this path posts a message with the fixed code 2 to
                // ErrorHandler through sendMessage, so the handler runs it later from its queue
                // instead of right away.
                Handler error = new ErrorHandler(WfMain.this);
                Message msg = new Message();
                msg.what = 2;
                error.sendMessage(msg);
                // dataReady is cleared with the error so other screens know the data was not
                // loaded.
                ApiClient.hasError = false;
                AppState.dataReady = false;
            }
        }
    }
}
