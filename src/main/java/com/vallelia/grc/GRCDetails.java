/*
 * Shows one GRC ticket and lets the user act on it. At creation it reads the chosen worklist
 * header, runs FetchDetailsTask to load the ticket's status map, header, text lines and processors
 * into shared static lists, then populateViews fills the screen. Up to four action views are
 * shown, each tied by position to one statMaps entry: 0 approve, 1 more info, 2 on hold, 3 reject.
 * Confirming an action in its dialog copies that entry's from/to status and a comment into fields
 * that ApprovalTask posts as JSON. With AppState.feedbackEnabled, the on-screen feedback comment
 * gates all four actions; otherwise a comment box in each dialog gates its confirm button.
 */
package com.vallelia.grc;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.ext.SatelliteMenu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppState;
import unnamed.ApiClient;
import unnamed.ErrorHandler;
import unnamed.HeaderRepository;
import unnamed.SatelliteMenuItem;
import unnamed.ViewHelper;

/**
 * Displays details of GRC worklists
 */
public class GRCDetails extends Activity {

	/**
	 * Static lists that outlive any one activity instance and can be reached from any class.
	 * FetchDetailsTask clears them before each request and reads them once AppState.requestDone
	 * turns true. The action handlers and populateViews then index into them.
	 */
	public static ArrayList<STATMAP> statMaps = new ArrayList<STATMAP>();
	public static ArrayList<TKTH> tktHeaders = new ArrayList<TKTH>();
	public static ArrayList<TLINE> tktLines = new ArrayList<TLINE>();

	public static ArrayList<ExportApproval> exportApprovals =
			new ArrayList<ExportApproval>();

	public static ArrayList<Processor> processors = new ArrayList<Processor>();

	public TextView headerTitleView, headerDetailsView;
	public TextView approveView, rejectView, moreInfoView, onHoldView;
	public TextView reqView, tktView, leadView, priorityView, commentView,
			landSpaceView;
	public TextView reqtyView, systemView, tracksView, processorView,
			stagesView, processor1View;
	public EditText feedbackComment;

	public RelativeLayout crHeader, reqHeader;
	public LinearLayout fedLayout, attachLayout;
	public LinearLayout crDetail, reqDetail, fedDetail, attachDetail;
	public ImageView crImage, reqImage, fedImage, attachImage;

	public TextView attachView;
	public ImageView crPdfIcon, reqPdfIcon;
	public PopupWindow popupWindow;

	public final Boolean falseValue = Boolean.FALSE;

	public ArrayList<GetPdfDoc> pdfdocs = new ArrayList<GetPdfDoc>();

	/**
	 * Header of the ticket being shown, taken from HeaderRepository. When it is null, tktNo stays
	 * "" and the detail request is still sent with an empty ticket key.
	 */
	public WorkList_Header worklistHeader;
	public String headerText = "", commentText = "";
	/**
	 * Labels of the four actions, copied from statMaps by populateViews and used as the title of
	 * each confirmation dialog. They stay "" for any action the ticket does not offer.
	 */
	public String tktNo = "", tktTitle = "", approveText = "", moreInfoText =
			"", onHoldText = "", rejectText = "";
	/**
	 * statFrom and statTo are filled from the chosen statMaps entry only when a confirm button is
	 * pressed, and are sent as the old and new status. reqTypeDescp comes from the worklist
	 * header.
	 */
	public String reqTypeDescp = "", statFrom = "", statTo = "";

	/**
	 * Sent as IvUserid. It is set to the ticket requestor only when the pressed action's label
	 * contains "reject" (in any case); otherwise it keeps its previous value, which starts as "".
	 */
	public String requestorId = "";
	/**
	 * Both are looked up again at every confirm, so they only ever hold the result of the most
	 * recent check.
	 */
	public ConnectivityManager connectivityManager;
	public NetworkInfo activeNetwork = null;

	/**
	 * Becomes TRUE only after a fetch returns at least one ticket header and populateViews has
	 * run.
	 */
	public Boolean loaded = falseValue;

