/*
 * Lists workflow campaigns from WfMain.campaignList in an expandable list and lets the user
 * approve, reject or send back an item. Each action arrives through the ActionListener callbacks,
 * which build a JSON request body and start a WfTriggerTask. The task shows the progress dialog,
 * posts the body through ApiClient, polls the shared AppState flags until the response is ready
 * and parses it into the trigger field. On success the server's return text is shown in a confirm
 * dialog, and OK removes the item from the shared list and rebuilds the adapter. The search box
 * filters the adapter as the user types.
 */
package com.vallelia.wf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.vallelia.proxy.entitytypes.GetWFTrigger;
import com.vallelia.proxy.entitytypes.WFCampaign;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ActionListener;
import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.ErrorHandler2;
import unnamed.JsonParser;
import unnamed.ViewHelper;
import unnamed.WfListAdapter;

public class CampaignList  extends Activity implements TextWatcher,ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupClickListener,View.OnClickListener,ExpandableListView.OnGroupExpandListener, ActionListener{

	public TextView idText; public Button homeButton; public EditText searchEdit;
	public WfListAdapter adapter;
	public ExpandableListView expandableList;
	public ProgressDialog progressDialog;
	public GetWFTrigger trigger;
	/**
	 * Static, so the flag is shared by every instance and outlives this activity; it is set to
	 * true after an item is removed from WfMain.campaignList.
	 */
	public static boolean listChanged=false;

