/*
 * Shows one contract's details and lets the user act on it. onCreate reads the contract passed in
 * the intent. DataLoadTask then runs three requests in a chain: contract details, then rate cards,
 * then attachments, each started from the previous one's onPostExecute. When the last succeeds,
 * populateViews fills the expandable sections, both spinners and one button per server action. The
 * tasks share state through activity fields and the static AppState: each clears
 * AppState.dataReady, starts ApiClient.fetchResource, polls until the flag turns true and then
 * parses AppState.responseData. Action buttons run StatusChangeTask after a confirm dialog, and
 * the two spinner buttons run DocumentFetchTask, which builds a rate-card PDF or writes an
 * attachment to disk and opens it; server return messages are shown through showReturnMessages.
 */
package com.vallelia.cc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.vallelia.proxy.entitytypes.GtmContrDetSet;
import com.vallelia.proxy.entitytypes.GtmContractDetToActionDet;
import com.vallelia.proxy.entitytypes.GtmContractList;
import com.vallelia.proxy.entitytypes.GtmCrAttGet;
import com.vallelia.proxy.entitytypes.GtmRateCardDetToDatas;
import com.vallelia.proxy.entitytypes.GtmRateCardDetToFields;
import com.vallelia.proxy.entitytypes.GtmRateCart;
import com.vallelia.proxy.entitytypes.Return;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.PdfBuilder;
import unnamed.TypeReference;
import unnamed.ApiClient;
import unnamed.JsonParser;
import unnamed.ErrorHandler;
import unnamed.ViewHelper;
import unnamed.ErrorHandler2;
import unnamed.AttachmentAdapter;
import unnamed.ExpandableAdapter;
import unnamed.RateAdapter;

@SuppressLint("ResourceAsColor")
public class CCListItemDetail extends Activity implements View.OnClickListener {
    /**
     * One dialog shared by every task in this activity; each task shows it in onPreExecute and
     * sets its text from onProgressUpdate.
     */
    public ProgressDialog progressDialog;
    public Spinner attachmentSpinner;
    public Spinner rateSpinner;
    public Button attachmentButton;
    public Button rateChartButton;
    /**
     * Filled by mode D. populateViews, StatusChangeTask and DocumentFetchTask read only its first
     * element, so the list must hold at least one row before they run.
     */
    public ArrayList<GtmContrDetSet> contractDetails;
    public HashMap<String, Object> sectionMap;
    public ArrayList<String> sectionTitles;
    public ExpandableAdapter expandableAdapter;
    public AttachmentAdapter attachmentAdapter;

    /**
     * Return messages of the latest request, replaced by each task. In DataLoadTask mode D and in
     * DocumentFetchTask, a non-empty list is shown through showReturnMessages in place of the
     * normal next step.
     */
    public ArrayList<Return> returns;
    /**
     * Rate cards from mode R with a "-Select-" placeholder at index 0; this is the list the rate
     * spinner shows.
     */
    public ArrayList<GtmRateCart> rateCarts;
    public LinearLayout bottomLayout;
    /**
     * Actions the server allows for this contract, from mode D. Index i matches the id given to
     * the i-th bottom button, and onClick uses that id to look the action up again.
     */
    public ArrayList<GtmContractDetToActionDet> actionDetails;
    public ExpandableListView expandableList;
    /**
     * Overwritten by each task's parse, so it holds only the most recent response.
     */
    public JSONObject jsonResponse;
    /**
     * Contract row passed in the intent under "Bundle". Its number, type and status go into the
     * request keys, and it is handed back to CCListActivity when the screen closes with
     * openListOnClose.
     */
    public GtmContractList contractList;
    public GtmRateCart selectedRateCart;
    public GtmCrAttGet selectedAttachment;
    /**
     * Starts as "" but findViews replaces it with the "HC" extra, which is null when that extra is
     * absent; StatusChangeTask therefore checks both null and empty.
     */
    public String headerCode = "";
    public ConnectivityManager connectivityManager;
    /**
     * Read in findViews and again at each loadData call; onClick tests this stored value without
     * reading the network state again.
     */
    public NetworkInfo activeNetwork;
    public ArrayList<GtmCrAttGet> attachments;
    /**
     * Rate card lines and field layouts parsed by DocumentFetchTask in mode R and handed to
     * PdfBuilder; both lists are cleared at the start of every DocumentFetchTask.
     */
    public ArrayList<GtmRateCardDetToDatas> rateDataLines = new ArrayList<GtmRateCardDetToDatas>();
    public ArrayList<GtmRateCardDetToFields> rateFields = new ArrayList<GtmRateCardDetToFields>();
    public RateAdapter rateAdapter;
    /**
     * Static flag the rate-card path waits on after PdfBuilder.build, before doInBackground can
     * return.
     */
    public static boolean pdfViewerClosed;
    public TextView numberText;
    public TextView homeButton;

