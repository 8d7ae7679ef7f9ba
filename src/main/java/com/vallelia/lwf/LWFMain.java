/*
 * Shows four logistics counts as tappable tiles and refreshes them from a remote count set.
 * refreshData checks connectivity, then runs CountRefreshTask, which starts
 * ApiClient.fetchResource and polls the shared AppState.dataReady flag until the fetch finishes.
 * On success the task calls loadCounts, which parses AppState.responseData into a GetLWFCountSet
 * and writes the four tile texts; on failure it passes ApiClient.errorCode to an error handler.
 * Tapping a tile with a nonzero count opens LWFTranshipment with an SFLAG that names the tile. The
 * shared LWFTranshipment.refreshPending flag decides whether onResume fetches again.
 */
package com.vallelia.lwf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ext.SatelliteMenu;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallelia.proxy.entitytypes.GetLWFCountSet;
import com.vallelia.tv18approvals.AppInfo;
import com.vallelia.tv18approvals.Feedback;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.Logout;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.ApiClient;
import unnamed.ErrorHandler;
import unnamed.ErrorHandler2;
import unnamed.SatelliteMenuItem;
import unnamed.ViewHelper;

public class LWFMain extends AppCompatActivity implements View.OnClickListener {
	
	public ProgressDialog dialog;
	
	public TextView transhipmentView, transitDelayView, originDetatView, destDetatView;
	public Button homeButton;
	public RelativeLayout transhipmentLayout, transitDelayLayout, originDetatLayout, destDetatLayout;
	
	public GetLWFCountSet countSet;
	public NetworkInfo activeNetwork;
	public ConnectivityManager connectivityManager;
	public SatelliteMenu satelliteMenu;
	
	/**
	 * These two modes choose how progress is shown. modeOnResume shows and dismisses the blocking
	 * dialog; modeOnCreate shows no dialog and instead stops the swipe spinner when the task ends.
	 */
	public final int modeOnCreate = 1;
	public final int modeOnResume = 2;
	
