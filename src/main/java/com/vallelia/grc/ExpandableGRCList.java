/*
 * Lists GRC tickets of one priority, or all of them when the "Status" extra is "A", as a single
 * group in an expandable list with a live search box. onCreate starts LoadTicketsTask, which
 * groups the static allTickets that Grcintial fills and then attaches the adapter. Each keystroke
 * rebuilds filteredGroups from groupedTickets and sets filtering, so onChildClick knows which map
 * its positions refer to. A child click hands the ticket to HeaderRepository and opens GRCDetails1
 * with request code 1. A RESULT_OK reply removes that ticket from the group and lowers the shared
 * counts in Grcintial.ticketCounts.
 */
package com.vallelia.grc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ext.SatelliteMenu;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallelia.proxy.entitytypes.WorkList_Header;
import com.vallelia.tv18approvals.AppInfo;
import com.vallelia.tv18approvals.Feedback;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.Logout;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import unnamed.ExpandableWorkListAdapter;
import unnamed.HeaderRepository;
import unnamed.SatelliteMenuItem;
import unnamed.ViewHelper;

public class ExpandableGRCList extends Activity implements
		ExpandableListView.OnChildClickListener {

	/**
	 * The "Status" extra: "A" or a priority name, compared case-insensitively with each ticket's
	 * priority. It also names the group, with "A" shown as "All".
	 */
	public String status = "";
	/**
	 * Priority of the last clicked ticket. It is static so it outlives the detail screen, and
	 * onActivityResult uses it under "A" to pick which priority count to lower.
	 */
	public static String selectedPriority = "";
	/**
	 * Position of the clicked ticket in the unfiltered group, because onActivityResult clears the
	 * search before looking the ticket up.
	 */
	public static int selectedIndex = 0;
	/**
	 * True while a non-empty query is shown, so child positions index filteredGroups instead of
	 * groupedTickets.
	 */
	public boolean filtering = false;
	/**
	 * Filled by Grcintial.showCounts and only read here, by the load task.
	 */
	public static ArrayList<WorkList_Header> allTickets;
	public HashMap<String, ArrayList<WorkList_Header>> groupedTickets;
	/**
	 * Search result: either empty or one "All" group built by buildFilteredGroups.
	 */
	public HashMap<String, ArrayList<WorkList_Header>> filteredGroups;
	public ExpandableWorkListAdapter adapter;
	public WorkList_Header selectedTicket;
	public ProgressDialog progressDialog;
	public ExpandableListView listView;
	public TextView headerText;
	public RelativeLayout topBackground;
	public Button homeButton;
	public EditText searchBox;
	
	
	/**
	 * Shows the given dialog, groups the tickets off the UI thread, then binds the list on the UI
	 * thread, so groupedTickets is built before the adapter reads it.
	 */
	public class LoadTicketsTask extends AsyncTask<Void, String, Void> {

		public final ProgressDialog dialog;

		public LoadTicketsTask(ProgressDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onPreExecute() {
			dialog.show();
		}

		@Override
		public void onProgressUpdate(String... progress) {
			// Only one message is published, so just the first value is read.
			dialog.setMessage(progress[0]);
		}

		@Override
		public Void doInBackground(Void... arg0) {
			try {
				publishProgress("Loading Business GRC Ticket Data...");
				// Any exception is swallowed here, so onPostExecute still runs.
				applyAllTickets(ExpandableGRCList.this, allTickets);
			} catch (Exception ex) {
			}
			return null;
		}

		@Override
		public void onPostExecute(Void res) {
			try {
				// buildGroups leaves one group, so expanding group 0 opens the whole list.
				adapter = new ExpandableWorkListAdapter(ExpandableGRCList.this, groupedTickets);
				listView.setAdapter(adapter);
				listView.expandGroup(0);
				dialog.dismiss();
			} catch (Exception ez) {
				ez.printStackTrace();
			}
		}
	}

	

	/**
	 * Rebuilds groupedTickets with a single key: "All" (every ticket) when status is "A", otherwise
	 * the status text (the tickets of that priority). LinkedHashMap keeps insertion order, so group
	 * positions follow put order.
	 */
	public final void buildGroups(ArrayList<WorkList_Header> tickets) {

		groupedTickets = new LinkedHashMap<String, ArrayList<WorkList_Header>>();
		// allList is a fresh list, so the removals done in onActivityResult shrink the group
		// without touching allTickets.
		ArrayList<WorkList_Header> allList = new ArrayList<WorkList_Header>();
		ArrayList<WorkList_Header> lowList = new ArrayList<WorkList_Header>();
		ArrayList<WorkList_Header> highList = new ArrayList<WorkList_Header>();
		ArrayList<WorkList_Header> mediumList = new ArrayList<WorkList_Header>();
		TreeMap dates = new TreeMap();

		// Example: status "high" with tickets of priority High, Low and HIGH keeps the first and
		// third under the key "high". Status "A" keeps every ticket in its original order.
		if (status.equalsIgnoreCase("A"))
		{
			ArrayList<WorkList_Header> arr1 = new ArrayList<WorkList_Header>(tickets);
			if(arr1.size()>0)
			{
				allList.addAll(arr1);
			}
			
		} 
		else 
		{

			ArrayList<WorkList_Header> arr1 = new ArrayList<WorkList_Header>();
			for (WorkList_Header ticket : tickets)
				if (status.equalsIgnoreCase(ticket.getPriority()))
					arr1.add(ticket);

			allList.addAll(arr1);

		}

		if (status.equalsIgnoreCase("A"))
			groupedTickets.put("All", allList);
		else
			groupedTickets.put(status, allList);

		groupedTickets.putAll(dates);
		dates.clear();
	}

	/**
	 * Copies the matches, drops duplicates using the ticket type's equals and hashCode, and stores
	 * the rest as "All" when any remain. Passing through a HashSet loses the search order, so
	 * results may appear in a different order than in the full list.
	 */
	public final void buildFilteredGroups(ArrayList<WorkList_Header> tickets) {

		ArrayList<String> groupHeaders = new ArrayList<String>();
		filteredGroups = new HashMap<String, ArrayList<WorkList_Header>>();
		ArrayList<WorkList_Header> finalTkts = new ArrayList<WorkList_Header>();
		ArrayList<WorkList_Header> all = new ArrayList<WorkList_Header>();
		ArrayList<WorkList_Header> allList = new ArrayList<WorkList_Header>();

		for (int i = 0; i < tickets.size(); i++) {
			WorkList_Header ticket = tickets.get(i);
			allList.add(ticket);
		}

		HashSet<WorkList_Header> hs = new HashSet<WorkList_Header>();
		hs.addAll(allList);
		allList.clear();
		allList.addAll(hs);

		// No matches leaves filteredGroups empty, so the adapter gets no group.
		if (allList.size() > 0)
			filteredGroups.put("All", allList);
		hs.clear();
	}

	/**
	 * Menu ids 0, 1 and 2 open Feedback, AppInfo and Logout, each sliding in from below. The
	 * Logout transition passes 0, so the current screen gets no exit animation.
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only onChildClick starts an activity with request code 1 here, and only a RESULT_OK
		// reply removes the ticket.
		if (requestCode == 1)
			if (resultCode == RESULT_OK) {
				String key = status;
				if (status.equalsIgnoreCase("A")) {
					key = "All";
				}
				// Clearing a query runs the watcher's empty-query branch, which rebinds
				// groupedTickets and turns filtering off, matching how selectedIndex was recorded.
				searchBox.setText("");
				// Walks the group and removes the entry whose ticket number equals the one at
				// selectedIndex.
				for (int i = 0; i < groupedTickets.get(key).size(); i++) {
					if (groupedTickets
							.get(key)
							.get(selectedIndex)
							.getTktno()
							.equals(groupedTickets.get(key).get(i).getTktno())) {
						groupedTickets.get(key).remove(i);
					}
				}
				// A fresh adapter over the shortened map redraws the list with its group open.
				adapter = new ExpandableWorkListAdapter(ExpandableGRCList.this, groupedTickets);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				listView.expandGroup(0);
				// Each count is lowered by one unless it is already 0, so it cannot go negative.
				// Grcintial redraws its labels from these counts when this screen returns.
				if(Grcintial.ticketCounts.get("All")!=0)
				Grcintial.ticketCounts.put("All", Grcintial.ticketCounts.get("All")-1);
				else
					Grcintial.ticketCounts.put("All", Grcintial.ticketCounts.get("All"));
				// A single-priority list lowers its own key. The "All" list uses selectedPriority
				// instead, and a priority other than High, Medium or Low (ignoring case) lowers
				// only "All".
				if (!status.equalsIgnoreCase("A")) 
				{
					if(Grcintial.ticketCounts.get(status)!=0)
					Grcintial.ticketCounts.put(status,Grcintial.ticketCounts.get(status) - 1);
					else
						Grcintial.ticketCounts.put(status,Grcintial.ticketCounts.get(status));
				}
				else
				{
					if (selectedPriority.equalsIgnoreCase("Medium"))
						if(Grcintial.ticketCounts.get("Medium")!=0)
						Grcintial.ticketCounts.put("Medium",Grcintial.ticketCounts.get("Medium") - 1);
						else Grcintial.ticketCounts.put("Medium",Grcintial.ticketCounts.get("Medium"));
					else if (selectedPriority.equalsIgnoreCase("Low"))
						if(Grcintial.ticketCounts.get("Low")!=0)
						Grcintial.ticketCounts.put("Low",Grcintial.ticketCounts.get("Low") - 1);
						else
							Grcintial.ticketCounts.put("Low",Grcintial.ticketCounts.get("Low"));
					else if (selectedPriority.equalsIgnoreCase("High"))
						if(Grcintial.ticketCounts.get("High")!=0)
							Grcintial.ticketCounts.put("High",Grcintial.ticketCounts.get("High") - 1);
							else
								Grcintial.ticketCounts.put("High",Grcintial.ticketCounts.get("High"));
				}
			}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Group headers are read in the map's key order, so groupPosition indexes that list. Both
		// branches then record the ticket, publish it through HeaderRepository and open
		// GRCDetails1 with request code 1.
		if (filtering) {
			ArrayList<String> groupHeaders = new ArrayList<String>();
			Set<String> keys = filteredGroups.keySet();
			java.util.Collections
					.addAll(groupHeaders, keys.toArray(new String[keys.size()]));
			selectedTicket = new WorkList_Header();
			ArrayList<WorkList_Header> tickets = filteredGroups.get(groupHeaders
					.get(groupPosition));
			selectedTicket = tickets.get(childPosition);
			selectedPriority = selectedTicket.getPriority();
			// onActivityResult clears the search first, so it needs the position in the full list.
			selectedIndex = groupedTickets.values().iterator().next().indexOf(selectedTicket);
			Intent goToGRCDetail = new Intent(ExpandableGRCList.this,
					GRCDetails1.class);
			HeaderRepository.setSelectedHeader(selectedTicket);
			startActivityForResult(goToGRCDetail, 1);
		} else {
			ArrayList<String> groupHeaders = new ArrayList<String>();
			Set<String> keys = groupedTickets.keySet();
			java.util.Collections
					.addAll(groupHeaders, keys.toArray(new String[keys.size()]));
			selectedTicket = new WorkList_Header();
			ArrayList<WorkList_Header> tickets = groupedTickets
					.get(groupHeaders.get(groupPosition));
			selectedTicket = tickets.get(childPosition);
			selectedPriority = selectedTicket.getPriority();
			// Without a search, the child position is already the position in the full group.
			selectedIndex = childPosition;
			Intent goToGRCDetail = new Intent(ExpandableGRCList.this,
					GRCDetails1.class);
			HeaderRepository.setSelectedHeader(selectedTicket);
			startActivityForResult(goToGRCDetail, 1);
		}
		// Returning true marks the click as handled.
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grclist);
		ViewHelper.setup(this, findViewById(android.R.id.content));
		getWindow().setBackgroundDrawableResource(R.drawable.cab_approval_bg);

		topBackground = (RelativeLayout) findViewById(R.id.topBg);

		
		Intent i = getIntent();
		// The "Status" extra must be present, since status is dereferenced just below.
		status = i.getStringExtra("Status");

		headerText = (TextView) findViewById(R.id.header);
		listView = (ExpandableListView) findViewById(R.id.laptop_list);
		searchBox = (EditText) findViewById(R.id.searchbox);
		searchBox.setHint("Search by Ticket number, Description");

		if (status.equalsIgnoreCase("A"))
			headerText.setText("GRC - " + "All");
		else
			headerText.setText("GRC - " + status);
		listView.setOnChildClickListener(this);
		listView.setEnabled(true);

		progressDialog = new ProgressDialog(ExpandableGRCList.this);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		// The list stays empty until the load task's onPostExecute binds the adapter.
		new LoadTicketsTask(progressDialog).execute();
		setupMenu();
		homeButton = (Button) findViewById(R.id.homeBtn);
		// Treats the soft keyboard as open when the root view is taller than the top layout by
		// more than a third of the screen. For a 1920-pixel root and a 1200-pixel layout, 720 >
		// 640, so the cursor shows.
		topBackground.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						int screenHeight = topBackground.getRootView()
								.getHeight();
						int keypadHeight = screenHeight
								- topBackground.getHeight();
						if (keypadHeight > screenHeight / 3) {
							searchBox.setCursorVisible(true);
						} else {
							searchBox.setCursorVisible(false);
						}
					}
				});
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ExpandableGRCList.this,
						Landing_grid.class);
				// CLEAR_TOP removes the activities above an existing Landing_grid, and finish
				// closes this screen as well.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		});
		searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The search key only hides the keyboard; the filtering itself runs on every text
				// change.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
					return true;
				}
				return false;
			}
		});
		searchBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Runs on every edit and reads the whole box, so each query is matched afresh
				// against groupedTickets.
				String query = searchBox.getText().toString();
				filteredGroups = new HashMap<String, ArrayList<WorkList_Header>>();
				if (query.length() != 0) {
					HashMap<String, ArrayList<WorkList_Header>> temp = new HashMap<String, ArrayList<WorkList_Header>>();
					ArrayList<WorkList_Header> finalTkts = new ArrayList<WorkList_Header>();
					ArrayList<String> headerKeys = new ArrayList<String>();
					// Flattens every group into allTkts; with the single group this is the current
					// full list.
					temp.putAll(groupedTickets);
					Set<String> keys = temp.keySet();
					java.util.Collections.addAll(headerKeys,
							keys.toArray(new String[keys.size()]));
					ArrayList<WorkList_Header> allTkts = new ArrayList<WorkList_Header>();

					for (int i = 0; i < headerKeys.size(); i++) {
						ArrayList<WorkList_Header> dateGroup = temp
								.get(headerKeys.get(i));
						allTkts.addAll(dateGroup);
					}

					try {

						// Non-numeric text throws here and falls back to the title-only search
						Integer.parseInt(query);

						try {

							// A numeric query matches as a case-sensitive substring of the ticket
							// number or the title. For example, "12" matches ticket number
							// "4001230".
							for (int i = 0; i < allTkts.size(); i++) {
								if (allTkts.get(i).getTktno().contains(query)
										|| allTkts.get(i).getTktTitle()
												.contains(query))
									finalTkts.add(allTkts.get(i));
							}
							applyFilteredResults(ExpandableGRCList.this,
									finalTkts);
							adapter = new ExpandableWorkListAdapter(ExpandableGRCList.this, filteredGroups);
							listView.setAdapter(adapter);
							listView.expandGroup(0);
							filtering = true;
							for (int k = 0; k < headerKeys.size(); k++)
								listView.expandGroup(k);
						}

						catch (Exception e) {
							e.printStackTrace();
						}

					}

					catch (NumberFormatException nfe) {

						// Also reached for numbers beyond the int range, such as "99999999999",
						// which then search titles only. Matching ignores case, so "audit" finds
						// "Quarterly Audit".
						try {
							for (int i = 0; i < allTkts.size(); i++) {
								if (allTkts.get(i).getTktTitle().toLowerCase()
										.contains(query.toLowerCase()))
									finalTkts.add(allTkts.get(i));
							}
							applyFilteredResults(ExpandableGRCList.this,
									finalTkts);
							adapter = new ExpandableWorkListAdapter(ExpandableGRCList.this, filteredGroups);
							listView.setAdapter(adapter);
							listView.expandGroup(0);
							filtering = true;
							for (int k = 0; k < headerKeys.size(); k++)
								listView.expandGroup(k);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					// An empty query shows groupedTickets again and turns filtering off.
					adapter = new ExpandableWorkListAdapter(ExpandableGRCList.this, groupedTickets);
					listView.setAdapter(adapter);
					listView.expandGroup(0);
					filtering = false;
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

	}

	/**
	 * Static forwarders to the instance builders, used by the load task and the search watcher.
	 */
	public static void applyAllTickets(ExpandableGRCList act,
			ArrayList<WorkList_Header> s) {
		act.buildGroups(s);
	}

	public static void applyFilteredResults(ExpandableGRCList act,
			ArrayList<WorkList_Header> s) {
		act.buildFilteredGroups(s);
	}

	/**
	 * Adds two items with ids 1 and 2; a click passes the item's id to onMenuItemSelected.
	 */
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

}
