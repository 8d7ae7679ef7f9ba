/*
 * Lists workflow complaints from WfMain.complainList in an expandable list, lets the user approve,
 * reject or send back an item, and downloads an item's PDF attachment. Each action builds a JSON
 * request body and runs a WfTriggerTask, which posts it through ApiClient and polls AppState until
 * the response is ready. A confirm dialog then removes the item from the shared list. Tapping an
 * attachment view runs an AttachmentTask that loads the PDF bytes into AppState.document, after
 * which openPdf writes them to a file and passes it to AppState.openFile. Both tasks share the
 * activity's progressDialog and the static flags in ApiClient and AppState.
 */
package com.vallelia.wf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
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
import android.widget.Toast;

import com.vallelia.proxy.entitytypes.GetWFTrigger;
import com.vallelia.proxy.entitytypes.WFComplain;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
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

public class ComplainsList  extends Activity implements TextWatcher,ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupClickListener,ExpandableListView.OnGroupExpandListener,View.OnClickListener, ActionListener{

	public TextView idText; public Button homeButton; public EditText searchEdit;
	public WfListAdapter adapter;
	public ExpandableListView expandableList;
	/**
	 * Static, so it is shared by every instance; it becomes true once an item has been removed
	 * from WfMain.complainList.
	 */
	public static boolean listChanged=false;
	public ProgressDialog progressDialog;
	public GetWFTrigger trigger;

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
	 * onTextChanged filters with the same text, so each edit filters twice.
	 */
	@Override
	public void afterTextChanged(Editable arg0) {
		adapter.getFilter().filter(arg0.toString());

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}
	/**
	 * The OK handler casts item to WFComplain, so only complaint items may be passed. The shared
	 * list and the adapter change only after OK is pressed.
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

				WfMain.complainList.remove((WFComplain)item);
				reloadAdapter(ComplainsList.this);
				listChanged=true;
			}
		});
		android.app.AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void reject(String comments,String objId,Object item) {
		String request 
		= buildRequestBody("2",comments,objId);

		WfTriggerTask task = 
				new WfTriggerTask(progressDialog, request,item);
		task.execute();

	}

	@Override
	public void sendBack(String comments,String objId,Object item) {
		String request 
		= buildRequestBody("3",comments,objId);

		WfTriggerTask task = 
				new WfTriggerTask(progressDialog, request,item);
		task.execute();

	}
	@Override
	public void approve(String comments,String objId,Object item) {
		// Empty approval comments are replaced by OK.
		String request 
		= buildRequestBody("1",comments.isEmpty() 
				?"OK":comments,objId);

		WfTriggerTask task = 
				new WfTriggerTask(progressDialog, request,item);
		task.execute();

	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The tapped attachment view's own text is used as the object id for the download, so that
		// view must show the id.
		case R.id.attachment:
			TextView obj=(TextView)view;
			AttachmentTask attachmentTask
			= new AttachmentTask(progressDialog,obj.getText().toString());
			attachmentTask.execute();
			break;
		case R.id.homeBtn:
			Intent intent_home = new Intent(ComplainsList.this, Landing_grid.class);
			// Clearing the task makes the landing screen the new root before this activity
			// finishes.
			intent_home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent_home);
			finish();
			break;

		}

	}
	/**
	 * Downloads the PDF for one object id. The bytes are not returned from doInBackground; they
	 * are left in AppState.document for onPostExecute to read.
	 */
	public class AttachmentTask 
	extends AsyncTask<Void, String, Void> {

		public ProgressDialog progressDialog;
		public final String objId;

		public AttachmentTask(ProgressDialog progressDialog
				,String objId){
			this.progressDialog = progressDialog;
			this.objId=objId;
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
			try 
			{
				// Both flags are reset before the fetch. The loop waits until dataReady is set
				// and has no timeout.
				ApiClient.hasError = false;
				AppState.dataReady = false;

				ApiClient fetcher = new ApiClient();
				// The id is placed inside the quoted key of an OData-style path, and /$value asks
				// for the entity's raw content.
				fetcher.fetchResource
				(ComplainsList.this,
						"document/GetWfAppPdfSet(IV_OBJ_ID='"+objId+"')/$value");

				while (true)
				{
					if (AppState.dataReady)
					{
						break;
					}
					publishProgress
					("Fetching Attachment...");
					Thread.sleep(50);
				}	

			} catch (Exception e)
			{
				// An exception here, such as an interrupted sleep, is only printed; onPostExecute
				// still decides from hasError and AppState.document.
				e.printStackTrace();
			}
			return null;
		}

		public void onPostExecute(Void result) {
			progressDialog.dismiss();				
			// hasError was reset before the fetch, so only an error from this download leads to
			// the handler branch.
			if(!ApiClient.hasError)
			{

				// A null document means no file came back, which gives a toast instead of a write.
				if(AppState.document!=null)
				{
					// The object id names the file; id 4711 is saved as 4711.pdf.
					openPdf(objId+".pdf");
				}
				else
				{
					Toast.makeText(ComplainsList.this,"No file available", Toast.LENGTH_LONG)
					.show();
				}
			}
			else
			{
				ApiClient.hasError = false;
				ErrorHandler2 handler
				= new ErrorHandler2(ComplainsList.this);

				Message msg = new Message();
				msg.what = ApiClient.errorCode;
				handler.handleMessage(msg);

			}

		}
	}
	public final void onSetupDone() {

	}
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
	 * Comments are URL-encoded and cut into 132-character Tdline entries. With 133 encoded
	 * characters there are two pieces of 132 and 1: the first is written with a trailing comma and
	 * the last without one. With 132 or fewer characters, including an empty comment, a single
	 * object is written.
	 */
	public final String buildRequestBody(String operation,String comments,String objId){


		String  tdLine ="";
		String encodedString = urlEncode(comments);
		if(encodedString.length()> 132){
			List<String> chunks = new ArrayList<String>();

			// Each step takes up to 132 characters; Math.min keeps the last piece inside the
			// string.
			for(int j=0; j<encodedString.length(); j+=132){
				chunks.add(encodedString.substring(j, Math.min(j + 132, encodedString.length())));
			}

			for(int i = 0;i<chunks.size();i++){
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
		// The note array sits next to the action code and the object id in the request JSON.
		String formattedString = 
				"{\"IvRequest\": \""+operation+"\","
						+ "\"IvObjId\": \""+objId+"\","
						+ "\"WFTriggerToNote\": "
						+ "["+tdLine+"]}";

		return formattedString;


	}
	/**
	 * From API level 30 the file goes to an external subfolder of the app's internal files
	 * directory; on older levels it goes to AppState.approvalDirectory.
	 */
	public final void openPdf(String fileNameWithExtension) {
		File pdfFile
		= new File(Build.VERSION.SDK_INT >= 30 ? getFilesDir() + "/external" : AppState.approvalDirectory, fileNameWithExtension);

		// Any earlier copy is deleted and the parent folders are created before an empty file is
		// made for the new bytes.
		if(pdfFile.exists())
		{
			pdfFile.delete();
		}
		pdfFile.getParentFile().mkdirs();
		try
		{
			pdfFile.createNewFile();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}

		FileOutputStream fos;
		try {
			fos = new FileOutputStream(pdfFile);
			try {
				// Writes the whole downloaded byte array in a single call.
				fos.write(AppState.document);

				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}

		// AppState.openFile reads the same folder and opens the file through the app's
		// FileProvider; a file that could not be saved is not opened.
		AppState.openFile(fileNameWithExtension.replace(".pdf", ""), this, "pdf", "application/pdf");

	}
	/**
	 * Performs one approve, reject or send-back request and, on success, asks the user to confirm
	 * removal of the item. It shares the activity's progressDialog with AttachmentTask.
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
			// Same wait-loop pattern as the attachment task. The request is complete when
			// AppState.dataReady becomes true.
			publishProgress("please wait...");
			AppState.dataReady=false;
			// trigger is cleared along with the flag, so a result from an earlier action cannot be
			// shown if this response fails to parse.
			trigger = null;
			try
			{
				ApiClient fetcher = new ApiClient();
				fetcher.fetchData
				(ComplainsList.this, 
						"GetWFTriggerSet", requestBody,true);
				while ( true) {
					if (AppState.dataReady) {
						break;
					}
					publishProgress("please wait...");
					Thread.sleep(50);
				}	
				// The d object of the response is turned into a GetWFTrigger and kept on the
				// activity for onPostExecute.
				trigger = new JsonParser().fromJson(new JSONObject(AppState.responseData).getJSONObject("d").toString(), GetWFTrigger.class);
			} 
			catch (Exception e) 
			{
				// The exception is dropped. The result is decided by ApiClient.hasError in
				// onPostExecute.
			}
			return null;
		} // end of doInBackground

		@Override
		public void onPostExecute(Void result) {
			progressDialog.dismiss();
			// There are three outcomes: a parsed trigger leads to the confirm dialog, no flagged
			// error but no trigger leads to a toast, and a flagged error goes to ErrorHandler2.
			if(!ApiClient.hasError && getTrigger(ComplainsList.this) != null)
			{
				showRemoveConfirmFor(ComplainsList.this, "Alert!",
						getTrigger(ComplainsList.this).getEtReturn(),item);	
			}
			else if(!ApiClient.hasError)
			{
				Toast.makeText(ComplainsList.this,"Unable to read server response", Toast.LENGTH_LONG)
				.show();
			}
			else
			{
				// Cleared before handling so later requests start clean; the code is handed over
				// as Message.what and handled at once on the UI thread.
				ApiClient.hasError = false;
				ErrorHandler2 handler
				= new ErrorHandler2(ComplainsList.this);

				Message msg = new Message();
				msg.what = ApiClient.errorCode;
				handler.handleMessage(msg);

			}
		}

	}
	/**
	 * The order matters: findViews assigns the views and the dialog that the later steps use.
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
		homeButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(this);
		// The search hint is set here, after findViews has assigned searchEdit.
		searchEdit.setHint("Search by Transaction ID");
	}

	public final void bindAdapter() {
		adapter = new WfListAdapter(this, WfMain.complainList,"complain");
		expandableList.setAdapter(adapter);
	}

	public final void findViews() {
		expandableList =  (ExpandableListView) findViewById( R.id.expandableListView );
		homeButton = (Button) findViewById( R.id.homeBtn );
		idText = (TextView) findViewById( R.id.wfd );
		searchEdit =  (EditText) findViewById( R.id.edtSearch );
		// Created once per activity and reused by every task; outside taps cannot close it while a
		// request runs.
		progressDialog = new ProgressDialog(ComplainsList.this);
		progressDialog.setCanceledOnTouchOutside(false);
		idText.setText(getIntent().getStringExtra("id"));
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
	 * Rebuilds the adapter over WfMain.complainList so a removed item disappears from the view.
	 */
	public static void reloadAdapter(ComplainsList list) {
		list.bindAdapter();
	}
	/**
	 * Static wrappers take the activity explicitly, so the inner tasks pass ComplainsList.this.
	 */
	public static void openPdf(ComplainsList list,String fileNameWithExtension) {
		list.openPdf(fileNameWithExtension);
	}
	public static GetWFTrigger getTrigger(ComplainsList list) {
		return list.trigger;
	}
	public static void showRemoveConfirmFor(ComplainsList list,String title, String alertMsg,Object item) {
		list.showRemoveConfirm(title, alertMsg, item);
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		return false;
	}



	/**
	 * Returning false lets the list expand and collapse groups as usual.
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


}
