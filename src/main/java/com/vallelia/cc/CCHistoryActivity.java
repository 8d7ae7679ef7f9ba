/*
 * Lets the user look up contract history either by vendor and/or contract type, picked from
 * server-fetched lookup lists, or by a typed contract number. Both searches start a ContractLoader
 * task, which requests the data through ApiClient and then polls the shared AppState.dataReady
 * flag until the response is ready. The loader parses the response into contractList and
 * returnList and then either shows the server's messages or passes the contracts to launchResults.
 * The vendor and contract-type lists are fetched once by VendorTypeLoader and kept here. Later
 * taps reopen the SearchDialog from those cached lists, and the SelectionListener callbacks store
 * the user's choice for the next search.
 */
package com.vallelia.cc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.vallelia.proxy.entitytypes.GtmContTypeF4ToDet;
import com.vallelia.proxy.entitytypes.GtmContractList;
import com.vallelia.proxy.entitytypes.GtmVendorF4ToDet;
import com.vallelia.proxy.entitytypes.Return;
import com.vallelia.tv18approvals.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.ApiClient;
import unnamed.ErrorHandler;
import unnamed.ErrorHandler2;
import unnamed.JsonParser;
import unnamed.SearchDialog;
import unnamed.SelectionListener;
import unnamed.TypeReference;
import unnamed.ViewHelper;

/**
 * This class serves as an activity for searching the contract based on vendor
 * name/contract type and/or based on contract no. A search by vendor
 * name/contract type launches CCListActivity showing the list of contracts;
 * a search by contract no launches CCListItemDetail for the first contract
 * found.
 * 
 */

public class CCHistoryActivity extends Activity implements View.OnClickListener,SelectionListener{
	public Button vendorSubmitButton,contractSubmitButton;
	public EditText vendorNameField,contractTypeField,contractNoField;
	public ArrayList<GtmContractList> mainList,contractList;
	public ArrayList<GtmContTypeF4ToDet> contractTypeList;
	public ArrayList<GtmVendorF4ToDet> vendorList;
	public ArrayList<Return> returnList;
	public JSONObject response;
	public ConnectivityManager connectivityManager;
	public NetworkInfo networkInfo;
	/**
	 * Set only by the SelectionListener callbacks and read by ContractLoader on its background
	 * thread; null until the user picks a vendor.
	 */
	public GtmVendorF4ToDet selectedVendor;
	public GtmContTypeF4ToDet selectedContractType;
	/**
	 * Built once in bindViews and shared by every loader task, which shows it before work and
	 * dismisses it after.
	 */
	public ProgressDialog progressDialog;

	@Override
	public void onVendorSelected(CCHistoryActivity activity,
			GtmVendorF4ToDet vendor) {
		// Choosing the "-Select-" placeholder stores an entry with only a description set, so
		// ContractLoader sees a null vendor code and sends an empty vendor filter.
		this.selectedVendor=vendor;
		vendorNameField.setText(vendor.getVendorDesc());	
	}

	@Override
	public void onContractTypeSelected(CCHistoryActivity activity, GtmContTypeF4ToDet contractType) {
		this.selectedContractType=contractType;
		contractTypeField.setText(contractType.getDescription());
		
	}
	/**
	 * Callers must pass a non-empty list, because the title is taken from the first entry;
	 * ContractLoader calls this only when the list has at least one entry.
	 */
	public final void showReturnMessages(ArrayList<Return> returnList) {
		String title;
		String body="";
		// The first message is used as it stands, and each later one is appended on a new line
		// with a numeric prefix; the first gets "1. " once a second one comes.
		for(int i=0; i<returnList.size(); i++){
			if(body.isEmpty()){
				body=returnList.get(i).getMessage();
			}else{
				// Example with messages A, B, C: i=0 gives "A", i=1 gives "1. A\n2.B", and i=2
				// gives "1. A\n2.B\n3.C".
				body=(i==1?"1. ":"")+body+"\n"+(i+1)+"."+returnList.get(i).getMessage();
			}
		}
		// The title depends only on the first message's type: "S" gives Success, and any other
		// type gives Failed.
		if(returnList.get(0).getType().equalsIgnoreCase("S")){
			title="Success";}
		else{
			title="Failed";
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(CCHistoryActivity.this,AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(title);
		builder.setMessage(body)
		.setCancelable(false)

		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}

		});

