/*
 * Shows one attendance regularization request, passed in through the starting intent, and lets the
 * user approve or reject it. onCreate copies the intent extras into fields, fills the detail
 * labels and the employee photo, and wires up the home button, the satellite menu and the approve
 * and reject layouts. Each approve or reject tap checks for a connected network, asks for
 * confirmation, stores the choice in action and runs a new ApprovalTask. That task posts an XML
 * entry built from the fields, waits on the shared AppState.dataReady flag and parses
 * AppState.responseData into results. onPostExecute then shows a success or error dialog based on
 * the first result's message type.
 */
package com.vallelia.tv18approvals;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.ext.SatelliteMenu;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallelia.proxy.entitytypes.AttendenceReg3;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONObject;

import unnamed.AppState;
import unnamed.ImageLoader;
import unnamed.ApiClient;
import unnamed.ErrorHandler;
import unnamed.JsonParser;
import unnamed.ViewHelper;
import unnamed.SatelliteMenuItem;

@SuppressLint("SimpleDateFormat")
public class Attendance extends Activity {
	
	/**
	 * Assigned in setupSatelliteMenu, which onCreate calls after setContentView so that
	 * findViewById can resolve R.id.menusat.
	 */
	public SatelliteMenu satelliteMenu;
    public Button homeButton;

    // SAP DATA

    public String employeeName ,inTime="", empCode="",actualIn,actualOut,reginTime,regoutTime,description,reason,counter;
    public String leaveDay="";
    /**
     * Holds "Approve" or "Reject", set by the confirm buttons just before the task runs.
     * doInBackground and onPostExecute both branch on it, ignoring case; it stays empty until the
     * first confirmation.
     */
    public String action="";
    /**
     * Parsed from personnelNumberText inside ApprovalTask and sent as Pernr, so leading zeros are
     * lost: "00001234" is sent as 1234.
     */
    public int personnelNumber=0;
    /**
     * Both names refer to the same Date object from the Datum extra. displayDate feeds the date
     * label and regDate feeds the Datum element of the posted entry.
     */
    public Date displayDate,regDate;

    /**
     * Filled by ApprovalTask.doInBackground and read by onPostExecute through getResults. It is
     * final and cleared at the start of each parse, so after a run it holds at most one entry.
     */
    public final List<AttendenceReg3> results = new LinkedList<AttendenceReg3>();

    /**
     * Detail labels looked up in onCreate and filled once from the intent extras; none of them is
     * updated after the request is sent.
     */
    public TextView nameView,empCodeView,descriptionView,reasonView,actualTimeView,reginRegoutView,dateView;


    /**
     * Raw Pernr extra as received; it is converted to an int only when the task builds the entry.
     */
    public String personnelNumberText ="";

    public ConnectivityManager connectivityManager;
    /**
     * Refreshed from connectivityManager on every approve or reject tap, so the check reflects the
     * network state at the moment of the tap.
     */
    public NetworkInfo activeNetwork=null;

    public ImageView employeeImage;

    /**
     * These layouts act as the approve and reject buttons; each click handler is attached in
     * onCreate.
     */
    public LinearLayout approveLayout,rejectLayout;

    // Methods

