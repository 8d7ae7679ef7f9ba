/*
 * Shows the RSFs read from an RsfStore as an expandable list grouped by upper-cased status text,
 * lets the user narrow it with a search box, and opens a details screen for a tapped row. onCreate
 * wires the views and calls populateAdapter, which fills groupedRsfs and hands a key-sorted
 * TreeMap copy to a new RsfListAdapter. Each text change rebuilds filteredGroups from groupedRsfs
 * through groupByStatus, swaps in a new adapter and sets isFiltering. A child tap records
 * selectedChildIndex and stores a copy of the RSF in rsfStore before starting RsfDetails with
 * request code 1; a RESULT_OK reply removes that row from the grouped maps and lowers the matching
 * priority count in PendingRsfActivity.rsfCounts.
 */
package com.vallelia.rsf;

import android.app.Activity;
import android.content.Intent;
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

import com.vallelia.proxy.entitytypes.GetPendingRSF;
import com.vallelia.tv18approvals.AppInfo;
import com.vallelia.tv18approvals.Feedback;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.Logout;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import unnamed.SatelliteMenuItem;
import unnamed.ViewHelper;
import unnamed.RsfListAdapter;
import unnamed.RsfStore;

/**
 * 
 * @Description : This class is to display the grouped list of rsfs
 *
 */

public class ExpandableRSFList extends Activity implements ExpandableListView.OnChildClickListener
{
	/**
	 * Set from the "Status" Intent extra in onCreate; it only chooses the header text.
	 */
	public String status = "";
	/**
	 * Full RSF list taken from rsfStore in onCreate; populateAdapter groups it and onChildClick
	 * scans it by RSF id.
	 */
	public ArrayList<GetPendingRSF> rsfList = new ArrayList<GetPendingRSF>();

	public RelativeLayout topBackground;
	public TextView headerView;
	public ExpandableListView expandableList;
	public RsfListAdapter adapter;
	public EditText searchBox;
	public Button homeButton;
	/**
	 * Child position of the last tapped row within its displayed group, read by onActivityResult;
	 * being static, it is shared by every instance of this activity.
	 */
	public static int selectedChildIndex;
	/**
	 * True after a non-empty search and false after the box is cleared; onActivityResult uses it
	 * to decide which map the row index refers to and which map to redisplay.
	 */
	public boolean isFiltering = false;
	public RsfStore rsfStore = new RsfStore();

	// Hashmap for keeping track of our groups/children
	public HashMap<String, ArrayList<GetPendingRSF>> groupedRsfs = new HashMap<String, ArrayList<GetPendingRSF>>();

	/**
	 * Distinct upper-cased status values, sorted, as built by populateAdapter.
	 */
	public ArrayList<String> statusKeys;

	/**
	 * Working list for the group being built in populateAdapter; after the loop it holds the last
	 * group.
	 */
	public ArrayList<GetPendingRSF> currentGroup;

	/**
	 * Used by the search listener; the result lands in accounts.filteredGroups rather than in a
	 * return value.
	 */
	public static void setFilteredList(ExpandableRSFList accounts,
			ArrayList<GetPendingRSF> filteredList) {
		// pass the filtered list: group them according to the status
		accounts.groupByStatus(filteredList);
	}

	/**
	 * Search result grouped like groupedRsfs; replaced with a new map on every text change and
	 * then filled by groupByStatus when the text is non-empty.
	 */
	public HashMap<String, ArrayList<GetPendingRSF>> filteredGroups;

	/**
	 * Builds filteredGroups from the given list, keyed by upper-cased status. For statuses "Open",
	 * "OPEN" and "Closed" the keys become "OPEN" and "CLOSED", and the "OPEN" group holds both
	 * matching RSFs because the match uses equalsIgnoreCase. A null status text throws at
	 * toUpperCase.
	 */
	public final void groupByStatus(ArrayList<GetPendingRSF> rsfList) {
		ArrayList<String> statusList = new ArrayList<String>();

		// getting list of Status
		for (GetPendingRSF rsf : rsfList) {
			statusList.add(rsf.getStatusText().toUpperCase());
		}
		// removing duplicate and save it into the another list
		Set<String> testList = new HashSet<String>();
		// Passing through a HashSet drops repeated keys but leaves statusList in no particular
		// order; the caller's TreeMap sorts the keys later.
		testList.addAll(statusList);
		statusList.clear();
		statusList.addAll(testList);
		testList.clear();

		filteredGroups = new HashMap<String, ArrayList<GetPendingRSF>>();

		ArrayList<GetPendingRSF> products = new ArrayList<GetPendingRSF>();

		for (String status : statusList) {
			products = new ArrayList<GetPendingRSF>();

			for (int i = 0; i < rsfList.size(); i++) {
				if (status.equalsIgnoreCase(rsfList.get(i).getStatusText())) {
					products.add(rsfList.get(i));
				}
			}
			// removing duplicate and save it into the another list
			Set<GetPendingRSF> CategoryList = new HashSet<GetPendingRSF>();
			CategoryList.addAll(products);
			products.clear();
			products.addAll(CategoryList);
			CategoryList.clear();
			filteredGroups.put(status, products);
		}
	}

