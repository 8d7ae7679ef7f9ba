/*
 * Shows four GRC access request counts (All, Role Assignment, User Creation, Others) as tappable
 * tiles, refreshes them from the server, and opens the request list filtered by the tapped tile.
 * The counts live in a static map, and the matching *CountText strings decide whether a tile opens
 * the list or shows a "No GRCs available" toast. A refresh, started by a swipe or by the sync
 * button, runs RefreshTask: it starts ApiClient.fetchResource and polls AppState.dataReady on a
 * background thread, then rebuilds the All count from ExpandableGRCList_Access.allRequests.
 * Returning from the list with request code 1 resets every count to zero.
 */
package com.vallelia.grcaccess;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.ext.SatelliteMenu;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallelia.tv18approvals.AppInfo;
import com.vallelia.tv18approvals.Feedback;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.Logout;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.SatelliteMenuItem;
import unnamed.ViewHelper;

public class Grcintial_Access extends Activity implements OnClickListener {
	public TextView allCountView;
	public TextView authRequestCountView;
	public TextView sapUserCountView;
	public TextView othersCountView;
	public RelativeLayout allGrcLayout;
	public RelativeLayout authRequestLayout;
	public RelativeLayout sapUserLayout;
	public RelativeLayout othersLayout;
	public SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Static accessor that lets the inner RefreshTask reach the outer activity's swipe layout.
	 */
	public static SwipeRefreshLayout getSwipeRefreshLayout(
			Grcintial_Access acctivity) {
		return acctivity.swipeRefreshLayout;
	}

	public Button homeButton;
	/**
	 * String copies of the counts that onClick compares with "0"; loadCounts sets all four, and a
	 * refresh updates only allCountText.
	 */
	public String allCountText;
	public String authRequestCountText;
	public String sapUserCountText;
	public String othersCountText;
	public Button syncButton;
	/**
	 * Static, so it outlives a single activity instance; loadCounts must fill all four keys before
	 * updateCountViews runs, or get() returns null and toString throws.
	 */
	public static HashMap<String, Integer> counts = new HashMap<String, Integer>();

	public static boolean isLargeScreen(Context context) {
		// True for SCREENLAYOUT_SIZE_LARGE and XLARGE, since the size bits are compared with >=;
		// the result is also stored in AppState.isTablet as a side effect.
		boolean isLargeScreen = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		AppState.isTablet = isLargeScreen;
		return isLargeScreen;
	}

	private void refreshData() {
		// The swipe spinner is stopped at once, and the modal, non-cancelable dialog shows
		// progress instead.
		swipeRefreshLayout.setRefreshing(false);
		ProgressDialog p = new ProgressDialog(this);
		p.setCancelable(false);
		p.setCanceledOnTouchOutside(false);
		new RefreshTask(p).execute();
	}

	/**
	 * Owns the progress dialog for one refresh: onPreExecute shows it, onProgressUpdate replaces
	 * its message with the first published value, and onPostExecute dismisses it on the UI thread.
	 */
	public class RefreshTask extends AsyncTask<String, String, String> {

		public ProgressDialog progressDialog;

		public RefreshTask(ProgressDialog progressDialog) {
			this.progressDialog = progressDialog;
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			// The reply's work items become the list screen's requests and the All count.
			ExpandableGRCList_Access.readRequests();
			// Only the All entry is written here; the other three keep the zeros that loadCounts
			// wrote. For example, 5 fetched requests give All = 5 and allCountText "5".
			counts.put("All", ExpandableGRCList_Access.allRequests.size());
			allCountText = counts.get("All") + "";
			updateCountViews();
			progressDialog.dismiss();
			getSwipeRefreshLayout(Grcintial_Access.this).setRefreshing(false);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}

		@Override
		public void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			progressDialog.setMessage(values[0]);
		}

		@Override
		public String doInBackground(String... arg0) {
			try {
				// dataReady is cleared before the fetch so that a true value left over from an
				// earlier refresh cannot end the wait loop at once.
				AppState.dataReady = false;
				this.publishProgress("Please wait, Refreshing GRC Requests");
				ApiClient.hasError = false;
				AppState.dataReady = false;
				new ApiClient().fetchResource(getApplicationContext(),
						"GRC_Access_WorkItemsSet");
				// Wait until the request reports completion
				while (!AppState.dataReady) {
					// The loop has no time limit: it ends only when dataReady turns true or when
					// the sleep is interrupted, which the catch below absorbs.
					this.publishProgress("Please wait, Refreshing GRC requests");
					Thread.sleep(100);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result is always null; onPostExecute reads the reply, dismisses the dialog and
			// stops the swipe spinner.
			return null;
		}

	}

	/**
	 * Adds items with ids 1 and 2 using the info and logout drawables; the listener maps id 0 to
	 * Feedback, 1 to AppInfo and 2 to Logout, each with an empty userId extra.
	 */
	public void setupSatelliteMenu() {
		SatelliteMenu menu = (SatelliteMenu) findViewById(R.id.menusat);
		List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();

		items.add(new SatelliteMenuItem(1, R.drawable.button_info));
		items.add(new SatelliteMenuItem(2, R.drawable.button_logout));
		menu.setVisibility(View.VISIBLE);
		menu.addItems(items);
		menu.bringToFront();

		menu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {

			public void eventOccured(int id) {
				if (id == 0) {
					Intent editPage = new Intent(Grcintial_Access.this,
							Feedback.class);
					editPage.putExtra("userId", "");
					startActivity(editPage);
					overridePendingTransition(R.anim.slide_in_up,
							R.anim.slide_out_up);
				}
				if (id == 1) {
					Intent editPage = new Intent(Grcintial_Access.this,
							AppInfo.class);
					editPage.putExtra("userId", "");
					startActivity(editPage);
					overridePendingTransition(R.anim.slide_in_up,
							R.anim.slide_out_up);
				}
				if (id == 2) {
					Intent editPage = new Intent(Grcintial_Access.this,
							Logout.class);
					editPage.putExtra("userId", "");
					startActivity(editPage);
					// Logout slides in with no exit animation for this screen, unlike the other
					// two targets.
					overridePendingTransition(R.anim.slide_in_up, 0);
				}
			}
		});
	}

