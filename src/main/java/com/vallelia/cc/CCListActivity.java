/*
 * Android screen that lists contracts and lets the user narrow them by search text or by vendor,
 * or, when the "Indicator" extra is "R", first loads the contracts from a remote service. onCreate
 * calls loadData, which runs initViews to read the intent extras, then bindListeners, then either
 * shows the passed list or starts fetchContracts. ContractLoadTask sends the request through
 * ApiClient, polls AppState until the response is marked ready, parses it into mainList, and hands
 * it to updateAdapter with "R". The fields contracts, selectedVendors, filteredContracts and
 * adapter are shared state across these methods, and initViews must run before any other method
 * uses them.
 */
package com.vallelia.cc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vallelia.proxy.entitytypes.GtmContractList;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.ContractAdapter;
import unnamed.ContractItemView;
import unnamed.ApiClient;
import unnamed.ErrorHandler;
import unnamed.ErrorHandler2;
import unnamed.JsonParser;
import unnamed.SelectionListener;
import unnamed.TypeReference;
import unnamed.VendorCheckListener;
import unnamed.VendorDialog;
import unnamed.ViewHelper;

public class CCListActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, TextWatcher, VendorCheckListener,
        SelectionListener {

    public TextView headerText;
    public ListView listView;
    public Button homeButton, filterButton;
    public EditText searchBar;
    /**
     * contracts holds the rows shown when no vendor filter applies; vendorContracts holds one
     * entry per distinct vendor for the dialog; selectedVendors holds the vendors the user
     * checked; filteredContracts is a buffer that is cleared and refilled on each vendor filter.
     */
    public ArrayList<GtmContractList> contracts,vendorContracts,selectedVendors,filteredContracts;
    /**
     * Taken from the "Indicator" extra: "R" starts a network load, and "M" or "R" makes the filter
     * button open the vendor dialog instead of the filter screen.
     */
    public String indicator;
    public GtmContractList selectedItem;
    public JSONObject responeJson;
    /**
     * Starts as the "ListMain" extra and is replaced by the parsed server response in
     * ContractLoadTask.
     */
    public ArrayList<GtmContractList> mainList;
    public NetworkInfo networkInfo;
    public ConnectivityManager connectivityManager;
    public ProgressDialog progressDialog;
    public ContractAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadData, because initViews looks up its views with
        // findViewById.
        setContentView(R.layout.cc_list_activity);
        ViewHelper.setup(this,findViewById(android.R.id.content));
        loadData();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // This and afterTextChanged both run the adapter's filter with the whole current text, so
        // one edit filters twice with the same query.
        adapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        adapter.getFilter().filter(s.toString());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(CCListActivity.this, CCListItemDetail.class);
        // The clicked row's item is sent to CCListItemDetail under the key "Bundle"; the cast
        // requires that item to be Parcelable.
        intent.putExtra("Bundle", (Parcelable) parent.getItemAtPosition(position));
        startActivity(intent);
    }

    @Override
    public void onSelectionChanged(int position, ContractItemView contractItemView, boolean selected) {

    }

    @SuppressLint("NewApi")
    @Override
    public void onVendorChecked(boolean isChecked, GtmContractList item) {
        // A check appends the item; an uncheck removes entries whose vendor text matches the
        // item's, ignoring case.
        if(isChecked){
            selectedVendors.add(item);
        }else{
            for(int i=0;i<selectedVendors.size();i++){
                if(item.getVendorText().equalsIgnoreCase(selectedVendors.get(i).getVendorText())){
                    selectedVendors.remove(i);
                }
            }
        }
        // Re-filters the full contracts list with the current selection; an empty selection
        // restores the unfiltered list, and the button icon switches between filter (active) and
        // filter_w (none selected).
        updateAdapter(selectedVendors,"F");
        if(selectedVendors.size() > 0){
            filterButton.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.filter),null);
        }else{
            filterButton.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.filter_w),null);
        }
    }

    public final void fetchContracts(){
        networkInfo = connectivityManager.getActiveNetworkInfo();
        // Starts the load only with a connected network; otherwise it sends message what=1 to
        // ErrorHandler and no task runs.
        if (networkInfo != null && networkInfo.isConnected()) {
            new ContractLoadTask(progressDialog).execute();
        } else {
            Handler handler = new ErrorHandler(this);
            android.os.Message msg = new android.os.Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }


    /**
     * Replaces the vendorContracts field on every call, so selected flags from an earlier dialog
     * are lost. Vendor names are deduplicated by a HashSet, which is case-sensitive and unordered:
     * contracts with vendors A, B, A give two items in any order. Each item carries the vendor
     * name and the current header text as its contract type text.
     */
    public final ArrayList<GtmContractList> buildVendorList(ArrayList<GtmContractList> contracts){
        GtmContractList item;
        vendorContracts = new ArrayList<GtmContractList>();

        // distinct vendor names
        Set<String> vendorList = new HashSet<String>();

        for(int i=0;i<contracts.size();i++){
            vendorList.add(contracts.get(i).getVendorText());
        }

        ArrayList<String> list = new ArrayList<String>(vendorList);

        for(int i=0;i<list.size();i++){
            item = new GtmContractList();
            item.setVendorText(list.get(i));
            item.setContTypeText(headerText.getText().toString());
            vendorContracts.add(item);
        }
        return vendorContracts;
    }

    public final void loadData() {
        initViews();
        bindListeners();
        // Only "R" triggers a fetch; "M" and every other value show contracts as received in the
        // extras.
        if (indicator.equalsIgnoreCase("R")) {

            fetchContracts();

        } else if (indicator.equalsIgnoreCase("M")) {
            updateAdapter(contracts,"M");
        } else {
            updateAdapter(contracts,"M");
        }

    }

    public final void bindListeners() {
        listView.setOnItemClickListener(this);
        searchBar.addTextChangedListener(this);
        homeButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
    }

    // "M": show the list as given, "F": filter by selected vendors, "R": filter freshly loaded contracts
    public final void updateAdapter(ArrayList<GtmContractList> list,String ref) {
        int i;
        if (ref.equalsIgnoreCase("M")) {
            adapter = new ContractAdapter(this, list);
            listView.setAdapter(adapter);
        }else if(ref.equalsIgnoreCase("F")){
            // With no vendors selected the original contracts list is shown again. Otherwise
            // matches are appended vendor by vendor in selection order, so selected [B, A] over
            // contracts [A1, B1, A2] gives [B1, A1, A2], and a vendor selected twice shows its
            // rows twice.
            if(list.size() == 0){
                adapter = new ContractAdapter(CCListActivity.this, contracts);
                listView.setAdapter(adapter);
            }else{
                filteredContracts.clear();
                for(i=0;i<list.size();i++){
                    for(int j=0;j<contracts.size();j++){
                        if(list.get(i).getVendorText().equalsIgnoreCase(contracts.get(j).getVendorText())){
                            filteredContracts.add(contracts.get(j));
                        }
                    }
                }
                adapter = new ContractAdapter(CCListActivity.this, filteredContracts);
                listView.setAdapter(adapter);
            }

        } else if (ref.equalsIgnoreCase("R")) {
            // The item that opened this screen comes from the "Bundle" extra. Rows are kept when
            // their contract type matches it, and also their status unless
            // CCMainActivity.allSelected is set; contracts is rebuilt from these rows, so later
            // vendor filters work on this subset.
            selectedItem = getIntent().getExtras().getParcelable("Bundle");
            contracts = new ArrayList<GtmContractList>();
            if (!CCMainActivity.allSelected) {
                for (i = 0; i < list.size(); i++) {
                    if (list.get(i).getStat().equalsIgnoreCase(selectedItem.getStat()) &&
                            list.get(i).getContractType().equalsIgnoreCase(selectedItem.getContractType())) {
                        contracts.add(list.get(i));
                    }
                }
            } else {
                for (i = 0; i < list.size(); i++) {
                    if (list.get(i).getContractType().equalsIgnoreCase(selectedItem.getContractType())) {
                        contracts.add(list.get(i));
                    }
                }
            }
            adapter = new ContractAdapter(this, contracts);
            listView.setAdapter(adapter);
            headerText.setText(selectedItem.getContTypeText());
        }

    }

    public final void initViews() {
        headerText = (TextView) findViewById(R.id.txt_header);
        homeButton = (Button) findViewById(R.id.btn_home);
        filterButton = (Button) findViewById(R.id.btn_fliter);
        listView = (ListView) findViewById(R.id.listView);
        // These lists are created fresh here; onVendorChecked and updateAdapter add to them and
        // assume they are non-null.
        selectedVendors = new ArrayList<GtmContractList>();
        filteredContracts = new ArrayList<GtmContractList>();
        searchBar = (EditText) findViewById(R.id.et_search_bar);
        Bundle bundle = getIntent().getExtras();
        contracts = bundle.getParcelableArrayList("ListItem");
        mainList = bundle.getParcelableArrayList("ListMain");
        headerText.setText(bundle.getString("Header"));
        indicator = getIntent().getStringExtra("Indicator");
        // The dialog cannot be cancelled or dismissed by touch, so it stays up until onPostExecute
        // dismisses it.
        progressDialog = new ProgressDialog(CCListActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_fliter:
                if (indicator.equalsIgnoreCase("M") || indicator.equalsIgnoreCase("R")) {
                    // Both branches build the vendor list and show the same dialog; with an
                    // existing selection, matching vendors are first marked selected so the dialog
                    // reopens with the earlier choices.
                    if(selectedVendors.size() > 0){
                        vendorContracts = buildVendorList(contracts);
                        for(int i=0;i<selectedVendors.size();i++){
                            for(int j=0;j<vendorContracts.size();j++){
                                if(selectedVendors.get(i).getVendorText().equalsIgnoreCase(vendorContracts.get(j).getVendorText())){
                                    vendorContracts.get(j).setSelected(true);
                                }
                            }
                        }
                        Dialog vendorDialog = new VendorDialog(CCListActivity.this,"Vendors Name",vendorContracts);
                        Window vendorDialogWindow = vendorDialog.getWindow();
                        WindowManager.LayoutParams lp = vendorDialogWindow.getAttributes();
                        // The dialog is pinned to the top of the screen, and clearing
                        // FLAG_DIM_BEHIND leaves the list behind it undimmed.
                        lp.gravity = Gravity.TOP;
                        lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                        vendorDialogWindow.setAttributes(lp);
                        vendorDialog.show();
                    }else{
                        vendorContracts = buildVendorList(contracts);
                        Dialog vendorDialog = new VendorDialog(CCListActivity.this,"Vendors Name",vendorContracts);
                        Window vendorDialogWindow = vendorDialog.getWindow();
                        WindowManager.LayoutParams lp = vendorDialogWindow.getAttributes();
                        lp.gravity = Gravity.TOP;
                        lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                        vendorDialogWindow.setAttributes(lp);
                        vendorDialog.show();
                    }

                } else {
                    // The static filterApplied flag makes the button act as a toggle: if a filter
                    // was applied it is cleared and the user goes back; otherwise the filter
                    // screen opens with mainList.
                    if (CCFilterCopy2Activity.filterApplied) {
                        CCFilterCopy2Activity.filterApplied = false;
                        onBackPressed();
                    } else {
                        Intent filterIntent = new Intent(this, CCFilterCopy2Activity.class);
                        filterIntent.putParcelableArrayListExtra("ListMain", mainList);
                        startActivity(filterIntent);
                    }
                }
                break;
            case R.id.btn_home:
                Intent homeIntent = new Intent(this, Landing_grid.class);
                // These flags clear the current task so Landing_grid becomes its only activity,
                // and finish also closes this screen.
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
                finish();
                break;
        }

    }

    /**
     * Runs the contract request off the UI thread; the progress dialog passed in is shown in
     * onPreExecute, updated through publishProgress and dismissed in onPostExecute.
     */
    public class ContractLoadTask extends AsyncTask<Void, String, Void> {

        public ProgressDialog progressDialog;
        public ContractLoadTask(ProgressDialog pDialog){
            this.progressDialog = pDialog;
        }

        @Override
        public Void doInBackground(Void... params) {


            publishProgress("Fetching Contract List...");

           // The ready flag is reset before the request, so a true value left from an earlier load
           // cannot end the wait at once.
           AppState.dataReady = false;
            try {
                ApiClient apiClient = new ApiClient();
                apiClient.fetchResource(CCListActivity.this, "GtmCocoContrSet(ImName='',ImContNo='',ImVendor='',ImContType='',ImHistoryIndicator='')?$expand=GtmCocoContrToList,GtmCocoContrToReturn&$format=json");
                // wait until the response has arrived
                while (true) {
                        if (true == AppState.dataReady)
                            break;

                    publishProgress("Fetching Contract List...");
                    Thread.sleep(50);
                   }
                mainList = new ArrayList<GtmContractList>();
                JsonParser parser = new JsonParser();
                // The rows are read from the path d, then GtmCocoContrToList, then results, and
                // converted to a List<GtmContractList> through a TypeReference that keeps the
                // generic type. If parsing throws, the exception is only printed and mainList
                // stays as the empty list created above.
                responeJson = new JSONObject(AppState.responseData);
                JSONArray strItr = responeJson.getJSONObject("d").getJSONObject("GtmCocoContrToList").getJSONArray("results");
                Type t = new TypeReference<List<GtmContractList>>() {
                }.getType();
                String model = strItr.toString();
                mainList = parser.fromJson(model,t);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
            }


        @Override
        public void onPostExecute(Void unused) {
            progressDialog.dismiss();
            // Runs on the UI thread; without an ApiClient error the fresh list is filtered for
            // display, otherwise the static error flag is reset and ErrorHandler2 handles
            // ApiClient.errorCode at once rather than through a message queue.
            if (!ApiClient.hasError) {
                    updateAdapter(mainList,"R");
                } else {
                        ApiClient.hasError = false;
                ErrorHandler2 errorHandler2 = new ErrorHandler2(CCListActivity.this);
                android.os.Message msg1 = new android.os.Message();
                msg1.what = ApiClient.errorCode;
                errorHandler2.handleMessage(msg1);
            }
        }
            @Override
            public void onProgressUpdate(String... message) {
                // Runs on the UI thread and shows the latest text passed to publishProgress.
                progressDialog.setMessage(message[0]);
            }


        @Override
        public void onPreExecute() {
            // Shown on the UI thread before doInBackground starts.
            progressDialog.show();
        }
    }
}