	/**
	 * Adds two menu items with ids 1 and 2 and routes clicks by the id the listener receives, each
	 * branch opening a screen with an empty "userId" extra and a slide-up transition.
	 */
	public void setupSatelliteMenu() {
		SatelliteMenu menu = (SatelliteMenu) findViewById(R.id.menusat);
		List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
		items.add(new SatelliteMenuItem(1, R.drawable.button_info));
		items.add(new SatelliteMenuItem(2, R.drawable.button_logout));
		menu.setVisibility(View.VISIBLE);
		menu.addItems(items);
		// Raises the menu above its sibling views so other content does not cover it.
		menu.bringToFront();
		menu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {

			@Override
			public void eventOccured(int id) {
				if (id == 0) {
					Intent objIntent = new Intent(ExpandableRSFList.this,
							Feedback.class);
					objIntent.putExtra("userId", "");
					startActivity(objIntent);
					overridePendingTransition(R.anim.slide_in_up,
							R.anim.slide_out_up);
				}
				if (id == 1) {
					Intent objIntent = new Intent(ExpandableRSFList.this,
							AppInfo.class);
					objIntent.putExtra("userId", "");
					startActivity(objIntent);
					overridePendingTransition(R.anim.slide_in_up,
							R.anim.slide_out_up);
				}
				if (id == 2) {
					Intent objIntent = new Intent(ExpandableRSFList.this,
							Logout.class);
					objIntent.putExtra("userId", "");
					startActivity(objIntent);
					// The exit animation of 0 gives the outgoing screen no animation.
					overridePendingTransition(R.anim.slide_in_up, 0);
				}

			}
		});

	}

	/**
	 * Fills groupedRsfs from the given list and shows it. Unlike groupByStatus, members keep their
	 * rsfList order and no duplicate removal is done.
	 */
	public void populateAdapter(ArrayList<GetPendingRSF> rsfList) {

		// create our list and custom adapter
		statusKeys = new ArrayList<String>();
		// Getting the list of Status from the rsfList
		for (int i = 0; i < rsfList.size(); i++) {
			statusKeys.add(rsfList.get(i).getStatusText().toUpperCase());
		}
		// removing duplicate and save it into the another list
		Set<String> testList = new HashSet<String>();
		testList.addAll(statusKeys);

		statusKeys.clear();
		statusKeys.addAll(testList);
		// Sorting the List of Status
		Collections.sort(statusKeys);

		for (int i = 0; i < statusKeys.size(); i++) {
			currentGroup = new ArrayList<GetPendingRSF>();
			for (int j = 0; j < rsfList.size(); j++) {
				if (statusKeys.get(i).equalsIgnoreCase(
						rsfList.get(j).getStatusText())) {
					currentGroup.add(rsfList.get(j));
				}
				// adding each group into the group list
				groupedRsfs.put(statusKeys.get(i), currentGroup);
			}

		}
		// The TreeMap orders groups by their String keys, e.g. "APPROVED" before "PENDING"; its
		// lists are the same objects as in groupedRsfs, not copies.
		TreeMap<String, ArrayList<GetPendingRSF>> tm = new TreeMap<String, ArrayList<GetPendingRSF>>(
				groupedRsfs);

		adapter = new RsfListAdapter(ExpandableRSFList.this, tm);

		
		expandableList.setAdapter(adapter);


	}

	/**
	 * Handles the reply from RsfDetails started in onChildClick with request code 1; other codes
	 * and results are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		GetPendingRSF productToBeDeleted = new GetPendingRSF();
		productToBeDeleted = rsfStore.selectedRsf;

		if (requestCode == 1) {// Requested for delete product
			if (resultCode == RESULT_OK) {// Response for delete product

				// Precondition: the selected RSF's upper-cased status must be a key in
				// groupedRsfs. While filtering, selectedChildIndex is a row of the filtered group.
				String key = productToBeDeleted.getStatusText().toUpperCase();
				// Skips removal when the group is already empty.
				if (groupedRsfs.get(key).size() != 0) {
					// remove(Object) drops the first element equal to the chosen one. While
					// filtering, the row index belongs to the filtered group, so the object is
					// taken from there; filtered lists hold the same objects as groupedRsfs.
					// Example: full OPEN [A, B], filtered OPEN [B], row 0: B is removed from the
					// full group, leaving [A].
					groupedRsfs.get(key).remove(isFiltering ? filteredGroups.get(key)
							.get(selectedChildIndex) : groupedRsfs.get(key).get(selectedChildIndex));
					if (isFiltering) {
						// remove(int) drops the same row from the filtered group so both maps lose
						// it; in the example filtered OPEN becomes empty.
						filteredGroups.get(key).remove(selectedChildIndex);
					}
				}

				// Rebuilds the sorted view from whichever map is on screen and updates the
				// existing adapter in place.
				TreeMap<String, ArrayList<GetPendingRSF>> tm = new TreeMap<String, ArrayList<GetPendingRSF>>(
						isFiltering ? filteredGroups : groupedRsfs);
				adapter.setData(tm);
				adapter.notifyDataSetChanged();

				// Priority is matched case-insensitively against five names; each branch lowers
				// that count by one but puts the same value back at zero, e.g. Medium 3 becomes 2
				// and Medium 0 stays 0. Any other priority leaves the counts untouched.
				if (productToBeDeleted.getPriority()
						.equalsIgnoreCase("Very High")) {
					if (PendingRsfActivity.rsfCounts.get("Very High") != 0) {
						PendingRsfActivity.rsfCounts
								.put("Very High",
										PendingRsfActivity.rsfCounts
												.get("Very High") - 1);
					} else {
						PendingRsfActivity.rsfCounts.put("Very High",
								PendingRsfActivity.rsfCounts.get("Very High"));
					}

				} else if (productToBeDeleted.getPriority().equalsIgnoreCase(
						"Emergency")) {
					if (PendingRsfActivity.rsfCounts.get("Emergency") != 0) {
						PendingRsfActivity.rsfCounts
								.put("Emergency",
										PendingRsfActivity.rsfCounts
												.get("Emergency") - 1);
					} else {
						PendingRsfActivity.rsfCounts
								.put("Emergency",
										PendingRsfActivity.rsfCounts
												.get("Emergency"));
					}
				} else if (productToBeDeleted.getPriority().equalsIgnoreCase(
						"Medium")) {
					if (PendingRsfActivity.rsfCounts.get("Medium") != 0) {
						PendingRsfActivity.rsfCounts.put("Medium",
								PendingRsfActivity.rsfCounts.get("Medium") - 1);
					} else {
						PendingRsfActivity.rsfCounts.put("Medium",
								PendingRsfActivity.rsfCounts.get("Medium"));
					}
				} else if (productToBeDeleted.getPriority().equalsIgnoreCase(
						"Low")) {
					if (PendingRsfActivity.rsfCounts.get("Low") != 0) {
						PendingRsfActivity.rsfCounts
								.put("Low",
										PendingRsfActivity.rsfCounts.get("Low") - 1);
					} else {
						PendingRsfActivity.rsfCounts.put("Low",
								PendingRsfActivity.rsfCounts.get("Low"));
					}
				} else if (productToBeDeleted.getPriority().equalsIgnoreCase(
						"High")) {
					if (PendingRsfActivity.rsfCounts.get("High") != 0) {
						PendingRsfActivity.rsfCounts
								.put("High",
										PendingRsfActivity.rsfCounts.get("High") - 1);
					} else {
						PendingRsfActivity.rsfCounts.put("High",
								PendingRsfActivity.rsfCounts.get("High"));
					}

				}

			}
		}
	}

	/**
	 * Method to handle click events in the group's childs
	 */

	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		// Saved so onActivityResult knows which row of the displayed group to remove.
		selectedChildIndex = childPosition;
		// Get the text from children view
		TextView mTextView = (TextView) view.findViewById(R.id.tv_pono);
		// Get RSF ID value from children view's tag saved in adapter class
		GetPendingRSF toSend = new GetPendingRSF();

		GetPendingRSF toCompare = null;
		// Linear scan for the first RSF whose id equals the row's tag case-insensitively; if none
		// matches, toSend keeps the values its no-arg constructor gave.
		for (int i = 0; i < rsfList.size(); i++) {
			toCompare = rsfList.get(i);
			if (toCompare.getRsfid().equalsIgnoreCase(
					mTextView.getTag().toString())) {

				// Field-by-field copy into a new object, so the RSF stored in rsfStore is a
				// different object from the list element; removal later works by row index, not by
				// this object.
				toSend.setRsfid(toCompare.getRsfid());
				toSend.setCurrentId(toCompare.getCurrentId());
				toSend.setOhessId(toCompare.getOhessId());
				toSend.setSimsno(toCompare.getSimsno());
				toSend.setImpactAnalysisRequired(toCompare
						.getImpactAnalysisRequired());
				toSend.setCreatedBy(toCompare.getCreatedBy());
				toSend.setCreatedById(toCompare.getCreatedById());
				toSend.setCreatedOn(toCompare.getCreatedOn());
				toSend.setType(toCompare.getType());
				toSend.setTitle(toCompare.getTitle());
				toSend.setStatusCode(toCompare.getStatusCode());
				toSend.setStatusText(toCompare.getStatusText());
				toSend.setDetailedDesc(toCompare.getDetailedDesc());
				toSend.setPriority(toCompare.getPriority());
				toSend.setBusinessGroup(toCompare.getBusinessGroup());
				toSend.setLandscape(toCompare.getLandscape());
				toSend.setModuleName(toCompare.getModuleName());
				toSend.setSubModule(toCompare.getSubModule());
				toSend.setManagerName(toCompare.getManagerName());
				toSend.setMobileNo(toCompare.getMobileNo());
				toSend.setEmail(toCompare.getEmail());
				toSend.setSimsShortDesc(toCompare.getSimsShortDesc());
				toSend.setFlag(toCompare.getFlag());
				toSend.setOhessName(toCompare.getOhessName());
				toSend.setRoleid(toCompare.getRoleid());
				toSend.setVs(toCompare.getVs());
				toSend.setBs(toCompare.getBs());
				toSend.setPg(toCompare.getPg());
				toSend.setValueScenario(toCompare.getValueScenario());
				toSend.setBusinessScenario(toCompare.getBusinessScenario());
				toSend.setProcessGroup(toCompare.getProcessGroup());
				toSend.setVSID(toCompare.getVSID());
				toSend.setBPID(toCompare.getBPID());
				toSend.setPGID(toCompare.getPGID());
				break;
			}
		}

		Intent intent = new Intent(this, RsfDetails.class);
		rsfStore.setSelectedRsf(toSend);
		// Request code 1 is the one onActivityResult acts on; returning true marks the click as
		// handled.
		startActivityForResult(intent, 1);
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mainnnn);
		// setContentView must run first because setupSatelliteMenu and the lookups below find
		// views in this layout.
		setupSatelliteMenu();

		topBackground = (RelativeLayout) findViewById(R.id.topBg);
		topBackground.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.cab_approval_bg));

		// Without a "Status" extra this is null and the equalsIgnoreCase check below throws.
		status = getIntent().getStringExtra("Status");
		headerView = (TextView) findViewById(R.id.header);

		// The first thing we do is call the ExpandableListView from
		// our XML
		expandableList = (ExpandableListView) findViewById(R.id.laptop_list);
		searchBox = (EditText) findViewById(R.id.searchbox);
		searchBox
				.setHint("Search by Requestor, Incident Number, RSF number");
		// For "A" only the header changes; the RSF list is read from rsfStore either way.
		if (status.equalsIgnoreCase("A")) {
			headerView.setText("RSF -" + "All");
		} else {

			headerView.setText("RSF -" + status);
		}
		// The status itself is not used to filter the list.
		this.rsfList = rsfStore.getRsfs();
		expandableList.setOnChildClickListener(this);
		homeButton = (Button) findViewById(R.id.homeBtn);
		homeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ExpandableRSFList.this,
						Landing_grid.class);
				// CLEAR_TOP with NEW_TASK brings the landing screen forward, clearing activities
				// above it in its task if it is already running; finish closes this screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		});

		searchBox
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

						// Returning false leaves the editor action to the default handling.
						return false;
					}
				});

		searchBox.addTextChangedListener(new TextWatcher() {

			// Runs on every edit and filters from groupedRsfs, not from the previous result, so
			// removing characters widens the match again.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Getting the search keyword
				String searchWord = searchBox.getText().toString();
				filteredGroups = new HashMap<String, ArrayList<GetPendingRSF>>();
				if (searchWord.length() != 0) {
					HashMap<String, ArrayList<GetPendingRSF>> firstGroup = new HashMap<String, ArrayList<GetPendingRSF>>();
					ArrayList<GetPendingRSF> filteredRsfsList = new ArrayList<GetPendingRSF>();
					ArrayList<String> namesList = new ArrayList<String>();
					// Flattens every group of groupedRsfs into rsfs so the search covers all
					// statuses.
					firstGroup.putAll(groupedRsfs);

					Set<String> set = firstGroup.keySet();
					Collections.addAll(namesList, set.toArray(new String[set.size()]));

					ArrayList<GetPendingRSF> rsfs = new ArrayList<GetPendingRSF>();
					for (int i = 0; i < namesList.size(); i++) {
						rsfs.addAll(firstGroup.get(namesList.get(i)));
					}
					try {
						// numeric keywords search by RSF and incident number
						Integer.parseInt(searchWord);
						try {
							for (int j = 0; j < rsfs.size(); j++) {
								// Matches anywhere in the value, so "12" matches an id "3120".
								if (rsfs.get(j).getRsfid()
										.contains(searchWord)
										|| rsfs.get(j).getSimsno().toString()
												.contains(searchWord)) {
									filteredRsfsList.add(rsfs.get(j));
								}
							}
							// Regroups only the matches and replaces the adapter; any exception in
							// this block is printed and the rest of the block skipped.
							setFilteredList(ExpandableRSFList.this,
									filteredRsfsList);
							TreeMap<String, ArrayList<GetPendingRSF>> tm = new TreeMap<String, ArrayList<GetPendingRSF>>(
									filteredGroups);
							adapter = new RsfListAdapter(ExpandableRSFList.this,tm);
							// adapting the filtered groups into expandablelistview.
							expandableList.setAdapter(adapter);

							isFiltering = true;
							for (int i = 0; i < namesList.size(); i++) {
								// Expands groups so matches show without tapping headers.
								expandableList.expandGroup(i);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} catch (NumberFormatException nfe) {

						try {
							for (int j = 0; j < rsfs.size(); j++) {
								// Case-insensitive substring match on the creator name; a null
								// name throws and is caught below.
								if (rsfs.get(j).getCreatedBy().toLowerCase()
										.contains(searchWord.toLowerCase())) {
									filteredRsfsList.add(rsfs.get(j));
								}
							}
							setFilteredList(ExpandableRSFList.this,
									filteredRsfsList);
							TreeMap<String, ArrayList<GetPendingRSF>> tm = new TreeMap<String, ArrayList<GetPendingRSF>>(
									filteredGroups);
							adapter = new RsfListAdapter(ExpandableRSFList.this,tm);
							// adapting the filtered groups into expandablelistview.
							expandableList.setAdapter(adapter);

							isFiltering = true;
							for (int i = 0; i < namesList.size(); i++) {
								expandableList.expandGroup(i);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}
				} else {
					// Empty text restores the full grouping and clears isFiltering, so later
					// deletions index into groupedRsfs again.
					TreeMap<String, ArrayList<GetPendingRSF>> tm = new TreeMap<String, ArrayList<GetPendingRSF>>(
							groupedRsfs);
					adapter = new RsfListAdapter(ExpandableRSFList.this,tm);
					// adapting the grouped list into expandablelistview.
					expandableList.setAdapter(adapter);
					isFiltering = false;
				}
				// Notifies whichever adapter was set last.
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
		// expandableList must already be assigned here because populateAdapter calls setAdapter on
		// it.
		populateAdapter(rsfList);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, passing this activity and its root content view to
		// ViewHelper.setup.
		ViewHelper.setup(this, findViewById(android.R.id.content));
	}

}
