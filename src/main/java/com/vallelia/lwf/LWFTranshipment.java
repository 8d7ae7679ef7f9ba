/*
 * Shows one of four lists of shipments awaiting approval, picked by the SFLAG intent extra (T, D,
 * S or N), and lets the user filter, open or approve entries. onCreate binds the views and starts
 * a FetchTask. That task calls ApiClient, polls the shared AppState.dataReady flag on a background
 * thread, parses AppState.responseData into LWFlist items and binds the adapter that matches the
 * flag. Approving goes through a confirmation dialog, buildRequestJson and ApproveTask, whose
 * result dialog then starts a refresh fetch. Both tasks depend on ApiClient setting AppState and
 * its static hasError and errorCode fields, and they share one progress dialog.
 */
package com.vallelia.lwf;

import android.app.Activity;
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
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ext.SatelliteMenu;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallelia.proxy.entitytypes.LWFlist;
import com.vallelia.proxy.entitytypes.Return;
import com.vallelia.tv18approvals.AppInfo;
import com.vallelia.tv18approvals.Feedback;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.Logout;
import com.vallelia.tv18approvals.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.ApiClient;
import unnamed.DetentionAdapter;
import unnamed.ErrorHandler;
import unnamed.ErrorHandler2;
import unnamed.JsonParser;
import unnamed.SatelliteMenuItem;
import unnamed.ShipmentActionListener;
import unnamed.TranshipmentAdapter;
import unnamed.TransitDelayAdapter;
import unnamed.TypeReference;
import unnamed.ViewHelper;

/**
 * Acts as its own click, text-change and list-item listener, and ShipmentActionListener supplies
 * the approve and openDetail callbacks.
 */
