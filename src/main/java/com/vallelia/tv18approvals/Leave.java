/*
 * Shows one leave request passed in through intent extras and lets the user approve or reject it
 * against an OData service. onCreate reads the extras, fills the views and wires the buttons. Each
 * of the approve and reject buttons checks connectivity, asks for confirmation, sets the shared
 * action field and starts ApprovalTask. The task builds an Atom XML entry for requestId, calls
 * ApiClient.fetchData and polls the static AppState.dataReady flag, then parses
 * AppState.responseData into approvalList. onPostExecute reads RetStatus and RetMesg from that
 * entry and shows a success or error dialog; on success it finishes with result code 1.
 */
package com.vallelia.tv18approvals;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.ext.SatelliteMenu;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallelia.proxy.entitytypes.LeaveApproval2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.AppState;
import unnamed.ApiClient;
import unnamed.ErrorHandler;
import unnamed.ImageLoader;
import unnamed.JsonParser;
import unnamed.SatelliteMenuItem;
import unnamed.ViewHelper;

public class Leave extends AppCompatActivity {
	
	public TextView nameText;
	public TextView empCodeText;
	public TextView periodText;
	public TextView leaveTypeText;
	public TextView daysText;
	public TextView reasonText;
	public ImageView empImage;
	public SatelliteMenu satelliteMenu;
	public LinearLayout approveLayout;
	public LinearLayout rejectLayout;
	/**
	 * These request fields hold the raw extras read in onCreate; they are formatted for display
	 * there rather than stored formatted.
	 */
	public String employeeName;
	public String leaveType;
	/**
	 * Each is String.valueOf of a serializable extra, so formatPeriod must be able to split its
	 * text into at least six space-separated tokens.
	 */
	public String periodStart,periodEnd;
	public String leaveDays;
	public String reason;
	public RelativeLayout teamCalendarLayout;
	/**
	 * Cleared and refilled by ApprovalTask on its worker thread, then read on the UI thread in
	 * onPostExecute; after a run it holds at most one entry.
	 */
	public final List<LeaveApproval2> approvalList = new LinkedList<LeaveApproval2>();
	public ConnectivityManager connectivityManager;
 	/**
 	 * Shown on screen and used as the file name of the employee photo URL.
 	 */
 	public String empCode="";
 	public String leavePeriod="";
	/**
	 * Set before ApprovalTask starts; doInBackground uses it to choose the payload and
	 * onPostExecute uses it to choose the result dialog.
	 */
	public String action = "";
	/**
	 * Inserted unmodified into four places of the XML payload: id, title, link and RequestID.
	 */
	public String requestId;
	public Button homeButton;
	/**
	 * Refreshed from connectivityManager on every approve or reject tap before any dialog is
	 * shown.
	 */
	public NetworkInfo activeNetwork=null;
	