	public void setupSatelliteMenu() {
		// Builds the two-item menu and registers a listener that opens another activity depending
		// on the position the menu reports.
		satelliteMenu = (SatelliteMenu) findViewById(R.id.menusat);

		// Create menu items
		List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
		// The first argument is an item id and the second the drawable shown for it.
		items.add(new SatelliteMenuItem(1, R.drawable.button_info));
		items.add(new SatelliteMenuItem(2, R.drawable.button_logout));

		// populate with menu items

		satelliteMenu.setVisibility(View.VISIBLE);
		satelliteMenu.addItems(items);
		// Raises the menu above its sibling views so that it draws and takes touches on top of the
		// detail layout.
		satelliteMenu.bringToFront();

		satelliteMenu
				.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {

					@Override
					public void eventOccured(int position) {

						// The listener branches only on the position value passed in; a value
						// other than 0, 1 or 2 does nothing.
						if (position == 0) {

					

							Intent mainIntent = new Intent(Attendance.this,
									Feedback.class);
							// Each target activity receives an empty userId extra.
							mainIntent.putExtra("userId", "");
							startActivity(mainIntent);

							// Called right after startActivity so the slide animation replaces the
							// default transition for this launch.
							Attendance.this.overridePendingTransition(
									R.anim.slide_in_up,
									R.anim.slide_out_up);

						}

						if (position == 1) {

							Intent mainintent;
							mainintent = new Intent(Attendance.this,
									AppInfo.class);
							mainintent.putExtra("userId", "");
							startActivity(mainintent);
							Attendance.this.overridePendingTransition(
									R.anim.slide_in_up,
									R.anim.slide_out_up);

						}

						// For Logout the exit animation id is 0, which means no animation for the
						// leaving screen.
						if (position == 2) {

							Intent mainintent = new Intent(Attendance.this,
									Logout.class);
							mainintent.putExtra("userId", "");
							startActivity(mainintent);

							Attendance.this.overridePendingTransition(
									R.anim.slide_in_up, 0);

						}

					}
				});

	}
	
	  /**
	   * Maps a two-digit month string to its three-letter English abbreviation, for example "03"
	   * to "Mar". Any other string, including "3" without the leading zero, is returned unchanged,
	   * and a null argument throws NullPointerException.
	   */
	  public String monthName(String mon)
	    {
	    	if(mon.equalsIgnoreCase("01"))
	    		return "Jan";
	    	else if(mon.equalsIgnoreCase("02"))
	    		return "Feb";
	    	else if(mon.equalsIgnoreCase("03"))
	    		return "Mar";
	    	else if(mon.equalsIgnoreCase("04"))
	    		return "Apr";
	    	else if(mon.equalsIgnoreCase("05"))
	    		return "May";
	    	else if(mon.equalsIgnoreCase("06"))
	    		return "Jun";
	    	else if(mon.equalsIgnoreCase("07"))
	    		return "Jul";
	    	else if(mon.equalsIgnoreCase("08"))
	    		return "Aug";
	    	else if(mon.equalsIgnoreCase("09"))
	    		return "Sep";
	    	else if(mon.equalsIgnoreCase("10"))
	    		return "Oct";
	    	else if(mon.equalsIgnoreCase("11"))
	    		return "Nov";
	    	else if(mon.equalsIgnoreCase("12"))
	    		return "Dec";

	    	else return mon;
	    }

    @SuppressLint("SimpleDateFormat")

    public void onCreate(Bundle s){
        super.onCreate(s);

        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.attendance_details);
        ViewHelper.setup(Attendance.this,findViewById(android.R.id.content));

        // Kept in a field so both click handlers can query the active network when tapped.
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getExtras() returns null when the starting intent carries no extras, which would make
        // this throw. The caller must supply EmpCode, Leaveday, InTime and the fields below.
        empCode = getIntent().getExtras().getString("EmpCode");
        leaveDay = getIntent().getExtras().getString("Leaveday");

        inTime=getIntent().getExtras().getString("InTime");
        // the regularisation's other fields, under the names of AttendenceReg3
        employeeName=getIntent().getExtras().getString("Pname");
        // Stored as text here; ApprovalTask later parses it with Integer.parseInt.
        personnelNumberText=getIntent().getExtras().getString("Pernr");
        actualIn=getIntent().getExtras().getString("Actin");
        actualOut=getIntent().getExtras().getString("Actout");
        reginTime=getIntent().getExtras().getString("Regin");
        regoutTime=getIntent().getExtras().getString("Regout");
        reason=getIntent().getExtras().getString("Reason");
        description=getIntent().getExtras().getString("Remarks");
        // Sent back unchanged as the Counter element of the posted entry.
        counter=getIntent().getExtras().getString("Counter");
        // getSerializableExtra returns null if Datum is missing, and formatting that null at the
        // end of onCreate throws.
        regDate=displayDate=(Date) getIntent().getSerializableExtra("Datum");

        approveLayout = (LinearLayout) findViewById(R.id.approve_attend);
        rejectLayout = (LinearLayout) findViewById(R.id.reject_attend);

        employeeImage = (ImageView) findViewById(R.id.emp_img_a);

        nameView=(TextView) findViewById(R.id.tv_a_name);
        empCodeView=(TextView) findViewById(R.id.tv_empcode);
        actualTimeView=(TextView) findViewById(R.id.tv_actual);
        reginRegoutView=(TextView) findViewById(R.id.tv_regin_regout);
        reasonView=(TextView) findViewById(R.id.tv_reason);
        descriptionView=(TextView) findViewById(R.id.tv_desc);
        dateView=(TextView) findViewById(R.id.tv_eDate);
        
        // Must run after setContentView because it looks up the menu view.
        setupSatelliteMenu();

        homeButton=(Button) findViewById(R.id.homeBtn);

        homeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent i = new Intent(Attendance.this, Landing_grid.class);
                // CLEAR_TOP removes any activities above an existing Landing_grid instance, and
                // finish then closes this screen as well.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();

            }
        });




        approveLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                try{
                    // A null NetworkInfo means there is no active network; both cases lead to the
                    // error handler below.
                    activeNetwork = connectivityManager.getActiveNetworkInfo();


                    if(activeNetwork!=null&&activeNetwork.isConnected())
                    {
                        final Dialog confirmDialog=new Dialog(Attendance.this);
                        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // requestWindowFeature has to be called before setContentView, because
                        // Android refuses to change window features once content has been added.
                        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        confirmDialog.setContentView(R.layout.leave_aleart_dialog);
                        // Non-cancelable, so back and outside taps cannot close it; only the two
                        // buttons can.
                        confirmDialog.setCancelable(false);

                        TextView heading=(TextView)  confirmDialog.findViewById(R.id.h);
                        TextView messageText=(TextView)  confirmDialog.findViewById(R.id.confirmDes);

                        // yesBtn wraps the confirm_cancel view and only closes the dialog, while
                        // noBtn wraps confirm_ok and is the one that starts the request.
                        Button yesBtn=(Button)  confirmDialog.findViewById(R.id.confirm_cancel);
                        Button noBtn=(Button)  confirmDialog.findViewById(R.id.confirm_ok);

                        heading.setText("Approve");
                        messageText.setText("You are going to approve the request. Are you sure ?");

                        yesBtn.setOnClickListener(new OnClickListener() {

                            public void onClick(View v) {
                                confirmDialog.dismiss();

                            }
                        });

                        noBtn.setOnClickListener(new OnClickListener() {

                            public void onClick(View v) {

                                confirmDialog.dismiss();
                                // action must be set before execute, since the background thread
                                // reads it to choose the approve or reject entry.
                                action="Approve";
                                ProgressDialog dialog = new ProgressDialog(Attendance.this);
                                dialog.setCancelable(false);
                                // The progress dialog cannot be dismissed by the user;
                                // ApprovalTask shows it in onPreExecute and dismisses it in
                                // onPostExecute.
                                dialog.setCanceledOnTouchOutside(false); // Perform Approval task

                                // A new task is created on every confirmation because an AsyncTask
                                // instance can be executed only once.
                                ApprovalTask getApprovalTask = new ApprovalTask(dialog);
                                getApprovalTask.execute();

                            }
                        });
                        confirmDialog.show();
                    }
                    else{
                        // With no connected network, message code 1 is handed to ErrorHandler and
                        // no dialog or request is started.
                        Handler e=new ErrorHandler(Attendance.this);

                        Message message = new Message();
                        message.what = 1;
                        e.sendMessage(message);
                    }


                }
                catch(Exception e)
                {
                    // Any exception while building the dialog is only printed, and the tap then
                    // has no visible effect.
                    e.printStackTrace();
                }

            }
        });

        // Same flow as the approve handler; the only differences are the texts and the "Reject"
        // action value.
        rejectLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                try{

                    activeNetwork = connectivityManager.getActiveNetworkInfo();


                    if(activeNetwork!=null&&activeNetwork.isConnected())
                    {
                        final Dialog confirmDialog=new Dialog(Attendance.this);
                        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        confirmDialog.setContentView(R.layout.leave_aleart_dialog);
                        confirmDialog.setCancelable(false);

                        TextView heading=(TextView)  confirmDialog.findViewById(R.id.h);
                        TextView messageText=(TextView)  confirmDialog.findViewById(R.id.confirmDes);

                        Button yesBtn=(Button)  confirmDialog.findViewById(R.id.confirm_cancel);
                        Button noBtn=(Button)  confirmDialog.findViewById(R.id.confirm_ok);

                        heading.setText("Reject");
                        messageText.setText("You are going to reject the request. Are you sure ?");


                        yesBtn.setOnClickListener(new OnClickListener() {

                            public void onClick(View v) {
                                confirmDialog.dismiss();

                            }
                        });

                        noBtn.setOnClickListener(new OnClickListener() {

                            public void onClick(View v) {

                                // Here action is set before dismiss, and that order is harmless
                                // because the task reads action only later.
                                action="Reject";
                                confirmDialog.dismiss();
                                ProgressDialog dialog = new ProgressDialog(Attendance.this);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);    //Perform Rejection task

                                ApprovalTask getApprovalTask = new ApprovalTask(dialog);
                                getApprovalTask.execute();

                            }
                        });
                        confirmDialog.show();
                    }
                    else{

                        Handler e=new ErrorHandler(Attendance.this);

                        Message message = new Message();
                        message.what = 1;
                        e.sendMessage(message);
                    }


                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }

            }
        });


        // The display size in pixels is passed to ImageLoader, which receives the height first and
        // then the width.
        Display display = getWindowManager().getDefaultDisplay();

        int height=display.getHeight();
        int width= display.getWidth();

        try {
            // The photo address is the configured base plus "picture/", the employee code and
            // ".jpg"; for code 1234 that ends in picture/1234.jpg. Errors from the loader are
            // caught and dropped so the rest of onCreate still runs.
            ImageLoader imageLoader = new ImageLoader(
                    Attendance.this,height,width);
            // The photo service's address is a setting: string photo_url, overridden by key "photo_url".
            imageLoader.displayImage(
                    AppState.setting(Attendance.this, "photo_url", R.string.photo_url) + "picture/" + empCode+ ".jpg",
                    employeeImage);

        } catch (Exception e) {
            String msg = "" + System.class;
            msg += e.getMessage();
        }


        // Without these two checks, concatenating null would show the label as "null - null".
        if(actualIn==null)
            actualIn="";

        if(actualOut==null)
            actualOut="";
        
        nameView.setText(employeeName);
        empCodeView.setText(empCode);
        actualTimeView.setText(actualIn+" - "+actualOut);
        // Takes characters 2–3 and 5–6 of each time, so a value shaped like "PT09H30M00S" gives
        // "09:30". A string shorter than seven characters, or a null Regin or Regout extra, throws
        // here and stops onCreate.
        reginRegoutView.setText(reginTime.substring(2, 4)+":"+reginTime.substring(5, 7)+" - "+regoutTime.substring(2, 4)+":"+regoutTime.substring(5, 7));
        reasonView.setText(reason);
        descriptionView.setText(description);


        // Formats the date as yyyy-MM-dd, so the tokenizer below always yields exactly three
        // parts: year, month and day.
        String date=new SimpleDateFormat("yyyy-MM-dd").format(displayDate);

        StringTokenizer str=new StringTokenizer(date, "-");
        String year=("" + str.nextElement());
        String month=("" + str.nextElement());
        String day=("" + str.nextElement());

        // Builds day, abbreviated month, an apostrophe and the last two year digits; day "07",
        // month "03" and year digits "15" give "07 Mar' 15".
        String leave2= day+" "+monthName(month)+"' "+year.toString().substring(2, 4);

        dateView.setText(leave2);


    }

    // Escapes XML special characters so field values cannot alter the entry structure
    private static String escapeXml(String value) {
        // Replaces & first so the ampersands added by the later replacements are not escaped
        // again; for example, "a<b&c" becomes "a&lt;b&amp;c". String.valueOf turns a null field
        // into the text "null". Quotes are left as they are, since the values only go into element
        // text.
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
    
    /**
     * Sends the approve or reject entry off the UI thread and then reports the outcome on the UI
     * thread. It reads the activity's fields directly and uses the static AppState and ApiClient
     * flags to tell when the reply is ready and whether it failed.
     */
    public class ApprovalTask extends AsyncTask<Void, String, Void> {
        /**
         * Created and configured by the click handler; this task only shows it, updates its
         * message and dismisses it.
         */
        public ProgressDialog dialog;

        public ApprovalTask(ProgressDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Runs on the UI thread before doInBackground, so the progress dialog is visible for the
         * whole request.
         */
        public void onPreExecute() {
            dialog.show();

        }

        /**
         * Builds one entry, posts it through ApiClient, polls until AppState.dataReady turns true,
         * and then parses AppState.responseData into results. Any exception is printed and null is
         * returned, so onPostExecute always runs.
         */
        public Void doInBackground(final Void... args) {
            try{

                // Any action other than "Approve" (ignoring case) takes the reject branch.
                if(action.equalsIgnoreCase("Approve"))

                {
                    publishProgress("Approving....");

                    // Cleared before the send so that the polling loop below waits for this
                    // request's reply.
                    AppState.dataReady=false;

                    // The check means prepare runs at most once per worker thread, because a
                    // second Looper.prepare on the same thread throws.
                    if (Looper.myLooper() == null)
                        Looper.prepare();

                    // personnelNumberText comes from the Pernr extra; a missing or non-numeric one
                    // makes parseInt throw NumberFormatException. The outer catch swallows it, so
                    // no entry is sent and onPostExecute
                    // still runs with whatever flags are set.
                    personnelNumber= Integer.parseInt(personnelNumberText);

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

                    // Gives the local date and time without a zone, in the form
                    // yyyy-MM-ddTHH:mm:ss.
                    String  date2=simpleDateFormat.format(regDate);

                    // Only Counter, Reason, Regout, Regin, Datum, Pname and Pernr come from this
                    // screen; every other element is a fixed value. Status is 30 here and 40 in
                    // the reject entry, and the two entries differ in nothing else. Remarks, Actin
                    // and Actout are sent empty.
                    String myEntry = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                            + "<entry xml:base=\"http://gateway.example:8000/sap/opu/odata/sap/ZEM_APPROVAL_001_SRV/\" xmlns=\"http://www.w3.org/2005/Atom\" xmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\" xmlns:d=\"http://schemas.microsoft.com/ado/2007/08/dataservices\">\n"
                            + "<id>http://gateway.example:8000/sap/opu/odata/sap/ZEM_APPROVAL_001_SRV/AttendenceRegList3('1')</id>\n"
                            + "<title type=\"text\">AttendenceRegList3('1')</title>\n"
                            + "<updated>2014-06-13T06:53:17Z</updated>\n"
                            + "<category term=\"ZEM_APPROVAL_001_SRV.AttendenceReg3\" scheme=\"http://schemas.microsoft.com/ado/2007/08/dataservices/scheme\"/>\n"
                            + "<link href=\"AttendenceRegList3('1')\" rel=\"edit\" title=\"AttendenceReg3\"/>\n"
                            + "<content type=\"application/xml\">\n"
                            + "<m:properties>\n"
                            + "<d:MsgIndex>0</d:MsgIndex>\n"
                            + "<d:RefColid/>\n"
                            + "<d:RefIndx>0</d:RefIndx>\n"
                            + "<d:MessageV4/>\n"
                            + "<d:MessageV3/>\n"
                            + "<d:MessageV2/>\n"
                            + "<d:MessageV1/>\n"
                            + "<d:Message/>\n"
                            + "<d:Msgnumber>000</d:Msgnumber>\n"
                            + "<d:Msgid/>\n"
                            + "<d:Msgtype/>\n"
                            + "<d:Counter>"+escapeXml(counter)+"</d:Counter>\n"
                            + "<d:Remarks/>\n"
                            + "<d:Reason>"+escapeXml(reason)+"</d:Reason>\n"
                            + "<d:Relemp>00000000</d:Relemp>\n"
                            + "<d:Status>30</d:Status>\n"
                            + "<d:Hrs>0.00</d:Hrs>\n"
                            + "<d:Regout>"+escapeXml(regoutTime)+"</d:Regout>\n"
                            + "<d:Regin>"+escapeXml(reginTime)+"</d:Regin>\n"
                            + "<d:Actout/>\n"
                            + "<d:Actin/>\n"
                            + "<d:Shift>FX5</d:Shift>\n"
                            + "<d:Datum>"+date2+"</d:Datum>\n"
                            + "<d:Pname>"+escapeXml(employeeName)+"</d:Pname>\n"
                            + "<d:Pernr>"+personnelNumber+"</d:Pernr>\n"
                            + "<d:Srno>00001</d:Srno>\n"
                            + "</m:properties>\n"
                            + "</content>\n"
                            + "</entry>\n";
                    try {
                        ApiClient apiClient= new ApiClient();
                        apiClient.fetchData(
                                getApplicationContext(), "AttendenceRegList3", myEntry, false);

                        // Spins until another part of the app sets AppState.dataReady to
                        // true, posting a progress message on every pass. The flag is cleared to
                        // false before fetchData starts, so an earlier request's completion cannot
                        // end this wait.
                        while(AppState.dataReady==false) {
                            // Each 50 ms pass also refreshes the progress text. There is no time
                            // limit, so the wait lasts until dataReady becomes true or an
                            // exception ends it.
                            publishProgress("Approving...");
                            Thread.sleep(50);
                        }

                    } catch (Exception e) {
                        // Any failure in the send or the wait marks the request as failed; the
                        // parse below is then skipped and onPostExecute reports the error.
                        ApiClient.hasError = true;

                    }

                }
                else
                {
                    // The reject branch repeats the approve steps without the Looper preparation,
                    // and clears dataReady only after the date is formatted.
                    publishProgress("Rejecting....");
                    // A non-numeric Pernr throws here before any entry is sent, and the outer
                    // catch prints the exception.
                    personnelNumber= Integer.parseInt((personnelNumberText));
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(

                            "yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                    String  date2=simpleDateFormat.format(regDate);
                    AppState.dataReady=false;


                    String myEntry = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                            + "<entry xml:base=\"http://gateway.example:8000/sap/opu/odata/sap/ZEM_APPROVAL_001_SRV/\" xmlns=\"http://www.w3.org/2005/Atom\" xmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\" xmlns:d=\"http://schemas.microsoft.com/ado/2007/08/dataservices\">\n"
                            + "<id>http://gateway.example:8000/sap/opu/odata/sap/ZEM_APPROVAL_001_SRV/AttendenceRegList3('1')</id>\n"
                            + "<title type=\"text\">AttendenceRegList3('1')</title>\n"
                            + "<updated>2014-06-13T06:53:17Z</updated>\n"
                            + "<category term=\"ZEM_APPROVAL_001_SRV.AttendenceReg3\" scheme=\"http://schemas.microsoft.com/ado/2007/08/dataservices/scheme\"/>\n"
                            + "<link href=\"AttendenceRegList3('1')\" rel=\"edit\" title=\"AttendenceReg3\"/>\n"
                            + "<content type=\"application/xml\">\n"
                            + "<m:properties>\n"
                            + "<d:MsgIndex>0</d:MsgIndex>\n"
                            + "<d:RefColid/>\n"
                            + "<d:RefIndx>0</d:RefIndx>\n"
                            + "<d:MessageV4/>\n"
                            + "<d:MessageV3/>\n"
                            + "<d:MessageV2/>\n"
                            + "<d:MessageV1/>\n"
                            + "<d:Message/>\n"
                            + "<d:Msgnumber>000</d:Msgnumber>\n"
                            + "<d:Msgid/>\n"
                            + "<d:Msgtype/>\n"
                            + "<d:Counter>"+escapeXml(counter)+"</d:Counter>\n"
                            + "<d:Remarks/>\n"
                            + "<d:Reason>"+escapeXml(reason)+"</d:Reason>\n"
                            + "<d:Relemp>00000000</d:Relemp>\n"
                            + "<d:Status>40</d:Status>\n"
                            + "<d:Hrs>0.00</d:Hrs>\n"
                            + "<d:Regout>"+escapeXml(regoutTime)+"</d:Regout>\n"
                            + "<d:Regin>"+escapeXml(reginTime)+"</d:Regin>\n"
                            + "<d:Actout/>\n"
                            + "<d:Actin/>\n"
                            + "<d:Shift>FX5</d:Shift>\n"
                            + "<d:Datum>"+date2+"</d:Datum>\n"
                            + "<d:Pname>"+escapeXml(employeeName)+"</d:Pname>\n"
                            + "<d:Pernr>"+personnelNumber+"</d:Pernr>\n"
                            + "<d:Srno>00001</d:Srno>\n"
                            + "</m:properties>\n"
                            + "</content>\n"
                            + "</entry>\n";

                    try {

                        ApiClient apiClient= new ApiClient();
                        apiClient.fetchData(getApplicationContext(),
                                "AttendenceRegList3", myEntry, false);


                        // Same wait as in the approve branch. dataReady is cleared before
                        // the send so only this request can end the loop.
                        while(AppState.dataReady==false) {
                            publishProgress("Rejecting...");
                            Thread.sleep(50);
                        }

                    } catch (Exception e) {
                        // Same failure marking as in the approve branch.
                        ApiClient.hasError = true;

                    }
                }
                // The reply's entry carries Msgtype and Message.
                results.clear();
                // Parsing happens only when the send succeeded; it takes the "d" object of the
                // JSON reply and maps it to one AttendenceReg3. If the parse throws, results stays
                // empty and onPostExecute shows the size-zero toast.
                if(!ApiClient.hasError)
                    results.add(new JsonParser().<AttendenceReg3>fromJson(new JSONObject(AppState.responseData).getJSONObject("d").toString(), AttendenceReg3.class));

            }catch(Exception e){e.printStackTrace();}

            // The return value is unused; all outcomes travel through results and
            // ApiClient.hasError.
            return null;
        }

        @SuppressLint("NewApi")
        public void onPostExecute(Void result) {

            // Dismissed first so that the result dialog or toast is not hidden behind the progress
            // dialog.
            dialog.dismiss();

            try{


                // ApiClient.hasError is read as set during the send. On the failure path it is reset at
                // the end so that the next attempt starts clean.
                if(!ApiClient.hasError)
                {
                    // Reset after a successful reply so that a later request starts its wait from
                    // false.
                    AppState.dataReady=false;

                    // An empty result list, for example after a reply that failed to parse, leads
                    // to a "Size is 0" toast instead of a dialog.
                    if(getResults(Attendance.this).size()!=0)
                    {
                        // A null Msgtype would throw at the equalsIgnoreCase check below; the
                        // outer catch then prints it and no dialog appears.
                        String msgType=getResults(Attendance.this).get(0).getMsgtype();
                        System.out.println("messgae type is------"+msgType);

                        String msgText =getResults(Attendance.this).get(0).getMessage();
                        System.out.println("messgae text is------"+msgText);

                        if(action.equalsIgnoreCase("Approve")){

                            // Only the message type "S", in either case, counts as success; any
                            // other value shows the generic error dialog.
                            if(msgType.equalsIgnoreCase("S"))
                            {
                                final Dialog approvalDialog=new Dialog(Attendance.this);
                                approvalDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                approvalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                approvalDialog.setContentView(R.layout.leave_aleart_dialog);
                                // The result dialog cannot be cancelled, so the OK handler is the
                                // only way to close it and leave the screen.
                                approvalDialog.setCancelable(false);

                                TextView heading=(TextView)  approvalDialog.findViewById(R.id.h);

                                TextView messageText=(TextView)  approvalDialog.findViewById(R.id.confirmDes);

                                Button cancelBtn=(Button)  approvalDialog.findViewById(R.id.confirm_cancel);

                                Button okBtn=(Button)  approvalDialog.findViewById(R.id.confirm_ok);


                                heading.setText("Success");
                                messageText.setText("Attendance regularization request approved");

                                okBtn.setOnClickListener(new OnClickListener() {

                                    public void onClick(View v) {
                                        approvalDialog.dismiss();
                                        Intent data = new Intent();
                                        // Result code 1 with an empty Intent tells the launching
                                        // activity that the request was handled, and finish
                                        // returns to it.
                                        Attendance.this.setResult(1,data);
                                        finish();
                                    }
                                });
                                approvalDialog.show();	
                            }
                            else
                            {

                                final Dialog approvalDialog=new Dialog(Attendance.this);
                                approvalDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                approvalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                approvalDialog.setContentView(R.layout.leave_aleart_dialog);
                                approvalDialog.setCancelable(false);

                                TextView heading=(TextView)  approvalDialog.findViewById(R.id.h);

                                TextView messageText=(TextView)  approvalDialog.findViewById(R.id.confirmDes);

                                Button cancelBtn=(Button)  approvalDialog.findViewById(R.id.confirm_cancel);

                                Button okBtn=(Button)  approvalDialog.findViewById(R.id.confirm_ok);

                              heading.setText("Error");
                                messageText.setText("Some error occurred. Please try later.");

                                // On error the OK button only closes the dialog and the screen
                                // stays open, so the user can try again.
                                okBtn.setOnClickListener(new OnClickListener() {

                                    public void onClick(View v) {
                                        approvalDialog.dismiss();

                                    }
                                });
                                approvalDialog.show();




                            }


                        }
                        else if(action.equalsIgnoreCase("Reject")){



                            // Mirrors the approve outcome handling with the rejection texts.
                            if(msgType.equalsIgnoreCase("S"))
                            {

                                final Dialog approvalDialog=new Dialog(Attendance.this);
                                approvalDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                approvalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                approvalDialog.setContentView(R.layout.leave_aleart_dialog);
                                approvalDialog.setCancelable(false);

                                TextView heading=(TextView)  approvalDialog.findViewById(R.id.h);

                                TextView messageText=(TextView)  approvalDialog.findViewById(R.id.confirmDes);

                                Button cancelBtn=(Button)  approvalDialog.findViewById(R.id.confirm_cancel);

                                Button okBtn=(Button)  approvalDialog.findViewById(R.id.confirm_ok);


                                heading.setText("Success");
                                messageText.setText("Attendance regularization request rejected.");

                                okBtn.setOnClickListener(new OnClickListener() {

                                    public void onClick(View v) {
                                        approvalDialog.dismiss();
                                        Intent data = new Intent();
                                        Attendance.this.setResult(1,data);
                                        finish();
                                    }
                                });
                                approvalDialog.show();
                            }
                            else
                            {

                                final Dialog approvalDialog=new Dialog(Attendance.this);
                                approvalDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                approvalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                approvalDialog.setContentView(R.layout.leave_aleart_dialog);
                                approvalDialog.setCancelable(false);

                                TextView heading=(TextView)  approvalDialog.findViewById(R.id.h);

                                TextView messageText=(TextView)  approvalDialog.findViewById(R.id.confirmDes);

                                Button cancelBtn=(Button)  approvalDialog.findViewById(R.id.confirm_cancel);

                                Button okBtn=(Button)  approvalDialog.findViewById(R.id.confirm_ok);

                                heading.setText("Error");

                                messageText.setText("Some error occurred. Please try later.");

                                okBtn.setOnClickListener(new OnClickListener() {

                                    public void onClick(View v) {
                                        approvalDialog.dismiss();

                                    }
                                });
                                approvalDialog.show();

                            }


                        }}
                    else
                        Toast.makeText(Attendance.this, "Size is 0", Toast.LENGTH_LONG).show();



                }
                else
                {
                    // Message code 2 goes to ErrorHandler, and hasError is cleared after sending
                    // it so that the next request is not treated as failed.
                    Handler e=new ErrorHandler(Attendance.this);

                    Message message = new Message();
                    message.what = 2;
                    e.sendMessage(message);
                    ApiClient.hasError=false;
                }

            }catch(Exception e)
            {
                // Exceptions while showing the outcome are only printed, and the user then sees no
                // dialog.
                e.printStackTrace();
            }
        }

        public void onProgressUpdate(String... text) {
            // Runs on the UI thread for each publishProgress call and shows the first string
            // passed.
            dialog.setMessage(text[0]);
        }


    }

    /**
     * Returns the activity's own results list rather than a copy, so callers see the task's latest
     * parse and changes they make reach that same list.
     */
    public static List<AttendenceReg3> getResults(Attendance attendance) {
        return attendance.results;
    }
}
