/*
 * Shows a contract filter screen with four columns: vendor, contract type, contract number and
 * status. On creation it copies the "ListMain" contracts into ContractDatabase, then lists each
 * distinct value of the chosen column with its row count. Tapping a tab calls applyFilter, which
 * narrows those counts by the values checked under the other columns and rebuilds the list
 * adapter; checks and unchecks arrive through onItemChecked into one shared selection list. Apply
 * turns the selections into quoted IN lists, fetches matching contracts with queryContracts and
 * opens CCListActivity; Clear drops every selection and reloads the current tab.
 */
package com.vallelia.cc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallelia.proxy.entitytypes.GtmContractList;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ContractDatabase;
import unnamed.FilterItem;
import unnamed.FilterListAdapter;
import unnamed.FilterSelectionListener;
import unnamed.ViewHelper;

	public class CCFilterCopy2Activity extends Activity implements View.OnClickListener, FilterSelectionListener, TextWatcher {
	/**
	 * Tab labels written into the four TextViews by bindViews; highlightTab finds the selected tab
	 * by comparing against that TextView text, so a label change must keep the four texts
	 * distinct.
	 */
	public final String vendorNameLabel = "Vendor Name";
	public final String contractNoLabel = "Contract No";
	public final String contractTypeLabel = "Contract Type";
	public final String statusLabel = "Status";
	public RelativeLayout rootLayout, vendorLayout, statusLayout,contractTypeLayout, contractNoLayout;
	public Button clearButton, applyButton;
	public TextView vendorText, statusText, contractTypeText ,contractNoText;

	public ListView listView;
	public FilterListAdapter adapter ;
	/**
	 * Keyed by CCTable column name; onItemChecked stores the same selectedItems list under every
	 * column it has seen, so each value must be filtered by its item's own column tag before use.
	 */
	public HashMap<String, ArrayList<FilterItem>> selectedFilters;
	/**
	 * Every checked item across all four columns, each tagged with its column through
	 * getColumnName.
	 */
	public ArrayList<FilterItem> selectedItems;
	/**
	 * Grouped-count rows shown for the current tab; applyFilter tags each row with that tab's
	 * column, and Clear reads that tag back from element 0.
	 */
	public ArrayList<FilterItem> currentItems;
	public ContractDatabase dbHelper;
	public ArrayList<GtmContractList> filteredList;
	public ArrayList<GtmContractList> mainList;
	public EditText searchEdit;
	/**
	 * Set to true only when Apply launches CCListActivity; it is static, so it keeps its value
	 * across instances of this activity.
	 */
	public static boolean filterApplied = false;

	public ImageView vendorImage,contractTypeImage,contractNoImage,statusImage;

	// Quotes a value as an SQL string literal, doubling any single quotes
	private static String sqlLiteral(String value) {
		// Example: O'Neil becomes 'O''Neil'. String.valueOf turns a null value into the text null,
		// so a null becomes 'null' rather than throwing.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	// Returns the items stored under colName that are tagged with that same column
	private ArrayList<FilterItem> itemsForColumn(String colName) {
		// selectedFilters.get(colName) must not be null, so callers pass only keys taken from the
		// map's own key set.
		ArrayList<FilterItem> items = new ArrayList<FilterItem>();
		for (FilterItem item : selectedFilters.get(colName))
			if (colName.equalsIgnoreCase(item.getColumnName()))
				items.add(item);
		return items;
	}

	/**
	 * Each argument is either empty or a comma-separated list of already quoted literals, as built
	 * by sqlLiteral. The chain below covers all sixteen empty/non-empty combinations, so each
	 * non-empty list becomes exactly one IN clause joined with AND. Example: vendors 'A' and
	 * status 'Open' reach the vendor-and-status branch and give SELECT * FROM CCTable WHERE
	 * VendorText IN ('A') AND StatTxt IN ('Open').
	 */
	public final ArrayList<GtmContractList> queryContracts(String vendors,
			String status, String contType, String no, String colName,
			String vendorTxt) {
		filteredList = new ArrayList<GtmContractList>();
    	
		String sql = "";
		// Branches are ordered from the most filled to the least, so a later branch that tests
		// fewer lists only runs when the earlier, wider combinations have failed.
		if(!vendors.isEmpty() && !status.isEmpty() && !contType.isEmpty() && !no.isEmpty()){
			sql = "SELECT * FROM CCTable WHERE VendorText IN (" + vendors + ") AND StatTxt IN (" + status
					+ ") AND ContTypeText IN (" + contType + ") AND Num IN(" + no + ")";
		}else if(!vendors.isEmpty() && !contType.isEmpty() && !no.isEmpty()){
			sql = "SELECT * FROM CCTable WHERE VendorText IN (" + vendors + ") AND ContTypeText IN (" + contType
					+ ") AND Num IN(" + no + ")";
		}else if(!vendors.isEmpty() && !contType.isEmpty() && !status.isEmpty()){
		    sql = "SELECT * FROM CCTable WHERE VendorText IN (" + vendors + ") AND StatTxt IN (" + status
		            + ") AND ContTypeText IN (" + contType + ")";
		}else if(!vendors.isEmpty() && !contType.isEmpty()){
            sql = "SELECT * FROM CCTable WHERE VendorText IN (" + vendors + ") AND ContTypeText IN (" + contType + ")";
		}else if(!vendors.isEmpty() && !no.isEmpty() && !status.isEmpty()){
			sql = "SELECT * FROM CCTable WHERE VendorText IN (" + vendors + ") AND StatTxt IN (" + status
					+ ") AND Num IN(" + no + ")";
		}else if(!vendors.isEmpty() && !no.isEmpty()){
			sql = "SELECT * FROM CCTable WHERE VendorText IN (" + vendors + ") AND Num IN(" + no + ")";
		}else if(!vendors.isEmpty() && !status.isEmpty()){
			sql = "SELECT * FROM CCTable WHERE VendorText IN (" + vendors + ") AND StatTxt IN (" + status + ")";
		
		}else if(!vendors.isEmpty()){
			sql = "SELECT * FROM CCTable WHERE VendorText IN (" + vendors + ")";
		}else if(!status.isEmpty() && !contType.isEmpty() && !no.isEmpty()){
		    sql = "SELECT * FROM CCTable WHERE StatTxt IN (" + status + ") AND ContTypeText IN (" + contType
		            + ") AND Num IN(" + no + ")";
		}else if(!contType.isEmpty() && !no.isEmpty()){
            sql = "SELECT * FROM CCTable WHERE ContTypeText IN (" + contType + ") AND Num IN(" + no + ")";
		}else if(!contType.isEmpty() && !status.isEmpty()){
            sql = "SELECT * FROM CCTable WHERE StatTxt IN (" + status + ") AND ContTypeText IN (" + contType + ")";
		}else if(!contType.isEmpty()){
            sql = "SELECT * FROM CCTable WHERE ContTypeText IN (" + contType + ")";
		}else if(!no.isEmpty() && !status.isEmpty()){
			sql = "SELECT * FROM CCTable WHERE StatTxt IN (" + status + ") AND Num IN(" + no + ")";
		}else if(!no.isEmpty()){
				sql = "SELECT * FROM CCTable WHERE Num IN(" + no + ")";
		}else if(!status.isEmpty()){
			sql = "SELECT * FROM CCTable WHERE StatTxt IN (" + status + ")";
		}else{
		    // With no list filled, the IN list is built from every selected value, whatever column
		    // each value belongs to.
		    String vendorName = "";
		    for (int i =0;i<selectedItems.size();i++){
		        if(i == 0){
		            vendorName = sqlLiteral(selectedItems.get(i).getValue());
		        }else{
		            vendorName = vendorName +","+sqlLiteral(selectedItems.get(i).getValue());
		        }
		    }
		    if(vendorTxt.isEmpty())
			    sql = "SELECT " + colName + ",COUNT(" + colName + ") FROM CCTable WHERE " + colName
                        + " IN (" + vendorName + ") GROUP BY " + colName;
		    else
                sql = "SELECT " + colName + ",COUNT(" + colName + ") FROM CCTable WHERE " + vendorTxt
                        + " IN (" + vendorName + ") GROUP BY " + colName;
		}
		// The field filteredList is replaced on each call; onClick keeps the returned list in its
		// own local variable.
		filteredList = (ArrayList<GtmContractList>)dbHelper.queryContractList(sql);
		return filteredList;	
	}
    /**
     * Adds the item on a check; on an uncheck, removes entries whose value matches ignoring case,
     * comparing values only and not columns.
     */
    @Override
    public void onItemChecked(int pos, FilterItem contractList, boolean isAdd) {
        if(isAdd)
            selectedItems.add(contractList);
        else{
            for (int i = 0; i < selectedItems.size(); i++){
                if(contractList.getValue().equalsIgnoreCase(selectedItems.get(i).getValue())){
                    selectedItems.remove(i);
                }
            }

        }
        // Stores the shared selectedItems list, not a copy, under the item's column, so after
        // checks in two columns both keys point to the same list.
        selectedFilters.put(contractList.getColumnName(), selectedItems);
    }
    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Android passes the text before the edit here and the text after it to onTextChanged; both
     * calls run the filter, and the later one carries the new text.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        adapter.getItemFilter().filter(s.toString());

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        adapter.getItemFilter().filter(s.toString());
    }
	/**
	 * Same sixteen-way branching as queryContracts, but each query returns colName values with
	 * their COUNT, grouped by colName, so the result is read as FilterItem rows. vendorTxt is used
	 * only when all four lists are empty: it names the column whose selected values restrict the
	 * rows.
	 */
	public final ArrayList<FilterItem> queryGroupCounts(String vendorName,
			String statusTxt, String contractTypeDesc, String contractNo,
			String colName,String vendorTxt) {
		
		currentItems = new ArrayList<FilterItem>();
				
		String sql = "";
		// The lists constrain rows by the other columns while the count is still taken over
		// colName, which is how the counts of one tab shrink to match choices made in other tabs.
		if(!vendorName.isEmpty() && !statusTxt.isEmpty() &&
				!contractTypeDesc.isEmpty() && !contractNo.isEmpty()){
			sql = "SELECT " + colName + ",COUNT(" + colName + ") FROM CCTable WHERE VendorText IN (" + vendorName
            		+ ") AND ContTypeText IN (" + contractTypeDesc + ") AND Num IN(" + contractNo
            		+ ") AND StatTxt IN (" + statusTxt + ") GROUP BY " + colName;
		}else if(!vendorName.isEmpty() && !contractTypeDesc.isEmpty() &&
				!contractNo.isEmpty()){
			sql = "SELECT " + colName + ",COUNT(" + colName + ") FROM CCTable WHERE VendorText IN (" + vendorName
            		+ ") AND ContTypeText IN (" + contractTypeDesc + ") AND Num IN(" + contractNo
            		+ ") GROUP BY " + colName;
		}else if(!vendorName.isEmpty() && !contractTypeDesc.isEmpty() &&
				!statusTxt.isEmpty()){
		    sql = "SELECT " + colName + ",COUNT(" + colName + ") FROM CCTable WHERE VendorText IN (" + vendorName
	                + ") AND StatTxt IN (" + statusTxt + ") AND ContTypeText IN(" + contractTypeDesc
	                + ") GROUP BY " + colName;
		}else if(!vendorName.isEmpty() && !contractTypeDesc.isEmpty()){
            sql = "SELECT " + colName + ",COUNT(" + colName + ") FROM CCTable WHERE VendorText IN (" + vendorName
                    + ") AND ContTypeText IN (" + contractTypeDesc + ") GROUP BY " + colName;
		}else if(!vendorName.isEmpty() && !contractNo.isEmpty() &&
				!statusTxt.isEmpty()){
			sql = "SELECT " + colName + ",COUNT(" + colName + ") FROM CCTable WHERE VendorText IN (" + vendorName
            		+ ") AND StatTxt IN (" + statusTxt + ") AND Num IN(" + contractNo + ") GROUP BY " + colName;
		}else if(!vendorName.isEmpty() && !contractNo.isEmpty()){
			sql = "SELECT " + colName + ",COUNT(" + colName + ") FROM CCTable WHERE VendorText IN (" + vendorName
            		+ ") AND Num IN (" + contractNo + ") GROUP BY " + colName;
		}else if(!vendorName.isEmpty() && !statusTxt.isEmpty()){
			sql = "SELECT " + colName + ",COUNT(" + colName + ") FROM CCTable WHERE VendorText IN (" + vendorName
            		+ ") AND StatTxt IN (" + statusTxt + ") GROUP BY " + colName;
		}else if(!vendorName.isEmpty()){
			sql = "SELECT " + colName + ",COUNT(" + colName + ") FROM CCTable WHERE VendorText IN (" + vendorName
            		+ ") GROUP BY " + colName;
		}else if(!statusTxt.isEmpty() && !contractTypeDesc.isEmpty() && 
				!contractNo.isEmpty()){
			// This branch selects grouped counts, like the others, so the result reads as FilterItem rows.
			sql = "SELECT " + colName + ",COUNT(" + colName + ") FROM CCTable WHERE StatTxt IN (" + statusTxt + ") AND ContTypeText IN ("
					+ contractTypeDesc + ") AND Num IN(" + contractNo + ") GROUP BY " + colName;
		}else if(!contractTypeDesc.isEmpty() && !contractNo.isEmpty()){
			sql = "SELECT " + colName + ",COUNT(" + colName + ") FROM CCTable WHERE ContTypeText IN ("
            		+ contractTypeDesc + ") AND Num IN (" + contractNo + ") GROUP BY " + colName;
		}else if(!contractTypeDesc.isEmpty() && !statusTxt.isEmpty()){
			sql = "SELECT " + colName + ",COUNT(" + colName + ") FROM CCTable WHERE ContTypeText IN ("
            		+ contractTypeDesc + ") AND StatTxt IN (" + statusTxt + ") GROUP BY " + colName;
		}else if(!contractTypeDesc.isEmpty()){
			sql = "SELECT " + colName + ",COUNT(" + colName + ") FROM CCTable WHERE ContTypeText IN ("
            		+ contractTypeDesc + ") GROUP BY " + colName;
		}else if(!contractNo.isEmpty() && !statusTxt.isEmpty()){
			sql = "SELECT " + colName + ",COUNT(" + colName + ") FROM CCTable WHERE StatTxt IN (" + statusTxt
            		+ ") AND Num IN (" + contractNo + ") GROUP BY " + colName;
		}else if(!contractNo.isEmpty()){
			sql = "SELECT " + colName + ",COUNT(" + colName + ") FROM CCTable WHERE Num IN (" + contractNo
            		+ ") GROUP BY " + colName;
		}else if(!statusTxt.isEmpty()){
			sql = "SELECT " + colName + ",COUNT(" + colName + ") FROM CCTable WHERE StatTxt IN (" + statusTxt
            		+ ") GROUP BY " + colName;
		}else{
		    
		    String vendorName1 = "";
		    for (int i =0;i<selectedItems.size();i++){
		        if(i == 0){
		            vendorName1 = sqlLiteral(selectedItems.get(i).getValue());
		        }else{
		            vendorName1 = vendorName1 +","+sqlLiteral(selectedItems.get(i).getValue());
		        }
		    }
		    
		    // An empty vendorTxt means no restriction at all, giving the count of every distinct
		    // colName value in the table.
		    if(vendorTxt.isEmpty())
		        sql = "SELECT CCTable." + colName + ",COUNT(CCTable." + colName + ") FROM CCTable GROUP BY " + colName;
		    else
		        sql = "SELECT " + colName + ",COUNT(" + colName + ") FROM CCTable WHERE " + vendorTxt
                        + " IN (" + vendorName1 + ") GROUP BY " + colName;
		}
		// The field currentItems is reassigned here as well as by applyFilter's assignment of the
		// returned value.
		currentItems = (ArrayList<FilterItem>)dbHelper.queryContracts(sql);		
		return currentItems;
	}

	

	

	/**
	 * Order matters: bindViews creates dbHelper and the selection containers, which bindListeners
	 * and initHelper then use.
	 */
	public final void initData() {
		// The launching intent must carry extras holding a "ListMain" parcelable list; if it has
		// no extras at all, this line throws.
		mainList = getIntent().getExtras().getParcelableArrayList("ListMain");
		bindViews();
		bindListeners();
		initHelper();

	}

	public final void bindListeners() {
		clearButton.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		vendorLayout.setOnClickListener(this);
		contractNoLayout.setOnClickListener(this);
		contractTypeLayout.setOnClickListener(this);
		statusLayout.setOnClickListener(this);
		searchEdit.addTextChangedListener(this);
		// Tapping the root layout, outside the inner views that have their own listeners, closes
		// the screen without applying anything.
		rootLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public final void bindViews() {
		rootLayout = (RelativeLayout)findViewById(R.id.rootView);
		vendorLayout = (RelativeLayout) findViewById(R.id.Rel_vendor);
		contractTypeLayout = (RelativeLayout) findViewById(R.id.Rel_Ct);
		contractNoLayout = (RelativeLayout) findViewById(R.id.Rel_Cn);
		statusLayout = (RelativeLayout) findViewById(R.id.Rel_status);
		clearButton = (Button) findViewById(R.id.btn_clear);
		applyButton = (Button) findViewById(R.id.btn_apply);
		vendorText = (TextView) findViewById(R.id.txt_vendor);
		contractTypeText = (TextView) findViewById(R.id.txt_conTypr);
		contractNoText = (TextView) findViewById(R.id.txt_conNO);
		statusText = (TextView) findViewById(R.id.txt_status);
		searchEdit = (EditText) findViewById(R.id.edt_search);
		listView = (ListView) findViewById(R.id.list_detail);
		vendorImage = (ImageView)findViewById(R.id.img_vendor);
		contractNoImage = (ImageView)findViewById(R.id.img_cn);
		contractTypeImage = (ImageView)findViewById(R.id.img_Ct);
		statusImage = (ImageView)findViewById(R.id.img_status);
		listView = (ListView) findViewById(R.id.list_detail);
		// Fresh, empty selection state on every creation, so no filter choices survive from an
		// earlier instance.
		selectedFilters = new HashMap<String, ArrayList<FilterItem>>();
		selectedItems = new ArrayList<FilterItem>();
		
		// Must be created before initHelper runs, since initHelper clears and refills this same
		// database.
		dbHelper = new ContractDatabase(CCFilterCopy2Activity.this);
		statusText.setText(statusLabel);
		contractNoText.setText(contractNoLabel);
		contractTypeText.setText(contractTypeLabel);
		vendorText.setText(vendorNameLabel);
	}


	/**
	 * Deletes all stored contracts, then inserts each contract from mainList, so every later query
	 * reads only the contracts passed in this intent.
	 */
	public final void initHelper() {
		dbHelper.deleteAllContracts();

		for(int i = 0; i < mainList.size(); i++)
			dbHelper.insertContract(mainList.get(i));

	}
	
	/**
	 * A new adapter is built for each tab change, so search filter state does not carry over from
	 * the previous list.
	 */
	public final void showAdapter(String colName,ArrayList<FilterItem> contracts) {
		adapter = new FilterListAdapter(CCFilterCopy2Activity.this, contracts);
		listView.setAdapter(adapter);
	}
	/**
	 * Builds the value list shown for colName. The current tab's own column is left out of the
	 * constraints so that all its values stay visible and can be checked or unchecked. Example:
	 * with Alpha checked under VendorText and Open under StatTxt, opening Contract Type yields
	 * vendors 'Alpha' and status 'Open', and queryGroupCounts counts ContTypeText only over rows
	 * with that vendor and that status.
	 */
	public final void applyFilter(String colName){
		String vendors = "";
		String status = "";
		String contracttype = "";
		String contractno = "";
		// Clearing rather than replacing the list empties the list held by the current adapter
		// until showAdapter swaps in a new one; an empty list also routes the
		// keys-greater-than-one case into the size check further down.
		if(currentItems != null)
		    currentItems.clear();
		// Copying the keys gives a stable order to index through while building the four IN lists.
		ArrayList<String> keys = new ArrayList<String>
                (selectedFilters.keySet());
		if(keys.size() > 1 && keys.size() != 0) {
			for (int i = 0; i < keys.size(); i++) {
				// A key whose shared list is empty, or the key of the tab being opened, adds no
				// constraint.
				if (selectedFilters.get(keys.get(i)).size() <= 0
						|| keys.get(i).equalsIgnoreCase(colName))
					continue;
				// Each branch keeps only items whose column tag equals the key, because the list
				// under each key also holds other columns' selections.
				if (keys.get(i).equalsIgnoreCase("VendorText")) {
					ArrayList<FilterItem> vendorsFltr = selectedFilters.get(keys.get(i));
					for(int j = 0; j < vendorsFltr.size(); j++){
						if(j==0){
							if (keys.get(i).equalsIgnoreCase(vendorsFltr.get(j).getColumnName())){
							    if(vendors.isEmpty())
							        vendors = sqlLiteral(vendorsFltr.get(j).getValue());
							    else
							        vendors = vendors + "," + sqlLiteral(vendorsFltr.get(j).getValue());
							}
						}else{
						    if (keys.get(i).equalsIgnoreCase(vendorsFltr.get(j).getColumnName())){
						        if(vendors.isEmpty())
	                                vendors = sqlLiteral(vendorsFltr.get(j).getValue());
	                            else
	                                vendors = vendors + "," + sqlLiteral(vendorsFltr.get(j).getValue());
						    }
						}
					}
				}
                else if (keys.get(i).equalsIgnoreCase("StatTxt")) {
					ArrayList<FilterItem> statusFltr = selectedFilters.get(keys.get(i));
					for(int j = 0; j < statusFltr.size(); j++){
						if(j==0){
							if (keys.get(i).equalsIgnoreCase(statusFltr.get(j).getColumnName())){
                                if(status.isEmpty())
                                    status = sqlLiteral(statusFltr.get(j).getValue());
                                else
                                    status = status + "," + sqlLiteral(statusFltr.get(j).getValue());
                            }
						}else{
						    if (keys.get(i).equalsIgnoreCase(statusFltr.get(j).getColumnName())){
                                if(status.isEmpty())
                                    status = sqlLiteral(statusFltr.get(j).getValue());
                                else
                                    status = status + "," + sqlLiteral(statusFltr.get(j).getValue());
                            }
						}
					}
				}
                else if (keys.get(i).equalsIgnoreCase("ContTypeText")) {
					ArrayList<FilterItem> contracttypeFltr = selectedFilters.get(keys.get(i));
					for(int j = 0; j < contracttypeFltr.size(); j++){
						if(j==0){
						    if (keys.get(i).equalsIgnoreCase(contracttypeFltr.get(j).getColumnName())){
                                if(contracttype.isEmpty())
                                    contracttype = sqlLiteral(contracttypeFltr.get(j).getValue());
                                else
                                    contracttype = contracttype + "," + sqlLiteral(contracttypeFltr.get(j).getValue());
                            }
						}else{
						    if (keys.get(i).equalsIgnoreCase(contracttypeFltr.get(j).getColumnName())){
                                if(contracttype.isEmpty())
                                    contracttype = sqlLiteral(contracttypeFltr.get(j).getValue());
                                else
                                    contracttype = contracttype + "," + sqlLiteral(contracttypeFltr.get(j).getValue());
                            }
						}
						
					}
				}else if (keys.get(i).equalsIgnoreCase("Num")) {
                    ArrayList<FilterItem> contractnoFltr = selectedFilters.get(keys.get(i));
                    for(int j = 0; j < contractnoFltr.size(); j++){
                        if(j==0){
                            if (keys.get(i).equalsIgnoreCase(contractnoFltr.get(j).getColumnName())){
                                if(contractno.isEmpty())
                                    contractno = sqlLiteral(contractnoFltr.get(j).getValue());
                                else
                                    contractno = contractno + "," + sqlLiteral(contractnoFltr.get(j).getValue());
                            }
                        }else{
                            if (keys.get(i).equalsIgnoreCase(contractnoFltr.get(j).getColumnName())){
                                if(contractno.isEmpty())
                                    contractno = sqlLiteral(contractnoFltr.get(j).getValue());
                                else
                                    contractno = contractno + "," + sqlLiteral(contractnoFltr.get(j).getValue());
                            }
                        }
                        
                    }
                }
			}
		}else if(keys.size() == 1){
		    // With only one column selected and that column being opened, its full value list with
		    // counts is shown unfiltered.
		    if(keys.get(0).equalsIgnoreCase(colName)){
		        String sql = "SELECT CCTable." + keys.get(0) + ",COUNT(CCTable." + keys.get(0)
		                + ") FROM CCTable GROUP BY " + keys.get(0);
		        currentItems = (ArrayList<FilterItem>)dbHelper.queryContracts(sql);
		    }
		    else{
		        // An empty keyKind sends queryGroupCounts to its unrestricted grouping; otherwise
		        // the key's column limits rows to the selected values, and since only one key
		        // exists, every selected item belongs to that column.
		        String keyKind = "";
		        ArrayList<FilterItem> vendorsFltr = selectedFilters.get(keys.get(0));
                if(vendorsFltr.size() == 0){
                    currentItems = queryGroupCounts("", "", "", "", colName, keyKind);
                }else{
                    currentItems = queryGroupCounts("", "", "", "", colName, keys.get(0));
                }
		        
		    }
		}
		else{
		    // No selection at all: every distinct value of colName with its count.
		    String sql = "SELECT CCTable." + colName + ",COUNT(CCTable." + colName + ") FROM CCTable GROUP BY " + colName;
		    currentItems = (ArrayList<FilterItem>)dbHelper.queryContracts(sql);
		}
		// Null can only remain here if the field was never set and no branch above assigned it;
		// any filled list then constrains the counts, otherwise the whole column is grouped.
		if(currentItems == null){
		    if(!contractno.isEmpty() || !contracttype.isEmpty() ||
                    !status.isEmpty() || !vendors.isEmpty()){
		        currentItems = queryGroupCounts(vendors, status, contracttype, contractno, colName,"");
		    }else{
		        String sql = "SELECT CCTable." + colName + ",COUNT(CCTable." + colName + ") FROM CCTable GROUP BY " + colName;
		        currentItems = (ArrayList<FilterItem>)dbHelper.queryContracts(sql);
		    }
		}else if(currentItems.size() == 0){
		    // Reached after the multi-key branch, whose cleared list is empty, or when a query
		    // above returned no rows. With all four lists empty this falls to queryGroupCounts'
		    // unrestricted grouping.
		    currentItems = queryGroupCounts(vendors, status, contracttype, contractno, colName,"");
		}
		// Tags every row with the shown column; onItemChecked keys selections by this tag and
		// Clear reads it to know which tab to reload.
		for (int k = 0; k < currentItems.size(); k++){
            currentItems.get(k).setColumnName(colName);
        }
        // Marks a row checked when any selected value matches it ignoring case; matching uses the
        // value alone, so the adapter shows earlier choices ticked.
        for (int m = 0; m < selectedItems.size(); m++){
            for (int l = 0; l < currentItems.size(); l++){
                if(selectedItems.get(m).getValue().equalsIgnoreCase(currentItems.get(l).getValue())){
                    currentItems.get(l).setChecked(true);
                }
            }
        }
		showAdapter(colName, currentItems);
	}
	
	/**
	 * Gives the tab whose label matches selectedTab a white background and its full icon, and sets
	 * the other three to the #E8F2FF background with their blue icons. A text matching no label
	 * changes nothing.
	 */
	@SuppressLint("NewApi")
	public final void highlightTab(String selectedTab) {
		if(selectedTab.equalsIgnoreCase(vendorText.getText().toString())){
			vendorImage.setImageResource(R.drawable.vendor_cc);
			statusImage.setImageResource(R.drawable.status_blue);
			contractNoImage.setImageResource(R.drawable.contact_number_blue);
			contractTypeImage.setImageResource(R.drawable.contact_type_blue);
			vendorLayout.setBackgroundColor(Color.WHITE);
			statusLayout.setBackgroundColor(Color.parseColor("#E8F2FF"));
			contractNoLayout.setBackgroundColor(Color.parseColor("#E8F2FF"));
			contractTypeLayout.setBackgroundColor(Color.parseColor("#E8F2FF"));
		}else if(selectedTab.equalsIgnoreCase(statusText.getText().toString())){
			statusImage.setImageResource(R.drawable.status);
			contractNoImage.setImageResource(R.drawable.contact_number_blue);
			contractTypeImage.setImageResource(R.drawable.contact_type_blue);
			vendorImage.setImageResource(R.drawable.vendor_blue);
			statusLayout.setBackgroundColor(Color.WHITE);
			contractNoLayout.setBackgroundColor(Color.parseColor("#E8F2FF"));
			contractTypeLayout.setBackgroundColor(Color.parseColor("#E8F2FF"));
			vendorLayout.setBackgroundColor(Color.parseColor("#E8F2FF"));
			
		}else if(selectedTab.equalsIgnoreCase(contractNoText.getText().toString())){
			contractNoImage.setImageResource(R.drawable.contact_number);
			contractTypeImage.setImageResource(R.drawable.contact_type_blue);
			vendorImage.setImageResource(R.drawable.vendor_blue);
			statusImage.setImageResource(R.drawable.status_blue);
			contractNoLayout.setBackgroundColor(Color.WHITE);
			contractTypeLayout.setBackgroundColor(Color.parseColor("#E8F2FF"));
			vendorLayout.setBackgroundColor(Color.parseColor("#E8F2FF"));
			statusLayout.setBackgroundColor(Color.parseColor("#E8F2FF"));
		}else if(selectedTab.equalsIgnoreCase(contractTypeText.getText().toString())){
			contractTypeImage.setImageResource(R.drawable.contact_type);
			vendorImage.setImageResource(R.drawable.vendor_blue);
			statusImage.setImageResource(R.drawable.status_blue);
			contractNoImage.setImageResource(R.drawable.contact_number_blue);
			contractTypeLayout.setBackgroundColor(Color.WHITE);
			vendorLayout.setBackgroundColor(Color.parseColor("#E8F2FF"));
			statusLayout.setBackgroundColor(Color.parseColor("#E8F2FF"));
			contractNoLayout.setBackgroundColor(Color.parseColor("#E8F2FF"));
		}
	}

	/**
	 * Each tab sets the search hint, highlights itself and loads its CCTable column; the column
	 * names passed here must match those tested in applyFilter, queryContracts and
	 * queryGroupCounts.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Rel_vendor:
			searchEdit.setHint("Search by Vendor Name");
			highlightTab(vendorText.getText().toString());
			applyFilter("VendorText");
			break;
            case R.id.Rel_Ct:
                searchEdit.setHint("Search by Contract Type");
                highlightTab(contractTypeText.getText().toString());
                applyFilter("ContTypeText");
                break;


		case R.id.Rel_status:
			searchEdit.setHint("Search by Status");
			highlightTab(statusText.getText().toString());
			applyFilter("StatTxt");
			break;
		case R.id.Rel_Cn:
            searchEdit.setHint("Search by Contract No");
            highlightTab(contractNoText.getText().toString());
            applyFilter("Num");
            break;
		// Clears every selection, then reloads whichever column is currently shown. This reads
		// element 0 of currentItems, so nothing is reloaded when the list is empty.
		case R.id.btn_clear:
			selectedItems.clear();
			selectedFilters.clear();
			if(currentItems.isEmpty())
				break;
			if(currentItems.get(0).getColumnName().equalsIgnoreCase("VendorText"))
			    applyFilter("VendorText");
			else if(currentItems.get(0).getColumnName().equalsIgnoreCase("ContTypeText"))
                applyFilter("ContTypeText");
			else if(currentItems.get(0).getColumnName().equalsIgnoreCase("StatTxt"))
			    applyFilter("StatTxt");
			else if(currentItems.get(0).getColumnName().equalsIgnoreCase("Num"))
				applyFilter("Num");
			break;
		case R.id.btn_apply:
		// With no column key stored, Apply just closes the screen and leaves filterApplied
		// unchanged.
		if(selectedFilters.size() > 0){
			ArrayList<String> selectedFiltersKeys = new ArrayList<String>();
			selectedFiltersKeys.addAll(selectedFilters.keySet());			
			ArrayList<FilterItem> selectedVendors = new ArrayList<FilterItem>();
			ArrayList<FilterItem> selectedStatus = new ArrayList<FilterItem>();
			ArrayList<FilterItem> selectedContractNo = new ArrayList<FilterItem>();
			ArrayList<FilterItem> selectedContractType = new ArrayList<FilterItem>();
			// Selections are gathered by column key. Because the keys share one list, each bucket
			// takes only the items tagged with its own column.
			for(int j = 0; j < selectedFiltersKeys.size(); j++){				
				if(selectedFiltersKeys.get(j).equalsIgnoreCase("Num")){
					selectedContractNo.addAll(itemsForColumn(selectedFiltersKeys.get(j)));
				}else if(selectedFiltersKeys.get(j).equalsIgnoreCase("VendorText")){
					selectedVendors.addAll(itemsForColumn(selectedFiltersKeys.get(j)));
				}else if(selectedFiltersKeys.get(j).equalsIgnoreCase("StatTxt")){
					selectedStatus.addAll(itemsForColumn(selectedFiltersKeys.get(j)));
				}else if(selectedFiltersKeys.get(j).equalsIgnoreCase("ContTypeText")){
					selectedContractType.addAll(itemsForColumn(selectedFiltersKeys.get(j)));
				}
			}
			// This local list shadows the field of the same name; queryContracts also stores its
			// result in the field.
			ArrayList<GtmContractList> filteredList;
			StringBuilder varVendors = new StringBuilder();
			StringBuilder varStatus = new StringBuilder();
			StringBuilder varType = new StringBuilder();
			StringBuilder varNo = new StringBuilder();
			// Each selected column becomes a comma-separated list of quoted literals, for example
			// 'A','B', ready to sit inside an IN clause.
			if(selectedContractNo.size() > 0){
				for(int i = 0; i < selectedContractNo.size(); i++){
					if(varNo.toString().isEmpty())
						varNo.append(sqlLiteral(selectedContractNo.get(i).getValue()));
					else
						varNo.append("," + sqlLiteral(selectedContractNo.get(i).getValue()));		
				}				
			}
			if(selectedVendors.size() > 0){
				for(int i = 0; i < selectedVendors.size(); i++){
					if(varVendors.toString().isEmpty())
						varVendors.append(sqlLiteral(selectedVendors.get(i).getValue()));
					else
						varVendors.append("," + sqlLiteral(selectedVendors.get(i).getValue()));		
				}				
			}
            if(selectedStatus.size() > 0){
				for(int i = 0; i < selectedStatus.size(); i++){
					if(varStatus.toString().isEmpty())
						varStatus.append(sqlLiteral(selectedStatus.get(i).getValue()));
					else
						varStatus.append("," + sqlLiteral(selectedStatus.get(i).getValue()));
				}
			}
			
			if(selectedContractType.size() > 0){
				for(int i = 0; i < selectedContractType.size(); i++){
					if(varType.toString().isEmpty())
						varType.append(sqlLiteral(selectedContractType.get(i).getValue()));
					else
						varType.append("," + sqlLiteral(selectedContractType.get(i).getValue()));
				}
			}
			// Keys can exist while every tagged list is empty, for instance after all values were
			// unchecked; in that case the screen closes with no query.
			if(varVendors.toString().isEmpty() &&
					varStatus.toString().isEmpty() &&
					varType.toString().isEmpty() && varNo.toString().isEmpty()){
				finish();
				return;
			}
			// Empty lists are skipped by queryContracts' branching, so only columns with
			// selections restrict the result rows.
			filteredList = queryContracts(varVendors.toString(), varStatus.toString(), varType.toString(), varNo.toString(), "","");
			CCFilterCopy2Activity.filterApplied = true;
			// The receiver gets the filtered rows and the full list, plus the Indicator and Header
			// extras; this activity stays open beneath it.
			Intent it = new Intent(CCFilterCopy2Activity.this, CCListActivity.class);
			it.putParcelableArrayListExtra("ListItem", filteredList);
            it.putParcelableArrayListExtra("ListMain", mainList);
            it.putExtra("Indicator", "H");
            it.putExtra("Header", "FilteredList");
			startActivity(it);
        }else{
            finish();
        }
			break;	
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demoui);
		// Runs after setContentView so the content view exists, and before initData binds views
		// from that layout.
		ViewHelper.setup(this, findViewById(android.R.id.content));
		initData();
		// The vendor column is the starting tab; its background is set to white here directly
		// rather than through highlightTab.
		applyFilter("VendorText");
		vendorLayout.setBackgroundColor(Color.WHITE);
	}

}
