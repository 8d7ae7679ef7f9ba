/*
 * Shows a list of access requests held in the static allRequests. As the user types, it filters
 * the list by request number or requestor name, and a tapped row opens a detail screen. On create,
 * LoadRequestsTask copies allRequests into filteredRequests and binds it to the list behind a
 * progress dialog, without downloading anything. When the detail screen returns RESULT_OK,
 * DownloadTask asks ApiClient for the work items and waits for AppState.dataReady; readRequests
 * then parses AppState.responseData, and clearing the search box rebuilds the list. Row positions
 * always index filteredRequests, the list the current adapter was built from.
 */
package com.vallelia.grcaccess;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ext.SatelliteMenu;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallelia.proxy.entitytypes.GRC_Access_Result;
import com.vallelia.tv18approvals.AppInfo;
import com.vallelia.tv18approvals.Feedback;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.Logout;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.SatelliteMenuItem;
import unnamed.ApiClient;
import unnamed.ErrorHandler;
import unnamed.ViewHelper;
import unnamed.GrcListAdapter;
import unnamed.JsonParser;
import unnamed.TypeReference;

public class ExpandableGRCList_Access extends Activity implements AdapterView.OnItemClickListener {

	public ProgressDialog progressDialog;

	public GrcListAdapter adapter;
	public ListView listView;

	/**
	 * onItemClick sets these static fields from the tapped row before opening the detail screen,
	 * so they hold the last selection beyond this activity instance.
	 */
	public static String workGroup = "";
	public static String externalKey = "";
	public static String requestNo = "";
	public static String risk = "";

	/**
	 * Static, so readRequests can fill it without an instance; each readRequests call replaces the
	 * list object instead of clearing it.
	 */
	public static ArrayList<GRC_Access_Result> allRequests = new ArrayList<GRC_Access_Result>();
	/**
	 * Null until LoadRequestsTask or the search watcher assigns it, so onItemClick relies on one
	 * of them having run.
	 */
	public ArrayList<GRC_Access_Result> filteredRequests;

	public String status = "";
	public EditText searchBox;
	public TextView headerText;
	public Button homeButton;

	public RelativeLayout topLayout;
	public boolean isFiltered = false;

	public HashMap<String, ArrayList<GRC_Access_Result>> groupedRequests;

