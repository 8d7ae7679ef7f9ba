/*
 * Shows contracts pending conditional approval, grouped into tabs, and lets the user open a tab,
 * search, refresh, and open a contract's detail or history. The list comes from the "List" intent
 * extra, or from RefreshTask when the extra is absent. displayContracts rebuilds contractsByType
 * and the sorted tabNames for a ContractListAdapter in one of two modes: "S" groups by status, and
 * any other mode groups by contract type. onSelected takes one tab's contracts into mode "C".
 * titleButton's text and the static allSelected flag tell a later refresh which view to rebuild.
 */
package com.vallelia.cc;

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
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallelia.proxy.entitytypes.GtmContractList;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.ContractAdapter;
import unnamed.ItemCallback;
import unnamed.ContractListAdapter;
import unnamed.TypeReference;
import unnamed.ApiClient;
import unnamed.JsonParser;
import unnamed.ErrorHandler;
import unnamed.ViewHelper;
import unnamed.ErrorHandler2;

/**
 * Activity which displays all contracts in list.
 */
public class CCMainActivity extends AppCompatActivity implements View.OnClickListener, ItemCallback, TextWatcher,
    AdapterView.OnItemClickListener {

  public ListView listView;
  /**
   * The full list, from the intent or the latest refresh; search, history and the "S" view all
   * read it.
   */
  public ArrayList<GtmContractList> contractList;
  public ArrayList<GtmContractList> filteredList;
  public Button homeButton;
  public Button historyButton;
  public ProgressDialog progressDialog;
  public ConnectivityManager connectivityManager;
  public NetworkInfo networkInfo;
  public ContractAdapter searchAdapter;
  public RelativeLayout totalCountLayout;
  public EditText searchBar;
  public JSONObject response;
  public SwipeRefreshLayout swipeRefresh;
  public TextView headerText;
  public RelativeLayout searchLayout;
  /**
   * onPostExecute compares titleButton's text with this same literal to decide whether the "S"
   * view is showing.
   */
  public final String pendingTitle = "Contitional Contracts pending for approval";
  public HashSet<String> uniqueKeys;
  public ArrayList<String> sortedKeys;
  public ArrayList<String> tabNames;
  /**
   * Maps each group's display text to its contracts; in "S" mode it also holds "All".
   */
  public HashMap<String, ArrayList<GtmContractList>> contractsByType;
  public Button titleButton;
  public Button countButton;
  public ArrayList<GtmContractList> statusList;

  /**
   * Static, so it outlives this instance; readContractList sets it and the next onResume consumes
   * it.
   */
  public static boolean refreshPending;
  /**
   * Static; tells RefreshTask to show the whole new list rather than refilter by title.
   */
  public static boolean allSelected;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cc_activity_main);
    ViewHelper.setup(this, findViewById(android.R.id.content));
    setUp();
    // Swipe refreshes run with swipeMode true, so the swipe spinner shows progress instead of the
    // dialog.
    swipeRefresh.setOnRefreshListener(() -> reloadContracts());
  }

  /**
   * Queries connectivity again before refreshing; with no
   * connection, message 1 goes to ErrorHandler and no task starts.
   */
  private void reloadContracts() {
    networkInfo = connectivityManager.getActiveNetworkInfo();
    if (networkInfo != null && networkInfo.isConnected()) {
      new RefreshTask(progressDialog, true).execute();
    } else {
      swipeRefresh.setRefreshing(false);
      Handler handler = new ErrorHandler(this);
      Message msg = new Message();
      msg.what = 1;
      handler.sendMessage(msg);
    }
  }

  @Override
  public void onBackPressed() {
    // In mode "C" the header reads "Contract List", so back returns to the "S" grouping over the
    // full list instead of leaving.
    if (headerText.getText().toString().equalsIgnoreCase("Contract List")) {
      totalCountLayout.setVisibility(View.VISIBLE);
      displayContracts("S", contractList, "");
      headerText.setText("Pending Conditional Contracts");
    } else {
      super.onBackPressed();
    }
  }

  /**
   * readContractList must run before displayContracts, which needs a non-null contractList.
   */
  public final void setUp() {
    findViews();
    bindListeners();
    readContractList();
    displayContracts("S", contractList, "");
    onDataLoaded();
  }

  /**
   * Example in "S" mode: codes/texts A/Open, A/Open, B/Held give the keys "A|Open" and "B|Held", a
   * map of All→3, Open→2, Held→1, and the tabs All, Held, Open after sorting.
   */
  public final void displayContracts(String status, ArrayList<GtmContractList> list, String number) {
    if (status.equalsIgnoreCase("S")) {
      searchLayout.setVisibility(View.GONE);
      historyButton.setVisibility(View.VISIBLE);
      countButton.setVisibility(View.GONE);
      titleButton.setText(pendingTitle);
      contractsByType = new HashMap<>();
      uniqueKeys = new HashSet<>();
      for (int i = 0; i < list.size(); i++) {
        // Code and text are joined with "|", and split later on the escaped pipe because split
        // takes a regex.
        String key = list.get(i).getStat() + "|" + list.get(i).getStatTxt();
        uniqueKeys.add(key);
      }
      sortedKeys = new ArrayList<>();
      sortedKeys.addAll(uniqueKeys);

      for (int i = 0; i < sortedKeys.size(); i++) {
        filteredList = new ArrayList<>();
        // "All" maps to the input list itself, not a copy, and is put on each pass, so it is
        // present only when the list has at least one key.
        contractsByType.put("All", list);
        String[] strings = sortedKeys.get(i).split("\\|");
        for (int k = 0; k < list.size(); k++) {
          // Matching uses only the code half, ignoring case; the group is stored under the text
          // half, so two keys with the same text leave only the later list in the map.
          if (strings[0].equalsIgnoreCase(list.get(k).getStat())) {
            filteredList.add(list.get(k));
          }
        }
        contractsByType.put(strings[1], filteredList);
      }
      tabNames = new ArrayList<>();
      // One more slot than there are keys: index 0 is "All" and index i holds the text of key i-1.
      for (int i = 0; i < sortedKeys.size() + 1; i++) {
        if (i == 0) {
          tabNames.add("All");
        } else {
          String[] keys = sortedKeys.get(i - 1).split("\\|");
          tabNames.add(keys[1]);
        }
      }
      headerText.setText("Pending Conditional Contracts");
    } else {
      // Mode "C" shows the search bar and groups by contract type, with no "All" tab.
      searchLayout.setVisibility(View.VISIBLE);
      historyButton.setVisibility(View.INVISIBLE);
      contractsByType = new HashMap<>();
      uniqueKeys = new HashSet<>();
      for (int i = 0; i < list.size(); i++) {
        String key = list.get(i).getContractType() + "|" + list.get(i).getContTypeText();
        uniqueKeys.add(key);
      }
      sortedKeys = new ArrayList<>();
      sortedKeys.addAll(uniqueKeys);

      for (int i = 0; i < sortedKeys.size(); i++) {
        filteredList = new ArrayList<>();
        String[] strings = sortedKeys.get(i).split("\\|");
        for (int k = 0; k < list.size(); k++) {
          if (strings[0].equalsIgnoreCase(list.get(k).getContractType())) {
            filteredList.add(list.get(k));
          }
        }
        contractsByType.put(strings[1], filteredList);
      }
      tabNames = new ArrayList<>();
      for (int i = 0; i < sortedKeys.size(); i++) {
        String[] strings = sortedKeys.get(i).split("\\|");
        tabNames.add(strings[1]);
      }
      headerText.setText("Contract List");
      // The tab name shown here is what RefreshTask later reads back to choose the mode and
      // refilter.
      titleButton.setText(number);
      countButton.setVisibility(View.VISIBLE);
      countButton.setText(String.valueOf(list.size()));
    }

    // Sorting happens in place, so tabNames keeps the same list object.
    tabNames = sortTabs(tabNames);
    listView.setDividerHeight(0);
    ContractListAdapter adapter = new ContractListAdapter(this, status, contractsByType, tabNames, list);
    listView.setAdapter(adapter);
  }

  public final void onDataLoaded() {
  }

  /**
   * Uses String.compareTo, which is case-sensitive, so uppercase initials sort before lowercase.
   */
  public final ArrayList<String> sortTabs(ArrayList<String> tabs) {
    Collections.sort(tabs, new Comparator<String>() {
      @Override
      public int compare(String lhs, String rhs) {
        return lhs.compareTo(rhs);
      }
    });
    return tabs;
  }

  public final void readContractList() {
    // Takes the contract list under "List"; started without it (from the home tile), it shows an
    // empty list and refreshes it on resume.
    contractList = (ArrayList<GtmContractList>) getIntent().getSerializableExtra("List");
    if (contractList == null) {
      contractList = new ArrayList<>();
      refreshPending = true;
    }
  }

  public final void findViews() {
    listView = (ListView) findViewById(R.id.listView);
    homeButton = (Button) findViewById(R.id.btn_home);
    historyButton = (Button) findViewById(R.id.btn_history);
    headerText = (TextView) findViewById(R.id.txt_header);
    titleButton = ((Button) findViewById(R.id.Btn_text));
    searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
    totalCountLayout = (RelativeLayout) findViewById(R.id.total_count_layout);
    searchBar = (EditText) findViewById(R.id.et_search_bar);
    swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
    countButton = (Button) findViewById(R.id.txtPendingListSize);
    // Not cancelable, so the user cannot dismiss it while a refresh runs.
    progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
    progressDialog.setCancelable(false);
    progressDialog.setCanceledOnTouchOutside(false);
    connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    // Connectivity is read here; onResume, swipe refresh and CCRateChart query it again.
    networkInfo = connectivityManager.getActiveNetworkInfo();
  }

  public final void bindListeners() {
    homeButton.setOnClickListener(this);
    historyButton.setOnClickListener(this);
    searchBar.addTextChangedListener(this);
    listView.setOnItemClickListener(this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_home:
        Intent intent = new Intent(CCMainActivity.this, Landing_grid.class);
        // Together these flags make Landing_grid the root of a new task, and finish() drops this
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        break;

      case R.id.btn_history:
        // Uses networkInfo as last read by findViews, onResume or reloadContracts; it is not
        // queried again here.
        if (networkInfo != null && networkInfo.isConnected()) {
          Intent i = new Intent(CCMainActivity.this, CCHistoryActivity.class);
          // Passes the full list, whatever tab is open.
          i.putParcelableArrayListExtra("ListMain", contractList);
          startActivity(i);
        } else {
          Handler handler = new ErrorHandler(this);
          Message msg = new Message();
          msg.what = 1;
          handler.sendMessage(msg);
        }
        break;

      default:
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Cleared before the connectivity check, so a failed check does not retry on later resumes.
    if (refreshPending) {
      refreshPending = false;
      networkInfo = connectivityManager.getActiveNetworkInfo();
      if (networkInfo != null && networkInfo.isConnected()) {
        new RefreshTask(progressDialog, false).execute();
      } else {
        Handler handler = new ErrorHandler(this);
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    // The first typed character builds the search adapter over the full list. Later characters
    // only filter it; text that starts at two or more characters, as with a paste, builds it
    // first.
    if (charSequence.length() == 1 || searchAdapter == null) {
      // Search results use a divider of 5, while the grouped views use 0.
      listView.setDividerHeight(5);
      searchAdapter = new ContractAdapter(this, contractList);
      listView.setAdapter(searchAdapter);
    } else {
      searchAdapter.getFilter().filter(charSequence.toString());
    }
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // Clearing the text rebuilds the grouped adapter from the current contractsByType and
    // tabNames, always in mode "C".
    if (editable.length() == 0) {
      totalCountLayout.setVisibility(View.VISIBLE);
      listView.setDividerHeight(0);
      ContractListAdapter adapter = new ContractListAdapter(this, "C", contractsByType, tabNames, contractList);
      listView.setAdapter(adapter);
    } else {
      totalCountLayout.setVisibility(View.GONE);
      // For text of two or more characters, onTextChanged and this method both filter with the
      // same string.
      searchAdapter.getFilter().filter(editable.toString());
    }
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    Intent intent = new Intent(this, CCListItemDetail.class);
    // The clicked adapter item is cast to Parcelable and sent under "Bundle".
    intent.putExtra("Bundle", (Parcelable) adapterView.getItemAtPosition(i));
    startActivity(intent);
  }

  @Override
  public void onSelected(Object list, String tabName) {
    // Regroups the chosen tab's contracts by contract type; the tab name becomes titleButton's
    // text.
    statusList = (ArrayList<GtmContractList>) list;
    displayContracts("C", statusList, tabName);
    allSelected = tabName.equalsIgnoreCase("All") ? true : false;

  }

  @Override
  public void onCleared(Object button) {
  }

  /**
   * swipeMode decides whether the dialog or the swipe spinner shows progress.
   */
  public class RefreshTask extends AsyncTask<Void, String, Void> {
    public ProgressDialog progressDialog;
    public boolean swipeMode;

    public RefreshTask(ProgressDialog progressDialog, boolean swipeMode) {
      this.progressDialog = progressDialog;
      this.swipeMode = swipeMode;
    }

    @Override
    public void onPreExecute() {
      if (!swipeMode) {
        progressDialog.show();
      }
    }

    @Override
    public Void doInBackground(Void... voids) {
      publishProgress("Refreshing Contract List...");
      // Cleared before the request; the loop below polls it every 50 ms until it turns true.
      AppState.dataReady = false;
      try {
        new ApiClient().fetchResource(CCMainActivity.this,
            "GtmCocoContrSet(ImName='',ImContNo='',ImVendor='',ImContType='',ImHistoryIndicator='')?$expand="
                + "GtmCocoContrToList,GtmCocoContrToReturn&$format=json");
        // Wait until the request signals completion
        while (!AppState.dataReady) {
          publishProgress("Refreshing Contract List...");
          Thread.sleep(50);
        }
        // contractList is replaced before parsing, so a parse failure leaves it empty, while a
        // failure earlier in the request keeps the old list.
        contractList = new ArrayList<>();
        JsonParser parser = new JsonParser();
        response = new JSONObject(AppState.responseData);
        // The contracts sit at d → GtmCocoContrToList → results in the response.
        JSONArray mainResults = response.getJSONObject("d").getJSONObject("GtmCocoContrToList").getJSONArray("results");
        // The anonymous subclass keeps the generic List<GtmContractList> type for the parser.
        Type listType = new TypeReference<List<GtmContractList>>() {
        }.getType();
        contractList = parser.fromJson(mainResults.toString(), listType);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
      if (!swipeMode) {
        progressDialog.dismiss();
      } else {
        swipeRefresh.setRefreshing(false);
      }
      // The static error flag is reset before the error is shown, so the next request starts
      // clean.
      if (!ApiClient.hasError) {
        // Any title other than the pending title is a tab name, so the open tab is rebuilt in mode
        // "C".
        if (titleButton.getText().toString().equalsIgnoreCase("Contitional Contracts pending for approval")) {
          displayContracts("S", contractList, "");
        } else {
          // Clears the old list before filterByStatus assigns a new one to the same field; the
          // "All" tab takes the whole new list.
          statusList.clear();
          statusList = allSelected ? contractList : filterByStatus(contractList, titleButton.getText().toString());
          displayContracts("C", statusList, titleButton.getText().toString());
        }
      } else {
        ApiClient.hasError = false;
        ErrorHandler2 handler = new ErrorHandler2(CCMainActivity.this);
        Message msg = new Message();
        msg.what = ApiClient.errorCode;
        // Calling handleMessage directly runs it now on this thread, where sendMessage would queue
        // it.
        handler.handleMessage(msg);
      }
    }

    @Override
    public void onProgressUpdate(String... values) {
      // The message is set even in swipe mode, when the dialog is not shown.
      progressDialog.setMessage(values[0]);
    }
  }

  /**
   * Example: with Status "Held", only contracts whose status text equals "Held", ignoring case,
   * are kept; the result is also stored in statusList.
   */
  public final ArrayList<GtmContractList> filterByStatus(ArrayList<GtmContractList> filterlist, String Status) {
    statusList = new ArrayList<GtmContractList>();
    for (int k = 0; k < filterlist.size(); k++) {
      if (filterlist.get(k).getStatTxt().equalsIgnoreCase(Status)) {
        statusList.add(filterlist.get(k));
      }
    }
    return statusList;
  }
}
