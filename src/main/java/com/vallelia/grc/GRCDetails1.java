/*
 * Shows one ticket's details and lets the user act on it. onCreate reads the selected ticket
 * number from HeaderRepository, clears the labels and starts TicketFetchTask. That task asks
 * ApiClient for the ticket with its expanded sets, waits for AppState.dataReady and parses the
 * reply into static lists. populateDetails turns those lists into labels, up to four action
 * buttons, a processor line and attachment links. Confirming an action copies its status pair and
 * a comment into fields that TicketUpdateTask sends, and clicking a link runs AttachmentTask,
 * whose bytes saveAndOpenFile writes under AppState.approvalDirectory and opens in a viewer.
 */
package com.vallelia.grc;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.ext.SatelliteMenu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.vallelia.proxy.entitytypes.Attachment;
import com.vallelia.proxy.entitytypes.ExportApproval;
import com.vallelia.proxy.entitytypes.GetPdfDoc;
import com.vallelia.proxy.entitytypes.Processor;
import com.vallelia.proxy.entitytypes.STATMAP;
import com.vallelia.proxy.entitytypes.TKTH;
import com.vallelia.proxy.entitytypes.TLINE;
import com.vallelia.proxy.entitytypes.WorkList_Header;
import com.vallelia.tv18approvals.AppInfo;
import com.vallelia.tv18approvals.Feedback;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.Logout;
import com.vallelia.tv18approvals.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.SatelliteMenuItem;
import unnamed.ApiClient;
import unnamed.ErrorHandler;
import unnamed.ViewHelper;
import unnamed.HeaderRepository;
import unnamed.JsonParser;
import unnamed.TypeReference;

/**
 * Activity whose fields carry state between populateDetails, the click handlers and the tasks: the
 * bound views, the four action labels, and the chosen action's status pair, requestor and comment.
 */
public class GRCDetails1 extends Activity{


	public TextView reqTypeView;
	public TextView requestorView;
	public TextView ticketView;
	public TextView managerView;
	public TextView priorityView;
	public TextView commentView;
	public TextView stageView;
	public TextView systemView;
	public TextView trackView;
	public TextView landingView;
	public TextView approveButton;
	public TextView rejectButton;
	public TextView moreInfoButton;
	public TextView onHoldButton;
	public TextView processorView;
	public TextView headerView;
	public TextView titleView;
	/**
	 * Static so the static readTicket can fill them; they outlive any one activity instance and
	 * are cleared at the start of each fetch. statMaps entries 0 to 3 drive the approve,
	 * more-info, on-hold and reject buttons in that order.
	 */
	public static ArrayList <STATMAP> statMaps =new ArrayList<STATMAP>();
	public static ArrayList <TKTH> ticketHeaders=new ArrayList<TKTH>();
	public static ArrayList <TLINE> ticketLines=new ArrayList<TLINE>();
	/**
	 * Replaced as a whole by TicketUpdateTask.onPostExecute with the parsed ApprovalToExport
	 * results.
	 */
	public static ArrayList <ExportApproval> exportApprovals=new ArrayList<ExportApproval>();
	public static ArrayList <Processor> processors=new ArrayList<Processor>();
	public static ArrayList <Attachment> attachments=new ArrayList<Attachment>();
	public TextView processorButton;

	public LinearLayout attachmentLayout;
	public TextView attachView;


	public TextView homeButton;
	public WorkList_Header workListHeader;
	public EditText feedbackComment;


	public PopupWindow popupWindow;
	public final TextView[] textViews=null;
	public RelativeLayout rootLayout;
	public final Boolean defaultFalse = Boolean.FALSE;
	public ArrayList <GetPdfDoc> pdfDocs=new ArrayList<GetPdfDoc>();
	public String emptyText = "";
	/**
	 * Text sent as the Tdline of the approval request, taken on confirm from the inline field or
	 * from the dialog's own field.
	 */
	public String comment = "";
	public String ticketNo = "";
	public String ticketTitle = "";
	/**
	 * Labels of statMaps entries 0 to 3, kept so each confirmation dialog can show its button's
	 * action as its title.
	 */
	public String action1Label = "";
	public String action2Label = "";
	public String action3Label = "";
	public String action4Label = "";
	public String requestTypeDesc = "";
	/**
	 * Status pair of the chosen action, copied from its statMaps entry on confirm and sent as
	 * IvStatold and IvStatnew.
	 */
	public String statusFrom = "";
	public String statusTo = "";
	/**
	 * Sent as IvUserid; set from the ticket header only when the clicked button's label contains
	 * "reject", otherwise it keeps its earlier value.
	 */
	public String requestor ="";
	public ConnectivityManager connectivityManager; 
	public NetworkInfo activeNetwork = null;
	/**
	 * Becomes true once a fetch has produced at least one ticket header.
	 */
	public Boolean dataLoaded = defaultFalse;


