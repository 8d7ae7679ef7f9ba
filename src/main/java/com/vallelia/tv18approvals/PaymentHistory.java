/*
 * Shows the payment records for the vendor passed in the Lifnr extra, under a header built from
 * values held in POListGlobal. onCreate fills the header, checks the network, and then either
 * starts PaymentFetchTask or sends message 1 to ErrorHandler. The task asks ApiClient to fetch a
 * VendorPymt query and waits by polling AppState.dataReady. Its onPostExecute either sends message
 * 2 when ApiClient.hasError is set, or turns AppState.responseData into one text row per payment
 * in a SimpleAdapter.
 */
package com.vallelia.tv18approvals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ext.SatelliteMenu;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.ErrorHandler;
import unnamed.SatelliteMenuItem;
import unnamed.ViewHelper;

public class PaymentHistory extends Activity {

    public TextView materialNameView;
    public TextView poTypeView;


    public ListView paymentListView;

    public TableLayout headerTable;

    public ConnectivityManager connectivityManager;
    public NetworkInfo activeNetwork = null;
    public ProgressDialog progressDialog;

    public Button homeButton;

    public boolean paymentsLoaded = false;

    public SimpleAdapter adapter = null;

    public POListGlobal listGlobal;

    public String lifnr;

    public SatelliteMenu menu;

    /**
     * Same two-item menu as in POheaders: ids 1 and 2 are added, and the listener also handles id
     * 0, which opens Feedback.
     */
    public void setupSatelliteMenu() {
        menu = (SatelliteMenu) findViewById(R.id.menusat);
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
                    Intent feedbackPage = new Intent(PaymentHistory.this, Feedback.class);
                    feedbackPage.putExtra("userId", "");
                    startActivity(feedbackPage);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }
                if (id == 1) {
                    Intent aboutPage = new Intent(PaymentHistory.this, AppInfo.class);
                    aboutPage.putExtra("userId", "");
                    startActivity(aboutPage);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }
                if (id == 2) {
                    Intent logoutPage = new Intent(PaymentHistory.this, Logout.class);
                    logoutPage.putExtra("userId", "");
                    startActivity(logoutPage);
                    overridePendingTransition(R.anim.slide_in_up, 0);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_history);
        ViewHelper.setup(PaymentHistory.this, findViewById(android.R.id.content));

        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The cast requires the app's Application object to be a POListGlobal, and throws
        // ClassCastException otherwise.
        listGlobal = (POListGlobal) PaymentHistory. this.getApplication();
        materialNameView = (TextView) findViewById(R.id.matname);
        poTypeView = (TextView) findViewById(R.id.potype);

        paymentListView = (ListView) findViewById(R.id.lv_payment);
        headerTable = (TableLayout) findViewById(R.id.header_tl);

        // Shows clientNo and the vendor with its leading zeros removed, both as stored by
        // POheaders.onItemClick.
        materialNameView.setText(POListGlobal.getClientNo() + " - " + PurchaseOrderDetails.stripLeadingZeros(POListGlobal.getVendor()));
        setupSatelliteMenu();
        
        // Category "9" is shown as Service, and any other value as Material. getHeaderType here
        // returns the PO category stored by POheaders.onItemClick.
        if (POListGlobal.getHeaderType().equalsIgnoreCase("9")) {
            poTypeView.setText("Service");
        } else {
            poTypeView.setText("Material");
        }

        // Throws if the intent has no extras. A missing Lifnr key gives null, which then goes into
        // the query text.
        lifnr = getIntent().getExtras().getString("Lifnr");
        activeNetwork = connectivityManager.getActiveNetworkInfo();
        // The task starts only when the active network is connected. Otherwise no fetch is made
        // and the list stays empty.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            new PaymentFetchTask(progressDialog).execute();
        } else {
            Handler error = new ErrorHandler(PaymentHistory.this);
            Message msg = new Message();
            msg.what = 1;
            error.sendMessage(msg);
        }
        homeButton = (Button) findViewById(R.id.homeBtn);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(PaymentHistory.this, Landing_grid.class);
                // CLEAR_TOP returns to an existing Landing_grid and removes the screens above it,
                // and this screen also finishes itself.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }


    public class PaymentFetchTask extends AsyncTask<Void, String, Void> {
        public final ProgressDialog progressDialog;

        public PaymentFetchTask(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        @Override
        public void onPreExecute() {
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            // Reset before the fetch so the loop below cannot end on a flag left true by an
            // earlier fetch.
            AppState.dataReady = false;
            String msg = "";
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            try {
                ApiClient apiClient = new ApiClient();
                // The filter is URL-encoded. For lifnr 100 the query is
                // VendorPymt?$filter=Rplantt%20eq%20%27100%27, which reads Rplantt eq '100'. lifnr
                // is inserted as is.
                apiClient.fetchResource(getApplicationContext(), "VendorPymt?$filter=Rplantt%20eq%20%27" + lifnr + "%27");
                // Wait until the fetch reports completion
                while (!AppState.dataReady) {
                    // Each 50 ms pass republishes the same message. The loop ends only when
                    // dataReady turns true, or when an exception such as an interrupt leaves it.
                    publishProgress("Fetching Payment History...");
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                // The exception is only appended to a local string. Nothing reports it, and
                // onPostExecute shows an error only if ApiClient.hasError is set.
                msg = msg + e;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            try {
                // hasError is cleared after it is reported, so a later fetch starts without it.
                if (ApiClient.hasError) {
                    Handler error = new ErrorHandler(PaymentHistory.this);
                    Message msg = new Message();
                    msg.what = 2;
                    error.sendMessage(msg);
                    ApiClient.hasError = false;
                } else {
                    // One row per payment of d.results, each property as "name: value"
                    JSONArray results = new JSONObject(AppState.responseData).getJSONObject("d").getJSONArray("results");
                    List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject payment = results.getJSONObject(i);
                        String text = "";
                        for (Iterator<String> names = payment.keys(); names.hasNext(); ) {
                            String name = names.next();
                            // For example, a payment with Amt 50 and Doc 7 becomes the text Amt:
                            // 50, then a newline, then Doc: 7. The pairs follow the order keys()
                            // returns, with no newline before the first pair.
                            text = text + (text.length() == 0 ? "" : "\n") + name + ": " + payment.getString(name);
                        }
                        Map<String, String> row = new HashMap<String, String>();
                        row.put("payment", text);
                        rows.add(row);
                    }
                    // Each row maps the key payment to text1 of the built-in one-line layout.
                    adapter = new SimpleAdapter(PaymentHistory.this, rows, android.R.layout.simple_list_item_1,
                            new String[]{"payment"}, new int[]{android.R.id.text1});
                    paymentListView.setAdapter(adapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Dismissed on every path, including parse failures.
            progressDialog.dismiss();
        }

        @Override
        public void onProgressUpdate(String... values) {
            progressDialog.setMessage(values[0]);
        }
    }
}
