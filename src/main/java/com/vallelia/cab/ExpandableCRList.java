/*
 * Shows pending change requests from PendingCAB.issueList as an expandable list grouped by
 * business, with an extra "All" group, after filtering them by the "Status" intent extra.
 * LoadIssuesTask copies and filters the shared list off the UI thread, groupAllByBusiness builds
 * groupedIssues, and onPostExecute attaches the adapter. Typing in the search box rebuilds
 * filteredGroups from groupedIssues and sets isFiltering, which decides which map onChildClick and
 * onActivityResult use. Tapping a child stores the issue in IssueCache and opens CRDetails with
 * request code 1. An OK result removes that CR from the maps and decrements the shared
 * PendingCAB.priorityCounts.
 */
package com.vallelia.cab;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.vallelia.proxy.entitytypes.IssueList;
import com.vallelia.tv18approvals.AppInfo;
import com.vallelia.tv18approvals.Feedback;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.Logout;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import unnamed.GroupedIssueListAdapter;
import unnamed.IssueCache;
import unnamed.SatelliteMenuItem;
import unnamed.ViewHelper;

public class ExpandableCRList extends Activity implements ExpandableListView.OnChildClickListener {
	public ExpandableListView listView;
	
	/**
	 * Full grouping: after loading it is a LinkedHashMap whose first key is "All" (every loaded
	 * issue sorted by CR number), followed by one key per business.
	 */
	public HashMap<String, ArrayList<IssueList>> groupedIssues;
	/**
	 * Grouping of the current search matches only, with no "All" key; it is rebuilt on each text
	 * change.
	 */
	public HashMap<String, ArrayList<IssueList>> filteredGroups;
	
	public TextView header;
	/**
	 * Child index of the last tapped issue within its group; static, so every instance of this
	 * activity shares it.
	 */
	public static int selectedPosition;

	/**
	 * Criticality of the last tapped issue, used to pick which priority count to decrement when
	 * the status is "A".
	 */
	public static String selectedCriticality = "";
	public Button homeButton;
	
	
	/**
	 * Group index of the last tapped issue. It is set only while filtering and re-expanded after a
	 * filtered removal.
	 */
	public int groupPosition;
	public EditText searchBox;
	/**
	 * True while the search box holds text; selects filteredGroups over groupedIssues in click and
	 * result handling.
	 */
	public boolean isFiltering = false;

	
	public RelativeLayout topBackground;
	public ProgressDialog progressDialog;

	/**
	 * Forwards to the instance method; the text watcher calls it to overwrite filteredGroups on
	 * the given activity.
	 */
	public static void groupFilteredIssues(ExpandableCRList activity,
			ArrayList<IssueList> issues) {
		activity.groupFilteredByBusiness(issues);
	}

	/**
	 * Forwards to groupAllByBusiness; LoadIssuesTask calls it from its background thread.
	 */
	public static void groupAllIssues(ExpandableCRList activity,
			ArrayList<IssueList> issues) {
		activity.groupAllByBusiness(issues);
	}

	public ArrayList<IssueList> issues;
	public GroupedIssueListAdapter adapter;
	
	/**
	 * Value of the "Status" extra: "A" shows every CR, "Emergency" shows criticalities starting
	 * with that word, and any other value is matched case-insensitively against the criticality.
	 */
	public String status="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainnnn);
		