    /**
     * Binds views and reads the launch intent. getExtras is dereferenced, so the activity must be
     * started with extras, and the "Bundle" parcel must be present because every request key reads
     * contractList. The progress dialog built here is reused by all tasks.
     */
    public final void findViews() {
        numberText = (TextView) findViewById(R.id.txt_Number);
        attachmentButton = (Button) findViewById(R.id.btn_Attachment);
        rateChartButton = (Button) findViewById(R.id.btn_RateChart);
        homeButton = (TextView) findViewById(R.id.homeBtn);
        rateSpinner = (Spinner) findViewById(R.id.spinner_rate);
        returns = new ArrayList<Return>();
        attachmentSpinner = (Spinner) findViewById(R.id.spinner_attacment);
        expandableList = (ExpandableListView) findViewById(R.id.exp_list);
        progressDialog = new ProgressDialog(this,
                ProgressDialog.THEME_HOLO_LIGHT);
        // Not cancelable, so back presses and outside taps cannot close it while a request is
        // polling; only the tasks dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        connectivityManager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = connectivityManager.getActiveNetworkInfo();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        headerCode = getIntent().getStringExtra("HC");
        contractList = bundle.getParcelable("Bundle");

        sectionMap = new HashMap<String, Object>();
        sectionTitles = new ArrayList<String>();

    }

    /**
     * Order matters: findViews creates the views and lists that bindListeners and the tasks touch,
     * and loadData("D") starts the chain that ends in populateViews.
     */
    public final void initialize() {
        findViews();
        bindListeners();
        loadData("D");
    }

    /**
     * Needs contractDetails holding at least one element, and rateCarts, attachments and
     * actionDetails non-null. All are filled by the three DataLoadTask modes before this runs.
     * Each call appends six titles, so it runs once, at the end of the load chain.
     */
    public final void populateViews() {
        numberText.setText("NUMBER: " + contractDetails.get(0).getNum());
        sectionTitles.add("Header");
        sectionTitles.add("Basic Data");
        sectionTitles.add("Additional Data");
        sectionTitles.add("IDT Data");
        sectionTitles.add("Service");
        sectionTitles.add("Administration Data");
        // The Header section gets the list row passed in. The other five titles all map to the
        // same first detail row, and the adapter receives the titles in this order.
        sectionMap.put(sectionTitles.get(0), contractList);

        sectionMap.put(sectionTitles.get(1), contractDetails.get(0));
        sectionMap.put(sectionTitles.get(2), contractDetails.get(0));
        sectionMap.put(sectionTitles.get(3), contractDetails.get(0));
        sectionMap.put(sectionTitles.get(4), contractDetails.get(0));
        sectionMap.put(sectionTitles.get(5), contractDetails.get(0));

        expandableAdapter = new ExpandableAdapter(this, sectionMap,
                sectionTitles);
        expandableList.setAdapter(expandableAdapter);

        // Both lists carry the "-Select-" placeholder at index 0, added by DataLoadTask.
        // bindListeners relies on this to keep each fetch button disabled while the placeholder is
        // selected.
        rateAdapter = new RateAdapter(this, rateCarts);
        rateSpinner.setAdapter(rateAdapter);
        attachmentAdapter = new AttachmentAdapter(this, attachments);
        attachmentSpinner.setAdapter(attachmentAdapter);
        // Only the Header group starts expanded.
        expandableList.expandGroup(0);

        // One button per action. Each button takes its list index as id and the action object as
        // tag, and onClick maps the id back to the action.
        int actionListCount = actionDetails.size();
        Button[] actionButtonArray = new Button[actionListCount];
        bottomLayout = (LinearLayout) findViewById(R.id.linearBottom);
        // A single LayoutParams object is shared by all buttons; with weight 1 on each, the bottom
        // row splits its spare width equally among them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 0, 5, 0);
        params.weight = 1.0f;

        for (int i = 0; i < actionListCount; i++) {
            GtmContractDetToActionDet action = actionDetails.get(i);
            actionButtonArray[i] = new Button(this);
            actionButtonArray[i].setText(action.getDescription());
            actionButtonArray[i].setId(i);
            actionButtonArray[i].setTextSize(15);
            actionButtonArray[i].setOnClickListener(this);
            actionButtonArray[i].setLayoutParams(params);
            actionButtonArray[i].setTag(action);
            actionButtonArray[i].setTextColor(getResources().getColor(
                    R.color.white));
            // Colour names compare without regard to case, so "red" and "Red" both match. Any
            // other value leaves the button's default background, and the colour must be non-null.
            if (actionDetails.get(i).getColor().equalsIgnoreCase("RED")) {
                actionButtonArray[i].setBackgroundColor(getResources()
                        .getColor(R.color.red));
            } else if (actionDetails.get(i).getColor()
                    .equalsIgnoreCase("YELLOW")) {
                actionButtonArray[i].setBackgroundColor(getResources()
                        .getColor(R.color.dorange));
            } else if (actionDetails.get(i).getColor()
                    .equalsIgnoreCase("GREEN")) {
                actionButtonArray[i].setBackgroundColor(getResources()
                        .getColor(R.color.green));
            } else if (actionDetails.get(i).getColor().equalsIgnoreCase("BLUE")) {
                actionButtonArray[i].setBackgroundColor(getResources()
                        .getColor(R.color.newblue));
            }
            bottomLayout.addView(actionButtonArray[i]);
        }

    }

