/*
 * Downloads purchase order headers from an OData service and sorts them into service and material
 * lists. It publishes those lists to the static holder POListGlobal and shows the three counts on
 * screen. onCreate, the swipe-to-refresh gesture and the sync button all call getPOs with a new
 * progress dialog that cannot be cancelled. The request callback parses the response, splits the
 * orders, stores the lists and updates the counts. Tapping one of the three layouts points
 * POListGlobal's displayed list at a category and opens ExpandableListActivity. The main-thread
 * handler turns numeric codes into alert dialogs.
 */
package com.vallelia.tv18approvals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ext.SatelliteMenu;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallelia.proxy.entitytypes.POHeader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.AppState;
import unnamed.ODataClient;
import unnamed.SatelliteMenuItem;
import unnamed.ViewHelper;

public class POList extends Activity {

    /**
     * These three lists are cleared at the start of every getPOs and then handed by reference to
     * POListGlobal's setters. Clearing them later therefore also empties the global lists until
     * the next response refills them.
     */
    public ArrayList<POHeader> materialPoHeaders = new ArrayList<>();
    public ArrayList<POHeader> allPoHeaders = new ArrayList<>();
    public ArrayList<POHeader> servicePoHeaders = new ArrayList<>();
    public RelativeLayout allPOLayout, servicePOLayout, materialPOLAyout;
    public TextView allPoSize, servicePoSize, materialPoSize;
    public Button Sync_po;
    public Button homeBtn;
   /**
    * Holds the headers parsed from one response before they are copied into allPoHeaders and split
    * by item category.
    */
   public List<POHeader> newPOList = new ArrayList<>(); // New list
    public SwipeRefreshLayout swipeContainer;
    /**
     * Static, so it outlives this screen; it holds the text of the "data" object from the last
     * successful response that had a non-empty body.
     */
    public static String jsonString = "";