	public SwipeRefreshLayout sr;
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.logistic_main);
		ViewHelper.setup(LWFMain.this, findViewById(android.R.id.content));
		initialize();
		
		// Swipe refreshes use modeOnCreate, so no dialog appears and onPostExecute ends the
		// spinner started by the gesture.
		sr.setOnRefreshListener(() -> onSwipeRefresh());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads only while refreshPending is set; a successful fetch clears it, so later resumes
		// do nothing until it is set again.
		if (LWFTranshipment.refreshPending) {
			refreshData(LWFTranshipment.refreshPending, modeOnResume);
		}
	}
	
	public final void initialize() {
		findViews();
		
		bindClickListeners();
		// The first load always runs, whatever refreshPending holds, and shows no dialog.
		refreshData(LWFTranshipment.refreshPending, modeOnCreate);
		setupSatelliteMenu();
		
	}
	
	/**
	 * Counts come from the "d" object of AppState.responseData, which the count fetch fills before
	 * reloadCounts runs.
	 */
	public final void loadCounts() {
		// AppState.responseData must already hold the fetch result here, because loadCounts reads
		// it without fetching anything.
		try {
			JSONObject jsonObj = new JSONObject(
					AppState.responseData).getJSONObject(
					"d");
			countSet = new GetLWFCountSet();
			countSet.setE_dele_count(jsonObj.getString("EDeleCount"));
			countSet.setE_del_count(jsonObj.getString("EDelCount"));
			countSet.setE_desc_count(jsonObj.getString("EDesCount"));
			countSet.setE_trn_count(jsonObj.getString("ETrnCount"));
		} catch (JSONException jSONException) {
			jSONException.printStackTrace();
			// On a parse error the method returns before any setText, so the tiles keep their
			// earlier values.
			return;
		}
		// The JSON keys map to tiles as follows: ETrnCount to transhipment, EDeleCount to origin,
		// EDelCount to transit delay and EDesCount to destination.
		transhipmentView.setText(countSet.getE_trn_count());
		originDetatView.setText(countSet.getE_dele_count());
		transitDelayView.setText(countSet.getE_del_count());
		destDetatView.setText(countSet.getE_desc_count());
	}
	
	public final void bindClickListeners() {
		transhipmentLayout.setOnClickListener(this);
		transitDelayLayout.setOnClickListener(this);
		originDetatLayout.setOnClickListener(this);
		destDetatLayout.setOnClickListener(this);
		homeButton.setOnClickListener(this);
	}
	
	public final void findViews() {
		transhipmentView = findViewById(R.id.transhipmentsize);
		transitDelayView = findViewById(R.id.transitdelaysize);
		originDetatView = findViewById(R.id.Detatorginsize);
		destDetatView = findViewById(R.id.Detatdestsize);
		transhipmentLayout = findViewById(R.id.transhipmentLAyout);
		transitDelayLayout = findViewById(R.id.transitdelayLAyout);
		originDetatLayout = findViewById(R.id.DetatorginLAyout);
		destDetatLayout = findViewById(R.id.DetatdestLayout);
		homeButton = findViewById(R.id.homeBtn);
		sr = findViewById(R.id.swipeContainer);
		// The dialog cannot be cancelled by Back or by an outside touch, so only onPostExecute can
		// dismiss it.
		dialog = new ProgressDialog(LWFMain.this, ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// This value is read again in refreshData before each fetch, so the one stored here only
		// reflects the state at startup.
		activeNetwork = connectivityManager.getActiveNetworkInfo();
	}
	
	public final void setupSatelliteMenu() {
		satelliteMenu = findViewById(R.id.menusat);
		List<SatelliteMenuItem> menuItems = new ArrayList<>();
		// The numbers passed here are the ids that eventOccured receives and compares below.
		menuItems.add(new SatelliteMenuItem(1, R.drawable.button_info));
		menuItems.add(new SatelliteMenuItem(2, R.drawable.button_logout));

		satelliteMenu.setVisibility(View.VISIBLE);
		satelliteMenu.addItems(menuItems);
		satelliteMenu.bringToFront();
		satelliteMenu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {
			@Override
			public void eventOccured(int id) {
				if (id == 0) {
					Intent intent = new Intent(LWFMain.this, Feedback.class);
					intent.putExtra("userId", "");
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_up, 0);
				}

				// Item 1 uses the same slide-in animation as the other items but also slides the
				// current screen out.
				if (id == 1) {
					Intent intent = new Intent(LWFMain.this, AppInfo.class);
					intent.putExtra("userId", "");
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				}
				if (id == 2) {
					Intent intent = new Intent(LWFMain.this, Logout.class);
					intent.putExtra("userId", "");
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_up, 0);
				}

			}
		});
	}
	
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.DetatdestLayout:
				// Tiles showing "0" do nothing, so the list screen opens only when there is
				// something to show. The text is compared as a string, so a value such as "00"
				// still opens it.
				if (!destDetatView.getText().toString().equalsIgnoreCase("0")) {
					intent = new Intent(LWFMain.this, LWFTranshipment.class);
					// SFLAG is the only extra set, and it tells LWFTranshipment which tile was
					// tapped: N for destination, S for origin, T for transhipment, D for transit
					// delay.
					intent.putExtra("SFLAG", "N");
					startActivity(intent);
				}
				break;
			case R.id.DetatorginLAyout:
				if (!originDetatView.getText().toString().equalsIgnoreCase("0")) {
					intent = new Intent(LWFMain.this, LWFTranshipment.class);
					intent.putExtra("SFLAG", "S");
					startActivity(intent);
				}
				break;
			
			case R.id.homeBtn:
				intent = new Intent(LWFMain.this, Landing_grid.class);
				startActivity(intent);
				// finish removes this screen, so Back from the landing screen will not return
				// here.
				finish();
				break;
			
			case R.id.transhipmentLAyout:
				if (!transhipmentView.getText().toString().equalsIgnoreCase("0")) {
					intent = new Intent(LWFMain.this, LWFTranshipment.class);
					intent.putExtra("SFLAG", "T");
					startActivity(intent);
				}
				break;
			
			case R.id.transitdelayLAyout:
				if (!transitDelayView.getText().toString().equalsIgnoreCase("0")) {
					intent = new Intent(LWFMain.this, LWFTranshipment.class);
					intent.putExtra("SFLAG", "D");
					startActivity(intent);
				}
				break;
			
			default:
				break;
		}
		
	}
	
	public final void refreshData(boolean refreshPending, int mode) {
		// The network state is read fresh on each call, so a connection lost after startup sends
		// control to the error branch.
		activeNetwork = connectivityManager.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			
			CountRefreshTask countRefreshTask = new CountRefreshTask(dialog, refreshPending,
					mode);
			countRefreshTask.execute();
		}
		else {
			// Stops a swipe spinner that might be running, because no task will start to stop it.
			sr.setRefreshing(false);
			Handler errorHandler = new ErrorHandler(LWFMain.this);
			
			Message dlgMsg = new Message();
			// Code 1 is the message sent to ErrorHandler when there is no connection.
			dlgMsg.what = 1;
			errorHandler.sendMessage(dlgMsg);
		}
	}
	
	private void onSwipeRefresh() {
		refreshData(LWFTranshipment.refreshPending, modeOnCreate);
	}
	
	/**
	 * Runs one count fetch off the UI thread. onPreExecute, onProgressUpdate and onPostExecute run
	 * on the UI thread, so the view and dialog changes happen there.
	 */
	public class CountRefreshTask extends AsyncTask<Void, String, Void> {
		
		public ProgressDialog dialog;
		
		public boolean refreshPending;
		
		public int mode;
		
		public CountRefreshTask(ProgressDialog dialog, boolean refreshPending, int mode) {
			this.dialog = dialog;
			this.refreshPending = refreshPending;
			this.mode = mode;
		}
		
		@Override
		public void onPreExecute() {
			if (mode == modeOnResume) {
				dialog.show();
			}
		}
		
		@Override
		public Void doInBackground(Void... voids) {
			// Cleared before the fetch so a true value left by an earlier refresh cannot end the
			// wait below at once; the loop runs until the fetch sets AppState.dataReady back to
			// true.
			AppState.dataReady = false;
			try {
				ApiClient client = new ApiClient();
				client.fetchResource(LWFMain.this, "GetLWFCountSet" +
						"(IUsername='')");
				
				// Wait until the fetch has finished
				while (!AppState.dataReady) {
					// Each 50 ms poll sets the dialog message, even in modeOnCreate when the
					// dialog is not showing.
					publishProgress("Refreshing Data...");
					Thread.sleep(50);
				}
			}
			catch (Exception ex) {
				// Any exception, including an interrupt during sleep, ends the wait. onPostExecute
				// then still runs and decides by ApiClient.hasError alone.
				ex.printStackTrace();
			}
			return null;
		}
		
		@Override
		public void onPostExecute(Void aVoid) {
			if (mode == modeOnResume) {
				dialog.dismiss();
			}
			else {
				// Reaches the spinner through the static accessor, which returns this activity's
				// sr field.
				getSwipeRefresh(LWFMain.this).setRefreshing(false);
			}
			// refreshPending is cleared only after a successful reload, so a failed fetch is
			// retried on the next onResume.
			if (!ApiClient.hasError) {
				reloadCounts(LWFMain.this);
				LWFTranshipment.refreshPending = false;
			}
			else {
				// Resets the shared error flag before reporting it, so the next refresh does not
				// see a stale error.
				ApiClient.hasError = false;
				ErrorHandler2 errorHandler = new ErrorHandler2(LWFMain.this);
				
				Message dlgMsg = new Message();
				dlgMsg.what = ApiClient.errorCode;
				// Calls handleMessage directly instead of sendMessage, so the error is handled at
				// once on the UI thread.
				errorHandler.handleMessage(dlgMsg);
			}
		}
		
		@Override
		public void onProgressUpdate(String... values) {
			dialog.setMessage(values[0]);
		}
	}
	
	
	
	/**
	 * Static entry point used by the inner task to reach this activity's swipe layout.
	 */
	public static SwipeRefreshLayout getSwipeRefresh(LWFMain transhipment) {
		return transhipment.sr;
	}
	
	/**
	 * Static wrapper around loadCounts. It assumes the fetch has already filled
	 * AppState.responseData.
	 */
	public static void reloadCounts(LWFMain transhipment) {
		transhipment.loadCounts();
	}
	
}