    /**
     * Registers this activity for the three fixed buttons. Each spinner's button is enabled only
     * while a non-placeholder entry is selected.
     */
    public final void bindListeners() {
        attachmentButton.setOnClickListener(this);
        rateChartButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        attachmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Position 0 is the "-Select-" placeholder, so the attachment button is disabled
                // while it is shown.
                if (position == 0) {
                    attachmentButton.setEnabled(false);
                } else {
                    attachmentButton.setEnabled(true);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        rateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Same rule for rate cards: index 0 is the placeholder, so the rate button is
                // disabled while it is selected.
                if (position == 0) {
                    rateChartButton.setEnabled(false);
                } else {
                    rateChartButton.setEnabled(true);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Starts one DataLoadTask for mode "D", "R" or "A", in any case, after reading the network
     * state again. Any other mode does nothing when online. Offline, it posts a message with what
     * = 1 to ErrorHandler instead, and the load chain stops there.
     */
    public final void loadData(String mode) {
        activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (mode.equalsIgnoreCase("D")) {
                new DataLoadTask(progressDialog, mode).execute();
            } else if (mode.equalsIgnoreCase("R")) {
                new DataLoadTask(progressDialog, mode).execute();
            } else if (mode.equalsIgnoreCase("A")) {
                new DataLoadTask(progressDialog, mode).execute();

            }
        } else {
            Handler handler = new ErrorHandler(CCListItemDetail.this);
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }

    }

    // ----------------------------------------------------DataLoadTask
    public class DataLoadTask extends AsyncTask<Void, String, Void> {
        /**
         * Only a mode A success, a local failure or a request error dismisses the dialog, so it
         * stays up across the D, R, A chain.
         */
        public final ProgressDialog progress;
        public final String mode;
        /**
         * Chosen from the mode before the request and republished on every poll, so the dialog
         * keeps showing it.
         */
        public String statusMessage = "";
        /**
         * Set when anything in the request or parsing throws, including a missing JSON key or an
         * interrupted sleep. onPostExecute checks it only when ApiClient.hasError is false.
         */
        public boolean failed = false;

        public DataLoadTask(ProgressDialog progressDialog, String mode) {
            this.progress = progressDialog;
            this.mode = mode;
        }

        @Override
        public void onPreExecute() {
            progress.show();

        }

        @Override
        public Void doInBackground(Void... params) {
            // A mode other than D, R or A leaves statusMessage empty and sends no request. The
            // task still completes, and onPostExecute matches no branch and loads nothing further.
            if (mode.equalsIgnoreCase("D")) {
                statusMessage = "Fetching Contract Details...";
            } else if (mode.equalsIgnoreCase("R")) {
                statusMessage = "Fetching Rate Details...";
            } else if (mode.equalsIgnoreCase("A")) {
                statusMessage = "Fetching Attachment Details...";
            }
            this.publishProgress(statusMessage);
            // Cleared before each request. The shared loop below waits until the request sets it
            // back to true, and AppState.responseData is read only after that.
            AppState.dataReady = false;
            try {
                ApiClient client = new ApiClient();
                if (mode.equalsIgnoreCase("D")) {
                    // The contract number is placed in the OData key as is; for example, number
                    // 4711 gives GtmContrDetSet(ImContNum='4711'). $expand asks for the return,
                    // detail and action lists in the same reply.
                    String url = "GtmContrDetSet(ImContNum='"
                            + contractList.getNum()
                            + "')"
                            + "?$expand=GtmContractDetToReturn,GtmContractDetToList,GtmContractDetToActionDet&$format=json";
                    client.fetchResource(CCListItemDetail.this, url);

                    // Polls every 50 ms and refreshes the dialog text each time. The loop ends
                    // only when the request layer sets dataReady to true.
                    while (AppState.dataReady == false) {
                        this.publishProgress(statusMessage);
                        Thread.sleep(50);
                    }
                    JsonParser parser = new JsonParser();
                    // Expects an object "d" whose expanded navigation properties each hold a
                    // "results" array. Any missing key throws JSONException and marks the task
                    // failed.
                    jsonResponse = new JSONObject(AppState.responseData);
                    JSONObject esjson = jsonResponse.getJSONObject("d");
                    JSONArray contr_list = esjson.getJSONObject(
                            "GtmContractDetToList").getJSONArray("results");
                    JSONArray return_list = esjson.getJSONObject(
                            "GtmContractDetToReturn").getJSONArray("results");
                    JSONArray action_list = esjson.getJSONObject(
                            "GtmContractDetToActionDet").getJSONArray(
                            "results");
                    // An anonymous subclass is created so getType() can report the full generic
                    // list type to the parser.
                    Type contrType = new TypeReference<ArrayList<GtmContrDetSet>>() {
                    }.getType();
                    Type returnType = new TypeReference<ArrayList<Return>>() {
                    }.getType();
                    Type actionType = new TypeReference<ArrayList<GtmContractDetToActionDet>>() {
                    }.getType();
                    contractDetails = parser.fromJson(contr_list.toString(),
                            contrType);
                    returns.clear();
                    returns = parser.fromJson(return_list.toString(),
                            returnType);
                    actionDetails = parser.fromJson(action_list.toString(),
                            actionType);

                } else if (mode.equalsIgnoreCase("R")) {
                    // Rate cards are looked up by the contract's type, not its number.
                    String url = "RateCartSet(ImContractType='"
                            + contractList.getContractType()
                            + "')"
                            + "?$expand=GtmRateCartToReturn,GtmRateCartToList&$format=json";
                    client.fetchResource(CCListItemDetail.this, url);

                    while (AppState.dataReady == false) {
                        this.publishProgress(statusMessage);
                        Thread.sleep(50);
                    }
                    JsonParser parser = new JsonParser();
                    jsonResponse = new JSONObject(AppState.responseData);
                    JSONObject esjson = jsonResponse.getJSONObject("d");
                    JSONArray contr_list = esjson.getJSONObject(
                            "GtmRateCartToList").getJSONArray("results");
                    JSONArray return_list = esjson.getJSONObject(
                            "GtmRateCartToReturn").getJSONArray("results");
                    Type contrType = new TypeReference<ArrayList<GtmRateCart>>() {
                    }.getType();
                    Type returnType = new TypeReference<ArrayList<Return>>() {
                    }.getType();
                    // A placeholder with description "-Select-" is inserted at index 0 after
                    // parsing. The spinner's first row is therefore not a real card, and real
                    // cards start at index 1.
                    selectedRateCart = new GtmRateCart();
                    selectedRateCart.setTabDesc("-Select-");
                    rateCarts = parser.fromJson(contr_list.toString(),
                            contrType);
                    rateCarts.add(0, selectedRateCart);
                    returns.clear();
                    returns = parser.fromJson(return_list.toString(),
                            returnType);

                } else if (mode.equalsIgnoreCase("A")) {

                    // Attachments are keyed by contract number, and the file list comes back under
                    // GtmCrAttGetToDocList.
                    String url = "GtmCrAttGetSet(ImContractNo='"
                            + contractList.getNum()
                            + "')"
                            + "?$expand=GtmCrAttGetToReturn,GtmCrAttGetToDocList&$format=json";
                    client.fetchResource(CCListItemDetail.this, url);

                    while (AppState.dataReady == false) {
                        this.publishProgress(statusMessage);
                        Thread.sleep(50);
                    }
                    JsonParser parser = new JsonParser();
                    jsonResponse = new JSONObject(AppState.responseData);
                    JSONObject esjson = jsonResponse.getJSONObject("d");
                    JSONArray contr_list = esjson.getJSONObject(
                            "GtmCrAttGetToDocList").getJSONArray("results");
                    JSONArray return_list = esjson.getJSONObject(
                            "GtmCrAttGetToReturn").getJSONArray("results");
                    Type contrType = new TypeReference<ArrayList<GtmCrAttGet>>() {
                    }.getType();
                    Type returnType = new TypeReference<ArrayList<Return>>() {
                    }.getType();
                    // Same placeholder scheme as the rate cards, using the file name field, so the
                    // attachment spinner opens on "-Select-".
                    selectedAttachment = new GtmCrAttGet();
                    selectedAttachment.setFilename("-Select-");
                    attachments = parser.fromJson(contr_list.toString(),
                            contrType);
                    attachments.add(0, selectedAttachment);
                    returns.clear();
                    returns = parser.fromJson(return_list.toString(),
                            returnType);

                }

            } catch (Exception e) {
                // Any exception only sets the flag. Fields assigned before the throw keep their
                // new values.
                failed = true;
            }

            return null;

        }

        @Override
        public void onProgressUpdate(String... values) {
            progress.setMessage(values[0]);
        }

        @Override
        public void onPostExecute(Void result) {
            // ApiClient.hasError is set by the request layer. Success of mode "D" with non-empty
            // returns means the server sent messages, and the screen closes after they are shown.
            if (!ApiClient.hasError && failed) {
                // A local failure with no request error closes the dialog and ends the chain with
                // a toast.
                progress.dismiss();
                Toast.makeText(getApplicationContext(),
                        "Unable to load details!", Toast.LENGTH_SHORT).show();
            } else if (!ApiClient.hasError) {
                if (mode.equalsIgnoreCase("D")) {
                    if (returns.size() > 0) {

                        showReturnMessages(returns, true, false);
                    } else {
                        // Each step starts the next from the UI thread, so R runs only after D's
                        // lists are set, and A only after R's.
                        loadData("R");
                    }
                } else if (mode.equalsIgnoreCase("R")) {
                    loadData("A");

                } else if (mode.equalsIgnoreCase("A")) {
                    // The one place populateViews is called, after all three modes have filled
                    // contractDetails, rateCarts, attachments and actionDetails.
                    populateViews();
                    progress.dismiss();

                }
            } else {
                progress.dismiss();
                // The static error flag is cleared before handling so the next request starts
                // clean. handleMessage is called directly, so the error is handled now rather than
                // posted to the message queue.
                ApiClient.hasError = false;
                ErrorHandler2 handler = new ErrorHandler2(CCListItemDetail.this);
                Message message = new Message();
                message.what = ApiClient.errorCode;
                handler.handleMessage(message);
            }

        }

    }

    // ------------------------------------------------DataLoadTask

    // ------------------------------------------------StatusChangeTask

    public class StatusChangeTask extends AsyncTask<Void, String, Void> {
        public final ProgressDialog progress;
        /**
         * Action code sent as ImAction. A, R and B pick a matching dialog text; any other code
         * uses a generic text but is still sent.
         */
        public final String action;
        public boolean failed = false;

        public StatusChangeTask(ProgressDialog progressDialog, String action) {
            this.progress = progressDialog;
            this.action = action;
        }

        @Override
        public void onPreExecute() {
            progress.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            String msg = "";
            if (action.equalsIgnoreCase("A")) {
                msg = "Approving. Please wait...";
            } else if (action.equalsIgnoreCase("R")) {
                msg = "Rejecting. Please wait...";
            } else if (action.equalsIgnoreCase("B")) {
                msg = "Blocking. Please wait...";
            } else {
                msg = "Processing please wait..";
            }
            this.publishProgress(msg);

            // Cleared before the request, as in DataLoadTask, so the poll below waits for this
            // reply.
            AppState.dataReady = false;
            try {
                ApiClient client = new ApiClient();
                // Uses the first detail row's number and the list row's current status, and sends
                // ImUserName empty. For example, number 4711, status 10 and action A give
                // GtmStatusChangSet(ImContractNo='4711',ImCurrStatCode='10',ImAction='A',ImUserName='').
                String url = "GtmStatusChangSet(ImContractNo='"
                        + contractDetails.get(0).getNum()
                        + "',ImCurrStatCode='" + contractList.getStat()
                        + "',ImAction='" + action + "',ImUserName='')"
                        + "?$expand=GtmStatusChangToRet&$format=json";
                client.fetchResource(CCListItemDetail.this, url);

                while (AppState.dataReady == false) {
                    this.publishProgress(msg);
                    Thread.sleep(50);
                }
                JsonParser parser = new JsonParser();
                jsonResponse = new JSONObject(AppState.responseData);
                JSONObject esjson = jsonResponse.getJSONObject("d");
                JSONArray return_list = esjson.getJSONObject(
                        "GtmStatusChangToRet").getJSONArray("results");
                Type returnType = new TypeReference<ArrayList<Return>>() {
                }.getType();
                returns.clear();
                // The status change result replaces the return list, and onPostExecute shows it as
                // the outcome.
                returns = parser.fromJson(return_list.toString(), returnType);

            } catch (Exception e) {
                failed = true;
            }

            return null;

        }

        @Override
        public void onProgressUpdate(String... values) {
            progress.setMessage(values[0]);
        }

        @Override
        public void onPostExecute(Void result) {
            // The dialog is dismissed first in every outcome.
            progress.dismiss();
            // A reply with no return messages counts as unreadable, because showReturnMessages
            // takes its title from the first entry.
            if (!ApiClient.hasError && (failed || returns.isEmpty())) {
                Toast.makeText(getApplicationContext(),
                        "Unable to read the response!", Toast.LENGTH_SHORT).show();
            } else if (!ApiClient.hasError) {
                // With a header code, OK only closes the screen, and the main screen is marked for
                // refresh. Without one, OK also reopens CCListActivity with indicator "R".
                if (headerCode != null && !headerCode.isEmpty()) {

                    CCMainActivity.refreshPending = true;

                    showReturnMessages(returns, true, false);
                } else {
                    showReturnMessages(returns, true, true);
                }
            } else {
                ApiClient.hasError = false;
                ErrorHandler2 handler = new ErrorHandler2(CCListItemDetail.this);
                Message message = new Message();
                message.what = ApiClient.errorCode;
                handler.handleMessage(message);
            }

        }

    }

    // --------------------------------------------------StatusChangeTask



    public final void showConfirmDialog(final String title, final String msg,
                                   final String action) {

        // Asks before a status change. YES dismisses the dialog and starts StatusChangeTask with
        // the action code; NO only dismisses it. The dialog is not cancelable, so the user must
        // pick one.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this,
                ProgressDialog.THEME_HOLO_LIGHT);

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(msg).setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        new StatusChangeTask(progressDialog, action).execute();
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = alertDialog.create();
        dialog.show();

    }

    /**
     * Downloads either a rate card (mode "R") or an attachment (mode "A") for the item chosen in a
     * spinner. The rate card is parsed into lines and field layouts and turned into a PDF in the
     * background. The attachment is saved and opened in onPostExecute. Return messages from the
     * server take priority over opening anything.
     */
    public class DocumentFetchTask extends AsyncTask<String, String, String> {
        public ProgressDialog progress;
        public final String mode;
        public GtmCrAttGet attachment;
        public GtmRateCart rateCart;

        public DocumentFetchTask(ProgressDialog progressDialog,
                                 Object selectedItem, String mode) {
            this.progress = progressDialog;
            this.mode = mode;
            // Mode A casts the item to an attachment, and any other mode treats it as a rate card,
            // so the item must come from the spinner that matches the mode or the cast throws.
            if (mode.equalsIgnoreCase("A")) {
                attachment = (GtmCrAttGet) selectedItem;
            } else {
                rateCart = (GtmRateCart) selectedItem;
            }

        }

        @Override
        public void onPreExecute() {
            progress.show();
        }

        @Override
        public String doInBackground(String... url) {


            // The shared lists are emptied first, so the PDF and the size checks in onPostExecute
            // cannot reuse the previous card's data after an empty or failed reply.
            rateDataLines.clear();
            rateFields.clear();
            returns.clear();

            String msg = "";
            AppState.dataReady = false;
            ApiClient client = new ApiClient();
            String attachmentUrl = "";
            String encodedKey = "";
            if (mode.equalsIgnoreCase("R")) {
                // The rate card request is keyed by the card's Kotabnr value and the contract
                // number, and expands data lines, field layouts and returns.
                attachmentUrl = "GtmRateCardDetSet(ImKotabnr='"
                        + rateCart.getKotabnr() + "',ImContractNo='"
                        + contractDetails.get(0).getNum()
                        + "')?$expand=GtmRateCardDetToDatas,"
                        + "GtmRateCardDetToFields,GtmRateCardDetToRet&$format=json";
                msg = "Fetching Rate Details..";

            } else {
                try {
                    // The object key is URL-encoded as UTF-8 before it goes between the key
                    // quotes, so reserved characters such as '/' and '&' are percent-encoded.
                    encodedKey = URLEncoder.encode(attachment.getObjKey(),
                            "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The "document/" prefix makes ApiClient keep the reply's bytes.
                attachmentUrl = "document/GtmAttDispSet" + "(ImObjKey='" + encodedKey
                        + "')/$value";
                msg = "Fetching Attachment Details..";
            }

            // This request passes the application context, while the other tasks pass the
            // activity.
            client.fetchResource(getApplicationContext(), attachmentUrl);

            // Same polling as the other tasks, except that an interrupt ends the wait early
            // instead of failing the task.
            while (AppState.dataReady == false) {
                this.publishProgress(msg);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    break;
                }
            }

            if (mode.equalsIgnoreCase("R")) {
                if (AppState.responseData != "") {
                    try {

                        JsonParser parser = new JsonParser();
                        // Both lists are filled by hand. Each data line keeps only its "Line"
                        // string. Each field keeps its name, offset, length, type and text, and
                        // PdfBuilder receives these together with the lines.
                        JSONObject esjson = new JSONObject(AppState.responseData)
                                .getJSONObject("d");
                        JSONObject rateDataArray = esjson
                                .getJSONObject("GtmRateCardDetToDatas");
                        JSONObject fieldDataArray = esjson
                                .getJSONObject("GtmRateCardDetToFields");
                        JSONArray return_list = esjson.getJSONObject(
                                "GtmRateCardDetToRet").getJSONArray("results");
                        Type returnType = new TypeReference<ArrayList<Return>>() {
                        }.getType();
                        returns = parser.fromJson(return_list.toString(),
                                returnType);

                        JSONArray contr_list = rateDataArray.getJSONArray("results");
                        for (int i = 0; i < contr_list.length(); i++) {
                            JSONObject data = contr_list.getJSONObject(i);
                            GtmRateCardDetToDatas detToData = new GtmRateCardDetToDatas();
                            // For example, a result {"Line":"ABC 100"} becomes one
                            // GtmRateCardDetToDatas whose Wa is "ABC 100".
                            detToData.setWa(data.getString("Line"));
                            rateDataLines.add(detToData);

                        }

                        JSONArray fields_list = fieldDataArray
                                .getJSONArray("results");
                        for (int i = 0; i < fields_list.length(); i++) {
                            JSONObject data = fields_list.getJSONObject(i);
                            GtmRateCardDetToFields detToFields = new GtmRateCardDetToFields();
                            detToFields.setFieldname(data
                                    .getString("Fieldname"));
                            detToFields.setOffset(data.getString("Offset"));
                            detToFields.setLength(data.getString("Length"));
                            detToFields.setType(data.getString("Type"));
                            detToFields.setFieldtext(data
                                    .getString("Fieldtext"));
                            rateFields.add(detToFields);
                        }

                    } catch (JSONException e) {

                        // A JSON error keeps whatever was parsed before it, and the PDF is still
                        // built below.
                        e.printStackTrace();
                    }

                }
                // The PDF is built even when nothing was parsed; onPostExecute decides from the
                // list sizes whether to open it.
                PdfBuilder pBuilder = new PdfBuilder();
                pBuilder.build(rateDataLines,
                        rateFields);
                // busy-wait until the static flag is set (PdfBuilder sets it when done)
                while (pdfViewerClosed == false) {

                }
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            progress.dismiss();

            if (mode.equalsIgnoreCase("R")) {
                // Server messages take priority over showing the document. finishOnClose is false,
                // so "OK" only closes the message.
                if (returns.size() > 0) {
                    showReturnMessages(returns, false, false);
                } else {
                    if (rateDataLines.size() != 0 && rateFields.size() != 0) {
                        // Opens "testpdf.pdf" from the folder PdfBuilder writes to, through the
                        // app's FileProvider.
                        AppState.openFile("testpdf", CCListItemDetail.this, "pdf", "application/pdf");
                        // Reset so that the next rate-card fetch waits in doInBackground until the
                        // flag is set again.
                        pdfViewerClosed = false;
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "No data available!", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (mode.equalsIgnoreCase("A")) {
                if (returns.size() > 0) {
                    showReturnMessages(returns, false, false);
                } else {
                    // Saves the bytes from AppState.document under the server's file name and MIME
                    // type, then opens them.
                    openFile(attachment.getFilename(), attachment.getMimetype());
                }
            }

        }

        @Override
        public void onProgressUpdate(String... values) {
            progress.setMessage(values[0]);
        }

    }

    /**
     * Writes AppState.document to downloadDir()/fileName, replacing any existing file, and
     * opens it by its extension through AppState.openFile. A null mimeType throws.
     */
    public final void openFile(String fileName, String mimeType) {

        // "plain/text" is not a registered MIME type, so it is mapped to the text family before
        // the viewer is chosen.
        if (mimeType.equalsIgnoreCase("plain/text")) {
            mimeType = "text/*";
        }
        File file = new File(downloadDir(), fileName);
        // A name such as "../x.pdf" resolves outside the download folder and is refused silently:
        // nothing is written or opened.
        if (!isInsideDownloadPath(file)) {
            return;
        }
        if (file.exists()) {
            file.delete();
        }
        // Creates the folder tree on first use. createNewFile errors are only logged, and the
        // write below still runs.
        file.getParentFile().mkdirs();

        try {
            file.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            fos.write(AppState.document);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Splits the name at its last dot: "report.v2.pdf" gives the name "report.v2" and the
        // extension "pdf". A name with no dot is passed whole as both name and extension.
        AppState.openFile(fileName.replaceAll("\\.[^.]*$", ""), this,
                fileName.substring(fileName.lastIndexOf('.') + 1), mimeType);

    }

    /** The folder AppState.openFile reads: the app's files from API 30 on. */
    public final String downloadDir() {
        return Build.VERSION.SDK_INT >= 30 ? getFilesDir() + "/external" : AppState.approvalDirectory;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * The separator appended to the base stops a sibling such as "external2" from matching a base
     * ending in "external". Any IOException counts as outside.
     */
    private boolean isInsideDownloadPath(File file) {
        try {
            String base = new File(downloadDir(), ".").getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    // --------------------------------------------showReturnMessage

    public final void showReturnMessages(ArrayList<Return> returns,
                                    final boolean finishOnClose, final boolean openListOnClose) {
        // Builds the dialog text from all messages. A single message is shown as is. From the
        // second one on, the text is numbered: messages A, B, C give "A", then "1. A\n2.B", then
        // "1. A\n2.B\n3.C".
        String content = "";

        for (int i = 0; i < returns.size(); i++) {
            Return r = returns.get(i);
            if (content.isEmpty()) {
                content = r.getMessage();
            } else {
                content = (i == 1 ? "1. " : "") + content + '\n' + (i + 1) + "."
                        + returns.get(i).getMessage();
            }
        }
        String title = "";
        // The title follows only the first message: type "S" in any case gives Success, and
        // anything else gives Failed. An empty list throws here, so callers must pass at least one
        // message.
        if (returns.get(0).getType().equalsIgnoreCase("S")) {
            title = "Success";
        } else {
            title = "Failed";
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this,
                ProgressDialog.THEME_HOLO_LIGHT);

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(content).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // finishOnClose closes this screen; openListOnClose also reopens the list
                        // with indicator "R" on top of a cleared back stack. Otherwise the screen
                        // stays as it is.
                        if (finishOnClose) {
                            finish();
                            if (openListOnClose) {
                                CCMainActivity.refreshPending = true;

                                Intent i = new Intent(CCListItemDetail.this,
                                        CCListActivity.class);
                                i.putExtra("Indicator", "R");
                                i.putExtra("Bundle", contractList);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                            }
                        }
                    }
                });

        AlertDialog dialog = alertDialog.create();
        dialog.show();

    }

    // -------------------------------------------showReturnMessage

    // --------------------------------------------------onClick()
    @Override
    public void onClick(View view) {

        // Action buttons have ids 0 to 3, their indexes in actionDetails, and each case looks its
        // action up by that id and asks for confirmation. An action button with id 4 or more
        // reaches default and does nothing. The fixed buttons are matched by resource id.
        switch (view.getId()) {
            case 0:
                GtmContractDetToActionDet action = actionDetails.get(view
                        .getId());
                // Tests the NetworkInfo stored by the last loadData call. When offline,
                // ErrorHandler gets a message with what = 1, as in loadData.
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    showConfirmDialog("Alert!",
                            "Are you sure you want to "
                                    + action.getDescription() + "?",
                            action.getAction());
                } else {

                    Handler handler = new ErrorHandler(CCListItemDetail.this);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }

                break;
            case 1:
                GtmContractDetToActionDet action1 = actionDetails.get(view
                        .getId());
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    showConfirmDialog("Alert!",
                            "Are you sure you want to "
                                    + action1.getDescription() + "?",
                            action1.getAction());
                } else {

                    Handler handler = new ErrorHandler(CCListItemDetail.this);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }

                break;
            case 2:
                action1 = actionDetails.get(view.getId());
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    showConfirmDialog("Alert!",
                            "Are you sure you want to "
                                    + action1.getDescription() + "?",
                            action1.getAction());
                } else {

                    Handler handler = new ErrorHandler(CCListItemDetail.this);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }

                break;
            case 3:
                action1 = actionDetails.get(view.getId());
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    showConfirmDialog("Alert!",
                            "Are you sure you want to "
                                    + action1.getDescription() + "?",
                            action1.getAction());
                } else {

                    Handler handler = new ErrorHandler(CCListItemDetail.this);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }

                break;
            case R.id.btn_Attachment:
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    // Passes the spinner's current entry; mode "A" makes the task treat it as an
                    // attachment.
                    new DocumentFetchTask(progressDialog,
                            attachmentSpinner.getSelectedItem(), "A")
                            .execute();
                } else {
                    Handler handler = new ErrorHandler(CCListItemDetail.this);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
                break;
            case R.id.btn_RateChart:
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    // Mode "R" makes the task cast the spinner's current entry to a rate card.
                    new DocumentFetchTask(progressDialog,
                            rateSpinner.getSelectedItem(), "R").execute();
                } else {
                    Handler handler = new ErrorHandler(CCListItemDetail.this);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
                break;
            case R.id.homeBtn:
                Intent main = new Intent(CCListItemDetail.this,
                        Landing_grid.class);
                // CLEAR_TASK together with NEW_TASK starts Landing_grid in a fresh task, so this
                // screen and everything beneath it leave the back stack.
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(main);
                finish();

                break;

            default:
                break;
        }

    }

    // ---------------------------------------------onClick()

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_number_detail);

        // ViewHelper.setup runs on the content view before initialize, which finds the views and
        // starts the first load.
        ViewHelper.setup(CCListItemDetail.this, findViewById(android.R.id.content));
        initialize();

    }


}