	public final OnClickListener dismissListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			popupWindow.dismiss();
		}
	};


	/**
	 * Adds two items with ids 1 and 2 to the satellite menu and routes clicks by id: 0 opens
	 * Feedback, 1 opens AppInfo and 2 opens Logout, each with a slide animation.
	 */
	public void setupSatelliteMenu() {
		SatelliteMenu menu = (SatelliteMenu) this.findViewById(R.id.menusat);
		List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
		items.add(new SatelliteMenuItem(1, R.drawable.button_info));
		items.add(new SatelliteMenuItem(2, R.drawable.button_logout));
		menu.setVisibility(View.VISIBLE);
		menu.addItems(items);		
		menu.bringToFront();
		menu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {

			@Override
			public void eventOccured(int id) {

				if (id == 0) {

					Intent intent = new Intent(GRCDetails1.this, Feedback.class);
					intent.putExtra("userId",  "");
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				}

				if (id == 1) {

					Intent intent = new Intent(GRCDetails1.this, AppInfo.class);
					intent.putExtra("userId",  "");
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

				}
				if (id == 2) {

					Intent intent1 = new Intent(GRCDetails1.this, Logout.class);
					intent1.putExtra("userId",  "");
					startActivity(intent1);
					// Logout gets only an enter animation, because an exit animation id of 0 means
					// none.
					overridePendingTransition(R.anim.slide_in_up, 0);

				}
			}
		});
	}

	public static PopupWindow getPopupWindow(GRCDetails1 menu) {
		return menu.popupWindow;
	}

	/**
	 * Picks the background from the label, case-insensitively and in this order: "approve",
	 * "reject", "info", else the on-hold image. For example "Disapprove" contains "approve" and
	 * gets the approve background, while "Need Info" gets the more-info one.
	 */
	public final void styleActionButton(String buttonLabel, TextView textView) {
		if (buttonLabel.toLowerCase().contains("approve")) {
			textView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.approve_g));
		} else if (buttonLabel.toLowerCase().contains("reject")) {
			textView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.reject_r));
		} else if (buttonLabel.toLowerCase().contains("info")) {
			textView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.moreinfo));
		} else {
			textView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.onhold));
		}
	}

	/**
	 * Entry point for link clicks; the description is the link's text, which is the attachment's
	 * FDescr.
	 */
	private void openAttachment(String description) {
		loadAttachment(description);
	}

	/**
	 * Walks the canonical parent chain of file upward and returns true when any ancestor equals
	 * the canonical base. With base /d/a, the file /d/a/sub/x.pdf has parents /d/a/sub and then
	 * /d/a, so it passes. /d/a/../b.pdf canonicalizes to /d/b.pdf, whose parents are /d and /, so
	 * it fails. The base itself fails, since only parents are compared.
	 */
	private static boolean isInsideDir(File baseDir, File file) throws IOException {
		File base = baseDir.getCanonicalFile();
		for (File f = file.getCanonicalFile().getParentFile(); f != null; f = f.getParentFile()) {
			if (f.equals(base)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes the bytes to approvalDirectory/description, replacing any earlier file of that name,
	 * then starts an ACTION_VIEW intent with a MIME type chosen from the name. Any exception,
	 * including a missing viewer app for the type, is printed and swallowed, so the caller gets no
	 * signal.
	 */
	public final void saveAndOpenFile(byte[] fileBytes, String description) {
		try {
			// The check below joins the directory with "."; canonicalizing drops the "." so the
			// comparison is against the directory itself.
			File fileRef = new File(AppState.approvalDirectory, description);
			// Names that resolve outside AppState.approvalDirectory, such as ones climbing out with
			// "..", are dropped silently. Nothing is written and no viewer is started.
			if (!isInsideDir(new File(AppState.approvalDirectory, "."), fileRef)) {
				return;
			}
			// Removes a previous copy so that createNewFile starts from an empty file.
			if (fileRef.exists()) {
				fileRef.delete();
			}
			// Needed when the name holds subfolders, e.g. "docs/a.pdf" requires
			// approvalDirectory/docs to exist.
			fileRef.getParentFile().mkdirs();
			fileRef.createNewFile();
			OutputStream outputStream = new FileOutputStream(fileRef);
			outputStream.write(fileBytes);
			outputStream.flush();
			outputStream.close();
			// A content URI from FileProvider lets another app read this private file; the
			// authority must match a FileProvider registered for the app whose paths cover
			// approvalDirectory.
			Uri filePath = FileProvider.getUriForFile(this, "com.vallelia.tv18approvals.provider", fileRef);
			Intent openFile = new Intent(android.content.Intent.ACTION_VIEW);

			if (description.contains(".doc") || description.contains(".docx")
					|| description.contains(".txt")
					|| description.contains(".Txt")) {

				openFile.setDataAndType(filePath, "application/msword");

			} else if (description.contains(".pdf")) {

				openFile.setDataAndType(filePath, "application/pdf");

			} else if (description.contains(".ppt")
					|| description.contains(".pptx")) {

				openFile.setDataAndType(filePath, "application/vnd.ms-powerpoint");

			} else if (description.contains(".xls")
					|| description.contains(".xlsx")) {

				openFile.setDataAndType(filePath, "application/vnd.ms-excel");

			} else if (description.contains(".zip")
					|| description.contains(".rar")) {

				openFile.setDataAndType(filePath, "application/x-wav");

			} else if (description.contains(".rtf")) {

				openFile.setDataAndType(filePath, "application/rtf");

			} else if (description.contains(".gif")) {

				openFile.setDataAndType(filePath, "image/gif");

			} else if (description.contains(".jpg")
					|| description.contains(".jpeg")
					|| description.contains(".png")) {

				openFile.setDataAndType(filePath, "image/jpeg");

			} else if (description.contains(".txt")) {

				openFile.setDataAndType(filePath, "text/plain");

			} else {

				openFile.setDataAndType(filePath, "*/*");
			}

			openFile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Grants the chosen viewer temporary read access to the content URI; without this flag
			// the viewer cannot open the file.
			openFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(openFile);	

		} catch (Exception fe) {
			fe.printStackTrace();
		}
	}

	/**
	 * The progress dialog is made non-cancelable so it stays up while the worker waits;
	 * TicketFetchTask shows it in onPreExecute and dismisses it in onPostExecute.
	 */
	public final void fetchTicketDetails() {
		ProgressDialog dialog = new ProgressDialog(GRCDetails1.this);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		new TicketFetchTask(dialog).execute();
	}

	/**
	 * Same dialog setup as the fetch; passes the current ticketNo and the clicked description on
	 * to AttachmentTask.
	 */
	public final void loadAttachment(String description) {
		ProgressDialog dialog = new ProgressDialog(GRCDetails1.this);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		new AttachmentTask(dialog, ticketNo, description).execute();
	}

	/**
	 * Fills the screen from the static lists: the first ticket header goes to the labels, comment
	 * lines are joined, up to four actions go onto buttons, the first processor is shown and one
	 * link is built per attachment. Only TicketFetchTask.onPostExecute calls it, and only after
	 * ticketHeaders has an entry, so get(0) exists.
	 */
	public void populateDetails() {
		requestorView.setText(ticketHeaders.get(0).getRequestorName());
		ticketView.setText(ticketHeaders.get(0).getTktTitle());
		managerView.setText(ticketHeaders.get(0).getManagerName());
		priorityView.setText(ticketHeaders.get(0).getPriority());
		landingView.setText(ticketHeaders.get(0).getGrcSysid());
		reqTypeView.setText(requestTypeDesc);
		systemView.setText(ticketHeaders.get(0).getLogsys());
		trackView.setText(ticketHeaders.get(0).getTrack());
		stageView.setText(ticketHeaders.get(0).getCURRENT_STAGE());


		// Each non-null Tdline is appended with a newline, so the lines "A", null and "B" give
		// "A\nB\n".
		if (ticketLines.size() != 0) {
			String comments = "";

			for (int i = 0; i < ticketLines.size(); i++) {
				if (ticketLines.get(i).getTdline() != null)
					comments += ticketLines.get(i).getTdline() + "\n";

			}
			commentView.setText(comments);

		} else {
			commentView.setText("No Comments available");
			commentView.setTypeface(null, Typeface.ITALIC);
		}

		// The slot is fixed by statMaps index: 0 approveButton, 1 moreInfoButton, 2 onHoldButton,
		// 3 rejectButton; the background follows the label, not the slot. An "Auto Closure" action
		// in any letter case leaves its button hidden, a null action leaves the button as onCreate
		// left it, and entries past the fourth are ignored.
		if (statMaps.size() != 0) {

			if (statMaps.size() >= 1) {
				if (statMaps.get(0).getAction() != null) {
					action1Label = statMaps.get(0).getAction();
					styleActionButton(action1Label, approveButton);
					approveButton.setText(statMaps.get(0).getAction());
					if (statMaps.get(0).getAction().equalsIgnoreCase("Auto Closure")) {
						approveButton.setVisibility(View.GONE);
					} else {
						approveButton.setVisibility(View.VISIBLE);
					}
				}

			}


			if (statMaps.size() >= 2) {
				if (statMaps.get(1).getAction() != null) {
					action2Label = statMaps.get(1).getAction();
					styleActionButton(action2Label, moreInfoButton);
					moreInfoButton.setText(statMaps.get(1).getAction());
					if (statMaps.get(1).getAction().equalsIgnoreCase("Auto Closure")) {
						moreInfoButton.setVisibility(View.GONE);
					} else {
						moreInfoButton.setVisibility(View.VISIBLE);
					}
				}

			}
			if (statMaps.size() >= 3) {
				if (statMaps.get(2).getAction() != null) {
					action3Label = statMaps.get(2).getAction();
					styleActionButton(action3Label, onHoldButton);
					onHoldButton.setText(statMaps.get(2).getAction());
					if (statMaps.get(2).getAction().equalsIgnoreCase("Auto Closure")) {
						onHoldButton.setVisibility(View.GONE);
					} else {
						onHoldButton.setVisibility(View.VISIBLE);
					}
				}

			}
			if (statMaps.size() >= 4) {
				if (statMaps.get(3).getAction() != null) {
					action4Label = statMaps.get(3).getAction();
					styleActionButton(action4Label, rejectButton);
					rejectButton.setText(statMaps.get(3).getAction());
					rejectButton.setVisibility(View.VISIBLE);
					if (statMaps.get(3).getAction().equalsIgnoreCase("Auto Closure")) {
						rejectButton.setVisibility(View.GONE);
					} else {
						rejectButton.setVisibility(View.VISIBLE);
					}
				}

			}
		} else {
			// With no actions, all four buttons stay hidden as onCreate set them.
			Toast.makeText(getApplicationContext(), "No Action available!",
					Toast.LENGTH_SHORT).show();
		}

		// Only the first processor's name is shown here; processorButton opens the full list.
		if (processors.size() != 0) {

			processorView.setText(processors.get(0).getNAME_TEXTC());

		} else {

			processorView.setText("");
			processorView.setVisibility(View.GONE);
			processorButton.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), "No Processors available!",
					Toast.LENGTH_SHORT).show();
		}

		// The layout's static attach label is hidden and replaced by one underlined link per
		// attachment, added to attachmentLayout.
		if (attachments.size() != 0) {
			attachView.setVisibility(View.GONE);

			final TextView[] attachmentViews = new TextView[attachments.size()];

			for (int i = 0; i < attachments.size(); i++) {
				TextView attachView = new TextView(this);
				attachView.setText(attachments.get(i).getFDescr());

				// The paint flags are copied from the layout's attach label, with underline added.
				attachView
				.setPaintFlags(GRCDetails1.this.attachView.getPaintFlags()
						| Paint.UNDERLINE_TEXT_FLAG);
				attachView.setTextColor(getResources().getColor(
						R.color.dark_blue));
				attachView.setPadding(0, 0, 0, 7);
				attachView
				.setTypeface(Typeface.createFromAsset(getAssets(),
						"font/RobotoCondensed-Regular.ttf"));
				attachmentLayout.addView(attachView);
				attachmentLayout.setPadding(0, 0, 0, 5);
				attachmentViews[i] = attachView;
				// the view id is the index into attachmentViews
				attachmentViews[i].setId(i);

				// The handler finds its link through the clicked view's id, so the link with id 2
				// opens attachmentViews[2]'s text, which is the attachment's FDescr.
				attachmentViews[i].setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						openAttachment(attachmentViews[arg0.getId()].getText()
								.toString());
					}

				});

			}
		}
	}

	/**
	 * Skips leading zeros and space characters and returns the rest: "0000 12345" gives "12345",
	 * "1000" is unchanged, and "000" gives "" because the loop runs off the end. A null input
	 * throws.
	 */
	public String stripLeadingZeros(String in){
		int i = 0;
		for (i = 0; i < in.length(); i++) {
			char c = in.charAt(i);
			if (c != '0' && !Character.isSpaceChar(c)) {
				break;
			}
		}
		return in.substring(i);
	}

	/**
	 * Binds the views, hides the action buttons until populateDetails decides which to show, reads
	 * the selected header, starts the fetch and then wires the click handlers. In inline-comment
	 * mode the buttons also start disabled and grey until the inline field has non-blank text.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grc_details2);
		ViewHelper.setup(this, this.findViewById(android.R.id.content));
		this.getWindow().setBackgroundDrawableResource(R.drawable.cab_approval_bg);

		rootLayout = (RelativeLayout) findViewById(R.id.rl);
		titleView = (TextView) findViewById(R.id.textView1);
		headerView = (TextView) findViewById(R.id.TextView3);
		approveButton = (TextView) findViewById(R.id.approve);
		rejectButton = (TextView) findViewById(R.id.reject);
		moreInfoButton = (TextView) findViewById(R.id.moreinfo);
		onHoldButton = (TextView) findViewById(R.id.onhold);


		requestorView = (TextView) findViewById(R.id.tv_req);
		ticketView = (TextView) findViewById(R.id.tv_tkt);
		managerView = (TextView) findViewById(R.id.tv_lead);
		priorityView = (TextView) findViewById(R.id.tv_priority);
		commentView = (TextView) findViewById(R.id.tv_comment);
		landingView = (TextView) findViewById(R.id.tv_land_sacpe);
		reqTypeView = (TextView) findViewById(R.id.tv_reqty);
		systemView = (TextView) findViewById(R.id.tv_system);
		trackView = (TextView) findViewById(R.id.tv_tracks);
		processorView = (TextView) findViewById(R.id.tv_processor);
		stageView = (TextView) findViewById(R.id.tv_stages);
		processorButton = (TextView) findViewById(R.id.tv_processor1);
		feedbackComment=(EditText) findViewById(R.id.fed_comment);
		attachmentLayout = (LinearLayout) findViewById(R.id.ll);
		attachView = (TextView) findViewById(R.id.attach);

		approveButton.setVisibility(View.GONE);
		rejectButton.setVisibility(View.GONE);
		moreInfoButton.setVisibility(View.GONE);
		onHoldButton.setVisibility(View.GONE);

		// AppState.inlineComment picks where the comment is typed: the on-screen field when true,
		// or a field inside each confirmation dialog when false.
		if(AppState.inlineComment==true){ 
			feedbackComment.setVisibility(View.VISIBLE);
		}
		if(AppState.inlineComment==false){
			feedbackComment.setVisibility(View.GONE);
		}

		// With no selected header, ticketNo keeps its initial value and the heading text is left
		// unset.
		workListHeader = HeaderRepository.getHeader();
		if (workListHeader != null) {
			ticketNo = workListHeader.getTktno();
			requestTypeDesc = workListHeader.getReqtypeDescp();
			ticketTitle = workListHeader.getTktTitle();
			// The heading drops leading zeros, so "0000004711" shows as "Details - 4711".
			headerView.setText("Details - " + stripLeadingZeros(ticketNo));
		}

		// This call only starts the task. onPostExecute is posted to the UI thread and cannot run
		// until onCreate returns, so the clearing below cannot wipe the fetched values.
		fetchTicketDetails();
		requestorView.setText("");
		managerView.setText("");
		priorityView.setText("");
		commentView.setText("");
		landingView.setText("");
		reqTypeView.setText("");
		systemView.setText("");
		trackView.setText("");
		processorView.setText("");
		stageView.setText("");
		processorButton.setText("");
		ticketView.setText("");


		setupSatelliteMenu();

		homeButton = (TextView) findViewById(R.id.homeBtn);


		if(AppState.inlineComment==true){
			approveButton.setEnabled(false);
			rejectButton.setEnabled(false);
			moreInfoButton.setEnabled(false);
			onHoldButton.setEnabled(false);
			approveButton.setTextColor(getResources().getColor(R.color.dgrey));
			rejectButton.setTextColor(getResources().getColor(R.color.dgrey));
			moreInfoButton.setTextColor(getResources().getColor(R.color.dgrey));
			onHoldButton.setTextColor(getResources().getColor(R.color.dgrey));


			// The layout listener toggles the inline field's cursor with the keyboard, and the
			// text watcher enables the buttons once the inline field has text.
			rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeTest());
			feedbackComment.addTextChangedListener(new TextWatcherTest());

		}

		// Opens Grcprocessorlist only when processors were loaded; otherwise it shows the same
		// toast as populateDetails.
		processorButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(processors.size()!=0){
					Intent intent = new Intent(GRCDetails1.this, Grcprocessorlist.class);
					startActivity(intent);
				}
				else
				{
					Toast.makeText(GRCDetails1.this.getApplicationContext(), "No Processors available!",
							Toast.LENGTH_SHORT).show();

				}
			}

		});


		// CLEAR_TOP brings back an existing Landing_grid by removing the activities above it, and
		// finish() also drops this screen.
		homeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(GRCDetails1.this, Landing_grid.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();

			}
		});

		// Acts on statMaps entry 0 and builds a new confirmation dialog on each click. In inline
		// mode the dialog's field is hidden and Confirm is enabled at once, since the inline text
		// already had to be present to enable this button. In dialog mode the watcher enables
		// Confirm only while the dialog's field has non-blank text.
		approveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// requestor is taken from the header only when this button's label contains
				// "reject".
				if( approveButton.getText().toString().toLowerCase().contains("reject")){
					requestor = ticketHeaders.get(0).getRequestor();
				}

				final Dialog dialog = new Dialog(GRCDetails1.this);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.grcpopup);
				dialog.setCancelable(false);
				final  TextView h=(TextView) dialog.findViewById(R.id.h);
				final TextView des=(TextView) dialog.findViewById(R.id.confirmDes);
				final Button cancel=(Button) dialog.findViewById(R.id.confirm_cancel);
				final Button confirm =(Button) dialog.findViewById(R.id.confirm_grc);
				final EditText et=(EditText) dialog.findViewById(R.id.et_coment);

				h.setText(action1Label);


				des.setText("Do You Want To Continue?");

				if(AppState.inlineComment==true){  
					et.setVisibility(View.GONE);
					confirm.setEnabled(true);
					confirm.setTextColor(getResources().getColor( R.color.white));
				}

				et.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// equalsIgnoreCase(null) always returns false, so only the trimmed-empty
						// test decides; text that is only whitespace keeps Confirm disabled.
						if (s.toString().equalsIgnoreCase(null) || s.toString().trim().equalsIgnoreCase("")) {
							confirm.setEnabled(false);
							confirm.setTextColor(getResources().getColor(R.color.dgrey));
						} else {
							confirm.setEnabled(true);
							confirm.setTextColor(getResources().getColor( R.color.white));
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});


				cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});
				// Copies entry 0's from and to status and the comment into fields before starting
				// TicketUpdateTask, which reads them in doInBackground. Without a connected
				// network it sends message 1 to ErrorHandler instead and sends no request.
				confirm.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						statusFrom = "";
						statusTo = "";
						statusFrom = statMaps.get(0).getTktStatfrom();
						statusTo = statMaps.get(0).getTktStatto();
						if (AppState.inlineComment == true) {
							comment = feedbackComment.getText().toString().trim();
						} else {
							comment = et.getText().toString().trim();
						}

						connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
						activeNetwork = connectivityManager.getActiveNetworkInfo();
						if (activeNetwork != null && activeNetwork.isConnected()) {
							// This progress dialog shadows the confirmation dialog, which has
							// already been dismissed.
							ProgressDialog dialog = new ProgressDialog(GRCDetails1.this);
							dialog.setCancelable(false);
							dialog.setCanceledOnTouchOutside(false);
							new TicketUpdateTask(dialog).execute();

						} else {
							Handler hand = new ErrorHandler(GRCDetails1.this);
							Message msg = new Message();
							msg.what = 1;
							hand.sendMessage(msg);
						}



					}
				});
				dialog.show();

			}

		});

		// Same flow as the approve handler, but for statMaps entry 2 and action3Label.
		onHoldButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {


				if( onHoldButton.getText().toString().toLowerCase().contains("reject")){
					requestor = ticketHeaders.get(0).getRequestor();
				}

				final Dialog dialog = new Dialog(GRCDetails1.this);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.grcpopup);
				dialog.setCancelable(false);
				final  TextView h=(TextView) dialog.findViewById(R.id.h);
				final TextView des=(TextView) dialog.findViewById(R.id.confirmDes);
				final Button cancel=(Button) dialog.findViewById(R.id.confirm_cancel);
				final Button confirm =(Button) dialog.findViewById(R.id.confirm_grc);
				final EditText et=(EditText) dialog.findViewById(R.id.et_coment);

				h.setText(action3Label);
				des.setText("Do You Want To Continue?");

				if(AppState.inlineComment==true){ 
					et.setVisibility(View.GONE);
					confirm.setEnabled(true);
					confirm.setTextColor(getResources().getColor( R.color.white));
				}
				et.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Unlike the approve dialog, this test does not trim, so text that is only
						// whitespace enables Confirm.
						if (s.toString().equalsIgnoreCase(null) || s.toString().equalsIgnoreCase("")) {
							confirm.setEnabled(false);
							confirm.setTextColor(getResources().getColor(R.color.dgrey));
						} else {
							confirm.setEnabled(true);
							confirm.setTextColor(getResources().getColor( R.color.white));
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
				cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});
				confirm.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						statusFrom = "";
						statusTo = "";
						// Index 2 matches the slot that populateDetails gave onHoldButton.
						statusFrom = statMaps.get(2).getTktStatfrom();
						statusTo = statMaps.get(2).getTktStatto();

						if (AppState.inlineComment == true) {
							comment = feedbackComment.getText().toString().trim();
						} else {
							comment = et.getText().toString().trim();
						}

						connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
						activeNetwork = connectivityManager.getActiveNetworkInfo();
						if (activeNetwork != null && activeNetwork.isConnected()) {
							ProgressDialog dialog = new ProgressDialog(GRCDetails1.this);
							dialog.setCancelable(false);
							dialog.setCanceledOnTouchOutside(false);
							new TicketUpdateTask(dialog).execute();

						} else {
							Handler hand = new ErrorHandler(GRCDetails1.this);
							Message msg = new Message();
							msg.what = 1;
							hand.sendMessage(msg);
						}
					}
				});
				dialog.show();

			}

		});

		// Same flow as the approve handler, but for statMaps entry 3 and action4Label.
		rejectButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if( rejectButton.getText().toString().toLowerCase().contains("reject")){
					requestor = ticketHeaders.get(0).getRequestor();
				}



				final Dialog dialog = new Dialog(GRCDetails1.this);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.grcpopup);
				dialog.setCancelable(false);
				final  TextView h=(TextView) dialog.findViewById(R.id.h);
				final TextView des=(TextView) dialog.findViewById(R.id.confirmDes);
				final Button cancel=(Button) dialog.findViewById(R.id.confirm_cancel);
				final Button confirm =(Button) dialog.findViewById(R.id.confirm_grc);
				final EditText et=(EditText) dialog.findViewById(R.id.et_coment);

				h.setText(action4Label);
				des.setText("Do You Want To Continue?");

				if(AppState.inlineComment==true){ 
					et.setVisibility(View.GONE);
					confirm.setEnabled(true);
					confirm.setTextColor(getResources().getColor( R.color.white));
				}
				et.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// No trim here either, so whitespace alone enables Confirm.
						if (s.toString().equalsIgnoreCase(null) || s.toString().equalsIgnoreCase("")) {
							confirm.setEnabled(false);
							confirm.setTextColor(getResources().getColor(R.color.dgrey));
						} else {
							confirm.setEnabled(true);
							confirm.setTextColor(getResources().getColor( R.color.white));
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				confirm.setOnClickListener(new OnClickListener() {


					@Override
					public void onClick(View v) {
						dialog.dismiss();
						statusFrom = "";
						statusTo = "";
						// Index 3 matches the slot that populateDetails gave rejectButton.
						statusFrom = statMaps.get(3).getTktStatfrom();
						statusTo = statMaps.get(3).getTktStatto();
						if (AppState.inlineComment == true) {
							comment = feedbackComment.getText().toString().trim();
						} else {
							comment = et.getText().toString().trim();
						}
						connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
						activeNetwork = connectivityManager.getActiveNetworkInfo();
						if (activeNetwork != null && activeNetwork.isConnected()) {
							ProgressDialog dialog = new ProgressDialog(GRCDetails1.this);
							dialog.setCancelable(false);
							dialog.setCanceledOnTouchOutside(false);
							new TicketUpdateTask(dialog).execute();

						} else {
							Handler hand = new ErrorHandler(GRCDetails1.this);
							Message msg = new Message();
							msg.what = 1;
							hand.sendMessage(msg);
						}
					}
				});
				dialog.show();
			}

		});


		// Same flow as the approve handler, but for statMaps entry 1 and action2Label.
		moreInfoButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if( moreInfoButton.getText().toString().toLowerCase().contains("reject")){
					requestor = ticketHeaders.get(0).getRequestor();
				}

				final Dialog dialog = new Dialog(GRCDetails1.this);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.grcpopup);
				dialog.setCancelable(false);
				final  TextView h=(TextView) dialog.findViewById(R.id.h);
				final TextView des=(TextView) dialog.findViewById(R.id.confirmDes);
				final Button cancel=(Button) dialog.findViewById(R.id.confirm_cancel);
				final Button confirm =(Button) dialog.findViewById(R.id.confirm_grc);
				final EditText et=(EditText) dialog.findViewById(R.id.et_coment);

				h.setText(action2Label);
				des.setText("Do You Want To Continue?");
				des.setText("Do You Want To Continue?");

				if(AppState.inlineComment==true){ 
					et.setVisibility(View.GONE);
					confirm.setEnabled(true);
					confirm.setTextColor(getResources().getColor( R.color.white));
				}
				et.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

						// No trim here either, so whitespace alone enables Confirm.
						if (s.toString().equalsIgnoreCase(null) || s.toString().equalsIgnoreCase("")) {
							confirm.setEnabled(false);
							confirm.setTextColor(getResources().getColor(R.color.dgrey));
						} else {
							confirm.setEnabled(true);
							confirm.setTextColor(getResources().getColor( R.color.white));
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});

				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				confirm.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						statusFrom = "";
						statusTo = "";

						// Index 1 matches the slot that populateDetails gave moreInfoButton.
						statusFrom = statMaps.get(1).getTktStatfrom();
						statusTo = statMaps.get(1).getTktStatto();

						if (AppState.inlineComment == true) {
							comment = feedbackComment.getText().toString().trim();
						} else {
							comment = et.getText().toString().trim();
						}


						connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
						activeNetwork = connectivityManager.getActiveNetworkInfo();
						if (activeNetwork != null && activeNetwork.isConnected()) {
							ProgressDialog dialog = new ProgressDialog(GRCDetails1.this);
							dialog.setCancelable(false);
							dialog.setCanceledOnTouchOutside(false);
							new TicketUpdateTask(dialog).execute();

						} else {
							Handler hand = new ErrorHandler(GRCDetails1.this);
							Message msg = new Message();
							msg.what = 1;
							hand.sendMessage(msg);
						}
					}
				});
				dialog.show();
			}

		});


		attachView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

	}


	private void showAttachmentFile(byte[] data, String description) {
		saveAndOpenFile(data, description);
	}


	/**
	 * Returns the "results" array of one expanded set as JSON text for JsonParser;
	 * {"ImportToTKTH":{"results":[...]}} gives "[...]". A missing set or array throws
	 * JSONException.
	 */
	private static String results(JSONObject d, String set) throws JSONException {
		return d.getJSONObject(set).getJSONArray("results").toString();
	}

	/** Fills the static lists from the ticket's expanded sets; a failed call leaves them empty. */
	public static void readTicket(String json) {
		try {
			// The reply must wrap its sets in a "d" object. Sets are read in the order shown, and
			// a JSONException on one stops the rest: a missing ImportToTLINE leaves headers and
			// status maps filled but lines, processors and attachments empty. The lists are
			// appended to, so TicketFetchTask clears them first.
			JSONObject d = new JSONObject(json).getJSONObject("d");
			JsonParser parser = new JsonParser();
			ticketHeaders.addAll(parser.<ArrayList<TKTH>>fromJson(results(d, "ImportToTKTH"),
					new TypeReference<ArrayList<TKTH>>() {}.getType()));
			statMaps.addAll(parser.<ArrayList<STATMAP>>fromJson(results(d, "ImportToSTATMAP"),
					new TypeReference<ArrayList<STATMAP>>() {}.getType()));
			ticketLines.addAll(parser.<ArrayList<TLINE>>fromJson(results(d, "ImportToTLINE"),
					new TypeReference<ArrayList<TLINE>>() {}.getType()));
			processors.addAll(parser.<ArrayList<Processor>>fromJson(results(d, "ExportProcessor"),
					new TypeReference<ArrayList<Processor>>() {}.getType()));
			attachments.addAll(parser.<ArrayList<Attachment>>fromJson(results(d, "ExportAttachment"),
					new TypeReference<ArrayList<Attachment>>() {}.getType()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	// Escapes a value for use inside a JSON string literal
	private static String escapeJson(String value) {
		// String.valueOf turns null into the text "null". Backslashes are escaped first so the
		// ones added for quotes are not doubled; a"b becomes a\"b.
		return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
	}


	/**
	 * Runs the ticket read off the UI thread. It clears the shared lists, asks ApiClient for the
	 * ticket with five expanded sets, polls AppState.dataReady every 50 ms while reporting
	 * progress, then parses AppState.responseData. The filled lists are read on the UI thread in
	 * onPostExecute.
	 */
	public class TicketFetchTask extends AsyncTask<String, String, String> {

		public ProgressDialog dialog;

		public TicketFetchTask(ProgressDialog pdialog) {
			this.dialog = pdialog;
		}

		@Override
		public String doInBackground(String... uri) {
			// Lowered before the request so that a flag left raised by an earlier reply cannot end
			// the wait below.
			AppState.dataReady = false;
			statMaps.clear();
			ticketHeaders.clear();
			ticketLines.clear();
			processors.clear();
			attachments.clear();
			// For ticket 0000004711 the path is ImportTktNoSetSet(IV_TKTNO='0000004711') followed
			// by the $expand list; the number is inserted as it is.
			new ApiClient().fetchResource(getApplicationContext(),
					"ImportTktNoSetSet(IV_TKTNO='" + ticketNo
					+"')"
					+ "?$expand=ExportProcessor,ImportToSTATMAP,ImportToTKTH,ImportToTLINE,ExportAttachment");

			// busy-wait until the response callback raises the flag
			while (!AppState.dataReady) {
				publishProgress("Fetching GRC Ticket Details ...");
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					// An interrupt ends the wait early, and readTicket then parses whatever
					// responseData holds at that moment.
					break;
				}
			}

			readTicket(AppState.responseData);
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);

			dialog.dismiss();
			// Only a non-empty header list reaches populateDetails, which relies on get(0).
			if (ticketHeaders.size() != 0) {
				populateDetails();
				dataLoaded = true;
			} else {
				Toast.makeText(getApplicationContext(), "No data available!",
						Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			dialog.setMessage(values[0]);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}


	/**
	 * Posts the approval for the chosen action to ImportApprovalSet and parses the
	 * ApprovalToExport reply on the UI thread. It reads ticketNo, statusFrom, statusTo, requestor
	 * and comment, which the confirm handler sets before calling execute.
	 */
	public class TicketUpdateTask extends AsyncTask<String, String, String> {

		public ProgressDialog dialog;

		public TicketUpdateTask(ProgressDialog pdialog) {
			this.dialog = pdialog;
		}

		@Override
		public String doInBackground(String... arg0) {
			publishProgress("Updating ticket. Please wait...");
			AppState.dataReady = false;
			AppState.isUpdate = true;


			// With ticket 42, statuses A to B, an empty requestor and comment ok, this builds
			// {"IvTktno": "42","IvStatold": "A","IvStatnew": "B","IvUserid": "","ApprovalToTLine":
			// [{"Tdformat": "/","Tdline": "ok"}],"ApprovalToExport": []}. Each value goes through
			// escapeJson, so quotes or newlines in the comment keep the JSON valid.
			String test =  "{"
					+ "\"IvTktno\": \"" + escapeJson(ticketNo) + "\","
					+ "\"IvStatold\": \"" + escapeJson(statusFrom) + "\","
					+ "\"IvStatnew\": \"" + escapeJson(statusTo) + "\","
					+ "\"IvUserid\": \"" + escapeJson(requestor) + "\","
					+ "\"ApprovalToTLine\":  [{"	+ "\"Tdformat\":" + " \"/\"," + "\"Tdline\": \"" + escapeJson(comment) + "\"" + "}]," 
					+ "\"ApprovalToExport\": []" + "}";

			try {
				new ApiClient().fetchData(getApplicationContext(),
						"ImportApprovalSet", test, true);
				// busy-wait until the response callback raises the flag
				while (!AppState.dataReady) {
				}

			} catch (Exception e) {
				String exceptionError = "";
				exceptionError = exceptionError + e;
				exceptionError.length();
			}

			return null;

		}

		@Override
		public void onPostExecute(String result) {


			// Shows the reply's message and hands RESULT_OK back to the list; a failed call stays
			// on this screen.
			dialog.dismiss();
			super.onPostExecute(result);
			try {
				// Reads d.ApprovalToExport.results and toasts the first entry's EMessage, if there
				// is one. A parse failure sends ApiClient.errorCode to ErrorHandler when
				// ApiClient.hasError is set, and code 2 otherwise.
				exportApprovals = new JsonParser().fromJson(results(new JSONObject(AppState.responseData)
						.getJSONObject("d"), "ApprovalToExport"), new TypeReference<ArrayList<ExportApproval>>() {
						}.getType());
				if (exportApprovals.size() != 0)
					Toast.makeText(getApplicationContext(), exportApprovals.get(0).getEMessage(),
							Toast.LENGTH_LONG).show();
				// setResult comes before finish so that the calling activity receives RESULT_OK.
				setResult(RESULT_OK);
				finish();
			} catch (JSONException e) {
				new ErrorHandler(GRCDetails1.this).sendEmptyMessage(ApiClient.hasError ? ApiClient.errorCode : 2);
			}

		}

		@Override
		public void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			dialog.setMessage(values[0]);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}




	/**
	 * Watches the inline comment field: blank or whitespace-only text disables and greys all four
	 * action buttons, and any other text enables them in white. It is attached only in
	 * inline-comment mode.
	 */
	private class TextWatcherTest implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			if(s.toString().equalsIgnoreCase(null) || s.toString().trim().equalsIgnoreCase("")){
				approveButton.setTextColor(getResources().getColor(R.color.dgrey));
				rejectButton.setTextColor(getResources().getColor(R.color.dgrey));
				moreInfoButton.setTextColor(getResources().getColor(R.color.dgrey));
				onHoldButton.setTextColor(getResources().getColor(R.color.dgrey));
				approveButton.setEnabled(false);
				rejectButton.setEnabled(false);
				moreInfoButton.setEnabled(false);
				onHoldButton.setEnabled(false);

			}else{

				approveButton.setTextColor(getResources().getColor(R.color.white));
				rejectButton.setTextColor(getResources().getColor(R.color.white));
				moreInfoButton.setTextColor(getResources().getColor(R.color.white));
				onHoldButton.setTextColor(getResources().getColor(R.color.white));
				approveButton.setEnabled(true);
				rejectButton.setEnabled(true);
				moreInfoButton.setEnabled(true);
				onHoldButton.setEnabled(true);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}


	// shows the cursor only while the soft keyboard takes up the screen
	private class ViewTreeTest implements ViewTreeObserver.OnGlobalLayoutListener {
		@Override
		public void onGlobalLayout() {

			// The root height minus this layout's height estimates the keyboard's height, and more
			// than a third of the root counts as open. With a root of 1800 px and a layout of 1000
			// px, 800 > 600, so the cursor shows.
			int heightDiff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
			if (heightDiff > rootLayout.getRootView().getHeight() / 3) {
				feedbackComment.setCursorVisible(true);

			} else {
				feedbackComment.setCursorVisible(false);

			}
		}

	}

	/**
	 * Downloads one attachment's raw value and passes the bytes to saveAndOpenFile. The request
	 * URL reads the activity's ticketNo, while this task's own ticketNo field keeps the value
	 * given to the constructor.
	 */
	public class AttachmentTask extends AsyncTask<String, String, String> {

		public ProgressDialog dialog;
		public String ticketNo;
		public String description;

		public AttachmentTask(ProgressDialog dialog, String ticketNo,
				String description) {
			super();
			this.dialog = dialog;
			this.ticketNo = ticketNo;
			this.description = description;
		}

		@Override
		public String doInBackground(String... arg0) {

			String urlPart = "";
			// Prepares a looper on the worker thread only when it has none, since calling
			// Looper.prepare on a thread that already has one throws.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}

			// Spaces in the description become %20 and other characters are sent as they are.
			// Ticket 42 and "my file.pdf" give
			// document/GetAttachmentSet(IvTktno='42',FDescr='my%20file.pdf')/$value.
			urlPart = "document/GetAttachmentSet" + "(" + "IvTktno=" + "'"
					+ GRCDetails1.this.ticketNo + "'" + ",FDescr=" + "'"
					+ description.replaceAll(" ", "%20") + "'" + ")"
					+ "/$value";
			// Lowered before the request so that a flag left raised by an earlier reply cannot end
			// the wait.
			AppState.dataReady = false;
			new ApiClient().fetchResource(getApplicationContext(), urlPart);
			// busy-wait until the response callback raises the flag
			while (!AppState.dataReady) {
				publishProgress("Displaying Attachment");
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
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
				// The file name comes from AppState.attachmentName set by the response, not from
				// the clicked description. saveAndOpenFile checks the path.
				byte[] fileBytes = AppState.document;
				// A null document means there are no bytes to show; then nothing opens and the
				// user gets no message.
				if (fileBytes != null) {
					showAttachmentFile(fileBytes, AppState.attachmentName);
				}

			} catch (Exception e) {
				e.printStackTrace();
				e.toString();
			}
		}

		@Override
		public void onProgressUpdate(String... values) {
			// Shows the same message on each 50 ms poll while the download is pending.
			dialog.setMessage(values[0]);
		}

		@Override
		public void onPreExecute() {
			dialog.show();
		}
	}
}
