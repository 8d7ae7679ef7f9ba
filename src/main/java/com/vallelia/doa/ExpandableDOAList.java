/*
 * Shows pending DOA recommendations in an expandable list grouped by role code, with live search,
 * pull-to-refresh and a detail screen for each item. onCreate starts LoadDataTask, which fetches
 * DOA_WF_ListSet through ApiClient and waits on the shared AppState.dataReady flag. It then parses
 * AppState.responseData in parseList and groups dataList into groupMap with rebuildDefaultGroups,
 * and onPostExecute binds groupMap to a DoaListAdapter. Typing in the search box filters those
 * groups into filteredGroupMap via groupByRoleCode and sets isFiltered, which onChildClick reads
 * to choose the map a tapped row is resolved against. A swipe, or an OK result from DoaDetails,
 * runs RefreshDataTask, which repeats the fetch and replays the search text over the new groups.
 */
package com.vallelia.doa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ext.SatelliteMenu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallelia.proxy.entitytypes.DOA_WF_List;
import com.vallelia.tv18approvals.AppInfo;
import com.vallelia.tv18approvals.Feedback;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.Logout;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.CurrentListHolder;
import unnamed.DoaListAdapter;
import unnamed.ErrorHandler;
import unnamed.JsonParser;
import unnamed.SatelliteMenuItem;
import unnamed.TypeReference;
import unnamed.ViewHelper;

public class ExpandableDOAList extends Activity implements ExpandableListView.OnChildClickListener {

    public ExpandableListView listView;
    public Button homeButton;

    /**
     * Last parsed reply. parseList replaces it, and both tasks group it into groupMap.
     */
    public ArrayList<DOA_WF_List> dataList;
    public LinkedHashMap<String, ArrayList<DOA_WF_List>> groupMap;
    /**
     * Search-result groups built by groupByRoleCode; they match the list on screen only while
     * isFiltered is true.
     */
    public LinkedHashMap<String, ArrayList<DOA_WF_List>> filteredGroupMap;
    /**
     * Chooses which map onChildClick resolves positions against, so it has to agree with the map
     * the adapter was last built from.
     */
    public boolean isFiltered = false;
    public TextView headerView;

    /**
     * Static, so the last tapped child position is shared by every instance of this screen.
     */
    public static int selectedChildIndex;

    public DoaListAdapter adapter;
    public String requestType = "";
    public RelativeLayout topLayout;
    public EditText searchBox;
    public ProgressDialog progressDialog;
    public ConnectivityManager connectivityManager;
    public NetworkInfo activeNetwork = null;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Set from onChildClick; selectedGroupIndex is updated only on the filtered path.
     */
    public int selectedGroupIndex;
    public DOA_WF_List selectedItem;

    /**
     * Stores the result in AppState.isTablet as a side effect as well as returning it. Large and
     * xlarge screen layouts count as tablets.
     */
    public static boolean isTablet(Context context) {

        AppState.isTablet = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        return AppState.isTablet;

    }