		ViewHelper.setup(this,
				findViewById(android.R.id.content));
		topBackground = (RelativeLayout) findViewById(R.id.topBg);
		topBackground
				.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.cab_approval_bg));
		
		Intent intent = getIntent();
		// status is dereferenced right below, so the launching intent must supply the "Status"
		// extra.
		status = intent.getStringExtra("Status");

		header = (TextView) findViewById(R.id.header);
		listView = (ExpandableListView) findViewById(R.id.laptop_list);
		searchBox = (EditText) findViewById(R.id.searchbox);
		searchBox.setHint("Search by Requestor or CR, Incident, RSF number");
		// Status "A" gives the header "Change Request -All"; status "High" gives "Change Request
		// -High".
		if(status.equalsIgnoreCase("A"))
		{
		header.setText("Change Request -"+"All");
		}
		else
		{
			header.setText("Change Request -"+status);
		}
		listView.setOnChildClickListener(this);
		listView.setEnabled(true);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		
		
		// groupedIssues stays unset until the task's background step has run.
		new LoadIssuesTask(progressDialog).execute();
		
		setupSatelliteMenu();
		
		homeButton = (Button)findViewById(R.id.homeBtn);
		homeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ExpandableCRList.this, Landing_grid.class);
				// CLEAR_TOP drops activities above an existing Landing_grid in the stack, and
				// finish() removes this one as well.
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
				// Returning false leaves the editor action to the default handling.
				return false;
			}
		});
		
		searchBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s,
					int start, int before, int count) {
				String searchedKey = searchBox.getText().toString();
				
				// A fresh map on every keystroke; groupFilteredIssues replaces it again when there
				// is a query.
				filteredGroups = new HashMap<String, ArrayList<IssueList>>();
				
				if(searchedKey.length()!=0)
				{
				//Filtered Data from KeySet
					HashMap<String, ArrayList<IssueList>> filteredMap = new HashMap<String, ArrayList<IssueList>>();
					ArrayList<IssueList> filteredList = new ArrayList<IssueList>();
					ArrayList<String> headers = new ArrayList<String>();

					// Works on a copy without the "All" group, so the issues listed under "All"
					// are not collected a second time.
					filteredMap.putAll(groupedIssues);
					filteredMap.remove("All");
					Set<String> keys = filteredMap.keySet();
					Collections.addAll(headers,
							keys.toArray(new String[keys.size()]));

					ArrayList<IssueList> issues = new ArrayList<IssueList>();
					for (int i = 0; i < headers.size(); i++) {
						issues.addAll(filteredMap.get(headers.get(i)));
					}

					// Numeric input searches CR, incident and RSF numbers; other input searches requestor names
					boolean isNumber;
					// Integer.parseInt decides the mode: "1042" or "-3" counts as a number, while
					// "CR12" or a digit string beyond the int range such as "12345678901" falls
					// back to the name search.
					try
					{
						Integer.parseInt(searchedKey);
						isNumber = true;
					}
					catch(NumberFormatException e)
					{
						isNumber = false;
					}

				if(isNumber)
				{
				try
				{
					for (int i=0; i < issues.size(); i++) {
						// Substring match: the query "12" matches the CR number "4120", or an
						// incident or RSF id containing "12".
						if(issues.get(i).getCrno().contains(searchedKey)||issues.get(i).getIssueid().contains(searchedKey)||issues.get(i).getRsfid().contains(searchedKey))
						{
							filteredList.add(issues.get(i));
						}

					}
					
					
					// groupFilteredIssues fills filteredGroups, which the new adapter then shows.
					groupFilteredIssues(ExpandableCRList.this, filteredList);
					adapter = new GroupedIssueListAdapter(
							ExpandableCRList.this, filteredGroups);
					listView.setAdapter(adapter);
					isFiltering = true;
					for (int i = 0; i < headers.size(); i++) {
						listView.expandGroup(i);
					}
				}
				catch(Exception e)
				{
				 e.printStackTrace();
				}
				}
				else
				{
					try
					{
						for (int i = 0; i < issues.size(); i++) {
							// Case-insensitive substring match on the requestor name: "min"
							// matches "Admin User".
							if (issues
									.get(i)
									.getCrcreatedbyname().toLowerCase()
									.contains(searchedKey.toLowerCase())) {
								filteredList.add(issues.get(i));
							}

						}
						
						groupFilteredIssues(ExpandableCRList.this, filteredList);
						adapter = new GroupedIssueListAdapter(
								ExpandableCRList.this, filteredGroups);
						listView.setAdapter(adapter);
						isFiltering = true;
						for (int i = 0; i < headers.size(); i++) {
							listView.expandGroup(i);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}

				}
				else {
					// An empty query restores the full grouping, including "All".
					isFiltering = false;
					adapter = new GroupedIssueListAdapter(
							ExpandableCRList.this, groupedIssues);
					listView.setAdapter(adapter);
				}
				adapter.notifyDataSetChanged();
				
				
				
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
										
			}
		});

		
		
		 
		}
	
	/**
	 * Collects distinct business values through a HashSet. For each one it gathers the issues
	 * whose business matches ignoring case, deduplicates them through another HashSet and stores
	 * non-empty lists in filteredGroups. Both sets drop ordering, so groups and their children
	 * come out in hash order, not CR order. Matching ignores case but the key set does not, so
	 * "Sales" and "sales" become two keys that each hold the issues of both.
	 */
	public final void groupFilteredByBusiness(ArrayList<IssueList> issues) {

		ArrayList<String> allBusiness = new ArrayList<String>();

		for (IssueList issue : issues) {
			allBusiness.add(issue.getBusiness());
		}
		HashSet<String> tempSet = new HashSet<String>();
		tempSet.addAll(allBusiness);
		allBusiness.clear();
		allBusiness.addAll(tempSet);
		tempSet.clear();

		// Grouped CRs by Business Values
		filteredGroups = new HashMap<String, ArrayList<IssueList>>();
		ArrayList<IssueList> gwpIssues = new ArrayList<IssueList>();
		ArrayList<IssueList> ppmIssues = new ArrayList<IssueList>();

		for (String business : allBusiness) {
			ArrayList<IssueList> businessIssues = new ArrayList<IssueList>();

			for (int i = 0; i < issues.size(); i++) {
				if (business
						.equalsIgnoreCase(issues.get(i).getBusiness())) {
					businessIssues.add(issues.get(i));
				}
			}

			// Deduplication here follows IssueList's equals and hashCode.
			HashSet<IssueList> datasett = new HashSet<IssueList>();
			datasett.addAll(businessIssues);
			businessIssues.clear();
			businessIssues.addAll(datasett);

			if (businessIssues.size() > 0) {
				filteredGroups.put(business, businessIssues);
			}
			datasett.clear();
		}
	}

	/**
	 * Adds two items with ids 1 and 2 and routes clicks by the id the listener receives.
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
				// The listener checks ids 0, 1 and 2. Each branch opens a screen with an empty
				// "userId" extra and a slide-up transition.
				if (id == 0) {
					 			 			 
						Intent intent = new Intent(ExpandableCRList.this,
								Feedback.class);
						String userId = "";
						intent.putExtra("userId", userId);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_up,
								R.anim.slide_out_up);				 

									// feedback

				}
			 else
					if (id == 1) {
						
						 			 			 
							Intent intent = new Intent(ExpandableCRList.this,
									AppInfo.class);
							String userId = "";
							intent.putExtra("userId", userId);
							startActivity(intent);
							overridePendingTransition(R.anim.slide_in_up,
									R.anim.slide_out_up);

				} else if (id == 2) {
					
					Intent intent = new Intent(ExpandableCRList.this,
							Logout.class);
					String userId = "";
					intent.putExtra("userId", userId);

					startActivity(intent);
					// Passing 0 as the exit animation leaves this screen without one.
					overridePendingTransition(R.anim.slide_in_up, 0);

				}
			}
		});
	}

	/**
	 * Builds groupedIssues as a LinkedHashMap. "All" goes in first with every issue sorted by CR
	 * number, then the per-business lists from a HashMap, so the business groups follow in hash
	 * order. Each business list is sorted with String.compareTo on getCrno, which is
	 * lexicographic: "CR10" sorts before "CR9". The three status branches differ only in that the
	 * "Emergency" branch stores a business list even when it is empty.
	 */
	public final void groupAllByBusiness(ArrayList<IssueList> issues) {
		ArrayList<String> allBusiness = new ArrayList<String>();

		for (IssueList issue : issues) {
			allBusiness.add(issue.getBusiness());
		}
		HashSet<String> tempSet = new HashSet<String>();
		tempSet.addAll(allBusiness);
		allBusiness.clear();
		allBusiness.addAll(tempSet);
		tempSet.clear();

		// Grouped CRs by Business Values
		groupedIssues = new LinkedHashMap<String, ArrayList<IssueList>>();
		ArrayList<String> businessValues = new ArrayList<String>();
		ArrayList<IssueList> allIssues = new ArrayList<IssueList>();
		ArrayList<IssueList> crypticIssues = new ArrayList<IssueList>();
		ArrayList<IssueList> otherIssues = new ArrayList<IssueList>();
		HashMap<String, ArrayList<IssueList>> nonBusinessGroup = new HashMap<String, ArrayList<IssueList>>();
		
		for (String business : allBusiness) {
			if(status.equalsIgnoreCase("A"))
			{
				ArrayList<IssueList> businessIssues = new ArrayList<IssueList>();
				for (int i = 0; i < issues.size(); i++) {
					if (business.equalsIgnoreCase(issues.get(i).getBusiness())) {
						businessIssues.add(issues.get(i));
					}
				}
				Collections.sort(businessIssues,new Comparator<IssueList>() {

					@Override
					public int compare(IssueList lhs,
							IssueList rhs) {
						return lhs.getCrno().compareTo(rhs.getCrno());
					}
				});

				if (businessIssues.size() > 0) {
					nonBusinessGroup.put(business, businessIssues);
					
				}
				allIssues.addAll(businessIssues);
			}
			
				else if(status.equalsIgnoreCase("Emergency"))
				{
					ArrayList<IssueList> businessIssues = new ArrayList<IssueList>();
					for (int i = 0; i < issues.size(); i++) {
						if (business.equalsIgnoreCase(issues.get(i).getBusiness())) {
							businessIssues.add(issues.get(i));
						}
					}
					allIssues.addAll(businessIssues);
					Collections.sort(businessIssues,new Comparator<IssueList>() {

						@Override
						public int compare(IssueList lhs,
								IssueList rhs) {
							return lhs.getCrno().compareTo(rhs.getCrno());
						}
					});
					nonBusinessGroup.put(business, businessIssues);
					
				}
			
				else 
				{
					ArrayList<IssueList> businessIssues = new ArrayList<IssueList>();
					for (int i = 0; i < issues.size(); i++) {
						if (business.equalsIgnoreCase(issues.get(i).getBusiness())) {
							businessIssues.add(issues.get(i));
						}
					}
					allIssues.addAll(businessIssues);
					Collections.sort(businessIssues,new Comparator<IssueList>() {

						@Override
						public int compare(IssueList lhs,
								IssueList rhs) {
							return lhs.getCrno().compareTo(rhs.getCrno());
						}
					});

					if (businessIssues.size() > 0) {
								nonBusinessGroup.put(business, businessIssues);
								
					}
				
				
			
				}
			
		}
		
		// Sorting again is needed because allIssues was built one business at a time.
		Collections.sort(allIssues,new Comparator<IssueList>() {

			@Override
			public int compare(IssueList lhs,
					IssueList rhs) {
				return lhs.getCrno().compareTo(rhs.getCrno());
			}
		});

		// Inserting "All" before putAll makes it group 0 in onChildClick's key-order lookup.
		groupedIssues.put("All", allIssues);
		groupedIssues.putAll(nonBusinessGroup);
		nonBusinessGroup.clear();
	}

	/**
	 * Runs after CRDetails returns for request code 1. On RESULT_OK it removes the tapped CR
	 * locally and decrements the shared counts, using selectedIssue, selectedPosition and
	 * groupPosition as left by onChildClick.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (isFiltering) {
				// Filtered path: removes the first business-group entry whose CR number equals
				// that of the filtered child at selectedPosition.
				for (int i = 0; i < groupedIssues.get("All").size(); i++) {
					if (groupedIssues.get(selectedIssue.getBusiness()).get(i).getCrno().equals(
							filteredGroups.get(selectedIssue.getBusiness()).get(selectedPosition).getCrno())) {
						groupedIssues.get(selectedIssue.getBusiness()).remove(i);
						break;
					}
				}

				// This loop has no break, so every filtered entry whose CR number matches is
				// removed.
				for (int i = 0; i < filteredGroups.get(selectedIssue.getBusiness())
						.size(); i++) {
					if (filteredGroups.get(selectedIssue.getBusiness())
							.get(selectedPosition).getCrno()
							.equals(filteredGroups.get(selectedIssue.getBusiness()).get(i).getCrno())) {
						filteredGroups.get(selectedIssue.getBusiness()).remove(i);
					}
				}
				// List.remove(Object) here uses IssueList's equals rather than a CR-number match.
				groupedIssues.get("All").remove(selectedIssue);
				adapter = new GroupedIssueListAdapter(this, filteredGroups);
				listView.setAdapter(adapter);
				// Re-expands the group saved in onChildClick.
				listView.expandGroup(groupPosition);
			} else {
				// Unfiltered path: removes the first case-insensitive CR-number match from "All",
				// then from the issue's business group.
				for (int i = 0; i < groupedIssues.get("All").size(); i++) {
					if (groupedIssues.get("All").get(i).getCrno()
							.equalsIgnoreCase(selectedIssue.getCrno())) {
						groupedIssues.get("All").remove(i);
						break;
					}
				}

				for (int i = 0; i < groupedIssues.get(selectedIssue.getBusiness()).size(); i++) {
					if (groupedIssues.get(selectedIssue.getBusiness()).get(i).getCrno()
							.equalsIgnoreCase(selectedIssue.getCrno())) {
						groupedIssues.get(selectedIssue.getBusiness()).remove(i);
						break;
					}
				}
				adapter = new GroupedIssueListAdapter(this, groupedIssues);
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
			
			// Counts never go below zero: at 0 the value is written back unchanged. Each key used
			// must already be in the map, because its Integer value is unboxed for the comparison.
			if(PendingCAB.priorityCounts.get("All")!=0)
			{
				PendingCAB.priorityCounts.put("All", PendingCAB.priorityCounts.get("All")-1);
			}
			else
			{
				PendingCAB.priorityCounts.put("All", PendingCAB.priorityCounts.get("All"));
			}
			
			// With status "A" the bucket follows the tapped CR's criticality. A value starting
			// with "Emergency" hits "Emergency", and "Very High", "High", "Medium" and "Low" are
			// matched ignoring case; any other value changes no bucket. Otherwise the bucket named
			// by status itself is decremented, for example status "High" going from 5 to 4.
			if((status.equalsIgnoreCase("A")))
					{
						if(selectedCriticality.startsWith("Emergency"))
						{
							if(PendingCAB.priorityCounts.get("Emergency")!=0)
							{
								PendingCAB.priorityCounts.put("Emergency",PendingCAB.priorityCounts.get("Emergency")-1);
							}
						}
						else if(selectedCriticality.equalsIgnoreCase("Very High"))
						{
							if(PendingCAB.priorityCounts.get("Very High")!=0)
							{
								PendingCAB.priorityCounts.put("Very High",PendingCAB.priorityCounts.get("Very High")-1);
							}
							else
							{
								PendingCAB.priorityCounts.put("Very High",PendingCAB.priorityCounts.get("Very High"));
							}
						}
							
					else if(selectedCriticality.equalsIgnoreCase("Medium"))
							{
								
								if(PendingCAB.priorityCounts.get("Medium")!=0)
								{
									PendingCAB.priorityCounts.put("Medium",PendingCAB.priorityCounts.get("Medium")-1);
								}
								else
								{
									PendingCAB.priorityCounts.put("Medium",PendingCAB.priorityCounts.get("Medium"));
								}
							}
							else if(selectedCriticality.equalsIgnoreCase("Low"))
							{
								
								if(PendingCAB.priorityCounts.get("Low")!=0)
								{
									PendingCAB.priorityCounts.put("Low",PendingCAB.priorityCounts.get("Low")-1);
								}
								else
								{
									PendingCAB.priorityCounts.put("Low",PendingCAB.priorityCounts.get("Low"));
								}
							}
							else if(selectedCriticality.equalsIgnoreCase("High"))
							{
								
								if(PendingCAB.priorityCounts.get("High")!=0)
								{
									PendingCAB.priorityCounts.put("High",PendingCAB.priorityCounts.get("High")-1);
								}
								else
								{
									PendingCAB.priorityCounts.put("High",PendingCAB.priorityCounts.get("High"));
								}
							}						}
			
					
					
					else
					{
			if(PendingCAB.priorityCounts.get(status)!=0)
			{
				PendingCAB.priorityCounts.put(status, PendingCAB.priorityCounts.get(status)-1);
			}
			else
			{
				PendingCAB.priorityCounts.put(status, PendingCAB.priorityCounts.get(status));
			}
				}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Sets RESULT_OK with an empty intent for the caller.
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
	}
	
	public IssueList selectedIssue;

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		// groupPosition is turned into a key by walking the chosen map's key set in iteration
		// order, so position 0 in the unfiltered map is "All".
		if (isFiltering) {

			ArrayList<String> headers = new ArrayList<String>();

			Set<String> keys = filteredGroups.keySet();
			Collections.addAll(headers,
					keys.toArray(new String[keys.size()]));

			selectedIssue = new IssueList();
			selectedIssue = filteredGroups.get(
					headers.get(groupPosition)).get(childPosition);
								
			selectedCriticality = selectedIssue.getCriticality();
			
			// Written through this, but the field is static.
			this.selectedPosition = childPosition;
			this.groupPosition = groupPosition;
			
			Intent intent = new Intent(this, CRDetails.class);			
			// The issue travels through IssueCache instead of the intent. CRDetails is started
			// with request code 1, which onActivityResult checks.
			IssueCache.store(selectedIssue);
			startActivityForResult(intent, 1);
		} else {

			ArrayList<String> headers = new ArrayList<String>();

			Set<String> keys = groupedIssues.keySet();
			Collections.addAll(headers,
					keys.toArray(new String[keys.size()]));
						
			selectedIssue = new IssueList();
			selectedIssue = groupedIssues.get(
					headers.get(groupPosition)).get(childPosition);
			
			
			selectedCriticality = selectedIssue.getCriticality();
			this.selectedPosition = childPosition;
			
			Intent intent = new Intent(this, CRDetails.class);			
			IssueCache.store(selectedIssue);
			startActivityForResult(intent, 1);
		}
		return true;
	}
	
	/**
	 * Shows the non-cancelable dialog, then fills issues and groupedIssues off the UI thread.
	 * Afterwards it attaches the adapter and dismisses the dialog on the UI thread.
	 */
	public class LoadIssuesTask extends AsyncTask<Void, String, Void> {
		public final ProgressDialog progressDialog;

		public LoadIssuesTask(ProgressDialog progressDialog) {
			this.progressDialog = progressDialog;
		}

		@Override
		public void onPreExecute() {
			progressDialog.show();
		}

		@Override
		public void onProgressUpdate(String... values) {
			// Shows the latest message published from doInBackground.
			progressDialog.setMessage(values[0]);
		}

		@Override
		public Void doInBackground(Void... params) {
			try {
				publishProgress("Loading Business CR Data...");

				

				if (status.equalsIgnoreCase("A")) {
					// Copies the shared list into a new ArrayList, so later grouping does not
					// alter PendingCAB.issueList itself.
					issues = new ArrayList<IssueList>(PendingCAB.issueList);
				}
														 								
								
							else {
								
								issues = new ArrayList<IssueList>();
								// Emergency CRs come with the criticality "Emergency/Statu".
								for (IssueList issue : PendingCAB.issueList) {
									// Emergency matches by prefix and every other status by
									// case-insensitive equality, so status "high" matches
									// criticality "High".
									if (status.equalsIgnoreCase("Emergency") ? issue.getCriticality().startsWith("Emergency")
											: status.equalsIgnoreCase(issue.getCriticality())) {
										issues.add(issue);
									}
								}
							}					

				// Writes groupedIssues from this worker thread; onPostExecute reads it only after
				// doInBackground returns.
				groupAllIssues(ExpandableCRList.this, issues);
			}
			
			catch (Exception e) {
			}

			// Exceptions above are swallowed, so onPostExecute still runs with whatever
			// groupedIssues holds.
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			try {
				// Builds the adapter on the full grouping; any failure here is only logged.
				adapter = new GroupedIssueListAdapter(
						ExpandableCRList.this, groupedIssues);
				listView.setAdapter(adapter);

				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