    // Handler on the main thread that shows error dialogs
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message inputMessage) {
            super.handleMessage(inputMessage);

            switch (inputMessage.what) {
                case 558:
                    //Display error msg
                    new AlertDialog.Builder(POList.this)
                            .setTitle("Error").setMessage("Unable to connect. Check your network connect.")
                            .setNeutralButton("Ok", (dialog, which) -> {
                            })
                            .show();
                    break;

                case 1001:
                    //Display error msg
                    new AlertDialog.Builder(POList.this)
                            .setTitle("Error").setMessage("Unable to download data...")
                            .setNeutralButton("Ok", (dialog, which) -> {
                            })
                            .show();
                    break;
                case 100:
                    //Display error msg
                    new AlertDialog.Builder(POList.this)
                            .setTitle("Error").setMessage("Unable to register. Please check your network connection and validate user name and password!")
                            .setNeutralButton("Ok", (dialog, which) -> {
                            })
                            .show();
                    break;

                case 200:
                    //Display error msg
                    new AlertDialog.Builder(POList.this)
                            .setTitle("Error").setMessage("Unable to connect. Check your network connection.")
                            .setNeutralButton("Ok", (dialog, which) -> {
                            })
                            .show();
                    break;
                case 300:
                    //Display error msg
                    new AlertDialog.Builder(POList.this)
                            .setTitle("Error").setMessage("Synchronize failed!")
                            .setNeutralButton("Ok", (dialog, which) -> {
                            })
                            .show();
                    break;

                case 14814:
                    //Display error msg
                    new AlertDialog.Builder(POList.this)
                            .setTitle("Error").setMessage("Unable to register. Please check your password.")
                            .setNeutralButton("Ok", (dialog, which) -> { })
                            .show();
                    break;


                case 14853:
                    new AlertDialog.Builder(POList.this)
                            .setTitle("Error").setMessage("Unable to register. Please enter valid credentials.")
                            .setNeutralButton("Ok", (dialog, which) -> {

                            })
                            .show();
                    break;


                case 20001:
                    new AlertDialog.Builder(POList.this)
                            .setTitle("Error").setMessage("No network connectivity")
                            .setNeutralButton("Ok", (dialog, which) -> {

                            })
                            .show();
                    break;

                case 400:
                    //Display error msg
                    new AlertDialog.Builder(POList.this)
                            .setTitle("Error").setMessage("Error Occured. Online login failed.")
                            .setNeutralButton("Ok", (dialog, which) -> {
                            })
                            .show();
                    break;

                case 500:
                    //Display error msg
                    new AlertDialog.Builder(POList.this)
                            .setTitle("Error").setMessage("Error Occured. Offline login failed.")
                            .setNeutralButton("Ok", (dialog, which) -> {
                            })
                            .show();
                    break;
                case 404:
                    // Display error msg
                    new AlertDialog.Builder(POList.this)
                            .setTitle("Error").setMessage("You are not a valid Sales Officer, please reset and login with Sales Officer credential.")
                            .setNeutralButton("Ok", (dialog, which) -> {
                            })
                            .show();
                    break;

                case 600:
                    //Display error msg
                    new AlertDialog.Builder(POList.this)
                            .setTitle("Error").setMessage("Error Occured. Unable to connect. Offline login failed.")
                            .setNeutralButton("Ok", (dialog, which) -> {
                            })
                            .show();
                    break;

                case 700:
                    //Display error msg
                    new AlertDialog.Builder(POList.this)
                            .setTitle("Error").setMessage("Error Occured. Unable to unregister previous user. Please try again.")
                            .setNeutralButton("Ok", (dialog, which) -> {
                            })
                            .show();
                    break;

                case 800:
                    //Display error msg
                    new AlertDialog.Builder(POList.this)
                            .setTitle("Error").setMessage("Error Occured. PaySlip not available. Please try again.")
                            .setNeutralButton("Ok", (dialog, which) -> {
                            })
                            .show();
                    break;
                case 1000:
                    //Display error msg
                    new AlertDialog.Builder(POList.this)
                            .setTitle("Error").setMessage("You are not the authenticate user.")
                            .setNeutralButton("Ok", (dialog, which) -> {

                            })
                            .show();
                    break;

                case 101:
                    //Display error msg
                    new AlertDialog.Builder(POList.this)
                            .setTitle("Error").setMessage("Error Occured. Unable to synchronize. Please try again.")
                            .setNeutralButton("Ok", (dialog, which) -> {
                            })
                            .show();
                    break;


                case 4000:
                    //Display error msg
                    new AlertDialog.Builder(POList.this)
                            .setTitle("Message").setMessage("Details not available")
                            .setNeutralButton("Ok", (dialog, which) -> {
                            })
                            .show();
                    break;


                // The only case whose Ok button also closes this screen; getPOs sends it when
                // building or queuing the request throws.
                case 1003:
                    new AlertDialog.Builder(POList.this)
                            .setTitle("Authorization Failed!").setMessage("Not a valid user. Please contact IT/Admin for the same")
                            .setNeutralButton("Ok", (dialog, which) -> {
                                finish();
                            })
                            .show();
                    break;


                // Any code without its own case, such as 999, falls through to this generic
                // message.
                default:
                    //Display error msg
                    new AlertDialog.Builder(POList.this)
                            .setTitle("Error").setMessage("Unable to perform the operation, please try again...")
                            .setNeutralButton("Ok", (dialog, which) -> {
                            })
                            .show();
                    break;
            }
        }
    };

    /**
     * The parameters shadow the fields, so "this." is needed to reach the TextViews. Callers must
     * pass the strings in the order all, material, service.
     */
    public void updateCounts(String allPoSize, String materialPoSize, String servicePoSize) {
        this.allPoSize.setText(allPoSize);
        this.materialPoSize.setText(materialPoSize);
        this.servicePoSize.setText(servicePoSize);
    }

    /**
     * startActivity only queues the launch, so setting the displayed list afterwards still happens
     * before the new screen is created. The list set here is the same object as the "all" list,
     * not a copy.
     */
    public void allPOLayout(View view) {
        Intent intent = new Intent(this, ExpandableListActivity.class);
        intent.putExtra("header", "All Purchase Orders");
        startActivity(intent);
        POListGlobal.setDisplayedPOs(POListGlobal.getAllPOs());
    }

    /**
     * Static accessor for an instance's swipe container; the request callback uses it to stop the
     * refresh spinner.
     */
    public static SwipeRefreshLayout getSwipeContainer(POList obj) {
        return obj.swipeContainer;
    }

    /**
     * Cases 1 and 2 match the two numbers given to the SatelliteMenuItem objects in
     * setupSatelliteMenu; no item there is created with 0. Any other value opens nothing.
     */
    private void openMenuScreen(int position) {
        switch (position) {
            case 0:
                Intent intentFeedback = new Intent(POList.this, Feedback.class);
                intentFeedback.putExtra("userId", "");
                startActivity(intentFeedback);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;
            case 1: // App info
                Intent intentAppInfo = new Intent(POList.this, AppInfo.class);
                intentAppInfo.putExtra("userId", "");
                startActivity(intentAppInfo);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;
            case 2: // Logout
                Intent intentLogout = new Intent(POList.this, Logout.class);
                intentLogout.putExtra("userId", "");
                startActivity(intentLogout);
                // Logout slides in without an exit animation for this screen, unlike the other two
                // cases.
                overridePendingTransition(R.anim.slide_in_up, 0);
                break;
        }
    }

    public void setupSatelliteMenu() {
        SatelliteMenu menu = (SatelliteMenu) findViewById(R.id.menusat);
        List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();

        items.add(new SatelliteMenuItem(1, R.drawable.button_info));
        items.add(new SatelliteMenuItem(2, R.drawable.button_logout));

        menu.setVisibility(View.VISIBLE);
        menu.addItems(items);
        menu.bringToFront();

        // The listener passes its argument straight to openMenuScreen, which decides which screen
        // that number opens.
        menu.setOnItemClickedListener(id -> openMenuScreen(id));
    }

    /**
     * Same pattern as allPOLayout, using the material list and its header text.
     */
    public void materialPOLAyout(View view) {
        Intent intent = new Intent(this, ExpandableListActivity.class);
        intent.putExtra("header", "Purchase Orders For Materials");
        startActivity(intent);
        com.vallelia.tv18approvals.POListGlobal.setDisplayedPOs(POListGlobal.getMaterialPOs());

    }

    /**
     * Same pattern as allPOLayout, using the service list and its header text.
     */
    public void servicePOLayout(View view) {
        Intent intent = new Intent(this, ExpandableListActivity.class);
        intent.putExtra("header", "Purchase Orders For Services");
        startActivity(intent);
        com.vallelia.tv18approvals.POListGlobal.setDisplayedPOs(com.vallelia.tv18approvals.POListGlobal.getServicePOs());
    }

    public void exit(View view) {
        finish();
    }


    /**
     * Redraws the counts from POListGlobal each time the screen returns to the foreground. If a
     * global list has been set to null, size() throws, the stack trace is printed and the old
     * counts stay.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            this.updateCounts("" + POListGlobal.getAllPOs().size(), "" + POListGlobal.getMaterialPOs().size(), "" + POListGlobal.getServicePOs().size());
        } catch (Exception err) {
            err.printStackTrace();
        }
    }


    /**
     * The TextViews must be looked up before getPOs runs, because the request callback writes the
     * counts into them. Every creation of this screen starts a new download.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_order_list);
        ViewHelper.setup(this, findViewById(android.R.id.content));

        this.Sync_po = (Button) this.findViewById(R.id.Sync_mbo);
        this.allPoSize = (TextView) this.findViewById(R.id.allPOsize);
        this.servicePoSize = (TextView) this.findViewById(R.id.servicePOsize);
        this.materialPoSize = (TextView) this.findViewById(R.id.materialPOsize);
        this.allPOLayout = (RelativeLayout) this.findViewById(R.id.allPOLayout);
        this.servicePOLayout = (RelativeLayout) this.findViewById(R.id.servicePOLayout);
        this.materialPOLAyout = (RelativeLayout) this.findViewById(R.id.materialPOLAyout);

        // Menu
        setupSatelliteMenu();

        // Swipe to refresh

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        // A pull gesture reloads through refreshData instead of keeping the swipe spinner running.
        swipeContainer.setOnRefreshListener(() -> refreshData());
        swipeContainer.setColorSchemeResources(
                R.color.blue);

        // Sync button
        Sync_po.setOnClickListener(v -> onSyncClicked(v));
        homeBtn = (Button) findViewById(R.id.homeBtn);
        homeBtn.setOnClickListener(v -> goHome(v));

        // Because the dialog cannot be cancelled, neither the back key nor an outside touch closes
        // it; onResponse and onFailure dismiss it.
        ProgressDialog progressDialog = new ProgressDialog(POList.this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        getPOs(progressDialog);
    }

    private void refreshData(){
        // The swipe spinner is stopped at once, and the blocking progress dialog shows the
        // download instead.
        this.swipeContainer.setRefreshing(false);
        ProgressDialog progressDialog = new ProgressDialog(POList.this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        getPOs(progressDialog);

    }

    private void onSyncClicked(View view){
        ProgressDialog progressDialog = new ProgressDialog(POList.this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        getPOs(progressDialog);
    }

    /**
     * CLEAR_TOP together with NEW_TASK brings up the landing screen, and finish() keeps this
     * screen off the back stack.
     */
    private void goHome(View view){
        Intent intent = new Intent(POList.this, Landing_grid.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
        finish();
    }
    /**
     * Shows the dialog, clears the lists and queues an OData request. The request expands
     * PoHdrToInfo, PoHdrToItem and PoHdrToExp, but only PoHdrToInfo is read. All parsing,
     * splitting and publishing happens later in the callback, not before this method returns.
     */
    public final void getPOs(ProgressDialog progressDialog) {

          progressDialog.setMessage("Please wait, Downloading Data ...");
        progressDialog.show();

        try {
            // Clearing here also empties POListGlobal's lists when they are these same objects
            // from an earlier load.
            newPOList.clear();
            allPoHeaders.clear();
            servicePoHeaders.clear();
            materialPoHeaders.clear();

        // The bearer token and base URL are read from AppState when the call is made, so they
        // must be set before this screen loads.
        ODataClient.getInstance().requestResource("Bearer " + AppState.token, AppState.clientId, "PoHdrItemSet(Bname='')?$expand=PoHdrToInfo,PoHdrToItem,PoHdrToExp")
                .enqueue(new ApiCallback<String>() {

                    @Override
                    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                        // Dismissed first, so the dialog closes whether parsing later succeeds or
                        // throws.
                        progressDialog.dismiss();
                        try {
                            if (response.isSuccessful()) {
                                // Recorded for any successful HTTP response, even when the body is
                                // empty and no orders are stored.
                                POListGlobal.setLastSyncTime(Calendar.getInstance().getTime());
                                // With a null or empty body, the lists stay cleared and neither
                                // the counts nor the swipe spinner are touched.
                                if (response.body() != null && !response.body().isEmpty()) {
                                    JSONObject responseBody = new JSONObject(response.body());
                                    // The payload is expected under a "data" key. If that key is
                                    // missing, a JSONException reaches the outer catch and nothing
                                    // is published.
                                    JSONObject data = responseBody.getJSONObject("data");

                                   POList.jsonString=data.toString();
                                    try {

                                        // The text is parsed again into a new object and read
                                        // along the path data, then d, then PoHdrToInfo, then
                                        // results.
                                        JSONObject jsonObject = new JSONObject(data.toString());
                                        JSONObject dObject = jsonObject.getJSONObject("d");
                                        JSONObject poHdrToInfo = dObject.getJSONObject("PoHdrToInfo");
                                        JSONArray results = poHdrToInfo.getJSONArray("results");

                                        // getString throws when a key is missing, which ends the
                                        // loop through the catch below. Orders parsed before the
                                        // bad record stay in newPOList and are still published.
                                        // For example, if the third record lacks Buyername, only
                                        // the first two orders are kept.
                                        for (int i = 0; i < results.length(); i++) {
                                              JSONObject obj = (JSONObject) results.get(i);

                                            POHeader poHeader = new POHeader();
                                            poHeader.setSysid(obj.getString("Sysid"));
                                            poHeader.setEbeln(obj.getString("Ebeln"));
                                            poHeader.setAmdno(obj.getString("Amdno"));
                                            poHeader.setBedat(obj.getString("Bedat"));
                                            poHeader.setName1(obj.getString("Name1"));
                                            // The order value is read as a string and parsed
                                            // exactly by BigDecimal. A non-numeric value throws
                                            // NumberFormatException, which is not a JSONException,
                                            // so it skips the inner catch. The outer catch then
                                            // leaves every list empty.
                                            poHeader.setOrdval(new BigDecimal(obj.getString("Ordval")));
                                            poHeader.setWaers(obj.getString("Waers"));
                                            poHeader.setKdatb(obj.getString("Kdatb"));
                                            poHeader.setKdate(obj.getString("Kdate"));
                                            poHeader.setLifnr(obj.getString("Lifnr"));
                                            poHeader.setClient(obj.getString("Client"));
                                            poHeader.setIconD(obj.getString("IconD"));
                                            poHeader.setIconT(obj.getString("IconT"));
                                            poHeader.setPstyp(obj.getString("Pstyp"));
                                            poHeader.setIconRelease(obj.getString("IconRelease"));
                                            poHeader.setIconReleaseT(obj.getString("IconReleaseT"));
                                            poHeader.setFrgco(obj.getString("Frgco"));
                                            poHeader.setEkgrp(obj.getString("Ekgrp"));
                                            poHeader.setBukrs(obj.getString("Bukrs"));
                                            poHeader.setButxt(obj.getString("Butxt"));
                                            poHeader.setEknam(obj.getString("Eknam"));
                                            poHeader.setInco1(obj.getString("Inco1"));
                                            poHeader.setInco2(obj.getString("Inco2"));
                                            poHeader.setZterm(obj.getString("Zterm"));
                                            poHeader.setTermt(obj.getString("Termt"));
                                            poHeader.setBname(obj.getString("Bname"));
                                            poHeader.setAmddt(obj.getString("Amddt"));
                                            poHeader.setBuyername(obj.getString("Buyername"));
                                            newPOList.add(poHeader);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Filled even when the loop stopped early, so the "all" list
                                    // holds exactly the orders that were parsed.
                                    allPoHeaders.addAll(newPOList);

                                    // Item category "9" marks a service PO, everything else is material
                                    for (int j=0; j<newPOList.size(); j++)
                                    {
                                        // The comparison ignores case. For example, Pstyp "9" goes
                                        // to the service list, while "0" or "" goes to the
                                        // material list.
                                        if(newPOList.get(j).getPstyp().equalsIgnoreCase("9"))
                                        {
                                            servicePoHeaders.add(newPOList.get(j));
                                        }
                                        else
                                            materialPoHeaders.add(newPOList.get(j));
                                    }

                                    // These calls store references, so POListGlobal and this
                                    // screen now share the same three list objects.
                                    POListGlobal.setAllPOs(allPoHeaders);
                                    POListGlobal.setServicePOs(servicePoHeaders);
                                    POListGlobal.setMaterialPOs(materialPoHeaders);

                                    // The argument order is all, material, service, which matches
                                    // updateCounts.
                                    updateCounts(allPoHeaders.size() + "", materialPoHeaders.size() + "", servicePoHeaders.size() + "");
                                    // Stops the swipe spinner in case a refresh gesture started
                                    // it.
                                    getSwipeContainer(POList.this).setRefreshing(false);
                                }
                            } else {
                                // On a non-success status, code 1001 shows "Unable to download
                                // data...". The counts are then redrawn from POListGlobal. When it
                                // holds this screen's lists, those were cleared above, so they
                                // show 0.
                                handler.sendEmptyMessage(1001);
                                updateCounts("" + POListGlobal.getAllPOs().size(), "" + POListGlobal.getMaterialPOs().size(), "" + POListGlobal.getServicePOs().size());
                            }
                        } catch (Exception exception) {

                            // The dialog is already dismissed; a parse error here is only printed
                            // and the lists keep whatever was added before it.
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<String> call, Throwable t) {
                       // Transport failures end here with a toast, not a dialog.
                       progressDialog.dismiss();

                        String msg = t.getMessage();
                        // The exception message is matched as plain text to pick the no-network
                        // wording. A null message skips that check, and the toast falls back to
                        // t.toString().
                        if(msg != null && (msg.contains("Unable to resolve host") || (msg.contains("I/O error during system call, Software caused connection abort"))))
                        {
                            Toast.makeText(POList.this, "No Network, Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Toast.makeText(POList.this, msg != null ? msg : t.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });


        } catch (Exception err) {
            err.printStackTrace();
            err.printStackTrace();
            // Code 1003 shows "Authorization Failed!", and its Ok button finishes this screen.
            Message message = new Message();
            message.what = 1003;
            handler.sendMessage(message);
        }
    }
}