    /**
     * Pull-to-refresh handler. It hides the swipe spinner at once, because a blocking dialog takes
     * over, and then either runs RefreshDataTask or, with no connected network, posts message 1 to
     * ErrorHandler. That is the same code onChildClick and onActivityResult use when offline.
     */
    private void refreshData() {

        swipeRefresh.setRefreshing(false);
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {

            // Each refresh gets a fresh non-cancelable dialog, so neither a back press nor an
            // outside touch can close it while the task waits.
            ProgressDialog progressDialog = new ProgressDialog(ExpandableDOAList.this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            new RefreshDataTask(progressDialog).execute();

        } else {
            Handler handler = new ErrorHandler(ExpandableDOAList.this);
            Message m = new Message();
            m.what = 1;
            handler.sendMessage(m);
        }
    }

    /**
     * Starts a fetch through ApiClient and blocks its worker thread until AppState.dataReady
     * turns true, relaying a progress message to the dialog while it waits.
     */
    public class RefreshDataTask extends AsyncTask<String, String, String> {
        public ProgressDialog dialog;

        public RefreshDataTask(ProgressDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public String doInBackground(String... params) {
            // Cleared before the fetch so that a flag left true by an earlier call does not end
            // the wait at once.
            AppState.dataReady = false;
            String uri = "DOA_WF_ListSet";
            ApiClient dataService = new ApiClient();
            dataService.fetchResource(getApplicationContext(), uri);
            // Busy-waits with no timeout, posting its progress every 50 ms, so the dialog stays
            // up until some other code sets the flag.
            while (true) {
                if (AppState.dataReady)
                    break;
                else
                    publishProgress("Please wait, Refreshing pending DOA...");
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early, and hasError and responseData are then
                    // read in whatever state they are in.
                    break;
                }
            }
            // On error, neither dataList nor groupMap is rebuilt, so the list keeps showing the
            // last good data. Both are written on this worker thread.
            if (!ApiClient.hasError) {
                parseList();
                rebuildDefaultGroups(dataList);
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            swipeRefresh.setRefreshing(false);
            // Runs after the dialog is dismissed, so any error message appears over the list
            // rather than behind the dialog.
            reportError();
            // Re-runs the search over the new groupMap; an empty box shows all of it.
            searchBox.setText(searchBox.getText().toString());
        }

        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            dialog.setMessage(progress[0]);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doa_activity_mainnnn);
        ViewHelper.setup(this, findViewById(android.R.id.content));
        topLayout = (RelativeLayout) findViewById(R.id.topBg);
        topLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.cab_approval_bg));
        // Fixed to "A", so the header always reads "Recommendation List" and LoadDataTask always
        // loads DOA_WF_ListSet.
        requestType = "A";
        headerView = (TextView) findViewById(R.id.header);
        listView = (ExpandableListView) findViewById(R.id.laptop_list);
        searchBox = (EditText) findViewById(R.id.searchbox);
        searchBox.setHint("Search by Recommendation ID, Title or Recommender");
        if (requestType.equalsIgnoreCase("A"))
            headerView.setText("Recommendation List");
        else
            headerView.setText("DOA Request -" + requestType);
        listView.setOnChildClickListener(this);
        listView.setEnabled(true);