	/**
	 * Resets every count and its text to zero and redraws, so all four tiles show the toast until
	 * a refresh sets All.
	 */
	public void loadCounts() {
		allCountText = 0 + "";
		counts.put("All", 0);

		authRequestCountText = 0 + "";
		counts.put("AuthRequest", 0);

		sapUserCountText = 0 + "";
		counts.put("SAPUser", 0);

		counts.put("Others", 0);
		othersCountText = 0 + "";

		updateCountViews();
	}

	public void updateCountViews() {
		allCountView.setText(counts.get("All").toString());
		authRequestCountView.setText(counts.get("AuthRequest").toString());
		sapUserCountView.setText(counts.get("SAPUser").toString());
		othersCountView.setText(counts.get("Others").toString());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from a list opened here resets the counts, whatever the resultCode, so a new
		// refresh is needed before the All tile opens the list again.
		if (requestCode == 1) {
			loadCounts();
			updateCountViews();
		}
	}

	public void onClick(View view) {
		// Each branch tests the tile's text field, not the map. After a refresh with 5 requests,
		// All opens the list with Status "A", while the other tiles, still "0", show the centered
		// toast.
		if (view == allGrcLayout) {
			if (!allCountText.equalsIgnoreCase("0")) {
				Intent intent = new Intent(this,
						ExpandableGRCList_Access.class);
				intent.putExtra("Status", "A");
				// Request code 1 is what onActivityResult checks to reset the counts.
				startActivityForResult(intent, 1);
			} else {
				Toast toast = Toast
						.makeText(this, "\nNo GRCs available\n",
								Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else if (view == authRequestLayout) {
			if (!authRequestCountText.equalsIgnoreCase("0")) {
				Intent intent = new Intent(this,
						ExpandableGRCList_Access.class);
				intent.putExtra("Status", "Role Assignment");
				startActivityForResult(intent, 1);
			} else {
				Toast toast = Toast
						.makeText(this, "\nNo GRCs available\n",
								Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else if (view == sapUserLayout) {
			if (!sapUserCountText.equalsIgnoreCase("0")) {
				Intent intent = new Intent(this,
						ExpandableGRCList_Access.class);
				intent.putExtra("Status", "User Creation");
				startActivityForResult(intent, 1);
			} else {
				Toast toast = Toast
						.makeText(this, "\nNo GRCs available\n",
								Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else if (view == othersLayout) {
			if (!othersCountText.equalsIgnoreCase("0")) {
				Intent intent = new Intent(this,
						ExpandableGRCList_Access.class);
				intent.putExtra("Status", "Others");
				startActivityForResult(intent, 1);
			} else {
				Toast toast = Toast
						.makeText(this, "\nNo GRCs available\n",
								Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The views must be looked up before loadCounts, because updateCountViews writes into them
		// straight away.
		setContentView(R.layout.grcmainaccess);
		ViewHelper.setup(this, findViewById(android.R.id.content));

		allGrcLayout = (RelativeLayout) findViewById(R.id.allGRCAccessLayout);
		authRequestLayout = (RelativeLayout) findViewById(R.id.AuthRequestLayout);
		sapUserLayout = (RelativeLayout) findViewById(R.id.SAPUserLAyout);
		othersLayout = (RelativeLayout) findViewById(R.id.SAPOthers);
		homeButton = (Button) findViewById(R.id.homeBtn);
		syncButton = (Button) findViewById(R.id.Sync_mbo);

		allCountView = (TextView) findViewById(R.id.allGRCAccesssize);
		authRequestCountView = (TextView) findViewById(R.id.AuthRequestsize);
		sapUserCountView = (TextView) findViewById(R.id.SAPUsersize);
		othersCountView = (TextView) findViewById(R.id.SAPUsersize1);

		loadCounts();

		setupSatelliteMenu();
		// Assigned after loadCounts but before any refresh can start, since refreshData and
		// onPostExecute both use it.
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			public void onRefresh() {
				refreshData();

			}
		});
		// Set the scheme colors
		swipeRefreshLayout.setColorSchemeResources(R.color.blue);
		// Checking size of screen

		Grcintial_Access.isLargeScreen(this);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		allGrcLayout.setOnClickListener(this);
		authRequestLayout.setOnClickListener(this);
		sapUserLayout.setOnClickListener(this);
		othersLayout.setOnClickListener(this);

		homeButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(Grcintial_Access.this,
						Landing_grid.class);
				// CLEAR_TOP and NEW_TASK together bring up the landing grid and clear the
				// activities above it; finish() also closes this screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				Grcintial_Access.this.finish();
			}
		});

		syncButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Same steps as refreshData, apart from stopping the swipe spinner.
				ProgressDialog p = new ProgressDialog(Grcintial_Access.this);
				p.setCancelable(false);
				p.setCanceledOnTouchOutside(false);
				new RefreshTask(p).execute();
			}
		});

	}
}