	/** Reads the work items of the last reply (d.results) into allRequests; none when it has none. */
	public static void readRequests() {
		// Assigning an empty list first means a failed parse leaves allRequests empty rather than
		// holding the previous results.
		allRequests = new ArrayList<GRC_Access_Result>();
		try {
			// Expects a reply shaped like {"d":{"results":[...]}}; a missing key throws
			// JSONException, which the catch below only logs.
			JSONArray results = new JSONObject(AppState.responseData).getJSONObject("d").getJSONArray("results");
			allRequests = new JsonParser().fromJson(results.toString(), new TypeReference<ArrayList<GRC_Access_Result>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns value from the first character that is neither '0' nor a space character, so
	 * "000123" gives "123" and " 0045" gives "45". If every character is a zero or space, as in
	 * "000", the loop never breaks and value is returned unchanged; a null value throws
	 * NullPointerException.
	 */
	public String stripLeadingZeros(String value) {
		String subString = value;
		for (int i = 0; i < value.length(); i++) {
			if (value.charAt(i) == '0' || Character.isSpaceChar(value.charAt(i))) {
				continue;
			} else {
				subString = value.substring(i);
				break;
			}
		}

		return subString;

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the one onItemClick uses for the detail screen, and only RESULT_OK
		// starts a re-download; other results keep the current list.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// A new non-cancelable dialog, so the user cannot dismiss it while the download
				// runs.
				progressDialog = new ProgressDialog(this);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				new DownloadTask(progressDialog).execute();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(RESULT_OK, new Intent());
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.grclist_access);
		ViewHelper.setup(this, this.findViewById(android.R.id.content));
		this.getWindow().setBackgroundDrawableResource(R.drawable.cab_approval_bg);

		topLayout = (RelativeLayout) findViewById(R.id.topBg);
		// With no "Status" extra, getStringExtra returns null and the equalsIgnoreCase call below
		// throws.
		status = getIntent().getStringExtra("Status");
		headerText = (TextView) findViewById(R.id.header);
		listView = (ListView) this.findViewById(R.id.laptop_list);
		searchBox = (EditText) this.findViewById(R.id.searchbox);
		searchBox.setHint("Search by Request No,Requestor");

		// Status "A", in any case, is shown as "All"; any other value is shown verbatim.
		if (status.equalsIgnoreCase("A")) {
			headerText.setText("GRC Requests- All");
		} else {
			headerText.setText("GRC Requests- " + status);
		}

		listView.setOnItemClickListener(this);

		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		// The task only copies whatever allRequests holds at this point; it does not fetch.
		new LoadRequestsTask(progressDialog).execute();
		setupSatelliteMenu();

		homeButton = (Button) findViewById(R.id.homeBtn);

		topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			// The keyboard counts as open when root height minus topLayout height exceeds a third
			// of root height: with root 1920 and topLayout 1000 the gap is 920, above 640, so the
			// cursor shows.
			@Override
			public void onGlobalLayout() {
				// Show the cursor only while the soft keyboard takes up the screen
				searchBox.setCursorVisible(topLayout.getRootView().getHeight() - (topLayout.getHeight()) > topLayout.getRootView().getHeight() / 3);
			}
		});

		homeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intentToCall = new Intent(ExpandableGRCList_Access.this, Landing_grid.class);
				// CLEAR_TOP finishes any activities above an existing Landing_grid in the task,
				// and finish() below also closes this screen.
				intentToCall.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentToCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				startActivity(intentToCall);

				finish();

			}
		});

		searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only the search action hides the keyboard and consumes the event; other actions
				// return false and get default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
					handled = true;
				}
				return handled;
			}
		});

		searchBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String key = searchBox.getText().toString();
				groupedRequests = new HashMap<String, ArrayList<GRC_Access_Result>>();

				if (key.length() != 0) { // filter search result

					// Collect items whose request number or requestor name contains the key

					ArrayList<GRC_Access_Result> filteredItem = new ArrayList<GRC_Access_Result>();

					try {
						for (int i = 0; i < allRequests.size(); i++) {
							String createdByName = "";

							if (allRequests.get(i).getCreatedByName() != null) {

								createdByName = allRequests.get(i).getCreatedByName().toLowerCase();

							}
							// The request number match is case-sensitive, but the name match
							// lower-cases both sides. Key "Jo" matches requestor "John", and key
							// "123" matches request "000123". A null name becomes "", so only the
							// number can match it. A null request number throws, the catch logs
							// it, and the previous adapter stays.
							if (allRequests.get(i).getRequestNo().contains(key)

							|| createdByName.contains(key.toLowerCase())) {

								filteredItem.add(allRequests.get(i));
							}
						}

						filteredRequests = new ArrayList<GRC_Access_Result>();
						filteredRequests.addAll(filteredItem);

						adapter = new GrcListAdapter(ExpandableGRCList_Access.this, filteredRequests);
						listView.setAdapter(adapter);
						// A fully transparent 20-pixel divider only adds space between rows.
						ColorDrawable sage = new ColorDrawable(0x00000000);
						listView.setDivider(sage);
						listView.setDividerHeight(20);
						isFiltered = true;
					} catch (Exception e) {
						try {
							e.printStackTrace();
						} catch (NumberFormatException e1) {
							e1.printStackTrace();
						}
					}

				} else {
					// An empty key restores the full list.
					filteredRequests = new ArrayList<GRC_Access_Result>();
					filteredRequests.addAll(allRequests);

					adapter = new GrcListAdapter(ExpandableGRCList_Access.this, filteredRequests);
					listView.setAdapter(adapter);
					ColorDrawable sage = new ColorDrawable(0x00000000);
					listView.setDivider(sage);
					listView.setDividerHeight(20);

					isFiltered = false;

				}

				adapter.notifyDataSetChanged();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * The listener maps ids 0, 1 and 2 to Feedback, AppInfo and Logout; the items added here carry
	 * ids 1 and 2.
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
			@Override
			public void eventOccured(final int id) {
				if (id == 0) {
					Intent intentToCall = new Intent(ExpandableGRCList_Access.this, Feedback.class);

					intentToCall.putExtra("userId", "");

					startActivity(intentToCall);

					overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				}
				if (id == 1) {
					Intent intentToCall = new Intent(ExpandableGRCList_Access.this, AppInfo.class);

					intentToCall.putExtra("userId", "");

					startActivity(intentToCall);

					overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				}
				if (id == 2) {
					Intent intentToCall = new Intent(ExpandableGRCList_Access.this, Logout.class);

					intentToCall.putExtra("userId", "");

					startActivity(intentToCall);

					// Logout opens with the slide-in animation and passes 0, so the outgoing
					// screen gets no exit animation.
					overridePendingTransition(R.anim.slide_in_up, 0);
				}
			}
		});
	}

	/**
	 * Shows the dialog, copies allRequests into filteredRequests off the UI thread, then binds the
	 * adapter on the UI thread and dismisses the dialog.
	 */
	public class LoadRequestsTask extends AsyncTask<Void, String, Void> {

		public final ProgressDialog dialog;

		public LoadRequestsTask(ProgressDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onPreExecute() {
			this.dialog.show();
		}

		@Override
		public Void doInBackground(Void... param) {
			try {
				publishProgress(new String[] { "Loading Business GRC Data..." });

				// Populating Report List
				filteredRequests = new ArrayList<GRC_Access_Result>();
				// AsyncTask runs onPostExecute on the UI thread after this method returns, so the
				// adapter sees the finished copy; exceptions here are dropped silently.
				filteredRequests.addAll(allRequests);
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		public void onProgressUpdate(String... message) {
			this.dialog.setMessage(message[0]);
		}

		@Override
		public void onPostExecute(Void result) {

			try {

				adapter = new GrcListAdapter(ExpandableGRCList_Access.this, filteredRequests);
				listView.setAdapter(adapter);
				ColorDrawable sage = new ColorDrawable(0x00000000);
				listView.setDivider(sage);
				listView.setDividerHeight(20);
				// Dismissal comes after the adapter steps inside the try, so an exception there
				// leaves the non-cancelable dialog on screen.
				this.dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes filteredRequests, the list the current adapter shows, so a row in a
		// filtered view maps to the right request.
		workGroup = filteredRequests.get(position).getAcWiGroup();
		externalKey = filteredRequests.get(position).getExternalKey();
		// The request number is sent without leading zeros, so "0000004711" becomes "4711"; the
		// other values are sent as stored.
		requestNo = stripLeadingZeros(filteredRequests.get(position).getRequestNo());

		// A null risk is sent as an empty string rather than omitted.
		if (filteredRequests.get(position).getRisk() != null) {
			risk = filteredRequests.get(position).getRisk();
		} else {
			risk = "";
		}

		Intent intentToCall = new Intent(ExpandableGRCList_Access.this, GRC_AccessDetails.class);
		intentToCall.putExtra("work_GRP", workGroup);
		intentToCall.putExtra("External_Key", externalKey);
		intentToCall.putExtra("requestno", requestNo);
		intentToCall.putExtra("risk", risk);

		// Request code 1 is what onActivityResult checks before re-downloading.
		startActivityForResult(intentToCall, 1);

	}

	/**
	 * Clears the shared flags, starts the fetch and polls AppState.dataReady every 100 ms while
	 * updating the dialog. It then reads the results or reports an error through ErrorHandler.
	 */
	public class DownloadTask extends AsyncTask<Void, String, Void> {

		public ProgressDialog dialog;

		public DownloadTask(ProgressDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onPreExecute() {
			this.dialog.show();
		}

		@Override
		public Void doInBackground(Void... arg0) {

			AppState.dataReady = false;
			// Gives this worker thread a Looper if it lacks one, so anything called here that
			// requires one, such as constructing a Handler, can run.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			try {
				publishProgress(new String[] { "Downloading pending GRCs..." });
				// hasPending is cleared before the fetch, so only this fetch can set it.
				AppState.hasPending = false;
				AppState.dataReady = false;

				// for Requests
				ApiClient reqClient = new ApiClient();
				reqClient.fetchResource(getApplicationContext(), "GRC_Access_WorkItemsSet");

				// Busy-waits on this background thread until AppState.dataReady turns true.
				// dataReady is cleared before the fetch, so a stale true from an earlier run
				// cannot end the wait early. If nothing ever sets it, this loop never ends and
				// onPostExecute never runs.
				while (!AppState.dataReady) {
					publishProgress(new String[] { "Downloading pending GRCs..." });
					Thread.sleep(100);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public void onProgressUpdate(String... message) {
			this.dialog.setMessage(message[0]);
		}

		@Override
		public void onPostExecute(Void result) {

			// The error branch always resets both static flags; the success branch resets them
			// only when hasPending was set.
			if (!ApiClient.hasError) {
				// The downloaded requests replace the list; clearing the search box rebuilds it.
				readRequests();
				searchBox.setText("");
				if (AppState.hasPending) {
					Handler mHandler = new ErrorHandler(ExpandableGRCList_Access.this);
					Message msg = new Message();
					// ErrorHandler receives what 2 when AppState.hasPending was set after a
					// successful fetch, and what 3 below when ApiClient reported an error.
					msg.what = 2;
					mHandler.sendMessage(msg);

					AppState.hasPending = false;
					ApiClient.hasError = false;
				}
			} else {
				Handler mHandler = new ErrorHandler(ExpandableGRCList_Access.this);
				Message msg = new Message();
				msg.what = 3;
				mHandler.sendMessage(msg);

				ApiClient.hasError = false;
				AppState.hasPending = false;
			}

			// Reached on both branches, so the dialog closes whether the fetch succeeded or
			// failed.
			this.dialog.dismiss();

		}
	}
}