        progressDialog = new ProgressDialog(ExpandableDOAList.this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The first load starts without a connectivity check; the connectivity fields are filled
        // only after the task has been launched.
        new LoadDataTask(progressDialog).execute();
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        activeNetwork = connectivityManager.getActiveNetworkInfo();
        homeButton = (Button) findViewById(R.id.homeBtn);
        homeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExpandableDOAList.this, Landing_grid.class);
                // CLEAR_TOP with NEW_TASK brings back the landing grid and removes the activities
                // above it, and finish() closes this screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

            }
        });

        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                // Returning false leaves IME actions to the default handling; filtering happens in
                // the text watcher instead.
                return false;
            }
        });
        searchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Every change rebuilds the adapter from scratch. The watcher also fires on
                // setText, which is how refreshes and onActivityResult replay or clear a search.
                String searchText = searchBox.getText().toString();
                filteredGroupMap = new LinkedHashMap<>();
                if (searchText.length() != 0) {

                    LinkedHashMap<String, ArrayList<DOA_WF_List>> tempMap = new LinkedHashMap<>();
                    ArrayList<DOA_WF_List> filteredlist = new ArrayList<>();
                    ArrayList<String> keyList = new ArrayList<>();

                    // Searches a copy of groupMap with any "All" key removed, so groupMap itself
                    // is left unchanged.
                    tempMap.putAll(groupMap);
                    tempMap.remove("All");
                    Set<String> set = tempMap.keySet();
                    Collections.addAll(keyList,
                            set.toArray(new String[set.size()]));
                    ArrayList<DOA_WF_List> alllist = new ArrayList<>();

                    for (int i = 0; i < keyList.size(); i++) {
                        alllist.addAll(tempMap.get(keyList.get(i)));
                    }

                    try {
                        // parseInt only classifies the input. A digit string within int range,
                        // such as "1042", searches IDs, while letters, or digits beyond int range
                        // such as "3000000000", fall into the NumberFormatException branch and
                        // search titles and recommenders.
                        Integer.parseInt(searchText);
                        // Numeric input: search by recommendation ID
                        try {
                            for (int i = 0; i < alllist.size(); i++) {

                                // Substring match, so "42" also finds IDs such as 1042 and 4200.
                                if ((alllist.get(i).getIntrn())
                                        .contains(searchText)) {
                                    filteredlist.add(alllist.get(i));
                                }
                            }
                            // Regroups the hits into filteredGroupMap by role code. The group
                            // order then follows HashSet iteration, not D, A, I.
                            groupByRoleCode(filteredlist);
                            adapter = new DoaListAdapter(ExpandableDOAList.this,
                                    filteredGroupMap);
                            listView.setAdapter(adapter);
                            isFiltered = true;
                            for (int i = 0; i < keyList.size(); i++) {
                                listView.expandGroup(i);
                            }
                        } catch (Exception e2) {

                            // A failure here is only logged, and the notifyDataSetChanged call
                            // below still runs on whatever adapter is current.
                            e2.printStackTrace();

                        }

                    } catch (NumberFormatException e) {
                        try {
                            for (int i = 0; i < alllist.size(); i++) {
                                // Items whose title or recommender name is null are skipped for
                                // that field rather than failing. Both sides are lower-cased, so
                                // "smith" matches "Smith".
                                if (((alllist.get(i).getTrtle()) != null && (alllist
                                        .get(i).getTrtle().toLowerCase())
                                        .contains(searchText.toLowerCase()))
                                        || ((alllist.get(i).getRName()) != null && (alllist
                                        .get(i)
                                        .getRName()
                                        .toLowerCase())
                                        .contains(searchText.toLowerCase()))) {

                                    filteredlist.add(alllist.get(i));
                                }
                            }
                            groupByRoleCode(filteredlist);
                            adapter = new DoaListAdapter(ExpandableDOAList.this,
                                    filteredGroupMap);
                            listView.setAdapter(adapter);
                            isFiltered = true;
                            for (int i = 0; i < keyList.size(); i++) {
                                listView.expandGroup(i);
                            }

                        } catch (Exception e1) {

                            e1.printStackTrace();

                        }

                    }
                } else {

                    // Empty text restores the full groupMap and clears isFiltered, so taps are
                    // resolved against groupMap again.
                    adapter = new DoaListAdapter(ExpandableDOAList.this,
                            groupMap);
                    listView.setAdapter(adapter);
                    isFiltered = false;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setupSatelliteMenu();

        // Called only for its side effect of setting AppState.isTablet.
        isTablet(this);
        // Lookup the swipe container view
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        // Setup refresh listener which triggers new data loading
        swipeRefresh.setOnRefreshListener(() -> refreshData());
        // Configure the refreshing colors
        swipeRefresh.setColorSchemeResources(R.color.blue);
    }


    /**
     * First load. It shows the dialog, then fetches and groups the list off the main thread, and
     * finally binds groupMap to a new adapter on the main thread.
     */
    public class LoadDataTask extends AsyncTask<Void, String, Void> {

        public final ProgressDialog dialog;

        public LoadDataTask(ProgressDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onPreExecute() {
            dialog.show();
        }// end onPreExecute

        @Override
        public Void doInBackground(Void... args) {

            try {
                publishProgress("Loading Business CR Data...");

                if (requestType.equalsIgnoreCase("A")) {
                    // Reset to empty before the fetch, so an error or a parse failure leaves an
                    // empty groupMap rather than stale data. RefreshDataTask does not reset it,
                    // and keeps the previous list.
                    dataList = new ArrayList<>();
                    AppState.dataReady = false;
                    new ApiClient().fetchResource(getApplicationContext(), "DOA_WF_ListSet");
                    // Spins without sleeping until the flag flips, which keeps a worker thread
                    // busy for the whole request.
                    while (!AppState.dataReady) {
                    }
                    if (!ApiClient.hasError)
                        parseList();
                }
                // Runs even when hasError is set, and in that case groups the empty list.
                rebuildDefaultGroups(dataList);

            } catch (Exception e) {

                // Errors are caught here, so a failed build still reaches onPostExecute and the
                // dialog closes.

            }
            return null;
        }// end doInBackground

        @Override
        public void onProgressUpdate(String... values) {
            dialog.setMessage(values[0]);
        }// end onProgressUpdate

        @Override
        public void onPostExecute(Void result) {

            try {
                // groupMap is read here after doInBackground has finished writing it, because
                // onPostExecute runs on the main thread after the background work completes.
                adapter = new DoaListAdapter(ExpandableDOAList.this,
                        groupMap);
                listView.setAdapter(adapter);
                dialog.dismiss();
                reportError();
            } catch (Exception e) {

                e.printStackTrace();
            }

        }

    }

    /** Reads the list reply (d.results) into dataList. */
    public final void parseList() {
        try {
            // Expects a body shaped {"d":{"results":[...]}}. A missing key or malformed JSON
            // throws, is logged, and leaves dataList as it was.
            String results = new JSONObject(AppState.responseData).getJSONObject("d").getJSONArray("results").toString();
            dataList = new JsonParser().fromJson(results, new TypeReference<ArrayList<DOA_WF_List>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Tells the user why the last call failed, if it did. */
    public final void reportError() {
        if (ApiClient.hasError) {
            Message m = new Message();
            // The handler receives ApiClient's own error code in what, not the fixed offline code
            // 1.
            m.what = ApiClient.errorCode;
            new ErrorHandler(ExpandableDOAList.this).sendMessage(m);
        }
    }

    /**
     * Builds filteredGroupMap from search hits, one group per distinct role code, in HashSet
     * order. Distinct codes are found case-sensitively but items are matched with
     * equalsIgnoreCase, so hits with roles "A" and "a" produce two groups that each hold both
     * items. Each group's items pass through a HashSet, which drops equal entries and loses their
     * input order.
     */
    public final void groupByRoleCode(ArrayList<DOA_WF_List> list) {
        ArrayList<String> roles = new ArrayList<>();
        for (DOA_WF_List data : list) {
            roles.add(data.getRoleCode());
        }
        HashSet<String> hs = new HashSet<>();
        hs.addAll(roles);
        roles.clear();
        roles.addAll(hs);
        hs.clear();
        filteredGroupMap = new LinkedHashMap<>();
        ArrayList<String> keyList = new ArrayList<>();
        ArrayList<DOA_WF_List> dataList = new ArrayList<>();
        for (String key : roles) {
            ArrayList<DOA_WF_List> tmpList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (key.equalsIgnoreCase(list.get(i).getRoleCode()))
                    tmpList.add(list.get(i));
            }
            HashSet<DOA_WF_List> itemSet = new HashSet<>();
            itemSet.addAll(tmpList);
            tmpList.clear();
            tmpList.addAll(itemSet);

            if (tmpList.size() > 0) {
                filteredGroupMap.put(key, tmpList);

            }
            itemSet.clear();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        setResult(RESULT_OK, new Intent());

    }

    /**
     * Adds two items, with ids 1 and 2, to the floating menu. The listener maps id 1 to AppInfo,
     * id 2 to Logout and id 0 to Feedback.
     */
    public void setupSatelliteMenu() {
        SatelliteMenu menu = (SatelliteMenu) findViewById(R.id.menusat);
        List<SatelliteMenuItem> items = new ArrayList<>();

        items.add(new SatelliteMenuItem(1, R.drawable.button_info));
        items.add(new SatelliteMenuItem(2, R.drawable.button_logout));
        menu.setVisibility(View.VISIBLE);
        menu.addItems(items);

        // Raised above sibling views so the list does not cover the menu.
        menu.bringToFront();

        menu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {

            @Override
            public void eventOccured(int id) {
                if (id == 0) {
                    Intent intent_feedback = new Intent(ExpandableDOAList.this, Feedback.class);
                    intent_feedback.putExtra("userId", "");
                    startActivity(intent_feedback);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }
                if (id == 1) {
                    Intent intent_info = new Intent(ExpandableDOAList.this, AppInfo.class);
                    intent_info.putExtra("userId", "");
                    startActivity(intent_info);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }

                if (id == 2) {
                    Intent intent_info = new Intent(ExpandableDOAList.this, Logout.class);
                    intent_info.putExtra("userId", "");

                    startActivity(intent_info);
                    // Logout slides in with no exit animation for this screen.
                    overridePendingTransition(R.anim.slide_in_up, 0);
                }
            }
        });

    }

    /**
     * Rebuilds groupMap over the fixed role order D, A, I. Roles with no items get no group.
     */
    public final void rebuildDefaultGroups(ArrayList<DOA_WF_List> dataList) {
        ArrayList<String> roles = new ArrayList<>();
        for (DOA_WF_List data : dataList) {
            roles.add(data.getRoleCode());
        }
        HashSet<String> hs = new HashSet<>();
        hs.addAll(roles);
        roles.clear();
        // Only these three codes become groups, in this order, and matching is case-insensitive.
        // For items with roles a, X and D, the map gets D, then A holding the a item, and the X
        // item appears in no group.
        roles.add("D");
        roles.add("A");
        roles.add("I");
        hs.clear();

        groupMap = new LinkedHashMap<>();
        ArrayList<String> keyList = new ArrayList<>();
        ArrayList<DOA_WF_List> pendingList = new ArrayList<>();
        ArrayList<DOA_WF_List> rejectedList = new ArrayList<>();
        ArrayList<DOA_WF_List> approvedList = new ArrayList<>();
        LinkedHashMap<String, ArrayList<DOA_WF_List>> normalRoleMap = new LinkedHashMap<>();
        for (String key : roles) {
            ArrayList<DOA_WF_List> tmpList = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                if (key.equalsIgnoreCase(dataList.get(i).getRoleCode()))
                    tmpList.add(dataList.get(i));
            }

            if (tmpList.size() > 0) {
                normalRoleMap.put(key, tmpList);
            }

            pendingList.addAll(tmpList);

        }//end outer for

        // groupMap was recreated above, so this replaces every earlier group rather than merging
        // into them.
        groupMap.putAll(normalRoleMap);

        normalRoleMap.clear();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view,
                                int groupPosition, int childPosition, long id) {

        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            // groupPosition indexes the key order of the map the adapter was built from, which is
            // why the branch follows isFiltered.
            if (isFiltered) {
                ArrayList<String> keyList = new ArrayList<>();
                Set<String> set = filteredGroupMap.keySet();
                Collections.addAll(keyList,
                        set.toArray(new String[set.size()]));
                selectedItem = new DOA_WF_List();
                selectedItem = filteredGroupMap.get(keyList.get(groupPosition))
                        .get(childPosition);
                selectedChildIndex = childPosition;
                selectedGroupIndex = groupPosition;

                Intent intent = new Intent(ExpandableDOAList.this,
                        DoaDetails.class);
                // The item is handed over through CurrentListHolder rather than the intent.
                // Request code 1 lets onActivityResult reload the list once the details screen
                // returns RESULT_OK.
                CurrentListHolder.setCurrentList(selectedItem);
                startActivityForResult(intent, 1);
            } else {
                ArrayList<String> keyList = new ArrayList<>();
                Set<String> set = groupMap.keySet();
                Collections.addAll(keyList,
                        set.toArray(new String[set.size()]));
                selectedItem = new DOA_WF_List();
                selectedItem = groupMap.get(keyList.get(groupPosition)).get(
                        childPosition);
                selectedChildIndex = childPosition;

                Intent intent = new Intent(ExpandableDOAList.this,
                        DoaDetails.class);
                CurrentListHolder.setCurrentList(selectedItem);
                startActivityForResult(intent, 1);
            }
        } else {
            Handler m_handler = new ErrorHandler(ExpandableDOAList.this);
            Message msg = new Message();
            msg.what = 1;
            m_handler.sendMessage(msg);
        }//end else

        // Returning true marks the click as handled, including when only the offline message was
        // shown.
        return true;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1) {

            if (resultCode == RESULT_OK) {
                // Clearing the box fires the text watcher first, which shows the unfiltered
                // groupMap. As a result, the later replay in RefreshDataTask runs over an empty
                // search.
                searchBox.setText("");
                connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnected()) {

                    ProgressDialog progressDialog = new ProgressDialog(ExpandableDOAList.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    new RefreshDataTask(progressDialog).execute();

                } else {
                    Handler handler = new ErrorHandler(ExpandableDOAList.this);
                    Message m = new Message();
                    m.what = 1;
                    handler.sendMessage(m);
                }
            }
        }
    }
}
