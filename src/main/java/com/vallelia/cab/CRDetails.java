/*
 * Shows one change request taken from IssueCache, lets the user open its related PDF documents,
 * and sends an approve, reject or more-information action for it. onCreate binds the views, loads
 * the request, fills the screen through showCrDetails and wires every click listener. A PDF icon
 * starts PdfDocTask, which asks ApiClient for the document, polls AppState.dataReady, then hands
 * the bytes in AppState.document to saveAndViewPdf. An action button starts ApprovalActionTask,
 * which posts an XML entry, polls the same flag, then shows the reply's message and finishes with
 * RESULT_OK. Both tasks reset and wait on that one static flag.
 */
package com.vallelia.cab;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.ext.SatelliteMenu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallelia.proxy.entitytypes.GetPdfDoc;
import com.vallelia.proxy.entitytypes.IssueList;
import com.vallelia.tv18approvals.AppInfo;
import com.vallelia.tv18approvals.Feedback;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.Logout;
import com.vallelia.tv18approvals.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.SatelliteMenuItem;
import unnamed.ApiClient;
import unnamed.ErrorHandler;
import unnamed.ViewHelper;
import unnamed.IssueCache;

public class CRDetails extends Activity{
	/**
	 * Each click handler fetches the connectivity service again and overwrites these two fields
	 * before checking for an active, connected network.
	 */
	public ConnectivityManager connectivityManager;
	public NetworkInfo networkInfo;
	/**
	 * The request on screen, loaded once in onCreate; the view code, every click handler and both
	 * tasks read it, and showCrDetails writes defaults back into it.
	 */
	public IssueList changeRequest;
	public ArrayList<GetPdfDoc> pdf_arrayList=new ArrayList<GetPdfDoc>();
	/**
	 * A boxed false passed to the progress dialogs' cancel settings and as the last argument of
	 * ApiClient.fetchData.
	 */
	public final Boolean falseFlag=false;

	public TextView crno_tv,crno_title_tv,crno_detail_tv,crno_priority_tv,crnoREQ_Date_tv,crnoREQ_Type_tv,crno_Process_tv,crno_Mandays_tv,crno_Landscape_tv,status_tv,req_by_tv,req_biz_grp_tv,req_mngr_tv,req_tel_no_tv,req_mble_no_tv,req_email_tv,incidentInfo_tv,incidentDec_tv,rsfNo_tv,rsfTitle_tv;

	public TextView approve_bt,reject_bt,moreinfo_bt;
	public ImageView crPDF_img,reqPDF_img,incidentPDf_img,rsfPDF_img;
	public EditText remarks_et;
	public TextView home_bt;

	public RelativeLayout crHeader,reqHeader,incidentHeader,rsfHeader,remarkHeader;

	public LinearLayout crDetail,reqDetail,incidentDetail,rsfDetail,remarkDetail;

	public ImageView crImg,reqImg,incidentImg,rsfImg,remarkImg;

	/**
	 * Static entry point used by PdfDocTask's onPostExecute; the third argument becomes the file
	 * name without its extension.
	 */
	public static void showPdf(CRDetails activityInstance, byte[] pdfDocumentData,String empId) {
		activityInstance.saveAndViewPdf(pdfDocumentData,empId);
	}