	/**
	 * Binds the views and hides all four actions. It then starts the detail fetch, wires feedback
	 * gating, navigation, the action dialogs and the collapsible sections. Every listener is
	 * attached here, so none of them can fire before the views they touch are bound.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grc_details);
		ViewHelper.setup(this, findViewById(android.R.id.content));
		getWindow()
				.setBackgroundDrawableResource(R.drawable.cab_approval_bg);
		headerTitleView = (TextView) findViewById(R.id.textView1);
		headerDetailsView = (TextView) findViewById(R.id.TextView3);
		approveView = (TextView) findViewById(R.id.approve);
		rejectView = (TextView) findViewById(R.id.reject);
		moreInfoView = (TextView) findViewById(R.id.moreinfo);
		onHoldView = (TextView) findViewById(R.id.onhold);
		reqView = (TextView) findViewById(R.id.tv_req);
		tktView = (TextView) findViewById(R.id.tv_tkt);
		leadView = (TextView) findViewById(R.id.tv_lead);
		priorityView = (TextView) findViewById(R.id.tv_priority);
		commentView = (TextView) findViewById(R.id.tv_comment);
		landSpaceView = (TextView) findViewById(R.id.tv_land_sacpe);
		reqtyView = (TextView) findViewById(R.id.tv_reqty);
		systemView = (TextView) findViewById(R.id.tv_system);
		tracksView = (TextView) findViewById(R.id.tv_tracks);
		processorView = (TextView) findViewById(R.id.tv_processor);
		stagesView = (TextView) findViewById(R.id.tv_stages);
		processor1View = (TextView) findViewById(R.id.tv_processor1);
		feedbackComment = (EditText) findViewById(R.id.fed_comment);

		fedLayout = (LinearLayout) findViewById(R.id.fed);
		attachLayout = (LinearLayout) findViewById(R.id.attachment);
		attachView = (TextView) findViewById(R.id.attach);

		// All actions start hidden; populateViews reveals only those for which statMaps has a
		// non-null action, so a ticket with two actions shows two views.
		approveView.setVisibility(View.GONE);
		rejectView.setVisibility(View.GONE);
		moreInfoView.setVisibility(View.GONE);
		onHoldView.setVisibility(View.GONE);

		// The feedback panel exists only in feedback mode. In that mode the comment typed here
		// replaces the per-dialog comment box.
		if (AppState.feedbackEnabled) {

			fedLayout.setVisibility(View.VISIBLE);

		} else {

			fedLayout.setVisibility(View.GONE);
		}

		worklistHeader = HeaderRepository.getHeader();
		// The ticket number is shown without leading zeros or spaces, so "000045123" becomes
		// "Header Details - 45123".
		if (worklistHeader != null) {
			tktNo = worklistHeader.getTktno();
			reqTypeDescp = worklistHeader.getReqtypeDescp();
			tktTitle = worklistHeader.getTktTitle();
			headerDetailsView.setText("Header Details - "
					+ stripLeadingZeros(tktNo));
		}
		// Only starts the task and returns at once. The fetched data is applied later in
		// onPostExecute on the main thread.
		loadDetails();
		// Blanking these after loadDetails does not erase fetched data. onCreate runs on the main
		// thread, so FetchDetailsTask.onPostExecute cannot run until onCreate has returned and
		// these calls are done.
		reqView.setText("");
		leadView.setText("");
		priorityView.setText("");
		commentView.setText("");
		landSpaceView.setText("");
		reqtyView.setText("");
		systemView.setText("");
		tracksView.setText("");
		processorView.setText("");
		stagesView.setText("");
		processor1View.setText("");
		tktView.setText("");

		crPdfIcon = (ImageView) findViewById(R.id.cr_Pdf);
		reqPdfIcon = (ImageView) findViewById(R.id.req_Pdf);
		crHeader = (RelativeLayout) findViewById(R.id.cr_Header);
		reqHeader = (RelativeLayout) findViewById(R.id.req_Header);
		crDetail = (LinearLayout) findViewById(R.id.cr_hearerDetail);
		reqDetail = (LinearLayout) findViewById(R.id.req_HeaderDetail);
		fedDetail = (LinearLayout) findViewById(R.id.fed_HeaderDetail);
		attachDetail = (LinearLayout) findViewById(R.id.atta_HeaderDetail);
		crImage = (ImageView) findViewById(R.id.cr_img);
		reqImage = (ImageView) findViewById(R.id.req_img);
		fedImage = (ImageView) findViewById(R.id.fed_img);
		attachImage = (ImageView) findViewById(R.id.atta_img);

		// Must run before the menu is used; it adds the two menu items and the click dispatch.
		setupSatelliteMenu();
		homeButton = (TextView) findViewById(R.id.homeBtn);
		// In feedback mode the four actions start disabled and greyed. The watcher below
		// re-enables them only while the feedback box holds text.
		if (AppState.feedbackEnabled) {

			// Actions stay disabled until a feedback comment is entered
			approveView.setEnabled(false);
			rejectView.setEnabled(false);
			moreInfoView.setEnabled(false);
			onHoldView.setEnabled(false);
			approveView.setTextColor(getResources().getColor(R.color.dgrey));
			rejectView.setTextColor(getResources().getColor(R.color.dgrey));
			moreInfoView.setTextColor(getResources().getColor(R.color.dgrey));
			onHoldView.setTextColor(getResources().getColor(R.color.dgrey));

			feedbackComment.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(final CharSequence s,
						final int start, final int before, final int count) {

					// Runs after every edit. An empty box greys and disables all four actions, and
					// any other text enables them. Text of only spaces counts as non-empty here,
					// but it is trimmed to "" when it is sent as the comment.
					if (s.toString().equalsIgnoreCase(null)
							|| s.toString().equalsIgnoreCase("")) {

						approveView.setTextColor(getResources().getColor(
								R.color.dgrey));
						rejectView.setTextColor(getResources().getColor(
								R.color.dgrey));
						moreInfoView.setTextColor(getResources().getColor(
								R.color.dgrey));
						onHoldView.setTextColor(getResources().getColor(
								R.color.dgrey));

						approveView.setEnabled(false);
						rejectView.setEnabled(false);
						moreInfoView.setEnabled(false);
						onHoldView.setEnabled(false);
					} else {
						approveView.setTextColor(getResources().getColor(
								R.color.white));
						rejectView.setTextColor(getResources().getColor(
								R.color.white));
						moreInfoView.setTextColor(getResources().getColor(
								R.color.white));
						onHoldView.setTextColor(getResources().getColor(
								R.color.white));

						approveView.setEnabled(true);
						rejectView.setEnabled(true);
						moreInfoView.setEnabled(true);
						onHoldView.setEnabled(true);
					}

				}

				@Override
				public void beforeTextChanged(final CharSequence s,
						final int start, final int count, final int after) {

				}

				@Override
				public void afterTextChanged(final Editable s) {

				}
			});

		}

		// Opens Grcprocessorlist only when the last fetch returned processors; otherwise it just
		// shows a toast.
		processor1View.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View arg0) {
				if (processors.size() != 0) {
					Intent processor =
							new Intent(GRCDetails.this, Grcprocessorlist.class);
					startActivity(processor);
				} else {
					Toast.makeText(getApplicationContext(),
							"No Processors available!", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		// CLEAR_TOP brings an existing Landing_grid forward and drops the activities above it, and
		// finish() closes this screen, so Back does not return to this ticket.
		homeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View arg0) {
				Intent home =
						new Intent(GRCDetails.this, Landing_grid.class);
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				startActivity(home);
				finish();

			}
		});

		// Shown only when statMaps has an entry 0. The dialog built here follows the same pattern
		// as the on-hold, reject and more-info handlers; only the title and the statMaps index
		// differ.
		approveView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				// Sets the requestor id only when this view's label mentions reject; tktHeaders
				// must be non-empty, which holds once populateViews has made the view visible.
				if (approveView.getText().toString().toLowerCase()
						.contains("reject")) {
					requestorId = tktHeaders.get(0).getRequestor();
				}

				Button deny;
				EditText et_comment;
				// A new dialog is built on every tap. It cannot be cancelled with Back or an
				// outside touch, so only deny or confirm closes it.
				final Dialog dialog = new Dialog(GRCDetails.this);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.grcpopup);
				dialog.setCancelable(false);
				TextView header = (TextView) dialog.findViewById(R.id.h);
				TextView des =
						(TextView) dialog.findViewById(R.id.confirmDes);
				deny = (Button) dialog.findViewById(R.id.confirm_cancel);

				final Button confirm =
						(Button) dialog.findViewById(R.id.confirm_grc);
				et_comment =
						(EditText) dialog.findViewById(R.id.et_coment);
				header.setText(approveText);
				des.setText("Do You Want To Continue?");

				// In feedback mode the comment was already required on the main screen, so the
				// dialog's own box is hidden and confirm is enabled at once.
				if (AppState.feedbackEnabled) {
					et_comment.setVisibility(View.GONE);

					confirm.setEnabled(true);
					confirm.setTextColor(getResources()
							.getColor(R.color.white));

				}

				// Outside feedback mode, confirm follows the dialog's comment box: enabled and
				// white while it has text, disabled and grey when it is empty.
				et_comment.addTextChangedListener(new TextWatcher() {

					@Override
					public void afterTextChanged(final Editable s) {
					}

					@Override
					public void beforeTextChanged(final CharSequence s,
							final int start, final int count, final int after) {
					}

					@Override
					public void onTextChanged(final CharSequence s,
							final int start,
							final int before, final int count) {
						if (s.toString().equalsIgnoreCase(null)
								|| s.toString().equalsIgnoreCase("")) {
							confirm.setEnabled(false);
							confirm.setTextColor(getResources().getColor(
									R.color.dgrey));
						} else {
							confirm.setEnabled(true);
							confirm.setTextColor(getResources().getColor(
									R.color.white));
						}
					}
				});

				deny.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(final View v) {
						dialog.dismiss();
					}
				});
				// Closes the dialog first, then picks the status transition and the comment, and
				// sends them only when a connected network is present.
				confirm.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(final View v) {
						dialog.dismiss();

						statFrom = "";
						statTo = "";
						// Entry 0 is the approve transition; it exists because populateViews
						// showed this view only when statMaps had at least one entry.
						statFrom = statMaps.get(0).getTktStatfrom();
						statTo = statMaps.get(0).getTktStatto();

						// The comment comes from the main feedback box in feedback mode and from
						// the dialog's box otherwise; both are trimmed, so "  ok " is sent as
						// "ok".
						if (AppState.feedbackEnabled) {
							commentText = feedbackComment.getText()
									.toString().trim();

						} else {
							commentText =
									et_comment.getText().toString().trim();

						}
						// getActiveNetworkInfo returns null when no network is active, so both the
						// null check and isConnected are needed before posting.
						connectivityManager =
								(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						activeNetwork =
								connectivityManager.getActiveNetworkInfo();
						if (activeNetwork != null
								&& activeNetwork.isConnected()) {
							ProgressDialog progressDialog =
									new ProgressDialog(GRCDetails.this);
							progressDialog.setCancelable(false);
							progressDialog.setCanceledOnTouchOutside(false);
							// A new ApprovalTask is created for each confirm, because an AsyncTask
							// instance can execute only once.
							new ApprovalTask(progressDialog).execute();
						} else {
							// Offline, nothing is sent; message code 1 is passed to an
							// ErrorHandler bound to this activity instead.
							Handler handler =
									new ErrorHandler(
											GRCDetails.this);
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
						}

					}
				});
				dialog.show();

			}

		});

		// Same flow as approve, but it uses statMaps entry 2, the on-hold transition, and
		// onHoldText as the dialog title.
		onHoldView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View arg0) {

				if (onHoldView.getText().toString().toLowerCase()
						.contains("reject")) {
					requestorId = tktHeaders.get(0).getRequestor();
				}

				Button deny;
				EditText et_comment;
				final Dialog dialog = new Dialog(GRCDetails.this);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.grcpopup);
				dialog.setCancelable(false);
				TextView header = (TextView) dialog.findViewById(R.id.h);
				TextView des =
						(TextView) dialog.findViewById(R.id.confirmDes);
				deny = (Button) dialog.findViewById(R.id.confirm_cancel);

				final Button confirm =
						(Button) dialog.findViewById(R.id.confirm_grc);
				et_comment =
						(EditText) dialog.findViewById(R.id.et_coment);
				header.setText(onHoldText);
				des.setText("Do You Want To Continue?");
				if (AppState.feedbackEnabled) {
					et_comment.setVisibility(View.GONE);

					confirm.setEnabled(true);
					confirm.setTextColor(getResources()
							.getColor(R.color.white));

				}
				et_comment.addTextChangedListener(new TextWatcher() {

					@Override
					public void afterTextChanged(final Editable s) {

					}

					@Override
					public void beforeTextChanged(final CharSequence s,
							final int start, final int count, final int after) {

					}

					@Override
					public void onTextChanged(final CharSequence s,
							final int start,
							final int before, final int count) {
						if (s.toString().equalsIgnoreCase(null)
								|| s.toString().equalsIgnoreCase("")) {
							confirm.setEnabled(false);
							confirm.setTextColor(getResources().getColor(
									R.color.dgrey));
						} else {
							confirm.setEnabled(true);
							confirm.setTextColor(getResources().getColor(
									R.color.white));
						}
					}
				});
				deny.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(final View v) {
						dialog.dismiss();
					}
				});
				confirm.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(final View v) {
						dialog.dismiss();

						statFrom = "";
						statTo = "";
						// Index 2 matches the entry populateViews used to label and reveal
						// onHoldView.
						statFrom = statMaps.get(2).getTktStatfrom();
						statTo = statMaps.get(2).getTktStatto();
						if (AppState.feedbackEnabled) {
							commentText = feedbackComment.getText()
									.toString().trim();

						} else {
							commentText =
									et_comment.getText().toString().trim();

						}
						connectivityManager =
								(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						activeNetwork =
								connectivityManager.getActiveNetworkInfo();
						if (activeNetwork != null
								&& activeNetwork.isConnected()) {
							ProgressDialog progressDialog =
									new ProgressDialog(GRCDetails.this);
							progressDialog.setCancelable(false);
							progressDialog.setCanceledOnTouchOutside(false);
							new ApprovalTask(progressDialog).execute();
						} else {
							Handler handler =
									new ErrorHandler(
											GRCDetails.this);
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
						}

					}
				});
				dialog.show();
			}

		});

		// Same flow as approve, but it uses statMaps entry 3, the reject transition, and
		// rejectText as the title.
		rejectView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View arg0) {

				if (rejectView.getText().toString().toLowerCase()
						.contains("reject")) {
					requestorId = tktHeaders.get(0).getRequestor();
				}

				Button deny;
				EditText et_comment;
				final Dialog dialog = new Dialog(GRCDetails.this);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.grcpopup);
				dialog.setCancelable(false);
				TextView header = (TextView) dialog.findViewById(R.id.h);
				TextView des =
						(TextView) dialog.findViewById(R.id.confirmDes);
				deny = (Button) dialog.findViewById(R.id.confirm_cancel);

				final Button confirm =
						(Button) dialog.findViewById(R.id.confirm_grc);
				et_comment =
						(EditText) dialog.findViewById(R.id.et_coment);
				header.setText(rejectText);
				des.setText("Do You Want To Continue?");

				if (AppState.feedbackEnabled) {
					et_comment.setVisibility(View.GONE);

					confirm.setEnabled(true);
					confirm.setTextColor(getResources()
							.getColor(R.color.white));

				}

				et_comment.addTextChangedListener(new TextWatcher() {

					@Override
					public void afterTextChanged(final Editable s) {

					}

					@Override
					public void beforeTextChanged(final CharSequence s,
							final int start, final int count, final int after) {

					}

					@Override
					public void onTextChanged(final CharSequence s,
							final int start,
							final int before, final int count) {
						if (s.toString().equalsIgnoreCase(null)
								|| s.toString().equalsIgnoreCase("")) {
							confirm.setEnabled(false);
							confirm.setTextColor(getResources().getColor(
									R.color.dgrey));
						} else {
							confirm.setEnabled(true);
							confirm.setTextColor(getResources().getColor(
									R.color.white));
						}
					}
				});

				deny.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(final View v) {
						dialog.dismiss();
					}
				});
				confirm.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(final View v) {
						dialog.dismiss();
						statFrom = "";
						statTo = "";
						// Index 3 matches the entry populateViews used to label and reveal
						// rejectView.
						statFrom = statMaps.get(3).getTktStatfrom();
						statTo = statMaps.get(3).getTktStatto();
						if (AppState.feedbackEnabled) {
							commentText = feedbackComment.getText()
									.toString().trim();

						} else {
							commentText =
									et_comment.getText().toString().trim();

						}
						connectivityManager =
								(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						activeNetwork =
								connectivityManager.getActiveNetworkInfo();
						if (activeNetwork != null
								&& activeNetwork.isConnected()) {
							ProgressDialog progressDialog =
									new ProgressDialog(GRCDetails.this);
							progressDialog.setCancelable(false);
							progressDialog.setCanceledOnTouchOutside(false);
							new ApprovalTask(progressDialog).execute();
						} else {
							Handler handler =
									new ErrorHandler(
											GRCDetails.this);
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
						}

					}
				});
				dialog.show();
			}

		});

		// Same flow as approve, but it uses statMaps entry 1 and moreInfoText as the title.
		moreInfoView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View arg0) {

				if (moreInfoView.getText().toString().toLowerCase()
						.contains("reject")) {
					requestorId = tktHeaders.get(0).getRequestor();
				}

				Button deny;
				final EditText et_comment;
				final Dialog dialog = new Dialog(GRCDetails.this);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.grcpopup);
				dialog.setCancelable(false);
				TextView header = (TextView) dialog.findViewById(R.id.h);
				TextView des =
						(TextView) dialog.findViewById(R.id.confirmDes);
				deny = (Button) dialog.findViewById(R.id.confirm_cancel);

				final Button confirm =
						(Button) dialog.findViewById(R.id.confirm_grc);
				et_comment =
						(EditText) dialog.findViewById(R.id.et_coment);
				header.setText(moreInfoText);
				des.setText("Do You Want To Continue?");
				des.setText("Do You Want To Continue?");

				if (AppState.feedbackEnabled) {
					et_comment.setVisibility(View.GONE);

					confirm.setEnabled(true);
					confirm.setTextColor(getResources()
							.getColor(R.color.white));

				}

				et_comment.addTextChangedListener(new TextWatcher() {

					@Override
					public void afterTextChanged(final Editable s) {

					}

					@Override
					public void beforeTextChanged(final CharSequence s,
							final int start, final int count, final int after) {

					}

					@Override
					public void onTextChanged(final CharSequence s,
							final int start,
							final int before, final int count) {
						if (s.toString().equalsIgnoreCase(null)
								|| s.toString().equalsIgnoreCase("")) {
							confirm.setEnabled(false);
							confirm.setTextColor(getResources().getColor(
									R.color.dgrey));
						} else {
							confirm.setEnabled(true);
							confirm.setTextColor(getResources().getColor(
									R.color.white));
						}
					}
				});

				deny.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						dialog.dismiss();
					}
				});
				confirm.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						dialog.dismiss();
						statFrom = "";
						statTo = "";
						// Index 1 matches the entry populateViews used to label and reveal
						// moreInfoView.
						statFrom = statMaps.get(1).getTktStatfrom();
						statTo = statMaps.get(1).getTktStatto();
						if (AppState.feedbackEnabled) {
							commentText = feedbackComment.getText()
									.toString().trim();

						} else {
							commentText =
									et_comment.getText().toString().trim();

						}

						connectivityManager =
								(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						activeNetwork =
								connectivityManager.getActiveNetworkInfo();
						if (activeNetwork != null
								&& activeNetwork.isConnected()) {
							ProgressDialog progressDialog =
									new ProgressDialog(GRCDetails.this);
							progressDialog.setCancelable(false);
							progressDialog.setCanceledOnTouchOutside(false);
							new ApprovalTask(progressDialog).execute();
						} else {
							Handler handler =
									new ErrorHandler(
											GRCDetails.this);
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
						}

					}
				});
				dialog.show();
			}

		});

		// Each section header toggles its detail panel between VISIBLE and GONE and swaps the
		// icon: minus while open, plus while closed. The same pattern repeats for the feedback,
		// attachment and request sections below.
		crHeader.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View arg0) {
				if (crDetail.getVisibility() == View.VISIBLE) {
					crDetail.setVisibility(View.GONE);
					crImage.setBackgroundResource(R.drawable.plus);
				} else {
					crDetail.setVisibility(View.VISIBLE);
					crImage.setBackgroundResource(R.drawable.minus);
				}

			}
		});

		fedLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View arg0) {
				if (fedDetail.getVisibility() == View.VISIBLE) {
					fedDetail.setVisibility(View.GONE);
					fedImage.setBackgroundResource(R.drawable.plus);
				} else {
					fedDetail.setVisibility(View.VISIBLE);
					fedImage.setBackgroundResource(R.drawable.minus);
				}

			}
		});

		attachLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View arg0) {
				if (attachDetail.getVisibility() == View.VISIBLE) {
					attachDetail.setVisibility(View.GONE);
					attachImage.setBackgroundResource(R.drawable.plus);
				} else {
					attachDetail.setVisibility(View.VISIBLE);
					attachImage.setBackgroundResource(R.drawable.minus);
				}

			}
		});
		reqHeader.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View arg0) {
				if (reqDetail.getVisibility() == View.VISIBLE) {
					reqDetail.setVisibility(View.GONE);
					reqImage.setBackgroundResource(R.drawable.plus);
				} else {
					reqDetail.setVisibility(View.VISIBLE);
					reqImage.setBackgroundResource(R.drawable.minus);
				}

			}
		});

	}

	/**
	 * Adds two items with ids 1 and 2 to the satellite menu, shows it, and raises it above sibling
	 * views so it is drawn on top and receives touches first.
	 */
	public void setupSatelliteMenu() {
		final SatelliteMenu menu =
				(SatelliteMenu) findViewById(R.id.menusat);
		final List<SatelliteMenuItem> items =
				new ArrayList<SatelliteMenuItem>();

		items.add(new SatelliteMenuItem(1, R.drawable.button_info));
		items.add(new SatelliteMenuItem(2, R.drawable.button_logout));
		menu.setVisibility(View.VISIBLE);

		menu.addItems(items);

		menu.bringToFront();
		menu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {

			@Override
			public void eventOccured(final int id) {
				// The clicked id is matched against 0, 1 and 2 in turn; each match opens Feedback,
				// AppInfo or Logout with an empty userId extra and an upward slide animation.
				if (id == 0) {
					Intent feedback =
							new Intent(GRCDetails.this,
									Feedback.class);
					feedback.putExtra("userId", "");
					startActivity(feedback);
					overridePendingTransition(R.anim.slide_in_up,
							R.anim.slide_out_up);

				}

				if (id == 1) {
					Intent app_info =
							new Intent(GRCDetails.this,
									AppInfo.class);
					app_info.putExtra("userId", "");
					startActivity(app_info);
					overridePendingTransition(R.anim.slide_in_up,
							R.anim.slide_out_up);
				}

				if (id == 2) {
					Intent logout =
							new Intent(GRCDetails.this,
									Logout.class);
					logout.putExtra("userId", "");
					startActivity(logout);
					overridePendingTransition(R.anim.slide_in_up, 0);

				}

			}
		});

	}

	/**
	 * Picks a background by case-insensitive substring of the action label; the first match wins,
	 * in the order approve, reject, info. "Request More Info" gets the more-info drawable,
	 * "Approve or Reject" gets the approve one, and a label with none of the words, such as
	 * "Hold", gets the on-hold drawable.
	 */
	public final void styleActionButton(final String action, final TextView bView) {
		if (action.toLowerCase().contains("approve")) {
			bView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.approve_g));
		} else if (action.toLowerCase().contains("reject")) {
			bView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.reject_r));
		} else if (action.toLowerCase().contains("info")) {
			bView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.moreinfo));
		} else {
			bView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.onhold));
		}
	}

	/**
	 * Builds a non-cancellable progress dialog and starts a fresh FetchDetailsTask with it; the
	 * task shows and dismisses the dialog itself.
	 */
	public final void loadDetails() {
		ProgressDialog progressDialog = new ProgressDialog(GRCDetails.this);

		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		new FetchDetailsTask(progressDialog).execute();
	}

	/**
	 * Fetches all ticket data in the background. It blocks its worker thread until
	 * AppState.requestDone is true, then applies the results on the main thread.
	 */
	public class FetchDetailsTask extends AsyncTask<String, String, String> {

		public ProgressDialog progressDialog;

		public FetchDetailsTask(ProgressDialog progressDialog) {
			this.progressDialog = progressDialog;
		}

		@Override
		public String doInBackground(String... params) {
			// The flag is reset before the request so the wait loop below stops only for this
			// request, not for one that finished earlier.
			AppState.requestDone = false;
			// Clearing first means a failed or empty response leaves the lists empty instead of
			// showing the previous ticket's data.
			statMaps.clear();
			tktHeaders.clear();
			tktLines.clear();
			processors.clear();
			ApiClient client = new ApiClient();
			// OData-style query keyed by the ticket number that expands four related sets:
			// processors, status map, ticket header and text lines.
			client.fetch(getApplicationContext(),
					"ImportTktNoSetSet(IV_TKTNO='"
							+ tktNo
							+ "')?$expand=ExportProcessor,ImportToSTATMAP,ImportToTKTH,"
							+ "ImportToTLINE");
			// Wait until the request has finished
			while (!AppState.requestDone) {
				// Every pass of the wait loop republishes the same message, which onProgressUpdate
				// sets on the dialog on the main thread.
				publishProgress("Please wait, Fetching GRC Ticket Details ...");
			}
			return null;
		}

		@Override
		public void onPostExecute(String s) {
			super.onPostExecute(s);
			progressDialog.dismiss();
			// The ticket header list decides success. Without at least one header nothing is
			// filled in, the action views stay hidden and loaded stays FALSE.
			if (tktHeaders.size() != 0) {
				populateViews();
				loaded = Boolean.TRUE;
			} else {
				Toast.makeText(getApplicationContext(),
						"No data available!", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			// Only the first published string is used; every call here passes exactly one.
			progressDialog.setMessage(values[0]);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}

	}

	/**
	 * Fills the views from the first ticket header and the other fetched lists. It is called only
	 * when tktHeaders is non-empty, so get(0) is valid here.
	 */
	public void populateViews() {
		reqView.setText(tktHeaders.get(0).getRequestorName());
		tktView.setText(tktHeaders.get(0).getTktTitle());
		leadView.setText(tktHeaders.get(0).getManagerName());
		priorityView.setText(tktHeaders.get(0).getPriority());
		landSpaceView.setText(tktHeaders.get(0).getGrcSysid());
		reqtyView.setText(reqTypeDescp);
		systemView.setText(tktHeaders.get(0).getLogsys());
		tracksView.setText(tktHeaders.get(0).getTrack());
		stagesView.setText("");
		String comment = "";
		// Non-null text lines are joined, each followed by a newline, so lines "A", null, "B" give
		// "A\nB\n". An empty list shows an italic placeholder instead.
		if (tktLines.size() != 0) {
			for (int i = 0; i < tktLines.size(); i++) {
				if (tktLines.get(i).getTdline() != null) {
					comment = comment + tktLines.get(i).getTdline() + "\n";
				}
			}
			commentView.setText(comment);
		} else {
			commentView.setText("No Comments available");
			commentView.setTypeface(null, Typeface.ITALIC);
		}
		// Entries 0 to 3 map to approve, more info, on hold and reject. Each entry with a non-null
		// action labels, styles and reveals its view and stores the label for the dialog title.
		// With three entries, the reject view stays hidden.
		if (statMaps.size() != 0) {
			if (statMaps.size() >= 1) {
				if (statMaps.get(0).getAction() != null) {
					approveText = statMaps.get(0).getAction();
					styleActionButton(approveText, approveView);
					approveView.setText(statMaps.get(0).getAction());

					approveView.setVisibility(View.VISIBLE);
				}
			}
			if (statMaps.size() >= 2) {
				if (statMaps.get(1).getAction() != null) {
					moreInfoText = statMaps.get(1).getAction();
					styleActionButton(moreInfoText, moreInfoView);
					moreInfoView.setText(statMaps.get(1).getAction());
					moreInfoView.setVisibility(View.VISIBLE);
				}
			}
			if (statMaps.size() >= 3) {
				if (statMaps.get(2).getAction() != null) {
					onHoldText = statMaps.get(2).getAction();
					styleActionButton(onHoldText, onHoldView);
					onHoldView.setText(statMaps.get(2).getAction());
					onHoldView.setVisibility(View.VISIBLE);
				}
			}
			if (statMaps.size() >= 4) {
				if (statMaps.get(3).getAction() != null) {
					rejectText = statMaps.get(3).getAction();
					styleActionButton(rejectText, rejectView);
					rejectView.setText(statMaps.get(3).getAction());
					rejectView.setVisibility(View.VISIBLE);
				}
			}
		} else {
			Toast.makeText(getApplicationContext(), "No Action available!",
					Toast.LENGTH_SHORT).show();
		}

		// Only the first processor's name is shown. With none, both processor views are hidden, so
		// the tap that opens the processor list cannot be reached.
		if (processors.size() != 0) {
			processorView.setText(processors.get(0).getNAME_TEXTC());
		} else {
			processorView.setVisibility(View.GONE);
			processor1View.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(),
					"No Processors available!", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Returns s from its first character that is neither '0' nor a Unicode space, so "00 120"
	 * gives "120" and a string of only zeros and spaces gives "". s must not be null.
	 */
	public String stripLeadingZeros(final String s) {

		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c != '0' && !Character.isSpaceChar(c)) {
				return s.substring(i);
			}
		}
		return "";
	}

	/**
	 * Sends one status change with its comment in the background, blocking its worker thread until
	 * AppState.requestDone is true.
	 */
	public class ApprovalTask extends AsyncTask<String, String, String> {

		public ProgressDialog progressDialog;

		public ApprovalTask(ProgressDialog progressDialog) {
			this.progressDialog = progressDialog;
		}

		@Override
		public String doInBackground(String... params) {
			publishProgress("Processing...");
			// Both flags are set before posting: requestDone is cleared so the wait below covers
			// this request, and approvalRequest is raised for the duration of the call.
			AppState.requestDone = false;
			AppState.approvalRequest = true;
			// Only the comment goes through JSONObject.quote, which adds the surrounding quotes
			// and escapes characters such as quotes and newlines, so He said "ok" becomes "He said
			// \"ok\"". The ticket number, statuses and user id are inserted exactly as they are.
			String approvalJson =
					"{\"IvTktno\": \"" + tktNo + "\",\"IvStatold\": \""
							+ statFrom + "\",\"IvStatnew\": \"" + statTo
							+ "\",\"IvUserid\": \"" + requestorId + "\","
							+ "\"ApprovalToTLine\":  [{\"Tdformat\": \"/\","
							+ "\"Tdline\": " + JSONObject.quote(commentText)
							+ "}],\"ApprovalToExport\": []}";
			try {
				// The wait loop runs only if post returns normally; an exception skips it and the
				// task finishes as if the request had completed.
				new ApiClient().post(getApplicationContext(),
						"ImportApprovalSet", approvalJson, true);
				// Wait until the request has finished
				while (!AppState.requestDone) {

				}
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		public void onPostExecute(String s) {
			// Only the progress dialog is closed; the screen is not refreshed and the static lists
			// keep the pre-approval data.
			progressDialog.dismiss();
			super.onPostExecute(s);
		}

		@Override
		public void onProgressUpdate(String... values) {
			progressDialog.setMessage(values[0]);
		}

		@Override
		public void onPreExecute() {
			progressDialog.show();
		}
	}

	public final View.OnClickListener dismissListener =
			new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					popupWindow.dismiss();

				}
			};
	/**
	 * Bound in onCreate after setupSatelliteMenu; its click returns to Landing_grid and finishes
	 * this activity.
	 */
	public TextView homeButton;
}
