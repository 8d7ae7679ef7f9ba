/*
 * Home screen for GRC tickets that shows how many are pending in All, High, Medium and Low, and
 * opens ExpandableGRCList for one of them. The sync button or a swipe calls fetchWorkList, which
 * requests "WorkList_HeaderSet" through ApiClient, waits on a background thread until
 * AppState.dataReady is set, then passes AppState.responseData to showCounts. showCounts stores
 * the parsed tickets in ExpandableGRCList.allTickets and tallies the static ticketCounts, which
 * the list screen lowers as tickets are handled. onCreate does not fetch, so every count reads 0
 * until a sync or swipe succeeds.
 */
package com.vallelia.grc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.ext.SatelliteMenu;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallelia.proxy.entitytypes.WorkList_Header;
import com.vallelia.tv18approvals.AppInfo;
import com.vallelia.tv18approvals.Feedback;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.Logout;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.JsonParser;
import unnamed.SatelliteMenuItem;
import unnamed.TypeReference;
import unnamed.ViewHelper;

public class Grcintial extends Activity implements View.OnClickListener {

	public RelativeLayout allLayout, highLayout, mediumLayout, lowLayout;
	public Button homeButton,syncButton;
	/**
	 * Shared with ExpandableGRCList. initCounts sets the keys "All", "High", "Medium" and "Low",
	 * so label updates can read all four.
	 */
	public static HashMap<String, Integer> ticketCounts = new HashMap<String, Integer>();
	/**
	 * String copies used by onClick to block opening an empty list. Only initCounts and showCounts
	 * set them, so they do not follow later changes to ticketCounts.
	 */
	public String allCount, highCount, mediumCount, lowCount;
	public TextView allCountText, highCountText, mediumCountText, lowCountText;
	public SwipeRefreshLayout swipeLayout;

	/**
	 * Also stores the result in AppState.isTablet. Sizes LARGE and XLARGE both count as large.
	 */
	public static boolean isLargeScreen(Context c) {
		boolean isLargeScreen = false;
		if ((c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			isLargeScreen = true;
			AppState.isTablet = isLargeScreen;
		} else {
			isLargeScreen = false;
			AppState.isTablet = isLargeScreen;
		}
		return isLargeScreen;
	}

	/**
	 * Same menu routing as the list screen: ids 0, 1 and 2 open Feedback, AppInfo and Logout.
	 */
	private void onMenuItemSelected(int itemId) {
		if (itemId == 0) {
			Intent intent = new Intent(this, Feedback.class);
			intent.putExtra("userId", "");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
		}
		if (itemId == 1) {
			Intent intent = new Intent(this, AppInfo.class);
			intent.putExtra("userId", "");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
		}
		if (itemId == 2) {
			Intent intent = new Intent(this, Logout.class);
			intent.putExtra("userId", "");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_up, 0);
		}
	}

	private void refreshTickets() {
		// The swipe spinner is stopped at once because the progress dialog shows the fetch.
		swipeLayout.setRefreshing(false);
		ProgressDialog progressDialog = new ProgressDialog(Grcintial.this);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		fetchWorkList(progressDialog);
	}
	