	/**
	 * setCancelable(false) means the back key cannot close the dialog; only its OK button does.
	 */
	public  void showAlert(String title,String alertMsg) 
	{
		android.app.AlertDialog.Builder builder 
		= new android.app.AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(alertMsg).setCancelable(false)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(
					DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		android.app.AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * Filters with the whole current text; onTextChanged does the same, so one edit starts two
	 * filter passes with the same string.
	 */
	@Override
	public void afterTextChanged(Editable arg0) {
		adapter.getFilter().filter(arg0.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * item must be a WFCampaign, because the OK handler casts it before removing it. The shared
	 * list changes only when the user presses OK, and the adapter is then rebuilt so the row
	 * disappears.
	 */
	public final void showRemoveConfirm(String title,String alertMsg,final Object item) 
	{
		android.app.AlertDialog.Builder builder 
		= new android.app.AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(alertMsg).setCancelable(false)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(
					DialogInterface dialog, int id) {
				dialog.cancel();
				
				WfMain.campaignList.remove((WFCampaign)item);
				reloadAdapter(CampaignList.this);
				listChanged=true;
			}
		});
		android.app.AlertDialog alert = builder.create();
		alert.show();
	}


	@Override
	public void reject(String comments,String objId,Object item) {
		// Reject and send-back refuse empty comments and show an alert without sending anything.
		// The three actions differ only in IvRequest: 1 for approve, 2 for reject and 3 for
		// send-back.
		if(comments.isEmpty())
		{
			showAlert("Alert!","Comments are mandatory");
			return;
		}
		String request 
		= buildRequestBody("2",comments,objId);

		WfTriggerTask task = 
				new WfTriggerTask(progressDialog, request,item);
		task.execute();

	}

	@Override
	public void sendBack(String comments,String objId,Object item) {
		if(comments.isEmpty())
		{
			showAlert("Alert!","Comments are mandatory");
			return;
		}
		String request 
		= buildRequestBody("3",comments,objId);

		WfTriggerTask task = 
				new WfTriggerTask(progressDialog, request,item);
		task.execute();

	}
	@Override
	public void approve(String comments,String objId,Object item) {
		// An empty approval comment is sent as OK, so the note never has an empty line.
		String request 
		= buildRequestBody("1",comments.isEmpty() 
				?"OK":comments,objId);

		WfTriggerTask task = 
				new WfTriggerTask(progressDialog, request,item);
		task.execute();

	}
	/**
	 * UTF-8 is a charset every Java platform must support, so the catch is not expected to run; if
	 * it did, an empty string would be returned.
	 */
	public final String urlEncode(String text){
		String encoded ="";
		try {
			encoded 
			=  URLEncoder.encode(text,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encoded;
	}
	/**
	 * Comments are URL-encoded, so characters such as quotes become percent escapes inside the
	 * JSON string. An encoded text of up to 132 characters becomes one Tdline object. A longer
	 * text is cut into 132-character pieces. For example, 300 characters give pieces of 132, 132
	 * and 36, and so three objects separated by commas.
	 */
	public final String buildRequestBody(String operation,String comments,String objId){
		String  tdLine ="";
		String encodedString = urlEncode(comments);
		if(encodedString.length()> 132){
			List<String> chunks = new ArrayList<String>();

			for(int j=0; j<encodedString.length(); j+=132){
				chunks.add(encodedString.substring(j, Math.min(j + 132, encodedString.length())));
			}

			for(int i = 0;i<chunks.size();i++){
				// Text longer than 132 characters always yields at least two pieces. The first
				// piece therefore always gets a trailing comma, and only the last piece is written
				// without one.
				if(tdLine.isEmpty())
				{
					tdLine ="{\"Tdformat\": \"*\","
							+ "\"Tdline\": \""+chunks.get(i)+"\"},";
				}
				else if(i==chunks.size()-1) 
				{
					tdLine =tdLine+"{\"Tdformat\": \"*\","
							+ "\"Tdline\": \""+chunks.get(i)+"\"}";
				}
				else
				{
					tdLine =tdLine+"{\"Tdformat\": \"*\","
							+ "\"Tdline\": \""+chunks.get(i)+"\"},";
				}

			}
		}else{
			tdLine
			=  "{\"Tdformat\": \"*\","
					+ "\"Tdline\": \""+encodedString+"\"}";
		}
		// The Tdline objects are wrapped in the WFTriggerToNote array, next to the action code and
		// the object id.
		String formattedString = 
				"{\"IvRequest\": \""+operation+"\","
						+ "\"IvObjId\": \""+objId+"\","
						+ "\"WFTriggerToNote\": "
						+ "["+tdLine+"]}";

		return formattedString;
	}
	/**
	 * Runs one workflow action. onPreExecute and onPostExecute run on the UI thread and
	 * doInBackground on a worker thread. The activity's single progressDialog is shared by every
	 * task.
	 */
	public class WfTriggerTask 
	extends AsyncTask<Void, String, Void> {

		public final ProgressDialog progressDialog;
		public final String requestBody;
		public final Object item;

		public WfTriggerTask(
				ProgressDialog progressDialog,
				String body,Object item){
			this.progressDialog = progressDialog;
			this.requestBody = body;
			this.item=item;
		}

		@Override
		public void onPreExecute() {
			progressDialog.show();
		}
		@Override
		public void onProgressUpdate(String... result) {
			progressDialog.setMessage(result[0]);
		}

		@Override
		public Void doInBackground(Void... params) {
			publishProgress("please wait...");
			// Cleared before the request so the loop below waits for this request's response, not
			// a flag left from an earlier call.
			AppState.dataReady=false;
			try
			{
				ApiClient fetcher = new ApiClient();
				fetcher.fetchData
				(CampaignList.this, 
						"GetWFTriggerSet", requestBody,true);
				// Polls every 50 ms until code outside this task sets AppState.dataReady,
				// refreshing the dialog message on each pass.
				while ( true) {
					if (AppState.dataReady) {
						break;
					}
					publishProgress("please wait...");
					Thread.sleep(50);
				}	
				// The response's d object is parsed into GetWFTrigger and stored on the activity,
				// where onPostExecute reads it through getTrigger.
				trigger = new JsonParser().fromJson(new JSONObject(AppState.responseData).getJSONObject("d").toString(), GetWFTrigger.class);
			} 
			catch (Exception e) 
			{
				// A failure here is flagged through ApiClient.hasError so onPostExecute
				// takes the error path.
				ApiClient.hasError = true;
			}
			return null;
		} // end of doInBackground

		@Override
		public void onPostExecute(Void result) {
			progressDialog.dismiss();
			if(!ApiClient.hasError)
			{
				// The server's EtReturn text becomes the confirm message; confirming removes the
				// item only from the local list.
				showRemoveConfirmFor(CampaignList.this, "Alert!",
						getTrigger(CampaignList.this).getEtReturn(),item);	
			}
			else
			{
				// Reset first so the next request does not start with a stale error. handleMessage
				// is called directly, so the error code in Message.what is handled at once on the
				// UI thread rather than through a queue.
				ApiClient.hasError = false;
				ErrorHandler2 handler
				= new ErrorHandler2(CampaignList.this);

				Message msg = new Message();
				msg.what = ApiClient.errorCode;
				handler.handleMessage(msg);

			}
		}

	}
	/**
	 * findViews must run first, because bindListeners and bindAdapter use the views and the dialog
	 * it assigns.
	 */
	public final void setUp() {
		findViews();
		bindListeners();
		bindAdapter();
		onSetupDone();
	}

	public final void bindListeners() {
		expandableList.setOnChildClickListener(this);
		expandableList.setOnGroupClickListener(this);
		expandableList.setOnGroupExpandListener(this);
		searchEdit.addTextChangedListener(this);
		homeButton.setOnClickListener(this);

	}

	public final void bindAdapter() {
		adapter = new WfListAdapter(this, WfMain.campaignList,"campaign");
		expandableList.setAdapter(adapter);
	}

	public final void findViews() {
		expandableList =  (ExpandableListView) findViewById( R.id.expandableListView );
		homeButton = (Button) findViewById( R.id.homeBtn );
		progressDialog = new ProgressDialog(CampaignList.this);
		progressDialog.setCanceledOnTouchOutside(false);
		idText = (TextView) findViewById( R.id.wfd );
		idText.setText(getIntent().getStringExtra("id"));
		searchEdit =  (EditText) findViewById( R.id.edtSearch );
		searchEdit.setHint("Search by Campaign ID");
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.homeBtn:
			Intent intent_home = new Intent(CampaignList.this, Landing_grid.class);
			// NEW_TASK together with CLEAR_TASK empties the current task, so the landing screen
			// becomes its new root and back does not return here.
			intent_home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent_home);
			finish();
			break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wf_list);
		ViewHelper.setup(this, findViewById(android.R.id.content));
		setUp();
	}
	@Override
	public void onGroupExpand(int groupPosition) {
		int _groupIdx = groupPosition;
		int _len = adapter.getGroupCount();
		for (int i=0; i < _len; i++) {
			if (i != _groupIdx) {
				expandableList.collapseGroup(i);
			}
		}
	}

	/**
	 * Builds a new adapter over WfMain.campaignList, so the view shows the list's current contents
	 * after a removal.
	 */
	public static void reloadAdapter(CampaignList list) {
		list.bindAdapter();
	}

	public static GetWFTrigger getTrigger(CampaignList list) {
		return list.trigger;
	}

	public static void showRemoveConfirmFor(CampaignList list,String title,String alertMsg,Object item) {
		list.showRemoveConfirm(title, alertMsg, item);
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		return false;
	}



	/**
	 * Returning false leaves the default handling in place, so group taps still expand and
	 * collapse.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2,
			long arg3) {
		return false;
	}



	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		adapter.getFilter().filter(s.toString());
	}


	public final void onSetupDone() {

	}

}
