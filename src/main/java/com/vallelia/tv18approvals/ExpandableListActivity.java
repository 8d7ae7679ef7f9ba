/*
 * Shows purchase orders in an expandable list of four age groups measured from the last sync time,
 * and lets the user filter them by PO number or vendor name. Each onResume runs LoadPOsTask, which
 * takes the displayed POs from POListGlobal, sorts them newest first, collects vendor names and PO
 * numbers in that order, and fills the age buckets and groupMap before the UI thread installs a
 * PurchaseOrderListAdapter. A search rebuilds the buckets and groups from the matching orders
 * only. Tapping an order decodes the row view's tag, stores its fields in POListGlobal and opens
 * PurchaseOrderDetails.
 */
package com.vallelia.tv18approvals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ext.SatelliteMenu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.vallelia.proxy.entitytypes.POHeader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import unnamed.POHeaderNames;
import unnamed.SatelliteMenuItem;
import unnamed.PurchaseOrderListAdapter;
import unnamed.ViewHelper;

public class ExpandableListActivity extends Activity {
    public int selectedChildIndex;
    public String selectedGroup;
    public View selectedView;

    public EditText searchBox;
    /**
     * vendorNames and poNumbers are filled by LoadPOsTask in the same order as allPOs. Search
     * takes index i of either list and returns allPOs.get(i), so all three lists must stay
     * aligned.
     */
    public ArrayList<String> vendorNames = new ArrayList<String>();
    public ArrayList<String> poNumbers = new ArrayList<String>();
    /**
     * Static, so the titles and groupMap built by the latest buildGroups call are shared by every
     * instance of this activity.
     */
    public static List<String> groupTitles;
    public Button homeButton;
    public Date referenceDate;
    public ArrayList<POHeader> allHeaders = new ArrayList<POHeader>();
    /**
     * A scratch list that copyToGroup replaces on each call and buildGroups reads straight after.
     */
    public ArrayList<POHeader> currentGroup;
    /**
     * The four age buckets are cleared and refilled by every bucketByAge call, so they hold only
     * the latest reload or search.
     */
    public ArrayList<POHeader> todayOrders = new ArrayList<POHeader>();
    public ArrayList<POHeader> tenDayOrders = new ArrayList<POHeader>();
    public ArrayList<POHeader> twentyFiveDayOrders = new ArrayList<POHeader>();
    public ArrayList<POHeader> olderOrders = new ArrayList<POHeader>();
    public ArrayList<POHeader> searchResults = new ArrayList<POHeader>();

    public ProgressDialog progressDialog;
    public PurchaseOrderListAdapter adapter;
    public ExpandableListView listView;
    public TextView headerText;

    public List<POHeader> allPOs = new ArrayList<POHeader>();
    public POListGlobal poGlobal = new POListGlobal();

    public static Map<String, ArrayList<POHeader>> groupMap;

    public String poNumber;
    public String sysId;
    public String client;
    public String releaseCode;
    public String vendorId;
    public String poType;
    public String poStatus;

