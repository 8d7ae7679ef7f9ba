/*
 * Fetches the rate chart for the contract type of the detail passed under "item" and fills a
 * spinner with it. setUp reads the extra and views, binds the spinner listener, then checks
 * connectivity and starts RateChartTask. The task requests RateCartSet, polls AppState.dataReady,
 * and parses two arrays: the rates, with a "-Select-" placeholder put first, and the service's
 * return messages. onPostExecute fills the spinner only when no return messages came back.
 */
package com.vallelia.cc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.vallelia.proxy.entitytypes.GtmContrDetSet;
import com.vallelia.proxy.entitytypes.GtmRateCart;
import com.vallelia.proxy.entitytypes.Return;
import com.vallelia.tv18approvals.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.TypeReference;
import unnamed.ApiClient;
import unnamed.JsonParser;
import unnamed.ErrorHandler;
import unnamed.ViewHelper;
import unnamed.ErrorHandler2;
import unnamed.RateAdapter;

public class CCRateChart extends Activity implements AdapterView.OnItemSelectedListener {

  public Spinner rateSpinner;
  public RateAdapter rateAdapter;
  public ProgressDialog progressDialog;
  public ConnectivityManager connectivityManager;
  public NetworkInfo networkInfo;
  /**
   * Its contract type fills the request's filter, so it must be read before the task starts.
   */
  public GtmContrDetSet contractDetail;
  public JSONObject response;
  public ArrayList<GtmRateCart> rateCharts;
  public ArrayList<Return> returnList;
  /**
   * An entry with only its description set to "-Select-", put ahead of the parsed rates.
   */
  public GtmRateCart placeholderRate;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cc_rate_chart);
    ViewHelper.setup(this, findViewById(android.R.id.content));
    setUp();
  }

  public final void setUp() {
    findViews();
    bindListeners();
    checkAndLoadRates();
  }

  public final void checkAndLoadRates() {
    // Connectivity is queried again here instead of using the value from findViews.
    networkInfo = connectivityManager.getActiveNetworkInfo();
    if (networkInfo != null && networkInfo.isConnected()) {
      new RateChartTask(progressDialog).execute();
    } else {
      Handler handler = new ErrorHandler(CCRateChart.this);
      Message msg = new Message();
      msg.what = 1;
      handler.sendMessage(msg);
    }
  }

  public final void bindListeners() {
    rateSpinner.setOnItemSelectedListener(this);
  }

  public final void findViews() {
    rateSpinner = (Spinner) findViewById(R.id.rate_Spinner);
    rateSpinner = (Spinner) findViewById(R.id.rate_Spinner);
    progressDialog = new ProgressDialog(CCRateChart.this, ProgressDialog.THEME_HOLO_LIGHT);
    progressDialog.setCancelable(false);
    progressDialog.setCanceledOnTouchOutside(false);
    connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    networkInfo = connectivityManager.getActiveNetworkInfo();
    // findViews runs before checkAndLoadRates because the task needs contractDetail and
    // progressDialog.
    contractDetail = getIntent().getExtras().getParcelable("item");
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }

  public class RateChartTask extends AsyncTask<Void, String, Void> {
    public ProgressDialog progressDialog;

    public RateChartTask(ProgressDialog progressDialog) {
      this.progressDialog = progressDialog;

    }

    @Override
    public void onPreExecute() {
      progressDialog.show();
    }


    @Override
    public Void doInBackground(Void... voids) {
      publishProgress("Fetching Rate chart...");
      // Cleared before the request so the wait below does not end on an earlier response.
      AppState.dataReady = false;
      try {
        // The contract type is placed inside the quoted ImContractType filter.
        new ApiClient().fetchResource(CCRateChart.this, "RateCartSet(ImContractType='" + contractDetail
            .getContractType()
            + "')?$expand=GtmRateCartToReturn,GtmRateCartToList&$format=json");
        // Wait until the request signals completion
        while (!AppState.dataReady) {
          publishProgress("Fetching Contract Detail...");
          Thread.sleep(50);
        }
        JsonParser parser = new JsonParser();
        response = new JSONObject(AppState.responseData);
        // Both the rate list and the return list must be present; if either is missing, the code
        // jumps to the catch block.
        JSONObject d = response.getJSONObject("d");
        JSONArray rateChartResults = d.getJSONObject("GtmRateCartToList").getJSONArray("results");
        JSONArray returnResults = d.getJSONObject("GtmRateCartToReturn").getJSONArray("results");
        Type listType = new TypeReference<ArrayList<GtmRateCart>>() {
        }.getType();
        Type returnType = new TypeReference<ArrayList<Return>>() {
        }.getType();
        placeholderRate = new GtmRateCart();
        placeholderRate.setTabDesc("-Select-");
        rateCharts = parser.fromJson(rateChartResults.toString(), listType);
        // Inserting at 0 shifts each rate by one: spinner position 0 is the placeholder, and
        // position n is parsed rate n-1.
        rateCharts.add(0, placeholderRate);
        returnList = parser.fromJson(returnResults.toString(), returnType);
      } catch (Exception e) {
        e.printStackTrace();
        // null tells onPostExecute that parsing failed, so it shows nothing.
        returnList = null;
      }
      return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
      progressDialog.dismiss();
      if (!ApiClient.hasError) {

        // Return messages from the service block the rate list: it is shown only when none came
        // back. If parsing threw, returnList is null and nothing is shown.
        if (returnList == null) {
          return;
        }
        if (returnList.size() == 0) {
          applyRateAdapter();
        } else {
          showReturnsFor("Alert!", returnList);
        }
      } else {
        ApiClient.hasError = false;
        ErrorHandler2 handler = new ErrorHandler2(CCRateChart.this);
        Message msg = new Message();
        msg.what = ApiClient.errorCode;
        handler.handleMessage(msg);
      }
    }

    @Override
    public void onProgressUpdate(String... values) {
      progressDialog.setMessage(values[0]);
    }
  }

  public final void showReturnsFor(String number, ArrayList<Return> returnList) {

  }

  /**
   * The adapter gets rateCharts with the placeholder first.
   */
  public final void applyRateAdapter() {
    rateAdapter = new RateAdapter(this, rateCharts);
    rateSpinner.setAdapter(rateAdapter);
  }
}