	/**
	 * Adds two items with ids 1 and 2 to the satellite menu and routes clicks by id: 0 opens
	 * Feedback, 1 opens AppInfo and 2 opens Logout, each with an empty userId extra and an upward
	 * slide.
	 */
	public void setupMenu(){

		final SatelliteMenu menu = (SatelliteMenu) findViewById(R.id.menusat);
		List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
		items.add(new SatelliteMenuItem(1,R.drawable.button_info));
		items.add(new SatelliteMenuItem(2,R.drawable.button_logout));

		menu.setVisibility(View.VISIBLE);		
		menu.addItems(items);
		menu.bringToFront();
		menu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {

			@Override
			public void eventOccured(int id) {
				if(id==0)
				{
					Intent intent=new Intent(CRDetails.this,Feedback.class);
					intent.putExtra("userId", "");
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				}
				if(id==1)
				{
					Intent intent = new Intent(CRDetails.this, AppInfo.class);
					intent.putExtra("userId", "");
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				}

				// Logout passes 0 as the exit animation, so only the incoming screen slides.
				if(id==2)
				{
					Intent intent= new Intent(CRDetails.this,Logout.class);
					intent.putExtra("userId", "");
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_up, 0);

				}
			}
		});
	}
	/**
	 * Create the PDF file on the device from an array of bytes.
	 * The method will create the new PDF document in the app's storage
	 * directory and display it to the user.
	 * 
	 * @param documentData
	 *            the byte array containing the PDF document related data.
	 */
	public final void saveAndViewPdf(byte[] documentData, String fileName) {
		try {
			String completeFilename = fileName + ".pdf";
			// The file lives where AppState.openFile looks for it (AppState.approvalDirectory below
			// API 30); any existing file is removed first so a shorter new document is not left
			// with old trailing bytes.
			File dir = Build.VERSION.SDK_INT >= 30 ? new File(getFilesDir(), "external") : new File(AppState.approvalDirectory);
			// mkdirs also creates missing parents; its result is not checked, so a directory that
			// cannot be made shows up as an exception from the stream below.
			dir.mkdirs();
			File file = new File(dir, completeFilename);
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			// The whole array is written in one call; a zero-length array yields an empty file
			// that is still handed to the viewer.
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(documentData);
			fos.flush();
			fos.close();

			// The viewer gets the file through the app's FileProvider; any failure above is printed
			// and ignored, so the user sees nothing.
			AppState.openFile(fileName, this, "pdf", "application/pdf");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Must run after onCreate has bound the text views, and only with a non-null changeRequest. It
	 * replaces a null system code, creator email, issue id or RSF id with a default stored back
	 * into the request, so the PDF click handlers and the action task can call methods on those
	 * values later.
	 */
	public void showCrDetails(){

		status_tv.setVisibility(View.INVISIBLE);
		
		// A missing system code is treated as "S", which also selects the first branch below.
		if(changeRequest.getSys()==null) 
		{    
			changeRequest.setSys("S");

		}

		// The label depends on the system code and, for "S", on the status, both compared without
		// case; an "S" request whose status is "NEW" gets the first label, and any other status
		// gets the second.
		if(changeRequest.getSys().equalsIgnoreCase("S"))
		{
			if(changeRequest.getCrstatus().equalsIgnoreCase("info Provided") || changeRequest.getCrstatus().equalsIgnoreCase("NEW"))
				status_tv.setText("SOLMAN CR");
			else
				status_tv.setText("SCOPE EXTENSION CR");
		}
		else
		{
			status_tv.setText("RELSAP CR");
		}
		
		crno_tv.setText(stripLeadingZeros(changeRequest.getCrno()));
		crno_title_tv.setText(changeRequest.getCrtitle());

		//get detail CR description here----------------------------------------------------
		crno_detail_tv.setText(changeRequest.getCrdetail());

		
		// Only a criticality of exactly this text, ignoring case, is widened to the longer label;
		// any other value is shown unchanged.
		if(changeRequest.getCriticality().equalsIgnoreCase("Emergency/Statu"))
		{
			crno_priority_tv.setText("Emergency/Statutory");
		}
		else
		{
			crno_priority_tv.setText(changeRequest.getCriticality());
		}

		// Formats as two-digit day, abbreviated month name and four-digit year joined by hyphens,
		// in the device's default locale; a null creation date leaves the field empty.
		SimpleDateFormat sdf=new  SimpleDateFormat("dd-MMM-yyyy");
		if(changeRequest.getCrcreatedt()!=null)
		{
			String dateString = sdf.format(changeRequest.getCrcreatedt());
			crnoREQ_Date_tv.setText(dateString);
		}
		else
		{
			String dateString="";
			crnoREQ_Date_tv.setText(dateString);
		}
		// Type and server are joined as "type | server"; a null part shows as the text "null".
		crnoREQ_Type_tv.setText(changeRequest.getCrtype()+ " "+"|"+" "+ changeRequest.getServer());
		crno_Process_tv.setText(changeRequest.getProcess());
		crno_Mandays_tv.setText(stripLeadingZeros(changeRequest.getCrmandays()));
		// The landscape field is always cleared here.
		crno_Landscape_tv.setText("");
		req_by_tv.setText(changeRequest.getCrcreatedbyname()+" "+"|"+" "+ changeRequest.getBusiness());
		req_mngr_tv.setText(changeRequest.getCrmgrname());
		req_tel_no_tv.setText(changeRequest.getCrcreatedbyextn());
		req_mble_no_tv.setText(changeRequest.getCrcreatedbymob());

		
		if(changeRequest.getCrcreatedbyemail()==null)
		{
			changeRequest.setCrcreatedbyemail("");
		}
		req_email_tv.setText(changeRequest.getCrcreatedbyemail());

		// Linkify turns the phone numbers and email address into tappable links, so these calls
		// must follow the setText calls that fill the fields.
		Linkify.addLinks(req_tel_no_tv, Linkify.PHONE_NUMBERS);
		Linkify.addLinks(req_mble_no_tv, Linkify.PHONE_NUMBERS);
		Linkify.addLinks(req_email_tv, Linkify.EMAIL_ADDRESSES);

		// Defaulting to "" is needed because stripLeadingZeros calls length() on its argument and
		// the incident PDF handler calls equalsIgnoreCase on this id.
		if(changeRequest.getIssueid()==null)
		{
			changeRequest.setIssueid("");
		}
		incidentInfo_tv.setText(""+stripLeadingZeros(changeRequest.getIssueid()));

		incidentDec_tv.setText(changeRequest.getIssuetitle());

		
		if(changeRequest.getRsfid()==null)
		{
			changeRequest.setRsfid("");
		}
		rsfNo_tv.setText(stripLeadingZeros(changeRequest.getRsfid()));
		rsfTitle_tv.setText(changeRequest.getRsftitle());




	}

	/**
	 * Scans from the left and returns the rest of the string from the first character that is
	 * neither '0' nor a Unicode space. Only leading characters are removed: "000120" gives "120",
	 * "0 0 7" gives "7", and "0000" or "" gives "". The argument must not be null.
	 */
	public String stripLeadingZeros(String str) {      
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c != '0' && !Character.isSpaceChar(c)) {
				str = str.substring(i);
				return str;
			}
		}
		str = "";
		return str;
	}

	// Escapes the characters that would break the XML request body.
	private static String escapeXml(String text) {
		// & is replaced first so the & inside the entities added by the later replacements is not
		// escaped again: "a<b&c" becomes "a&lt;b&amp;c". Quotes are left alone; the result is used
		// only as element text.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cr_details);
		//App Theme
		ViewHelper.setup(this, findViewById(android.R.id.content));
		// The window background is set after the layout and the theme helper run.
		getWindow().setBackgroundDrawableResource(R.drawable.cab_approval_bg);

		crno_tv=(TextView)findViewById(R.id.tv_crno_val);
		crno_title_tv=(TextView)findViewById(R.id.tv_crno_title);
		crno_detail_tv=(TextView)findViewById(R.id.tv_crno_Detail_Description);
		crno_priority_tv=(TextView)findViewById(R.id.tv_crno_priority);
		crnoREQ_Date_tv=(TextView)findViewById(R.id.tv_crnodate);
		crnoREQ_Type_tv=(TextView)findViewById(R.id.tv_crnoREQ);
		crno_Process_tv=(TextView)findViewById(R.id.tv_crno_Process);
		crno_Mandays_tv=(TextView)findViewById(R.id.tv_crno_Mandays);
		crno_Landscape_tv=(TextView)findViewById(R.id.tv_crno_Landscape);
		status_tv=(TextView)findViewById(R.id.tv_status);
		req_by_tv=(TextView)findViewById(R.id.tv_crno_RequestedBy);
		req_biz_grp_tv=(TextView)findViewById(R.id.tv_crno_BusinessGrp);
		req_mngr_tv=(TextView)findViewById(R.id.tv_req_mng);
		req_tel_no_tv=(TextView)findViewById(R.id.tv_ReqTelNo);
		req_mble_no_tv=(TextView)findViewById(R.id.tv_reqMobno);
		req_email_tv=(TextView)findViewById(R.id.tv_emailId);
		incidentInfo_tv=(TextView)findViewById(R.id.tv_incidentInfo);
		incidentDec_tv=(TextView)findViewById(R.id.tv_incidentDec);
		rsfNo_tv=(TextView)findViewById(R.id.tv_rsfNo);
		rsfTitle_tv=(TextView)findViewById(R.id.tv_RSFshortDec);

		approve_bt=(TextView)findViewById(R.id.approve);
		reject_bt=(TextView)findViewById(R.id.reject);
		moreinfo_bt=(TextView)findViewById(R.id.moreinfo);
		crPDF_img=(ImageView)findViewById(R.id.cr_Pdf);
		reqPDF_img=(ImageView)findViewById(R.id.req_Pdf);
		incidentPDf_img=(ImageView)findViewById(R.id.incident_Pdf);
		rsfPDF_img=(ImageView)findViewById(R.id.rsf_Pdf);
		remarks_et=(EditText)findViewById(R.id.et_remarks);
		crHeader=(RelativeLayout)findViewById(R.id.cr_Header);
		reqHeader=(RelativeLayout)findViewById(R.id.req_Header);
		incidentHeader=(RelativeLayout)findViewById(R.id.in_Header);
		rsfHeader=(RelativeLayout)findViewById(R.id.rsf_Header);
		remarkHeader=(RelativeLayout)findViewById(R.id.remark_Header);

		crDetail=(LinearLayout)findViewById(R.id.cr_hearerDetail);
		reqDetail=(LinearLayout)findViewById(R.id.req_HeaderDetail);
		incidentDetail=(LinearLayout)findViewById(R.id.in_HeaderDetail);
		rsfDetail=(LinearLayout)findViewById(R.id.rsf_HeaderDetail);
		remarkDetail=(LinearLayout)findViewById(R.id.remark_HeaderDetail);
		// Incident, RSF and remark sections start collapsed with a plus icon; the CR and requester
		// sections keep whatever visibility and icon the layout gives them.
		incidentDetail.setVisibility(View.GONE);
		rsfDetail.setVisibility(View.GONE);
		remarkDetail.setVisibility(View.GONE);

		crImg=(ImageView)findViewById(R.id.cr_img);
		reqImg=(ImageView)findViewById(R.id.req_img);
		incidentImg=(ImageView)findViewById(R.id.in_img);
		rsfImg=(ImageView)findViewById(R.id.rsf_img);
		remarkImg=(ImageView)findViewById(R.id.rem_img);
		rsfImg.setBackgroundResource(R.drawable.plus);
		incidentImg.setBackgroundResource(R.drawable.plus);
		remarkImg.setBackgroundResource(R.drawable.plus);

		remarks_et.setHint("Please enter remarks here.");



		// The request is loaded only after every view is bound, because showCrDetails writes into
		// those views.
		changeRequest = IssueCache.loadIssue();	
		setupMenu();
		if (changeRequest!=null){
			this.showCrDetails();
		}

		home_bt=(TextView)findViewById(R.id.homeBtn);

		home_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(CRDetails.this,Landing_grid.class);
				// set the new task and clear flags
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				finish(); 
			}
		});



		// Each of the three PDF icons follows the same order: an empty id shows a centred toast,
		// no connection sends message code 1 to ErrorHandler, otherwise a non-cancellable progress
		// dialog goes to a new PdfDocTask with a fixed type code for that icon.
		incidentPDf_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!changeRequest.getIssueid().equalsIgnoreCase(""))
				{
					connectivityManager = (ConnectivityManager)CRDetails.this.getSystemService(Context.CONNECTIVITY_SERVICE);
					networkInfo = connectivityManager.getActiveNetworkInfo();
					if(networkInfo != null && networkInfo.isConnected())
					{
						ProgressDialog dialog = new ProgressDialog(CRDetails.this);
						dialog.setCancelable(falseFlag);
						dialog.setCanceledOnTouchOutside(falseFlag);
						new PdfDocTask(dialog,changeRequest.getIssueid(),"ZMIN").execute();
					}
					else
					{
						Handler handler = new ErrorHandler(CRDetails.this);
						Message msg = new Message();
						msg.what=1;
						handler.sendMessage(msg);
					}

				}
				else
				{
					Toast toast= Toast.makeText(CRDetails.this,"\nNo Incident no. found\n", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();


				}

			}
		});
		crPDF_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if(!changeRequest.getCrno().equalsIgnoreCase(""))
				{
					connectivityManager=(ConnectivityManager)CRDetails.this.getSystemService(Context.CONNECTIVITY_SERVICE);
					networkInfo=connectivityManager.getActiveNetworkInfo();
					if(networkInfo!=null && networkInfo.isConnected())
					{
						// The CR document uses the request's own doctype, or "" when none is set.
						String doctype = changeRequest.getDoctype() != null ? changeRequest.getDoctype() : "";
						ProgressDialog dialog =new ProgressDialog(CRDetails.this);
						dialog.setCancelable(falseFlag);
						dialog.setCanceledOnTouchOutside(falseFlag);
						new PdfDocTask(dialog, changeRequest.getCrno(), doctype).execute();

					}
					else
					{
						Handler handler = new ErrorHandler(CRDetails.this);
						Message msg = new Message();
						msg.what=1;
						handler.sendMessage(msg);
					}
				}
				else
				{
					Toast toast= Toast.makeText(CRDetails.this,"\nNo CR no. found\n", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();


				}
			}
		});
		rsfPDF_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!changeRequest.getRsfid().equalsIgnoreCase(""))
				{
					connectivityManager = (ConnectivityManager)CRDetails.this.getSystemService(Context.CONNECTIVITY_SERVICE);
					networkInfo = connectivityManager.getActiveNetworkInfo();
					if(networkInfo != null && networkInfo.isConnected())
					{
						ProgressDialog dialog = new ProgressDialog(CRDetails.this);
						dialog.setCancelable(falseFlag);
						dialog.setCanceledOnTouchOutside(falseFlag);
						new PdfDocTask(dialog,changeRequest.getRsfid(),"ZRSF").execute();


					}
					else
					{
						Handler handler = new ErrorHandler(CRDetails.this);
						Message msg = new Message();
						msg.what=1;
						handler.sendMessage(msg);
					}

				}
				else
				{
					Toast toast= Toast.makeText(CRDetails.this,"\nNo RSF no. found\n",Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});
		approve_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Approval allows empty remarks but refuses any remark containing &, | or <, and
				// lists those three characters in the toast.
				String regix_spl_char = "&";
				String regix_spl_char1= "|";
				String regix_spl_char2= "<";
				if(remarks_et.getText().toString().contains(regix_spl_char) || remarks_et.getText().toString().contains(regix_spl_char1) || remarks_et.getText().toString().contains(regix_spl_char2))
				{
					Toast.makeText(CRDetails.this, "Character "+"\""+"&"+"\", "+"\"|"+"\" , "+"\"<"+"\" is not acceptable", Toast.LENGTH_LONG).show();


				}else

				{ 
					connectivityManager = (ConnectivityManager)CRDetails.this.getSystemService(Context.CONNECTIVITY_SERVICE);
					networkInfo = connectivityManager.getActiveNetworkInfo();
					if(networkInfo != null && networkInfo.isConnected())
					{
						ProgressDialog progressDialog = new ProgressDialog(CRDetails.this);
						progressDialog.setCancelable(falseFlag);
						progressDialog.setCanceledOnTouchOutside(falseFlag);
						// "AP" is sent as the IAction value and also selects the "Approving..."
						// progress text.
						new ApprovalActionTask(progressDialog, "AP").execute();
					}
					else
					{
						Handler handler = new ErrorHandler(CRDetails.this);
						Message msg = new Message();
						msg.what=1;
						handler.sendMessage(msg);
					}

				}

			}
		});

		reject_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String regix_spl_char = "&";
				String regix_spl_char1= "|";
				String regix_spl_char2= "<";
				// Reject applies the same character check, but its toast quotes the entered remark
				// instead of the refused characters.
				if(remarks_et.getText().toString().contains(regix_spl_char) || remarks_et.getText().toString().contains(regix_spl_char1) || remarks_et.getText().toString().contains(regix_spl_char2))
				{
					Toast.makeText(CRDetails.this, "Character"+remarks_et.getText().toString()+ "is not acceptable", Toast.LENGTH_LONG).show();


				}

				else if(!remarks_et.getText().toString().equalsIgnoreCase(""))

				{
					connectivityManager = (ConnectivityManager)CRDetails.this.getSystemService(Context.CONNECTIVITY_SERVICE);
					networkInfo = connectivityManager.getActiveNetworkInfo();
					if(networkInfo != null && networkInfo.isConnected())
					{
						ProgressDialog dialog = new ProgressDialog(CRDetails.this);
						dialog.setCancelable(falseFlag);
						dialog.setCanceledOnTouchOutside(falseFlag);
						new ApprovalActionTask(dialog, "RJ").execute();
					}
					else
					{
						Handler handler = new ErrorHandler(CRDetails.this);
						Message msg = new Message();
						msg.what=1;
						handler.sendMessage(msg);
					}
				}
				else
				{

					// With no remark, a non-cancellable confirmation dialog appears; cancel only
					// dismisses it, while confirm checks the network again and sends the same "RJ"
					// action.
					final Dialog d1=new Dialog(CRDetails.this);
					d1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					d1.requestWindowFeature(Window.FEATURE_NO_TITLE);
					d1.setContentView(R.layout.pop_up_dialog);				
					d1.setCancelable(false);
					TextView h = (TextView) d1.findViewById(R.id.h);
					TextView dt=(TextView) d1.findViewById(R.id.confirmDes);
					Button conf_cancel=(Button)d1.findViewById(R.id.confirm_cancel);
					Button conf_btn=(Button)d1.findViewById(R.id.confirm_ok);
					h.setText("Info");
					dt.setText("Proceed without "+" Remarks!");

					conf_cancel.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							d1.dismiss();

						}
					});
					conf_btn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							d1.dismiss();
							connectivityManager = (ConnectivityManager)CRDetails.this.getSystemService(Context.CONNECTIVITY_SERVICE);
							networkInfo = connectivityManager.getActiveNetworkInfo();
							if(networkInfo != null && networkInfo.isConnected())
							{
								ProgressDialog dialog = new ProgressDialog(CRDetails.this);
								dialog.setCancelable(falseFlag);
								dialog.setCanceledOnTouchOutside(falseFlag);
								new ApprovalActionTask(dialog, "RJ").execute();
							}
							else
							{
								Handler handler = new ErrorHandler(CRDetails.this);
								Message msg = new Message();
								msg.what=1;
								handler.sendMessage(msg);
							}
						}
					});
					d1.show();
				}

			}
		});

		moreinfo_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A more-information request needs a remark that is not blank after trimming;
				// otherwise the remark section is opened so the field can be seen, and focus moves
				// to it.
				if(!remarks_et.getText().toString().trim().equalsIgnoreCase(""))
				{
					connectivityManager = (ConnectivityManager)CRDetails.this.getSystemService(Context.CONNECTIVITY_SERVICE);
					networkInfo = connectivityManager.getActiveNetworkInfo();
					if(networkInfo != null && networkInfo.isConnected())
					{
						ProgressDialog progressDialog = new ProgressDialog(CRDetails.this);
						progressDialog.setCancelable(falseFlag);
						progressDialog.setCanceledOnTouchOutside(falseFlag);
						// "IR" sends no extra progress text, so the dialog keeps the text
						// published at the start of the task.
						new ApprovalActionTask(progressDialog, "IR").execute();		
					}
					else
					{
						Handler handler = new ErrorHandler(CRDetails.this);
						Message msg = new Message();
						msg.what=1;
						handler.sendMessage(msg);
					}
				}
				else
				{
					remarkDetail.setVisibility(View.VISIBLE);
					Toast toast= Toast.makeText(CRDetails.this,"\nPlease enter Remarks\n", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					remarks_et.requestFocus();
				}
			}
		});

		// Each section header toggles its detail layout between VISIBLE and GONE and swaps its
		// icon, minus while open and plus while closed.
		crHeader.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(crDetail.getVisibility()==View.VISIBLE)
				{
					crDetail.setVisibility(View.GONE);		
					crImg.setBackgroundResource(R.drawable.plus);
				}
				else
				{
					crDetail.setVisibility(View.VISIBLE);
					crImg.setBackgroundResource(R.drawable.minus);
				}
			}
		});

		reqHeader.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(reqDetail.getVisibility()==View.VISIBLE)
				{
					reqDetail.setVisibility(View.GONE);
					reqImg.setBackgroundResource(R.drawable.plus);

				}else{
					reqDetail.setVisibility(View.VISIBLE);
					reqImg.setBackgroundResource(R.drawable.minus);
				}

			}
		});
		incidentHeader.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(incidentDetail.getVisibility()==View.VISIBLE)
				{
					incidentDetail.setVisibility(View.GONE);
					incidentImg.setBackgroundResource(R.drawable.plus);
				}
				else
				{
					incidentDetail.setVisibility(View.VISIBLE);
					incidentImg.setBackgroundResource(R.drawable.minus);
				}
			}
		});
		rsfHeader.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(rsfDetail.getVisibility()==View.VISIBLE)
				{
					rsfDetail.setVisibility(View.GONE);
					rsfImg.setBackgroundResource(R.drawable.plus);
				}
				else{
					rsfDetail.setVisibility(View.VISIBLE);
					rsfImg.setBackgroundResource(R.drawable.minus);
				}
			}
		});
		remarkHeader.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(remarkDetail.getVisibility()==View.VISIBLE)
				{
					remarkDetail.setVisibility(View.GONE);
					remarkImg.setBackgroundResource(R.drawable.plus);
				}
				else{
					remarkDetail.setVisibility(View.VISIBLE);
					remarkImg.setBackgroundResource(R.drawable.minus);
				}
			}
		});


	}






	/**
	 * Accessory class for handling and dispatching the request for downloading
	 * a PDF document from a remote server.
	 * 
	 */
	public class PdfDocTask extends AsyncTask<String, String, String> {
		/**
		 * Holds the dialog and the document number and type code given by the click handler; the
		 * system code is read from changeRequest when the request is built.
		 */
		public ProgressDialog dialog;
		public String docno;
		public String objtyp;

		public PdfDocTask(ProgressDialog dialog, String documentno, String objecttype) {
			this.dialog = dialog;
			this.docno = documentno;
			this.objtyp =objecttype;
		}

		@Override
		public void onPreExecute() {
			dialog.show();
		}

		@Override
		public String doInBackground(String... params) {
			// Gives the worker thread a Looper if it has none, which Android requires before a
			// Handler can be created on that thread.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			// The flag is cleared before the request starts so a true value left by an earlier
			// request cannot end the wait below at once.
			AppState.dataReady = false;

			ApiClient client = new ApiClient();

			// Builds the document path from the three values as they are. For example, number 123,
			// system S and type ZRSF give
			// document/GetPdfDocList(IDocno='123',ISys='S',IDoctyp='ZRSF')/$value.
			String url = "document/GetPdfDocList(IDocno='" + docno + "',ISys='"+changeRequest.getSys()+"',IDoctyp='"+objtyp+"')/$value";
			// call method in ApiClient to fetch the data
			client.fetchResource(getApplicationContext(), url);

			// wait for the request to complete
			while (AppState.dataReady == false) {
				// This loop spins until AppState.dataReady turns true and has no timeout; if the
				// request never sets the flag, the task and its progress dialog never finish.
				publishProgress("Displaying PDF");
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					// An interrupt ends the wait early; onPostExecute then still runs and shows
					// whatever document is currently stored.
					break;
				}
			}

			return null;
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);

			dialog.dismiss();

			try {

				// pdfData is read from shared session state; ApiClient clears it as each reply or
				// failure arrives, so only a document delivered by this request is shown.
				if(AppState.document!=null){
					// Every document is saved under the same name, so each download replaces the
					// file written by the previous one.
					showPdf(CRDetails.this,AppState.document,"Cab");
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		public void onProgressUpdate(String... values) {
			// Runs on the UI thread; doInBackground publishes the same text every 50 ms, so the
			// dialog's message only changes once.
			dialog.setMessage(values[0]);
		}
	}

	/**
	 * Sends one approval action ("AP", "RJ" or "IR", set by the button that started it) for the
	 * current request, then reports the server's reply and closes the screen on success.
	 */
	public class ApprovalActionTask extends AsyncTask<String, String, String> {
		public String strActionType;
		public ProgressDialog dialog;

		public ApprovalActionTask(ProgressDialog dialog, String strActionText) {
			this.dialog = dialog;
			this.strActionType = strActionText;
		}

		@Override
		public void onPreExecute() {
			dialog.show();
		}

		@Override
		public String doInBackground(String... params) {

			publishProgress("Processing...");

			// A missing doctype defaults to "ZSCR" here, while the CR PDF request in onCreate
			// falls back to "" instead.
			String dcType = changeRequest.getDoctype() != null ? changeRequest.getDoctype() : "ZSCR";
			AppState.dataReady = false;

			// Atom entry carrying the action properties: an empty IActionby, the XML-escaped
			// remark, the action code, system code, doctype and CR number. Only the remark is
			// escaped; the other values are inserted as they are.
			String data = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
					"\n<entry xml:base=\"http://sap-gateway.example:8000/sap/opu/odata/sap/ZEM_APPROVAL_001_SRV/\" xmlns=\"http://www.w3.org/2005/Atom\" xmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\" xmlns:d=\"http://schemas.microsoft.com/ado/2007/08/dataservices\">" +
					"\n<id>http://sap-gateway.example:8000/sap/opu/odata/sap/ZEM_APPROVAL_001_SRV/ApprovalActionSet('')</id>" +
					"\n<title type=\"text\">ApprovalActionSet('')</title>" +
					"\n<updated>2014-09-10T05:57:42Z</updated>" +
					"\n<category term=\"ZEM_APPROVAL_001_SRV.ApprovalAction\" scheme=\"http://schemas.microsoft.com/ado/2007/08/dataservices/scheme\"/>" +
					"<link href=\"ApprovalActionSet('')\" rel=\"edit\" title=\"ApprovalAction\"/>" +
					"<content type=\"application/xml\">" +
					"\n<m:properties>\n<d:IActionby></d:IActionby>" +
					"\n<d:IRemark>"+ (!remarks_et.getText().toString().equalsIgnoreCase("") ? escapeXml(remarks_et.getText().toString()) : "") +"</d:IRemark>" +
					"\n<d:IAction>"+ strActionType  +"</d:IAction>" +
					"\n<d:ISys>"+ changeRequest.getSys() +"</d:ISys>" +
					"\n<d:IDoctyp>"+ dcType +"</d:IDoctyp>" +
					"\n<d:IDocno>"+ changeRequest.getCrno()+"</d:IDocno>\n</m:properties>\n</content>\n</entry>\n";

			try
			{
				String method = "ApprovalActionSet";
				ApiClient client = new ApiClient();
				// The last argument is falseFlag, always false.
				client.fetchData(getApplicationContext(), method, data, falseFlag);
				// This is the same unbounded busy-wait on AppState.dataReady as in PdfDocTask; "IR"
				// publishes no message here, so the dialog keeps showing "Processing...".
				while (AppState.dataReady == false)
				{
					if(strActionType.equalsIgnoreCase("AP"))
					{
						publishProgress("Approving...");
					}
					else if(strActionType.equalsIgnoreCase("RJ"))
					{
						publishProgress("Rejecting...");
					}
					// An InterruptedException thrown here is caught below like any other failure,
					// so the task returns that exception's text.
					Thread.sleep(50);
				}
			}
			catch (Exception e)
			{
				String s=e+"";
				return s;
			}		

			return null;
		}
		@Override
		public void onPostExecute(String result) {

			// The dialog is dismissed first, so it closes on every outcome below.
			dialog.dismiss();
			super.onPostExecute(result);
			// A non-null result means doInBackground caught an exception; only a generic toast is
			// shown and the screen stays open.
			if (result != null) {
				Toast.makeText(CRDetails.this, "Request could not be completed. Please try again.", Toast.LENGTH_LONG).show();
				return;
			}
			// Server errors reported through ApiClient's static fields go to ErrorHandler with
			// ApiClient.errorCode as the message code, and the screen stays open.
			if (ApiClient.hasError) {
				Handler handler = new ErrorHandler(CRDetails.this);
				Message msg = new Message();
				msg.what = ApiClient.errorCode;
				handler.sendMessage(msg);
				return;
			}
			// The reply's Message says what became of the request; the list then drops it.
			try {
				// Expects the reply JSON to be shaped as {"d":{"Message":...}}; a reply of any
				// other shape is only logged, and the activity still sets RESULT_OK and closes.
				String message = new JSONObject(AppState.responseData).getJSONObject("d").getString("Message");
				Toast.makeText(CRDetails.this, message, Toast.LENGTH_LONG).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// RESULT_OK tells the caller that the action went through.
			setResult(RESULT_OK);
			finish();
		}

		@Override
		public void onProgressUpdate(String... values) {
			dialog.setMessage(values[0]);
		}
	}
}