	/**
	 * Returns the live list, not a copy, as a raw List, so callers cast its elements to
	 * LeaveApproval2.
	 */
	public static List getApprovalList(Leave leave) {
		return leave.approvalList;
	} 
	private void goHome(View view)
	{
		// CLEAR_TOP drops any activities above Landing_grid if it is already in the task, and
		// finish removes this screen as well.
		Intent intent = new Intent(Leave.this, Landing_grid.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
		
		
	}	
	/**
	 * Offline taps send message code 1 to ErrorHandler and show no dialog. Online taps show a
	 * confirmation dialog that cannot be cancelled, so only its two buttons close it.
	 */
	private void onApproveClicked(View view) {
		try{
			activeNetwork = connectivityManager.getActiveNetworkInfo();
			if(activeNetwork != null && activeNetwork.isConnected()){
				final Dialog alertDialog=new Dialog(Leave.this);
				alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alertDialog.setContentView(R.layout.leave_aleart_dialog);
				alertDialog.setCancelable(false);
					
				TextView head=(TextView)alertDialog.findViewById(R.id.h);
				TextView headdes=(TextView)alertDialog.findViewById(R.id.confirmDes);
				Button cancel=(Button)alertDialog.findViewById(R.id.confirm_cancel);
				Button ok=(Button)alertDialog.findViewById(R.id.confirm_ok);
				head.setText("Approve");
				headdes.setText("You are going to approve the request. Are you sure ?");				
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
				// Confirming hands the dialog to startApproval, which closes it and starts the
				// network task.
				ok.setOnClickListener(v -> startApproval(alertDialog, v));
				alertDialog.show();	
			}
			else{
				Handler handler = new ErrorHandler(Leave.this);
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	
	}

	/**
	 * action must be set before execute, because both doInBackground and onPostExecute read it;
	 * the reject path sets "Reject" inline in onCreate instead.
	 */
	private void startApproval(Dialog alertDialog, View v) {

		action = "Approve";

		alertDialog.dismiss();

		// The progress dialog cannot be cancelled, so the screen stays blocked until onPostExecute
		// dismisses it.
		ProgressDialog dialog = new ProgressDialog(Leave.this);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		new ApprovalTask(dialog).execute();
	}

	/**
	 * Adds two items with ids 1 and 2. The listener maps id 0 to Feedback, 1 to AppInfo and 2 to
	 * Logout, each with an upward slide animation.
	 */
	public void setupSatelliteMenu()
	{
				satelliteMenu = findViewById(R.id.menusat);
				List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
				items.add(new SatelliteMenuItem(1, R.drawable.button_info));
				items.add(new SatelliteMenuItem(2, R.drawable.button_logout));
				satelliteMenu.setVisibility(View.VISIBLE);
				satelliteMenu.addItems(items);
				// Raises the menu above its sibling views so the detail layout does not cover it.
				satelliteMenu.bringToFront();
				satelliteMenu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {
					
					@Override
					public void eventOccured(int id) {
						if(id == 0)
						{
							
							Intent intent = new Intent(Leave.this, Feedback.class);
							intent.putExtra("userId", "");
							startActivity(intent);
							overridePendingTransition(R.anim.slide_in_up,R.anim.slide_out_up);
						}
						if(id==1)
						{
							Intent intent = new Intent(Leave.this, AppInfo.class);
							intent.putExtra("userId", "");
							startActivity(intent);
							overridePendingTransition(R.anim.slide_in_up,R.anim.slide_out_up);
							 
						}
						if(id==2)
						{
							Intent intent = new Intent(Leave.this, Logout.class);
							intent.putExtra("userId", "");
							startActivity(intent);
							// Exit animation 0 means only the incoming Logout screen animates.
							overridePendingTransition(R.anim.slide_in_up,0);
						}
					}
				});
								
	}
	/**
	 * Uses tokens 1, 2 and 5 of the space-split text as month, day and year, and returns them as
	 * "day month'yy". Fewer than six tokens throw ArrayIndexOutOfBoundsException.
	 */
	public String formatPeriod(String date)
	{
		String d[] = date.split(" ");
		String dyear = d[5];
		String dmonth = d[1];
		String dday = d[2];
		// Keeps characters 2 and 3, the last two digits of a four-digit year; a year shorter than
		// four characters throws.
		dyear= dyear.substring(2, 4);
		date=dday+" "+dmonth+"'"+dyear; 
		return date;
	}
	
	
	
	
	/**
	 * Uses the outer activity's action, requestId and approvalList; a new instance is created for
	 * every confirmed tap because an AsyncTask runs only once.
	 */
	public class ApprovalTask extends AsyncTask<Void, String, Void> {
		
		public ProgressDialog progressDialog;
		
		public ApprovalTask(final ProgressDialog progressDialog) {
			this.progressDialog = progressDialog;
		}
		
		@Override
		public void onPreExecute() {
			// Runs on the UI thread before doInBackground starts, so the progress dialog is
			// visible while the request is made.
			progressDialog.show();
		}
		
		
		
		@Override
		public Void doInBackground(Void... params) {
			try{
				ApiClient client;
				
				// The comparison ignores case, and any value other than "Approve", empty included,
				// takes the reject branch.
				if(action.equalsIgnoreCase("Approve")){
					publishProgress("Approving....");
					   // Reset before the request so the loop below waits for this response and
					   // not one left from an earlier run.
					   AppState.dataReady = false;
					   // A worker thread has no Looper by default, so one is prepared here before
					   // the request is made on this thread.
					   if(Looper.myLooper()==null)
					   {
						   Looper.prepare();
					   }
				      // Atom entry for LeaveApprovalsList keyed by requestId, with AppRej set to
				      // A. The other properties are sent as fixed empty, null or zero values.
				      String payload="<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
				      		"<entry xml:base=\"http://sap-gateway.example:8000/sap/opu/odata/sap/ZEM_APPROVAL_001_SRV/\" xmlns=\"http://www.w3.org/2005/Atom\" xmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\" xmlns:d=\"http://schemas.microsoft.com/ado/2007/08/dataservices\">\n" +
				      		"<id>http://sap-gateway.example:8000/sap/opu/odata/sap/ZEM_APPROVAL_001_SRV/LeaveApprovalsList('"+requestId+"')</id>\n" +
				      		"<title type=\"text\">LeaveApprovalsList('"+requestId+"')</title>\n" +
				      		"<updated>2014-06-13T06:53:17Z</updated>\n" +
				      		"<category term=\"ZEM_APPROVAL_001_SRV.LeaveApproval2\" scheme=\"http://schemas.microsoft.com/ado/2007/08/dataservices/scheme\"/>\n" +
				      		"<link href=\"LeaveApprovalsList('"+requestId+"')\" rel=\"edit\" title=\"LeaveApproval2\"/>\n" +
				      		"<content type=\"application/xml\">\n" +
				      		"<m:properties>\n" +
				      		"<d:RequestID>"+requestId+"</d:RequestID>\n<d:Pernr>00000000</d:Pernr>\n<d:Subty/>\n<d:SubtypeDescription/>\n<d:Name/>\n<d:Begda m:null=\"true\"/>\n<d:Endda m:null=\"true\"/>\n<d:BeginTime>PT00H00M00S</d:BeginTime>\n<d:EndTime>PT00H00M00S</d:EndTime>\n<d:StatusText/>\n<d:CurrNotice/>\n<d:Abwtg>0.00</d:Abwtg>\n<d:Kaltg>0.00</d:Kaltg>\n<d:AppRej>A</d:AppRej>\n<d:RetStatus/>\n<d:RetMesg/>\n</m:properties>\n</content>\n</entry>\n";
				      try{
				    	     client  = new ApiClient();
				    	     
							 // The reply is read afterwards from AppState.responseData once
							 // AppState.dataReady turns true.
							 client.fetchData(getApplicationContext(), "LeaveApprovalsList", payload, false);
							// wait until the response has been handled
							while(!AppState.dataReady){
							// Repeats every 50 ms, refreshing the progress text, until dataReady
							// is true; only an exception from fetchData or sleep leaves the loop
							// early.
							publishProgress("Approving...");
							Thread.sleep(50);
							}
							   
						}catch(Exception e)
						{
							// The static flag makes the parse below skip and makes onPostExecute
							// report the failure through ErrorHandler.
							ApiClient.hasError = true;
						}
					
					
				}
				else{
					publishProgress("Rejecting....");
					  AppState.dataReady = false;
				       // Same entry as the approve branch except AppRej is R; no Looper is
				       // prepared on this path.
				       String payload="<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
				      		"<entry xml:base=\"http://sap-gateway.example:8000/sap/opu/odata/sap/ZEM_APPROVAL_001_SRV/\" xmlns=\"http://www.w3.org/2005/Atom\" xmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\" xmlns:d=\"http://schemas.microsoft.com/ado/2007/08/dataservices\">\n" +
				      		"<id>http://sap-gateway.example:8000/sap/opu/odata/sap/ZEM_APPROVAL_001_SRV/LeaveApprovalsList('"+requestId+"')</id>\n" +
				      		"<title type=\"text\">LeaveApprovalsList('"+requestId+"')</title>\n" +
				      		"<updated>2014-06-13T06:53:17Z</updated>\n" +
				      		"<category term=\"ZEM_APPROVAL_001_SRV.LeaveApproval2\" scheme=\"http://schemas.microsoft.com/ado/2007/08/dataservices/scheme\"/>\n" +
				      		"<link href=\"LeaveApprovalsList('"+requestId+"')\" rel=\"edit\" title=\"LeaveApproval2\"/>\n" +
				      		"<content type=\"application/xml\">\n" +
				      		"<m:properties>\n" +
				      		"<d:RequestID>"+requestId+"</d:RequestID>\n<d:Pernr>00000000</d:Pernr>\n<d:Subty/>\n<d:SubtypeDescription/>\n<d:Name/>\n<d:Begda m:null=\"true\"/>\n<d:Endda m:null=\"true\"/>\n<d:BeginTime>PT00H00M00S</d:BeginTime>\n<d:EndTime>PT00H00M00S</d:EndTime>\n<d:StatusText/>\n<d:CurrNotice/>\n<d:Abwtg>0.00</d:Abwtg>\n<d:Kaltg>0.00</d:Kaltg>\n<d:AppRej>R</d:AppRej>\n<d:RetStatus/>\n<d:RetMesg/>\n</m:properties>\n</content>\n</entry>\n";
				      try{
				    	     client  = new ApiClient();
							 client.fetchData(getApplicationContext(), "LeaveApprovalsList", payload, false);
							// wait until the response has been handled
							while(!AppState.dataReady){
								publishProgress("Rejecting...");
								Thread.sleep(50);
							}
						}catch(Exception e)
						{
							ApiClient.hasError = true;
						}
				}
				// The reply's entry carries RetStatus and RetMesg.
				approvalList.clear();
				// The reply's "d" object is mapped to one LeaveApproval2. If that parse throws,
				// the outer catch leaves the list empty, and onPostExecute then shows the toast.
				if(!ApiClient.hasError){
					approvalList.add(new JsonParser().fromJson(new JSONObject(AppState.responseData).getJSONObject("d").toString(), LeaveApproval2.class));
				}
			
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// No result is returned; the outcome travels through approvalList and the static
			// ApiClient.hasError flag.
			return null;
		}
	
		@Override
		public void onPostExecute(Void result) {
			// Dismissed before the checks below so that every outcome, including a thrown
			// exception, closes the progress dialog.
			progressDialog.dismiss();
			try {
				// Three outcomes: with the error flag set, ErrorHandler gets code 2; with an empty
				// list, a toast appears; otherwise a dialog is chosen from RetStatus.
				if (!ApiClient.hasError) {
					if (getApprovalList(Leave.this).size() != 0) {

						// A null RetStatus throws at the comparison below and is caught by the
						// outer catch, so no dialog appears.
						String mTYPE = ((LeaveApproval2) getApprovalList(Leave.this).get(0)).getRetStatus();
						System.out.println("messgae type is------" + mTYPE);
						String mTEXT = ((LeaveApproval2) getApprovalList(Leave.this).get(0)).getRetMesg();
						System.out.println("messgae text is------" + mTEXT);
						if(action.equalsIgnoreCase("Approve")){
							// Only RetStatus "S", in any case, counts as success, and the server's
							// RetMesg is shown. Any other status shows a fixed error text instead.
							if(mTYPE.equalsIgnoreCase("S")) {
								final Dialog alertDialog=new Dialog(Leave.this);
								alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
								alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								alertDialog.setContentView(R.layout.leave_aleart_dialog);
								alertDialog.setCancelable(false);
								TextView head=(TextView)alertDialog.findViewById(R.id.h);
								TextView headdes=(TextView)alertDialog.findViewById(R.id.confirmDes);
								Button cancel=(Button)alertDialog.findViewById(R.id.confirm_cancel);
								Button ok=(Button)alertDialog.findViewById(R.id.confirm_ok);
								head.setText("Success");
								headdes.setText(mTEXT);
								ok.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										alertDialog.dismiss();
										Intent returnIntent = new Intent();
    									// Result code 1 reaches the calling activity, if it
    									// started this screen for a result, and finish closes the
    									// details.
    									setResult(1,returnIntent);
    									finish();
									}
								});
								alertDialog.show();
							}
							else{
								final Dialog alertDialog=new Dialog(Leave.this);
								alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
								alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								alertDialog.setContentView(R.layout.leave_aleart_dialog);
								alertDialog.setCancelable(false);
								TextView head=(TextView)alertDialog.findViewById(R.id.h);
								TextView headdes=(TextView)alertDialog.findViewById(R.id.confirmDes);
								Button cancel=(Button)alertDialog.findViewById(R.id.confirm_cancel);
								Button ok=(Button)alertDialog.findViewById(R.id.confirm_ok); 
								head.setText("Error");
								headdes.setText("Some error occurred. Please try later.");
								ok.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										alertDialog.dismiss();
									}
								});
								alertDialog.show();
							}
						}
						else if(action.equalsIgnoreCase("Reject")){
							if(mTYPE.equalsIgnoreCase("S")) {
								final Dialog alertDialog=new Dialog(Leave.this);
								alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
								alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								alertDialog.setContentView(R.layout.leave_aleart_dialog);
								alertDialog.setCancelable(false);
								TextView head=(TextView)alertDialog.findViewById(R.id.h);					
								TextView headdes=(TextView)alertDialog.findViewById(R.id.confirmDes);
								Button cancel=(Button)alertDialog.findViewById(R.id.confirm_cancel);
								Button ok=(Button)alertDialog.findViewById(R.id.confirm_ok);
								head.setText("Success");
								headdes.setText(mTEXT);
								ok.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										alertDialog.dismiss();
										Intent returnIntent = new Intent();
    									setResult(1,returnIntent);
    									finish();
									}
								});
								alertDialog.show();
								
							}
								else{
									final Dialog alertDialog=new Dialog(Leave.this);
									alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
									alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									alertDialog.setContentView(R.layout.leave_aleart_dialog);
									alertDialog.setCancelable(false);
									TextView head=(TextView)alertDialog.findViewById(R.id.h);
									TextView headdes=(TextView)alertDialog.findViewById(R.id.confirmDes);
									Button cancel=(Button)alertDialog.findViewById(R.id.confirm_cancel);
									Button ok=(Button)alertDialog.findViewById(R.id.confirm_ok); 
									head.setText("Error");
									headdes.setText("Some error occurred. Please try later.");
									ok.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											alertDialog.dismiss();
										}
									});
									alertDialog.show();
								}
								
							}
							
						}
					
					else {
						Toast.makeText(Leave.this, "Some Error Occured. Please try again Later.", Toast.LENGTH_LONG).show();
					}
				}
				else {
					// Code 2 marks a failed request, as opposed to code 1, which is used when
					// there is no network.
					Handler handler = new ErrorHandler(Leave.this);
					Message message = new Message();
					message.what = 2;
					handler.sendMessage(message);
					// The flag is static and shared, so it is cleared here so that the next
					// request starts without a stale error.
					ApiClient.hasError = false;
					
				}
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		@Override
		public void onProgressUpdate(String... values) {

			// Shows the most recent message; the polling loop publishes one every 50 ms.
			progressDialog.setMessage(values[0]);
		}
	}

	
	/**
	 * Every value comes from the intent extras, so starting this screen without extras throws at
	 * the first getString.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leave_details);
		ViewHelper.setup(this, findViewById(android.R.id.content));
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		
		
		////......................emp code...............////
		empCode = getIntent().getExtras().getString("EmpCode");
		leavePeriod=getIntent().getExtras().getString("leaveperiod");
		// the request's other fields, under the names of LeaveApproval2
		requestId=getIntent().getExtras().getString("RequestID");
		employeeName=getIntent().getExtras().getString("Name");
		leaveType=getIntent().getExtras().getString("SubtypeDescription");
		leaveDays=getIntent().getExtras().getString("Kaltg");
		reason=getIntent().getExtras().getString("CurrNotice");
		// getSerializableExtra keeps the original object; String.valueOf turns a missing extra
		// into the text "null".
		periodStart=String.valueOf(getIntent().getSerializableExtra("Begda"));
		periodEnd=String.valueOf(getIntent().getSerializableExtra("Endda"));
		
		approveLayout=(LinearLayout)findViewById(R.id.approve_leave);
		rejectLayout=(LinearLayout)findViewById(R.id.reject_leave);
		nameText=(TextView)findViewById(R.id.tv_l_name);
		empImage=(ImageView)findViewById(R.id.emp_img_l);
		empCodeText=(TextView)findViewById(R.id.tv_l_empcode);
		periodText=(TextView)findViewById(R.id.tv_leaveperiod);
		leaveTypeText=(TextView)findViewById(R.id.tv_leavetype);
		daysText=(TextView)findViewById(R.id.tv_caldays);
		reasonText=(TextView)findViewById(R.id.tv_l_reason);
		teamCalendarLayout=(RelativeLayout)findViewById(R.id.team_cal_lay);
		
		setupSatelliteMenu();
		
		homeButton=(Button)findViewById(R.id.homeBtn);
		homeButton.setOnClickListener(view -> goHome(view));
		
		approveLayout.setOnClickListener(view -> onApproveClicked(view));
		
		// Works like onApproveClicked, but sets action to "Reject" inside its own confirm
		// listener.
		rejectLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					activeNetwork = connectivityManager.getActiveNetworkInfo();
					if(activeNetwork != null && activeNetwork.isConnected()){
					final Dialog alertDialog=new Dialog(Leave.this);
					alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertDialog.setContentView(R.layout.leave_aleart_dialog);
					alertDialog.setCancelable(false);
						
					TextView head=(TextView)alertDialog.findViewById(R.id.h);					
					TextView headdes=(TextView)alertDialog.findViewById(R.id.confirmDes);
					Button cancel=(Button)alertDialog.findViewById(R.id.confirm_cancel);
					Button ok=(Button)alertDialog.findViewById(R.id.confirm_ok);
					
					head.setText("Reject");
					headdes.setText("You are going to reject the request. Are you sure ?");
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
						}
					});
					ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
							action="Reject";
							alertDialog.dismiss();
							ProgressDialog dialog=new ProgressDialog(Leave.this);
							dialog.setCancelable(false);
							dialog.setCanceledOnTouchOutside(false);
							new ApprovalTask(dialog).execute();
						}
					});
					alertDialog.show();
					}
					else{
						Handler handler = new ErrorHandler(Leave.this);
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}
				
			}
		});
		
		// The display's height and width are passed to ImageLoader for sizing the loaded photo.
		Display display =getWindowManager().getDefaultDisplay();
		 
		 ImageLoader imageLoader=null; 
			// Any failure while building the URL or loading the image is ignored, and the photo
			// keeps its layout default.
			try {
				imageLoader = new ImageLoader(Leave.this, display.getHeight(),display.getWidth());
				
				String imageFileName = "";
					// The photo URL is built directly from empCode, so an empty code requests
					// "/picture/.jpg".
					// The photo service's address is a setting: string photo_url, overridden by key "photo_url".
					imageFileName = AppState.setting(Leave.this, "photo_url", R.string.photo_url) + "picture/" + empCode + ".jpg";
				imageLoader.displayImage(imageFileName, empImage);
			} catch (Exception e) {
			}
		////////////formatting of date///////////////
			String p=formatPeriod(periodStart);
			String p2=formatPeriod(periodEnd);
			String f1=p.substring(0, 2);
			String f2=p2.substring(0, 2);
			String fp;
			
			// If the days match, for example "05" and "05", only the start is shown; otherwise,
			// for "05" and "12", the text reads "start - end".
			if(f1.equals(f2))
			{
				fp=p;
			}
			else
			{
				fp=p+" - "+p2;
			}
		
		periodText.setText(fp);
		
		
		try{
			// Shows the text after the first "/"; for "A/B" it shows "B". Without a slash, index 1
			// throws and the catch shows the whole string.
			String type[]=leaveType.split("/");
			String mtype=type[1];
			
			leaveTypeText.setText(mtype);
			}catch(Exception e){leaveTypeText.setText(leaveType);e.printStackTrace();}
		nameText.setText(employeeName);
		empCodeText.setText(empCode);
		// Drops a zero fraction: "2.00" parses to 2.0, splits into "2" and "0", and shows "2".
		// "1.50" becomes 1.5 and is shown as is.
		Double d=Double.parseDouble(leaveDays);
		String dd[]=String.valueOf(d).split(Pattern.quote("."));
		if(dd[1].equals("0"))
		{
			daysText.setText(""+dd[0]);
		}
		else
		{
			daysText.setText(""+d);
		}
		reasonText.setText(reason);
		
		teamCalendarLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// SimpleDateFormat.format accepts only a Date or a Number, so a Begda of any other
				// type throws when the calendar is tapped.
				Intent intent = new Intent(Leave.this, TeamCalendar.class);
				// The start date goes as yyyy-MM-dd, the form TeamCalendar parses.
				intent.putExtra("date",new SimpleDateFormat("yyyy-MM-dd").format(getIntent().getSerializableExtra("Begda")));
				startActivity(intent);
			}
		});
	
	}
	
}