	/**
	 * Clears the activities above Landing_grid and closes this screen.
	 */
	private void openHome(View v) {
		Intent intent = new Intent(Grcintial.this, Landing_grid.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Runs the same fetch as a swipe, with its own non-cancelable dialog.
	 */
	private void syncTickets(View v) {
		ProgressDialog progressDialog = new ProgressDialog(Grcintial.this);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		fetchWorkList(progressDialog);
	}

	public void setupMenu() {
		final SatelliteMenu menu = (SatelliteMenu) findViewById(R.id.menusat);
		List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
		items.add(new SatelliteMenuItem(1, R.drawable.button_info));
		items.add(new SatelliteMenuItem(2, R.drawable.button_logout));
		menu.setVisibility(View.VISIBLE);
		menu.addItems(items);
		menu.bringToFront();
		menu.setOnItemClickedListener(id -> onMenuItemSelected(id));
	}

	/**
	 * Zeroes the counts, gate strings and labels. showCounts calls it before tallying, so a
	 * refetch does not add to the old totals.
	 */
	public void initCounts() {
		allCount = 0 + "";
		ticketCounts.put("All", 0);
		highCount = String.valueOf(0);
		ticketCounts.put("High", 0);
		lowCount = String.valueOf(0);
		ticketCounts.put("Low", 0);
		mediumCount = String.valueOf(0);
		ticketCounts.put("Medium", 0);
		updateCountTexts();
	}

	/**
	 * Shows the dialog before the call and dismisses it on success or failure (ApiClient tells of a
	 * lost network). A reply sets the counts, the gate strings and the list ExpandableGRCList shows.
	 */
	public final void fetchWorkList(final ProgressDialog progressDialog) {
		progressDialog
				.setMessage("Please wait, Refreshing pending GRC IT Tickets");
		progressDialog.show();
		// Lowered before the request so the poller waits for this reply rather than treating an
		// earlier one as done.
		AppState.dataReady = false;
		new ApiClient().fetchResource(Grcintial.this, "WorkList_HeaderSet");
		new AsyncTask<Void, Void, Void>() {

					@Override
					public Void doInBackground(Void... arg0) {
						// waits until the response callback raises the flag
						while (!AppState.dataReady) {
							try {
								// Polls every 50 ms; an interrupt ends the wait early.
								Thread.sleep(50);
							} catch (InterruptedException e) {
								break;
							}
						}
						return null;
					}

					@Override
					public void onPostExecute(Void result) {
						// The dialog is dismissed either way, but the counts change only when
						// ApiClient reports no error, so a failed fetch keeps the previous
						// numbers.
						progressDialog.dismiss();
						if (!ApiClient.hasError) {
							showCounts(AppState.responseData);
							getSwipeLayout(Grcintial.this).setRefreshing(false);

						}
					}
				}.execute();
	}

	/** Reads the work list (d.results): all tickets and those of each priority. */
	public void showCounts(String json) {
		try {
			// Tickets come from the "results" array under "d". For example, priorities High, High,
			// Low and high give All 4, High 2, Low 1 and Medium 0. The key match is
			// case-sensitive, so "high" is counted only in All.
			ArrayList<WorkList_Header> tickets = new JsonParser().fromJson(new JSONObject(json).getJSONObject("d")
					.getJSONArray("results").toString(), new TypeReference<ArrayList<WorkList_Header>>() {
					}.getType());
			// A JSONException from the lookups above leaves allTickets and the counts unchanged,
			// since both are replaced only after parsing.
			ExpandableGRCList.allTickets = tickets;
			initCounts();
			ticketCounts.put("All", tickets.size());
			for (WorkList_Header ticket : tickets)
				if (ticketCounts.containsKey(ticket.getPriority()))
					ticketCounts.put(ticket.getPriority(), ticketCounts.get(ticket.getPriority()) + 1);
			allCount = ticketCounts.get("All") + "";
			highCount = ticketCounts.get("High") + "";
			mediumCount = ticketCounts.get("Medium") + "";
			lowCount = ticketCounts.get("Low") + "";
			updateCountTexts();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static SwipeRefreshLayout getSwipeLayout(Grcintial activity) {
		return activity.swipeLayout;
	}

	public void updateCountTexts() {
		// Relies on all four keys being present, which initCounts ensures.
		allCountText.setText(ticketCounts.get("All").toString());
		highCountText.setText(ticketCounts.get("High").toString());
		lowCountText.setText(ticketCounts.get("Low").toString());
		mediumCountText.setText(ticketCounts.get("Medium").toString());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the list screen, which may have lowered ticketCounts, so the labels
		// are redrawn here.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1)
			updateCountTexts();
	}

	@Override
	public void onClick(View v) {
		// Each tile opens the list with its status ("A" for all) and request code 1 only when its
		// count string is not "0". Otherwise a centered toast says no tickets are available.
		if (v == allLayout)
			if (!allCount.equalsIgnoreCase("0")) {
				Intent list = new Intent(Grcintial.this,
						ExpandableGRCList.class);
				list.putExtra("Status", "A");
				startActivityForResult(list, 1);
			} else

			{
				Toast tst = Toast.makeText(Grcintial.this,
						"\nNo GRC tickets available\n", Toast.LENGTH_LONG);
				tst.setGravity(Gravity.CENTER, 0, 0);
				tst.show();
			}

		else if (v == highLayout)
			if (!highCount.equalsIgnoreCase("0")) {
				Intent list = new Intent(Grcintial.this,
						ExpandableGRCList.class);
				list.putExtra("Status", "High");
				startActivityForResult(list, 1);
			} else

			{
				Toast tst = Toast.makeText(Grcintial.this,
						"\nNo GRC tickets available\n", Toast.LENGTH_LONG);
				tst.setGravity(Gravity.CENTER, 0, 0);
				tst.show();
			}

		else if (v == mediumLayout)
			if (!mediumCount.equalsIgnoreCase("0")) {
				Intent list = new Intent(Grcintial.this,
						ExpandableGRCList.class);
				list.putExtra("Status", "Medium");
				startActivityForResult(list, 1);
			} else

			{
				Toast tst = Toast.makeText(Grcintial.this,
						"\nNo GRC tickets available\n", Toast.LENGTH_LONG);
				tst.setGravity(Gravity.CENTER, 0, 0);
				tst.show();
			}

		else if (v == lowLayout)
		if (!lowCount.equalsIgnoreCase("0")) {
			Intent list = new Intent(Grcintial.this, ExpandableGRCList.class);
			list.putExtra("Status", "Low");
			startActivityForResult(list, 1);
		}

		else

		{
			Toast tst = Toast.makeText(Grcintial.this,
					"\nNo GRC tickets available\n", Toast.LENGTH_LONG);
			tst.setGravity(Gravity.CENTER, 0, 0);
			tst.show();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grcmain);

		ViewHelper.setup(this, findViewById(android.R.id.content));

		// The count labels are found before initCounts, which writes to them.
		allLayout = (RelativeLayout) findViewById(R.id.allCRLayout);

		highLayout = (RelativeLayout) findViewById(R.id.HighCRLAyout);

		mediumLayout = (RelativeLayout) findViewById(R.id.MediumCRLAyout);

		lowLayout = (RelativeLayout) findViewById(R.id.LowCRLAyout);

		homeButton = (Button) findViewById(R.id.homeBtn);
		syncButton = (Button) findViewById(R.id.Sync_mbo);

		allCountText = (TextView) findViewById(R.id.allPOsize);
		lowCountText = (TextView) findViewById(R.id.lowPOsize);
		highCountText = (TextView) findViewById(R.id.highPOsize);
		mediumCountText = (TextView) findViewById(R.id.mediumPOsize);

		initCounts();
		setupMenu();

		// Called for its side effect on AppState.isTablet; the return value is not used here.
		isLargeScreen(Grcintial.this);

		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					public void onRefresh() {
						refreshTickets();
					}
				});

		swipeLayout.setColorSchemeResources(R.color.blue);

		// Keeps the soft keyboard hidden when this screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		allLayout.setOnClickListener(this);
		highLayout.setOnClickListener(this);
		mediumLayout.setOnClickListener(this);
		lowLayout.setOnClickListener(this);
		homeButton.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				openHome(v);
			}
		});
		
		syncButton.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				syncTickets(v);
			}
		});

	}
}