public class LWFTranshipment extends Activity implements View.OnClickListener, TextWatcher, ShipmentActionListener,
        AdapterView.OnItemClickListener {

    /**
     * Null until the first FetchTask runs. Each run replaces it with a new list, and the adapter
     * chosen in bindAdapter is built over it.
     */
    private ArrayList<LWFlist> shipments;
    private ListView listView;
    /**
     * Only the adapter matching the flag is ever created; the other two stay null, so every use of
     * them is dispatched on the same flag test.
     */
    private TranshipmentAdapter transhipAdapter;
    private TransitDelayAdapter transitAdapter;
    private DetentionAdapter detentionAdapter;
    EditText searchBar;
    private String title;
    /**
     * Read once from the intent in setTitleFromFlag, then drives the title, the request path, the
     * adapter, the detail screen and the request fields. It must be non-null, since every use
     * calls equalsIgnoreCase on it.
     */
    private String flag;
    private TextView headerText;
    private Button homeButton;
    JSONObject responseJson;
    ArrayList<Return> returns;
    ProgressDialog progressDialog;
    ConnectivityManager connectivityManager;
    NetworkInfo activeNetwork;
    SatelliteMenu satelliteMenu;
    SwipeRefreshLayout swipeContainer;
    /**
     * Static, so it is shared by every instance of this screen. It is set when the user dismisses
     * an approval result. Nothing in this class sets it back to false, so from then on each
     * onResume reloads the list.
     */
    static boolean refreshPending;
    /**
     * Set as a side effect of buildRequestJson to the item being approved.
     */
    LWFlist selectedShipment;
    /**
     * INITIAL and REFRESH show the shared progress dialog with different messages; SWIPE skips it
     * because the swipe layout shows its own spinner.
     */
    final int MODE_INITIAL = 0;
    final int MODE_SWIPE = 1;
    final int MODE_REFRESH = 2;
    private String requestBody = "";
    private final ArrayList<String> pendingNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lwf_activity_transhipment);
        ViewHelper.setup(this, this.findViewById(android.R.id.content));
        initAll();
        // A swipe goes straight to a swipe-mode FetchTask, without the connectivity check that
        // loadData makes first.
        swipeContainer.setOnRefreshListener(this::fetchShipments);
    }

    private void fetchShipments() {
        new FetchTask(progressDialog, MODE_SWIPE).execute();
    }


    /**
     * Loads the list for the current flag. The mode decides whether the progress dialog or the
     * swipe spinner reports progress; results land in the outer shipments and responseJson fields
     * and are bound on the UI thread in onPostExecute.
     */
    public class FetchTask extends AsyncTask<Void, String, Void> {

        private ProgressDialog dialog;
        private int mode;

        public FetchTask(ProgressDialog dialog, int mode) {
            this.dialog = dialog;
            this.mode = mode;
        }

        protected void onPreExecute() {
            if (mode != MODE_SWIPE) {
                dialog.show();
            }
        }

        protected Void doInBackground(Void... voids) {
            String progressMessage = (mode == MODE_REFRESH) ? "Refreshing List.." : "Fetching Shipment..";
            // Cleared before the request so the loop below waits for this response and not for one
            // left over from an earlier call.
            AppState.dataReady = false;

            try {
                ApiClient apiClient = new ApiClient();
                // The path embeds the flag, so flag T gives
                // GetLWFListSet(IFlag='T')?$expand=LWFlist.
                apiClient.fetchResource(LWFTranshipment.this, "GetLWFListSet(IFlag='" + flag + "')?$expand=LWFlist");

                // Wait until the request has delivered its response
                while (!AppState.dataReady) {
                    // The loop spins until the ApiClient callback sets dataReady. Each pass
                    // re-posts the message so the dialog keeps showing it.
                    publishProgress(progressMessage);
                    // Sleeping 50 ms between checks keeps the wait from spinning hard; the wait
                    // has no time limit.
                    Thread.sleep(50);
                }

                // Reset before parsing, so if parsing throws, the list bound afterwards is empty
                // rather than the previous one.
                shipments = new ArrayList<>();
                JsonParser jsonParser = new JsonParser();
                responseJson = new JSONObject(AppState.responseData);
                // Expects the shape d.LWFlist.results; a missing key throws JSONException, which
                // lands in the catch below.
                JSONArray resultsArray = responseJson.getJSONObject("d").getJSONObject("LWFlist").getJSONArray("results");
                // The anonymous subclass keeps the List<LWFlist> type argument available at
                // runtime so the parser can build typed items.
                Type type = new TypeReference<List<LWFlist>>() {
                }.getType();
                shipments = jsonParser.fromJson(resultsArray.toString(), type);

            } catch (Exception e) {
                // Failures are only logged; onPostExecute still binds whatever shipments holds
                // unless ApiClient.hasError was set.
                e.printStackTrace();
            }
            return null;
        }

        protected void onProgressUpdate(String... strings) {
            dialog.setMessage(strings[0]);
        }

        protected void onPostExecute(Void aVoid) {
            // The spinner or the dialog is stopped before binding or error handling, whichever one
            // onPreExecute started.
            if (mode == MODE_SWIPE) {
                swipeContainer.setRefreshing(false);
            } else {
                dialog.dismiss();
            }

            if (!ApiClient.hasError) {
                bindAdapter();
            } else {
                // hasError is static and shared, so it is cleared before handling; otherwise the
                // next fetch or approval would see a stale error.
                ApiClient.hasError = false;
                ErrorHandler2 errorHandler = new ErrorHandler2(LWFTranshipment.this);
                Message message = new Message();
                message.what = ApiClient.errorCode;
                // The code goes in as Message.what and is handled at once by calling handleMessage
                // directly, not queued through the handler.
                errorHandler.handleMessage(message);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Connectivity is re-read on each tap; when offline only a toast appears and no screen
        // opens.
        activeNetwork = connectivityManager.getActiveNetworkInfo();

        if (activeNetwork == null || !activeNetwork.isConnected()) {
            Toast.makeText(LWFTranshipment.this, "Please check network connection.", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = null;

        // T opens the transhipment detail, D the transit detail, and S and N share the detention
        // detail. Any other flag leaves intent null and the tap does nothing.
        if (flag.equalsIgnoreCase("T")) {
            intent = new Intent(this, LWFTranshipmentDetail.class);
        } else if (flag.equalsIgnoreCase("D")) {
            intent = new Intent(this, LWFTransitDetail.class);
        } else if (flag.equalsIgnoreCase("S") || flag.equalsIgnoreCase("N")) {
            intent = new Intent(this, LWFDetentionDetail.class);
        }

        if (intent != null) {
            // The row item is passed as a Parcelable under ListItem, with the flag under SFLAG,
            // the same keys that openDetail uses.
            intent.putExtra("ListItem", (Parcelable) adapterView.getItemAtPosition(position));
            intent.putExtra("SFLAG", flag);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so when refreshPending is already true a
        // refresh fetch follows the initial one.
        if (refreshPending) {
            loadData(MODE_REFRESH);
        }
    }

    /**
     * When offline, message 1 is sent to ErrorHandler and no fetch starts; otherwise a FetchTask
     * runs in the given mode.
     */
    private void loadData(int mode) {
        activeNetwork = connectivityManager.getActiveNetworkInfo();

        if (activeNetwork == null || !activeNetwork.isConnected()) {
            Handler handler = new ErrorHandler(this);
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
            return;
        }

        new FetchTask(progressDialog, mode).execute();
    }

    // Escapes a value for embedding inside a JSON string literal.
    private static String jsonEscape(Object value) {
        // quote escapes the text and wraps it in double quotes, and the substring drops those two
        // quotes. Example: a"b becomes "a\"b" and then a\"b. A null value becomes the text null
        // through String.valueOf.
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Builds the approval payload by string concatenation and records the item in
     * selectedShipment. Only flags T and D fill the process, grouping and delay fields; S and N
     * send them as empty strings, and Result is always 0001.
     */
    private String buildRequestJson(String approvalText, Object object, String flag) {
        selectedShipment = (LWFlist) object;

        // Any workflow level containing L1 gives Level 1, and everything else gives 2: "L1" gives
        // "1" and "L2" gives "2". getWflevel must not return null.
        String recordType = selectedShipment.getWflevel().contains("L1") ? "1" : "2";
        String processId = "";
        String subProcessId = "";
        String amountFlag = "";
        String languageFlag = "";
        String delayDays = "";

        if (flag.equalsIgnoreCase("T")) {
            processId = "SOLI";
            subProcessId = "TRANS";
            amountFlag = "100";
            languageFlag = "200";
        } else if (flag.equalsIgnoreCase("D")) {
            processId = "TRANS";
            subProcessId = "DELAY";
            amountFlag = "100";
            languageFlag = "100";
            // Only transit delays carry a delay-days value, which is sent as Field5; for other
            // flags Field5 is empty.
            delayDays = selectedShipment.getDeldayappl1();
        }

        // Constant values are written inline, while every item-derived value passes through
        // jsonEscape so quotes or backslashes in it keep the JSON valid. LWFARejToExp goes out
        // empty, and ApproveTask reads the return messages from that key in the response.
        String json = "{"
                + "\"Vkorg\": \"\","
                + "\"Bukrs\": \"*\","
                + "\"ProcessId\": \"" + processId + "\","
                + "\"SubProcId\": \"" + subProcessId + "\","
                + "\"PmpgGrouping\": \"" + amountFlag + "\","
                + "\"PgdtgGrouping\": \"" + languageFlag + "\","
                + "\"ObjectId\": \"" + jsonEscape(selectedShipment.getShipno()) + "\","
                + "\"Level\": \"" + recordType + "\","
                + "\"Result\": \"0001\","
                + "\"External\": \"X\","
                + "\"LWFARejToImp\": {"
                + "\"Field1\":\"" + jsonEscape(selectedShipment.getShipno()) + "\","
                + "\"Field2\":\"" + jsonEscape(selectedShipment.getLrno()) + "\","
                + "\"Field3\":\"" + jsonEscape(selectedShipment.getOrgtno()) + "\","
                + "\"Field4\":\"" + jsonEscape(selectedShipment.getTrantno()) + "\","
                + "\"Field5\":\"" + jsonEscape(delayDays) + "\","
                + "\"Field6\":\"\","
                + "\"Field7\":\"" + jsonEscape(selectedShipment.getTransname()) + "\","
                + "\"Field8\":\"\","
                + "\"Field9\":\"" + jsonEscape(selectedShipment.getTransreason()) + "\","
                + "\"Field10\":\"\","
                + "\"Field11\":\"" + jsonEscape(selectedShipment.getSource()) + "\","
                + "\"Field12\":\"" + jsonEscape(selectedShipment.getDestination()) + "\","
                + "\"Field13\":\"\","
                + "\"Field14\":\"\","
                + "\"Field15\":\"\""
                + "},"
                + "\"LWFARejToExp\": []"
                + "}";
        return json;
    }

    /**
     * Order matters: views must be bound before listeners and the title use them, and
     * setTitleFromFlag must set flag before loadData starts a task that builds its path from it.
     */
    private void initAll() {
        bindViews();
        bindListeners();
        setTitleFromFlag();
        initSatelliteMenu();
        loadData(MODE_INITIAL);
    }

    private void initSatelliteMenu() {
        satelliteMenu = findViewById(R.id.menusat);

        List<SatelliteMenuItem> items = new ArrayList<>();
        items.add(new SatelliteMenuItem(1, R.drawable.button_info));
        items.add(new SatelliteMenuItem(2, R.drawable.button_logout));

        satelliteMenu.setVisibility(View.VISIBLE);
        satelliteMenu.addItems(items);
        // Keeps the menu drawn above the list and the swipe layout.
        satelliteMenu.bringToFront();

        // Position 0 opens Feedback and position 1 opens AppInfo, each passing an empty userId.
        satelliteMenu.setOnItemClickedListener(position -> {
            if (position == 0) {
                Intent intent = new Intent(LWFTranshipment.this, Feedback.class);
                intent.putExtra("userId", "");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, 0);
            }
            if (position == 1) {
                Intent intent = new Intent(LWFTranshipment.this, AppInfo.class);
                intent.putExtra("userId", "");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
            if (position == 2) {
                Intent intent = new Intent(LWFTranshipment.this, Logout.class);
                intent.putExtra("userId", "");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, 0);
            }
        });

    }

    /**
     * Builds a new adapter over the current shipments on each fetch, replacing the old one. An
     * unknown flag binds nothing, which leaves the list's adapter null; the text listeners check
     * for that.
     */
    private void bindAdapter() {
        if (flag.equalsIgnoreCase("T")) {
            transhipAdapter = new TranshipmentAdapter(LWFTranshipment.this, shipments);
            listView.setAdapter(transhipAdapter);
        } else if (flag.equalsIgnoreCase("D")) {
            transitAdapter = new TransitDelayAdapter(LWFTranshipment.this, shipments);
            listView.setAdapter(transitAdapter);
        } else if (flag.equalsIgnoreCase("S") || flag.equalsIgnoreCase("N")) {
            detentionAdapter = new DetentionAdapter(LWFTranshipment.this, shipments);
            listView.setAdapter(detentionAdapter);
        }
    }

    private void bindListeners() {
        searchBar.addTextChangedListener(this);
        homeButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    private void setTitleFromFlag() {
        // A missing SFLAG extra makes the equalsIgnoreCase call below throw, and an unrecognised
        // flag leaves title null.
        flag = getIntent().getStringExtra("SFLAG");
        if (flag.equalsIgnoreCase("T")) {
            title = "Transhipments";
        } else if (flag.equalsIgnoreCase("N")) {
            title = "Detention at Destination";
        } else if (flag.equalsIgnoreCase("D")) {
            title = "Transit Delays";
        } else if (flag.equalsIgnoreCase("S")) {
            title = "Detention at Origin";
        }
        headerText.setText(title);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    private void bindViews() {
        listView = (ListView) findViewById(R.id.lv_shipment);
        searchBar = (EditText) findViewById(R.id.et_search_bar);
        headerText = (TextView) findViewById(R.id.txt_header);
        homeButton = (Button) findViewById(R.id.homeBtn);
        swipeContainer = findViewById(R.id.swipeContainer);
        // One dialog is shared by both tasks. It cannot be cancelled, so the user cannot dismiss
        // it while a task is still polling.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only a first reading; every network check later re-reads it before use.
        activeNetwork = connectivityManager.getActiveNetworkInfo();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.homeBtn) {
            Intent intent = new Intent(this, Landing_grid.class);
            // CLEAR_TASK together with NEW_TASK empties the current task and starts Landing_grid
            // as its new root; finish then ends this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The adapter for the current flag must already be bound. Typing before the first fetch
        // completes is ignored.
        if (listView.getAdapter() == null) return;
        if (flag.equalsIgnoreCase("T")) {
            transhipAdapter.getFilter().filter(editable.toString());
        } else if (flag.equalsIgnoreCase("D")) {
            transitAdapter.getFilter().filter(editable.toString());
        } else if (flag.equalsIgnoreCase("S") || flag.equalsIgnoreCase("N")) {
            detentionAdapter.getFilter().filter(editable.toString());
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs earlier in the same edit as afterTextChanged and filters on the same text, guarded
        // the same way against an unbound adapter.
        if (listView.getAdapter() == null) return;
        if (flag.equalsIgnoreCase("T")) {
            transhipAdapter.getFilter().filter(charSequence.toString());
        } else if (flag.equalsIgnoreCase("D")) {
            transitAdapter.getFilter().filter(charSequence.toString());
        } else if (flag.equalsIgnoreCase("S")) {
            detentionAdapter.getFilter().filter(charSequence.toString());
        }
    }

    @Override
    public void approve(Object object) {
        String resultType = "0001";
        // The result code is passed through to buildRequestJson as approvalText.
        showConfirmDialog("Alert!", "Are you sure you want to Approve?", resultType, object);
    }

    @Override
    public void openDetail(Object object) {
        // Routes to the same detail screens as onItemClick, after the same connectivity check, but
        // gets the item directly instead of from a list position.
        LWFlist item = (LWFlist) object;
        activeNetwork = connectivityManager.getActiveNetworkInfo();

        if (activeNetwork == null || !activeNetwork.isConnected()) {
            Toast.makeText(LWFTranshipment.this, "Please check network connection.", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = null;

        if (flag.equalsIgnoreCase("T")) {
            intent = new Intent(this, LWFTranshipmentDetail.class);
        } else if (flag.equalsIgnoreCase("D")) {
            intent = new Intent(this, LWFTransitDetail.class);
        } else if (flag.equalsIgnoreCase("S") || flag.equalsIgnoreCase("N")) {
            intent = new Intent(this, LWFDetentionDetail.class);
        }

        if (intent != null) {
            intent.putExtra("ListItem", item);
            intent.putExtra("SFLAG", flag);
            startActivity(intent);
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must answer. YES builds the request body from
     * the flag at that moment and starts ApproveTask; NO only closes the dialog.
     */
    private void showConfirmDialog(String title, String message, String resultType, Object object) {
        AlertDialog.Builder builder = new AlertDialog.Builder(LWFTranshipment.this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(title);
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        requestBody = "";
                        requestBody = buildRequestJson(resultType, object, flag);

                        new ApproveTask(progressDialog, requestBody).execute();
                    }
                }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Sends the approval request to LWFAppRejSet and waits for the response in the same polling
     * way as FetchTask. onPostExecute then turns the returned messages into the result dialog.
     */
    private class ApproveTask extends AsyncTask<Void, String, Void> {
        private final ProgressDialog dialog;
        private final String requestBody;

        public ApproveTask(ProgressDialog dialog, String requestBody) {
            this.dialog = dialog;
            this.requestBody = requestBody;
        }

        @Override
        protected void onPreExecute() {
            dialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            dialog.setMessage(values[0]);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            String progressMessage = "please wait...";
            // Published once before the request so the dialog has text right away.
            publishProgress(progressMessage);
            // Cleared before the request, for the same reason as in FetchTask.
            AppState.dataReady = false;
            String resource = "LWFAppRejSet";
            try {
                ApiClient apiClient = new ApiClient();
                apiClient.fetchData(LWFTranshipment.this, resource, requestBody, true);

                // Wait until the request has delivered its response
                while (!AppState.dataReady) {
                    publishProgress(progressMessage);
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                // The exception is kept only in a local string, and onPostExecute then runs as
                // usual.
                String s = "";
                s += e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            dialog.dismiss();

            if (!ApiClient.hasError) {
                JsonParser jsonParser = new JsonParser();
                try {
                    // Expects d.LWFARejToExp.results. A JSONException is only logged, in which
                    // case no result dialog appears and no refresh starts.
                    responseJson = new JSONObject(AppState.responseData);
                    JSONArray returnMessagesArray = responseJson.getJSONObject("d").getJSONObject("LWFARejToExp").
                            getJSONArray("results");
                    Type type = new TypeReference<List<Return>>() {
                    }.getType();
                    returns = jsonParser.fromJson(returnMessagesArray.toString(), type);
                    showResultDialog(returns);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            } else {
                ApiClient.hasError = false;
                ErrorHandler2 errorHandler2 = new ErrorHandler2(LWFTranshipment.this);
                Message msg = new Message();
                msg.what = ApiClient.errorCode;
                errorHandler2.handleMessage(msg);
            }
        }
    }

    /**
     * Numbers the messages, e.g. messages A and B give "1. A" then a new line and "2.B". Only the
     * first entry has a space after its number. An empty list gives an empty message.
     */
    public void showResultDialog(ArrayList<Return> resultMessages) {
        String resultString = "";

        for (int i = 0; i < resultMessages.size(); i++) {
            if (resultString.isEmpty()) {
                resultString = "1. " + resultMessages.get(i).getMessage();
            } else {
                resultString = resultString + "\n" +
                        (i + 1) + "." + resultMessages.get(i).getMessage();
            }
        }

        // The title comes only from the first message's type ("S" means Success). An empty list
        // shows Failed.
        String header = !resultMessages.isEmpty() && resultMessages.get(0).getType().equalsIgnoreCase("S") ? "Success" : "Failed";

        AlertDialog.Builder builder = new AlertDialog.Builder(LWFTranshipment.this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(header);
        builder.setMessage(resultString).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Setting the static flag makes later resumes reload as well, while the
                        // task below refreshes the list now.
                        refreshPending = true;
                        new FetchTask(progressDialog, MODE_REFRESH).execute();
                    }
                });
        builder.show();
    }
}