		builder.show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submitVendorORContract:
			// The check uses the field text, which a placeholder selection sets to "-Select-", so
			// a search needs at least one real vendor or contract type.
			if(contractTypeField.getText().toString().equalsIgnoreCase("-Select-")&&vendorNameField.getText().toString().equalsIgnoreCase("-Select-")){
				 Toast.makeText(this, "Please Select at least One Item", Toast.LENGTH_LONG).show();
			}else{
				// networkInfo was read once in bindViews, so this check uses the connectivity
				// state captured when the screen was created.
				if(networkInfo!=null&&networkInfo.isConnected()){
					ContractLoader runLoader=new ContractLoader(progressDialog,"VC");
					runLoader.execute();
				}
				else{
				Handler handler=new ErrorHandler(CCHistoryActivity.this);
				Message msg=new Message();
				msg.what=1;
				// A message with what=1 is sent to ErrorHandler when there is no active
				// connection; no request is made.
				handler.sendMessage(msg);}
			}
			break;
		case R.id.btn_submitContractNo:
			if(networkInfo!=null&&networkInfo.isConnected()){
				ContractLoader runLoader=new ContractLoader(progressDialog,"C");
				runLoader.execute();
			}
			else{
			Handler handler=new ErrorHandler(CCHistoryActivity.this);
			Message msg=new Message();
			msg.what=1;
			handler.sendMessage(msg);}
			break;
		case R.id.spnr_vendorName:
			// Once loaded, the list holds at least the placeholder entry, so later taps reuse it
			// without a network call. It stays empty only if loading failed before that entry was
			// added, and then the next tap fetches it again.
			if(vendorList.size()>0){
				SearchDialog searchDialog=new SearchDialog(this, " Search by Vendor Name", vendorList);
				searchDialog.show();
			}else{
				if(networkInfo!=null&&networkInfo.isConnected()){
					VendorTypeLoader runLoader=new VendorTypeLoader(progressDialog,"V");
					runLoader.execute();
				}
				else{
				Handler handler=new ErrorHandler(CCHistoryActivity.this);
				Message msg=new Message();
				msg.what=1;
				handler.sendMessage(msg);}
			}
			break;
		case R.id.spnr_contract_type:
			if(contractTypeList.size()>0){
			SearchDialog searchDialog=new SearchDialog(this, " Search by Description", contractTypeList);
			searchDialog.show();
			}
			else{
				if(networkInfo!=null&&networkInfo.isConnected()){
					VendorTypeLoader runLoader=new VendorTypeLoader(progressDialog,"C");
					runLoader.execute();
				}
				else{
				Handler handler=new ErrorHandler(CCHistoryActivity.this);
				Message msg=new Message();
				msg.what=1;
				handler.sendMessage(msg);}
			}
			break;
		}

	}
	public class ContractLoader extends AsyncTask<Void, String, Void>{
		public ProgressDialog progress;
		/**
		 * "VC" searches by vendor and contract type and opens the result list; any other value
		 * (here "C") searches by the typed contract number and opens the first contract's detail.
		 */
		public final String mode;
		public ContractLoader(ProgressDialog prog,String mode) {
			super();
			this.progress = prog;
			this.mode=mode;
			
		}

		@Override
		public void onPreExecute() {
			progress.show();
		}
		@Override
		public Void doInBackground(Void... params) {
			String status="Fetching Contracts List...";
			publishProgress(status);
			// Cleared before the request so the polling loop below waits for this response and not
			// for an earlier one.
			AppState.dataReady=false;
			try {
				ApiClient im = new ApiClient();
				String type="";
				String vendorCode="";
				// When the contract type is missing, null or the placeholder, type stays empty, so
				// an empty filter is sent for it.
				if(selectedContractType!=null){
					if(selectedContractType.getContractType()!=null && !selectedContractType.getContractType().equalsIgnoreCase("-Select-")){
						type=selectedContractType.getContractType();}}
				if(selectedVendor!=null){
					if(selectedVendor.getVendor()!=null && !selectedVendor.getVendor().equalsIgnoreCase("-Select-")){
						vendorCode=selectedVendor.getVendor();}}
				// quotes in the typed contract no are doubled so they stay inside the key literal
				String searchBy="GtmCocoContrSet(ImName='',ImContNo='"+contractNoField.getText().toString().replace("'", "''")+"',ImVendor='',ImContType='',ImHistoryIndicator='X')?$expand=GtmCocoContrToList,GtmCocoContrToReturn&$format=json";

				// The contract-number query built above is replaced in "VC" mode, so that mode
				// ignores the contract-number field.
				if(mode.equalsIgnoreCase("VC")){
					searchBy="GtmCocoContrSet(ImName='',ImContNo='',ImVendor='"+vendorCode+"',ImContType='"+type+"',ImHistoryIndicator='X')?$expand=GtmCocoContrToList,GtmCocoContrToReturn&$format=json";
					}

				im.fetchResource(CCHistoryActivity.this, searchBy);
				// wait until the request has completed
				while (!AppState.dataReady) {
					publishProgress(status);
					Thread.sleep(50);
				}
				contractList=new ArrayList<GtmContractList>();
				JsonParser parser = new JsonParser();
				response = new JSONObject(AppState.responseData);
				
				JSONObject contDetails = response.getJSONObject("d");
				JSONArray contJsonArray = contDetails.getJSONObject("GtmCocoContrToList").getJSONArray("results");
				JSONArray retJsonArray = contDetails.getJSONObject("GtmCocoContrToReturn").getJSONArray("results");
				Type listType = new TypeReference<List<GtmContractList>>(){}.getType();
				Type retType = new TypeReference<List<Return>>(){}.getType();
				contractList = (ArrayList<GtmContractList>) parser.fromJson(contJsonArray.toString(), listType);
				returnList = (ArrayList<Return>) parser.fromJson(retJsonArray.toString(), retType);
				
			} catch (Exception e) {
				e.printStackTrace();
				// A null returnList marks a failed read or parse, and onPostExecute shows a toast
				// for it instead of results.
				returnList=null;
			}

			return null;
		}
		@Override
		public void onProgressUpdate(String... values) {
			progress.setMessage(values[0]);
		}
		@Override
		public void onPostExecute(Void result) {
			progress.dismiss();
			
			// A static error flag set by ApiClient takes priority. It is reset here before the
			// error code is handed to ErrorHandler2, so the next request does not report it again.
			if(!ApiClient.hasError){
				if(returnList==null){
					Toast.makeText(CCHistoryActivity.this, "Unable to read the contracts list", Toast.LENGTH_LONG).show();
				}else if(returnList.size()>0){
					showReturnMessages(returnList);
					
				}else{
				launchResults(mode,contractList);}
			}
					else
					{
						ApiClient.hasError=false;
						ErrorHandler2 handler=new ErrorHandler2(CCHistoryActivity.this);
						Message msg=new Message();
						msg.what=ApiClient.errorCode;
						handler.handleMessage(msg);
					}
		}
	}
	/**
	 * "V" loads the vendor lookup list; "C" loads the contract-type list. Either list gets a
	 * "-Select-" entry at index 0 so the user can clear the choice.
	 */
	public class VendorTypeLoader extends AsyncTask<Void, String, Void>{
		public ProgressDialog progress;
		public final String mode;

		public VendorTypeLoader(ProgressDialog prog,String mode) {
			super();
			this.progress = prog;
			this.mode=mode;
		}

		@Override
		public void onPreExecute() {
			progress.show();
		}
		@Override
		public Void doInBackground(Void... params) {
			String status="";
			if (mode.equalsIgnoreCase("V"))
				status="Fetching Vendors List...";
			else
				status="Fetching Contracts Type List...";
			publishProgress(status);
			AppState.dataReady=false;
			try {
				ApiClient im = new ApiClient();
				String searchBy="GtmVendorF4Set(ImPurOrg='1000',ImCompanyCode='RIL')?$expand=GtmVendorF4ToRet,GtmVendorF4ToDet&$format=json";
				// The vendor query set above is used only in this branch; the "C" branch replaces
				// it with the contract-type query.
				if(mode.equalsIgnoreCase("V"))
				{
					im.fetchResource(CCHistoryActivity.this, searchBy);
					// wait until the request has completed
					while (!AppState.dataReady) {
						publishProgress(status);
						Thread.sleep(50);
					}
					// The list is cleared before parsing and then replaced by the parsed list. If
					// parsing throws, the list stays empty and the next tap fetches it again.
					vendorList.clear();
					JsonParser parser = new JsonParser();
					response = new JSONObject(AppState.responseData);
					JSONObject vendorDetails = response.getJSONObject("d");
					JSONArray vendorJsonArray = vendorDetails.getJSONObject("GtmVendorF4ToDet").getJSONArray("results");
					JSONArray retJsonArray = vendorDetails.getJSONObject("GtmVendorF4ToRet").getJSONArray("results");
					Type listType = new TypeReference<List<GtmVendorF4ToDet>>(){}.getType();
					Type retType = new TypeReference<List<Return>>(){}.getType();
					vendorList = (ArrayList<GtmVendorF4ToDet>) parser.fromJson(vendorJsonArray.toString(), listType);
					GtmVendorF4ToDet vendor=new GtmVendorF4ToDet();
					vendor.setVendorDesc("-Select-");
					// Inserted at index 0 so the placeholder is the first choice in the dialog.
					vendorList.add(0, vendor);
					returnList = (ArrayList<Return>) parser.fromJson(retJsonArray.toString(), retType);	
				}
				else if (mode.equalsIgnoreCase("C"))
				{
					searchBy="GtmContTypeF4Set(IDummy='A')?$expand=GtmContTypeF4ToRet,GtmContTypeF4ToDet&$format=json";
					im.fetchResource(CCHistoryActivity.this, searchBy);
					// wait until the request has completed
					while (!AppState.dataReady) {
						publishProgress(status);
						Thread.sleep(50);
					}
					contractTypeList.clear();
					JsonParser parser = new JsonParser();
					response = new JSONObject(AppState.responseData);
					JSONObject contDetails = response.getJSONObject("d");
					JSONArray contJsonArray = contDetails.getJSONObject("GtmContTypeF4ToDet").getJSONArray("results");
					JSONArray retJsonArray = contDetails.getJSONObject("GtmContTypeF4ToRet").getJSONArray("results");
					Type listType = new TypeReference<List<GtmContTypeF4ToDet>>(){}.getType();
					Type retType = new TypeReference<List<Return>>(){}.getType();
					contractTypeList = (ArrayList<GtmContTypeF4ToDet>) parser.fromJson(contJsonArray.toString(), listType);
					GtmContTypeF4ToDet cont= new GtmContTypeF4ToDet();
					cont.setDescription("-Select-");
					contractTypeList.add(0, cont);
					returnList = (ArrayList<Return>) parser.fromJson(retJsonArray.toString(), retType);	
				}
			} catch (Exception e) {
			}
			return null;
		}
		@Override
		public void onProgressUpdate(String... values) {
			progress.setMessage(values[0]);
		}
		@Override
		public void onPostExecute(Void result) {
			progress.dismiss();
			
			// The dialog opens even if the fetch failed, in which case it shows whatever the list
			// holds, possibly nothing.
			if (mode.equalsIgnoreCase("V"))
			{
				SearchDialog searchDialog = new SearchDialog(CCHistoryActivity.this, "Search Vendor Name", vendorList);
				searchDialog.show();
			}
			else
			{
				SearchDialog searchDialog= new SearchDialog(CCHistoryActivity.this, "Search Contract Name", contractTypeList);
				searchDialog.show();
			}
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cc_history_activity);
		ViewHelper.setup(this,findViewById(android.R.id.content));
		setupScreen();
	}

	/**
	 * This method will bind the views and the event listener for them
	 */

	public final void setupScreen()
	{
		bindViews();
		bindListeners();
	}
	public final void launchResults(String mode,ArrayList<GtmContractList> list){
		if(mode.equalsIgnoreCase("VC")){
		Intent listInt=new Intent(CCHistoryActivity.this,CCListActivity.class);
		
		// The same list is passed under both keys, so CCListActivity starts with identical item
		// and main lists, and "H" is passed as the indicator.
		listInt.putParcelableArrayListExtra("ListItem", list);
		listInt.putParcelableArrayListExtra("ListMain",list );
		listInt.putExtra("Indicator", "H");
		listInt.putExtra("Header", "Vendor OR Contract");
		startActivity(listInt);
		}
		else{
			// Only the first contract found is opened, even when several match; an empty result
			// shows a toast instead.
			if(list.size()!=0){
				Intent listInt = new Intent(CCHistoryActivity.this, CCListItemDetail.class);
				GtmContractList bundleObj=list.get(0);
				listInt.putExtra("Bundle", bundleObj);
				listInt.putExtra("HC","HC");
				startActivity(listInt);
				}else
				{
					Toast.makeText(this, "No item Found", Toast.LENGTH_LONG).show();
				}
		}
		}
	
	/**
	 * This method will set event listeners for all the view elements.
	 */
	public final void bindListeners() {
		vendorSubmitButton.setOnClickListener(this);
		contractSubmitButton.setOnClickListener(this);
		vendorNameField.setOnClickListener(this);
		contractTypeField.setOnClickListener(this);
	}

	/**
	 * This method will bind the views with their respective id
	 */
	public final void bindViews() {
		vendorSubmitButton = (Button) findViewById(R.id.btn_submitVendorORContract);
		contractSubmitButton = (Button) findViewById(R.id.btn_submitContractNo);
		vendorNameField = (EditText) findViewById(R.id.spnr_vendorName);
		contractTypeField = (EditText) findViewById(R.id.spnr_contract_type);
		contractNoField = (EditText) findViewById(R.id.edt_contractNo);
		// The lookup lists start empty, so the first tap on either selector field triggers a
		// fetch.
		contractTypeList=new ArrayList<GtmContTypeF4ToDet>();
		vendorList=new ArrayList<GtmVendorF4ToDet>();
		progressDialog=new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Connectivity is read here only once, and onClick relies on this saved value.
		networkInfo = connectivityManager.getActiveNetworkInfo(); 
		Intent intent=getIntent();	
		Bundle bundle=intent.getExtras();
		// The launching intent must carry extras, since getExtras is dereferenced here without a
		// null check.
		mainList=bundle.getParcelableArrayList("ListMain");
	}


}