    public void setupSatelliteMenu() {
        SatelliteMenu menusat = (SatelliteMenu)findViewById(R.id.menusat);

        List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
        items.add(new SatelliteMenuItem(1, R.drawable.button_info));
        items.add(new SatelliteMenuItem(2, R.drawable.button_logout));

        menusat.setVisibility(View.VISIBLE);
        menusat.addItems(items);
        menusat.bringToFront();
        menusat.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {

            @Override
            public void eventOccured(int id) {

                // Item ids select the screen: 0 opens Feedback, 1 AppInfo and 2 Logout, each with
                // an empty userId and sliding in from below.
                if(id == 0){

                    Intent intent = new Intent(ExpandableListActivity.this, Feedback.class);
                    intent.putExtra("userId", "");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }

                if(id == 1){

                    Intent intent = new Intent(ExpandableListActivity.this, AppInfo.class);
                    intent.putExtra("userId", "");
                    startActivity(intent);
                    overridePendingTransition( R.anim.slide_in_up, R.anim.slide_out_up);
                }
                if(id == 2){

                    Intent intent = new Intent(ExpandableListActivity.this, Logout.class);
                    intent.putExtra("userId", "");
                    startActivity(intent);
                    // An exit animation of 0 means the outgoing screen is not animated.
                    overridePendingTransition( R.anim.slide_in_up, 0);
                }
            }
        });
    }

    /**
     * Applies the same filter as the search box's onTextChanged. It has the signature of a click
     * handler, and its view argument is not used.
     */
    public void clicked(View view) {

        String searchString = searchBox.getText().toString();

        searchResults.clear();

        // Example: "4500" parses as a long and searches PO numbers. "45a", "Acme" or a number too
        // long for a long throws NumberFormatException and searches vendor names instead.
        if (searchString.length() != 0) {
            try {
                // Numeric input searches PO numbers, anything else searches vendor names
                Long.parseLong(searchString);
                try {
                    groupMap.clear();

                    for (int i = 0; i < poNumbers.size(); i++) {
                        // Pattern.quote makes the input literal, and (?i) with .* on both sides
                        // gives a case-insensitive substring test, so "bc" matches "ABC Supplies".
                        if (poNumbers.get(i).matches("(?i).*" + Pattern.quote(searchString) + ".*")) {
                            searchResults.add(allPOs.get(i));
                        }
                    }

                    bucketByAge(searchResults);
                    buildGroups();

                    adapter = new PurchaseOrderListAdapter(ExpandableListActivity.this, groupTitles, groupMap);
                    listView.setAdapter(adapter);

                    // buildGroups always creates all four groups, even empty ones, so positions 0
                    // to 3 exist.
                    listView.expandGroup(0);
                    listView.expandGroup(1);
                    listView.expandGroup(2);
                    listView.expandGroup(3);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (NumberFormatException e) {
                try {
                    groupMap.clear();

                    for (int i = 0; i < vendorNames.size(); i++) {
                        if (vendorNames.get(i).matches("(?i).*" + Pattern.quote(searchString) + ".*")) {
                            searchResults.add(allPOs.get(i));
                        }
                    }

                    bucketByAge(searchResults);
                    buildGroups();

                    adapter = new PurchaseOrderListAdapter(ExpandableListActivity.this, groupTitles, groupMap);
                    listView.setAdapter(adapter);

                    listView.expandGroup(0);
                    listView.expandGroup(1);
                    listView.expandGroup(2);
                    listView.expandGroup(3);
                } catch (Exception innerE) {
                    innerE.printStackTrace();
                }
            }
        } else {
            // Empty text restores the full displayed list from POListGlobal. The groups stay
            // collapsed here, unlike in the search branches.
            allPOs = POListGlobal.getDisplayedPOs();
            bucketByAge(allPOs);
            buildGroups();
            adapter = new PurchaseOrderListAdapter(ExpandableListActivity.this, groupTitles, groupMap);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Puts each header into one of four buckets by the whole days between the last sync time and
     * its getBedat date, which is parsed as yyyyMMdd.
     */
    public final void bucketByAge(List<POHeader> headers) {
        todayOrders.clear();
        tenDayOrders.clear();
        twentyFiveDayOrders.clear();
        olderOrders.clear();

        referenceDate = POListGlobal.getLastSyncTime();

        SimpleDateFormat systemDateFormat = new SimpleDateFormat("yyyyMMdd");
        String date = systemDateFormat.format(referenceDate);

        long reference = referenceDate.getTime();
        long current = 0;

        for (int i = 0; i < headers.size(); i++) {
            String headerDate = headers.get(i).getBedat();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            try {
                // If parsing fails, current keeps the previous header's time (0 for the first
                // header), and this header is bucketed by that value.
                Date headerDate2 = format.parse(headerDate);
                current = headerDate2.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long msDiff = (reference - current);
            // Integer division truncates. A sync 42 hours after an order date's midnight gives
            // dayDiff 1, so the order goes to todayOrders; 259,200,000 ms gives 3 and goes to
            // tenDayOrders.
            long dayDiff = msDiff / MILLISECONDS_IN_DAY;

            if (dayDiff == 0 || dayDiff == 1) {
                todayOrders.add(headers.get(i));
            } else if (dayDiff <= 10) {
                tenDayOrders.add(headers.get(i));
            } else {
                if (dayDiff <= 25) {
                    twentyFiveDayOrders.add(headers.get(i));
                } else {
                    olderOrders.add(headers.get(i));
                }
            }
        }
    }

    /**
     * Recreates the titles and a LinkedHashMap whose insertion order makes keySet order equal
     * group position, which onChildClick relies on.
     */
    public final void buildGroups() {
        groupTitles = new ArrayList<String>();

        groupTitles.add("Today or Yesterday");
        groupTitles.add("Less than 10 days");
        groupTitles.add("Less than 25 days");
        groupTitles.add("More than 25 days");

        groupMap = new LinkedHashMap<String, ArrayList<POHeader>>();

        for (String groupKey : groupTitles) {
            if (groupKey.equals("Today or Yesterday")) {
                copyToGroup(todayOrders);
            } else if (groupKey.equals("Less than 10 days")) {
                copyToGroup(tenDayOrders);
            } else if (groupKey.equals("Less than 25 days")) {
                copyToGroup(twentyFiveDayOrders);
            } else if (groupKey.equals("More than 25 days")) {
                copyToGroup(olderOrders);
            }

            // Each key gets the fresh list copyToGroup just made, so a later bucketByAge that
            // clears the buckets leaves the map's lists intact.
            groupMap.put(groupKey, currentGroup);
        }
    }

    public final void copyToGroup(ArrayList<POHeader> headers) {
        currentGroup = new ArrayList<POHeader>();
        for (int i = 0; i < headers.size(); i++) {
            currentGroup.add(headers.get(i));
        }
    }

    /**
     * 86,400,000 ms; the product fits in an int before it is widened to long.
     */
    private static final long MILLISECONDS_IN_DAY = 24 * 60 * 60 * 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainnnn);
        ViewHelper.setup(this, findViewById(android.R.id.content));
        searchBox = (android.widget.EditText) findViewById(R.id.searchbox);
        headerText = (TextView)findViewById(R.id.header);
        searchBox.setHint("Search by PO number or Vendor name");
        // The starting intent must carry a "header" extra. It is shown as the title and passed on
        // to PurchaseOrderDetails.
        headerText.setText(getIntent().getExtras().get("header").toString());
        // onResume builds a new dialog before any load task uses it.
        progressDialog = new ProgressDialog(ExpandableListActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        listView = (ExpandableListView)findViewById(R.id.laptop_list);
        setupSatelliteMenu();




        homeButton = (Button)findViewById(R.id.homeBtn);
        homeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ExpandableListActivity.this, Landing_grid.class);
                // CLEAR_TOP closes any activities above an existing Landing_grid in the task, and
                // finish() also removes this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

        // Listview Group expanded listener
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        // Listview Group collapsed listener
        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        // Listview on child click listener
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                Set<String> groups = groupMap.keySet();
                View mLastClickedItem = v;
                selectedView = mLastClickedItem;

                // The LinkedHashMap's keySet lists titles in group order, so groupPosition indexes
                // the matching title.
                String[] groupArr = new String[groups.size()];
                groups.toArray(groupArr);
                selectedGroup = groupArr[groupPosition];
                selectedChildIndex = childPosition;

                try {
                    String tag = mLastClickedItem.getTag().toString();

                    // The tag must hold seven fields joined by "/": PO number, system id, client,
                    // release code, vendor id, PO type and status. Fewer fields throw
                    // ArrayIndexOutOfBoundsException, which the catch below logs, and no screen
                    // opens.
                    String[] tagDetails = tag.split("/");

                    poNumber = tagDetails[0];
                    sysId = tagDetails[1];
                    client = tagDetails[2];
                    releaseCode = tagDetails[3];
                    vendorId = tagDetails[4];
                    poType = tagDetails[5];
                    poStatus = tagDetails[6];

                    // The same values are kept in POListGlobal as well as passed to the details
                    // screen as extras.
                    POListGlobal.setPoNumber(poNumber);
                    POListGlobal.setSourceSystem(sysId);
                    POListGlobal.setHeaderType(poType);
                    POListGlobal.setVendor(vendorId);
                    POListGlobal.setClientName(client);
                    POListGlobal.setClientNo(poStatus);


                    Intent intent = new Intent(ExpandableListActivity.this, PurchaseOrderDetails.class);


                    intent.putExtra("Client",client);
                    intent.putExtra("Sysid",sysId);
                    intent.putExtra("Frgco",releaseCode);
                    intent.putExtra("Ebeln",poNumber);
                    intent.putExtra("Lifnr",vendorId);
                    intent.putExtra("PSType",poType);
                    intent.putExtra("header", headerText.getText().toString());
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();

                }

                // Returning true marks the click as handled.
                return true;
            }
        });

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String searchString = searchBox.getText().toString();
                searchResults.clear();
                // Every keystroke builds a new adapter, so list state is rebuilt from the filtered
                // groups each time.
                if (searchString.length() != 0) {

                    try {
                        Long.parseLong(searchString);

                        try {
                            groupMap.clear();

                            for (int i = 0; i < poNumbers.size(); i++) {
                                if (poNumbers.get(i).matches("(?i).*" + Pattern.quote(searchString) + ".*")) {
                                    searchResults.add(allPOs.get(i));
                                }
                            }

                            bucketByAge(searchResults);
                            buildGroups();

                            adapter = new PurchaseOrderListAdapter(ExpandableListActivity.this, groupTitles, groupMap);
                            listView.setAdapter(adapter);

                            listView.expandGroup(0);
                            listView.expandGroup(1);
                            listView.expandGroup(2);
                            listView.expandGroup(3);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (NumberFormatException e) {
                        try {
                            groupMap.clear();

                            for (int i = 0; i < vendorNames.size(); i++) {
                                if (vendorNames.get(i).matches("(?i).*" + Pattern.quote(searchString) + ".*")) {
                                    searchResults.add(allPOs.get(i));
                                }
                            }

                            bucketByAge(searchResults);
                            buildGroups();

                            adapter = new PurchaseOrderListAdapter(ExpandableListActivity.this, groupTitles, groupMap);
                            listView.setAdapter(adapter);

                            listView.expandGroup(0);
                            listView.expandGroup(1);
                            listView.expandGroup(2);
                            listView.expandGroup(3);
                        } catch(Exception innerE) {
                            innerE.printStackTrace();
                        }
                    }
                } else {
                    allPOs = POListGlobal.getDisplayedPOs();
                    bucketByAge(allPOs);
                    buildGroups();
                    adapter = new PurchaseOrderListAdapter(ExpandableListActivity.this, groupTitles, groupMap);
                    listView.setAdapter(adapter);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Loads and groups the POs off the UI thread, then installs the adapter on the UI thread. Each
     * load needs a new instance because an AsyncTask can execute only once.
     */
    public class LoadPOsTask extends AsyncTask<Void, String, Void> {

        public final ProgressDialog dialog;

        public LoadPOsTask(ProgressDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onPreExecute() {
            dialog.show();

        };

        @Override
        public Void doInBackground(Void... params) {

            try {
                // Looper.prepare throws if the thread already has a Looper, and AsyncTask reuses
                // pool threads, so the check avoids a second prepare on a reused thread.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }

                allPOs = POListGlobal.getDisplayedPOs();

                // Fixed-width yyyyMMdd strings compare in date order, and reversing the arguments
                // puts the newest orders first. The name lists are collected after this so they
                // share the sorted order.
                Collections.sort(allPOs, new Comparator<POHeader>() {
                    @Override
                    public int compare(POHeader item1, POHeader item2) {
                        return item2.getBedat().compareTo(item1.getBedat());
                    }
                });

                // Delivered to onProgressUpdate on the UI thread, which shows it as the dialog
                // message.
                publishProgress("Loading PO Data...");

                POHeaderNames n1 = new POHeaderNames(allPOs, "Name1");
                vendorNames = n1.collectValues();
                POHeaderNames n2 = new POHeaderNames(allPOs, "Eblen");
                poNumbers = n2.collectValues();

                bucketByAge(allPOs);
                buildGroups();


            } catch (Exception e) {
                String temp = "";
                temp += e;
            }

            return null;

        }

        @Override
        public void onPostExecute(Void unused) {
            try {
                adapter = new PurchaseOrderListAdapter(ExpandableListActivity.this, groupTitles, groupMap);
                listView.setAdapter(adapter);

                // When the adapter's static groupExpanded flag is set, the group at its
                // lastGroupPosition is expanded again after the reload.
                if(PurchaseOrderListAdapter.groupExpanded)
                    listView.expandGroup(PurchaseOrderListAdapter.lastGroupPosition);

                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onProgressUpdate(String... values) {
            dialog.setMessage(values[0]);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // A new dialog and task on every resume reload the list each time the activity returns to
        // the foreground, such as after PurchaseOrderDetails.
        progressDialog = new ProgressDialog(ExpandableListActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        LoadPOsTask task = new LoadPOsTask(progressDialog);
        task.execute();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
