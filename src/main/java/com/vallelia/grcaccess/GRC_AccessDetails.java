/*
 * Shows the details of one GRC access request and lets the user approve or reject it. onCreate
 * reads the request keys from the launching Intent and, when a network is connected, runs
 * FetchAccessDetailsTask; that task posts a JSON body, parses four result lists from the reply and
 * groups them into sections for the expandable list. Approve or Reject sets action and
 * progressText, and the confirm popup then starts PostAccessTask, which sends the action and every
 * line item. Both tasks wait on the shared AppState and ApiClient flags and report failure to
 * mHandler with code 1001.
 */
package com.vallelia.grcaccess;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.ext.SatelliteMenu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallelia.proxy.entitytypes.GRC_Access_Audit_Log;
import com.vallelia.proxy.entitytypes.GRC_Access_HDR_Dtl;
import com.vallelia.proxy.entitytypes.GRC_Access_LineItem;
import com.vallelia.proxy.entitytypes.GRC_Access_Post;
import com.vallelia.proxy.entitytypes.GRC_Access_TLine;
import com.vallelia.tv18approvals.AppInfo;
import com.vallelia.tv18approvals.Feedback;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.Logout;
import com.vallelia.tv18approvals.R;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.GrcAccessAdapter;
import unnamed.JsonParser;
import unnamed.SatelliteMenuItem;
import unnamed.TypeReference;
import unnamed.ViewHelper;

public class GRC_AccessDetails extends Activity implements OnClickListener {

	/**
	 * Filled by FetchAccessDetailsTask from the GRCAccessComment results and stored in sections
	 * under "Comments".
	 */
	public ArrayList<GRC_Access_TLine> comments;
	@SuppressLint("SimpleDateFormat")
	public static final SimpleDateFormat format = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss");
	/**
	 * Static, so it holds the list from the most recent fetch by any instance. buildItemsJson and
	 * the fetch task's onPostExecute both read it.
	 */
	public static ArrayList<GRC_Access_LineItem> lineItems;
	public TextView header;
	public ArrayList<GRC_Access_HDR_Dtl> headerDetails;
	public ArrayList<GRC_Access_Audit_Log> auditLogs;
	/**
	 * Maps the group titles "Audit Log", "Comments", "Requested Roles" and "Details" to their
	 * lists. A new map is built on every fetch and handed to GrcAccessAdapter.
	 */
	public HashMap<String, Object> sections;
	public ProgressDialog progressDialog = null;
	public Button approveButton, rejectButton;
	public Button homeButton;
	public RelativeLayout topBackground;
	public ExpandableListView list;
	/**
	 * Read from the Intent in onCreate. workGroup and externalKey are joined into both request
	 * bodies, and requestNo is only shown in the header.
	 */
	public String externalKey = "", workGroup = "", requestNo = "";
	/**
	 * Quoted into IV_COMMENT by buildPostBody. In this class it is only read.
	 */
	public static String comment = "";
	public boolean loading = false;
	public GrcAccessAdapter adapter;
	public GRC_Access_Post post;
	public static String extraText = "";
	/**
	 * Set to "APPROVE" or "REJECT" by onClick and sent unquoted as IV_ACTION.
	 */
	public String action = "";
	/**
	 * Set by onClick and published as the progress message when PostAccessTask starts.
	 */
	public String progressText = "";
	public NetworkInfo activeNetwork = null;
	public ConnectivityManager cm = null;
	/**
	 * Taken from the "risk" Intent extra. A value of "X", in any case, together with a header risk
	 * of "M" hides the action buttons after the fetch.
	 */
	public static String risk = "";
	
	
	/**
	 * Created in a field initializer while the activity is built on the main thread, so the
	 * no-argument Handler is tied to that thread's Looper and its dialogs run on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	public final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 1001 is the error code sent by both tasks when ApiClient.hasError is set. The
			// dialog's button only closes it.
			if (msg.what == 1001) {
				new AlertDialog.Builder(GRC_AccessDetails.this)
						.setTitle("Error")
						.setMessage(
								"No GRC Requests details available")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).show();
			}
		}
	};
	
	/**
	 * Runs on the fetch task's worker thread. It only fills the map and touches no view.
	 */
	public static void populateSections(GRC_AccessDetails activity,
			ArrayList<GRC_Access_HDR_Dtl> headerDetails,
			ArrayList<GRC_Access_TLine> comments,
			ArrayList<GRC_Access_LineItem> lineItems,
			ArrayList<GRC_Access_Audit_Log> logs) {

		activity.fillSections(headerDetails, comments, lineItems, logs);
	}

	public static Handler getHandler(GRC_AccessDetails activity) {
		return activity.mHandler;
	}

	public static void showInfoMessage(GRC_AccessDetails activity,
			String message) {
		activity.showInfoPopup(message);
	}

	/**
	 * Reads fixed positions: characters 0–1 hold the day, 3–4 the month and 6–9 the year, which is
	 * the dd-MM-yyyy order that reformatDate produces. An empty string leaves each part "0", so
	 * the lenient Calendar gets month index -1 and day 0 and rolls them back.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDate(String date, Boolean longDate) {
		String day = "0";
		String month = "0";
		String year = "0";
		String dateString;
		if (date.length() != 0) {
			day = date.substring(0, 2);
			month = date.substring(3, 5);
			year = date.substring(6, 10);
		}

		// getInstance starts at the current moment, and set(y, m, d) replaces only the date
		// fields. The millis therefore still carry the current hour, minute, second and
		// millisecond.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1,
				Integer.parseInt(day));

		// The long form wraps epoch millis as "/Date(<millis>)/", and buildItemsJson always
		// requests it.
		if (longDate) {
			dateString = "/Date(" + calendar.getTimeInMillis() + ")/";
		} else {
			dateString = format.format(calendar);
		}

		return dateString;
	}

	/**
	 * Takes the text of Date.toString(), which has the shape "EEE MMM dd HH:mm:ss z yyyy", parsed
	 * with Locale.ENGLISH so the English day and month names match. It returns the same day as
	 * dd-MM-yyyy.
	 */
	@SuppressLint("SimpleDateFormat")
	public String reformatDate(String date) {
		SimpleDateFormat parser_SDF = new SimpleDateFormat(
				"EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
		Date s_Date = new Date();
		String[] date1 = null;
		try {
			s_Date = parser_SDF.parse(date);
			@SuppressLint("SimpleDateFormat")
			SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
			String date2 = formatter.format(s_Date);
			// Splitting "MM-dd-yyyy" gives [month, day, year]. The next step swaps the first two
			// so formatDate finds the day at 0–1 and the month at 3–4.
			date1 = date2.split("-");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		date = date1[1] + "-" + date1[0] + "-" + date1[2];
		return date;
	}

	/**
	 * The note is quoted as JSON; the other values are joined into the JSON text as they are.
	 * IV_MESSAGE is always sent empty.
	 */
	public String buildPostBody() {
		String itemsBody = buildItemsJson();
		String postBody = "{\"IV_COMMENT\" : " + JSONObject.quote(comment)
				+ ",\"IV_ACTION\" : \"" + action
				+ "\",\"IV_WI_GROUP\" : \"" + workGroup
				+ "\",\"IV_EXTERNAL_KEY\" : \"" + externalKey
				+ "\",\"IV_MESSAGE\" : \"" + "" + "\","
				+ "\"GRCAccessPost\" : [" + itemsBody + "]}";

		return postBody;
	}

	/**
	 * Sends only the work group and external key, with IV_ACTION_BY and IV_MESSAGE empty and the
	 * four list names as empty arrays. The reply is then read under those same names. The values
	 * are joined in without JSON quoting.
	 */
	public String buildFetchBody() {
		String fetchBody = "{\"IV_WI_GROUP\" : \"" + workGroup
				+ "\",\"IV_ACTION_BY\" : \"" + "" + "\",\"IV_EXTERNAL_KEY\" : \"" + externalKey
				+ "\",\"IV_MESSAGE\" : \"" + "" + "\","
				+ "\"GRCAccessAuditlog\" : [],\"GRCAccessComment\" : [],\"GRCAccessHDR\" : [],\"GRCAccessLineItems\" : []" + "}";

		return fetchBody;
	}

	/** Reads the results of one navigation property of the details reply. */
	public static <T> T readResults(JSONObject d, String name, Type type) throws JSONException {
		// Each list in the reply sits under "<name>" → "results" inside the "d" object. A missing
		// name throws JSONException, which the fetch task catches.
		return new JsonParser().fromJson(d.getJSONObject(name).getJSONArray("results").toString(), type);
	}

	/**
	 * Builds the comma-separated objects inside the GRCAccessPost array. An empty lineItems list
	 * returns "", which produces "[]" in the post body.
	 */
	public String buildItemsJson() {
		String items = "";

		for (int i = 0; i < lineItems.size(); i++) {
			// Date conversion runs in three steps: Date.toString(), then reformatDate to
			// dd-MM-yyyy, then formatDate to "/Date(millis)/".
			String vTo = lineItems.get(i).getValidTo().toString();
			vTo = reformatDate(vTo);
			vTo = formatDate(vTo, true);

			String vFrom = lineItems.get(i).getValidFrom().toString();
			vFrom = reformatDate(vFrom);
			vFrom = formatDate(vFrom, true);

			// This local shadows the action field. An item with a null action is sent as "AP", and
			// any other item keeps its own value.
			String action = "AP";
			if (lineItems.get(i).getAction() == null) {
				action = "AP";
			} else {
				action = lineItems.get(i).getAction();
			}
			
			// Only the first object is written without a leading comma, so n items yield n objects
			// separated by n−1 commas.
			if (i == 0) {
				items += "{" + "\"ItemName\" : \""
						+ lineItems.get(i).getItemName() + "\","
						+ "\"ItemDesc\" : \""
						+ lineItems.get(i).getItemDesc() + "\","
						+ "\"ValidFrom\" : \"" + vFrom + "\","
						+ "\"ValidTo\" : \"" + vTo + "\","
						+ "\"ProvItemType\" : \""
						+ lineItems.get(i).getProvItemType() + "\","
						+ "\"Action\" : \""
						+ action
						+ "\""
						+ "}";
			} else {
				items += "," + "{" + "\"ItemName\" : \""
						+ lineItems.get(i).getItemName() + "\","
						+ "\"ItemDesc\" : \""
						+ lineItems.get(i).getItemDesc() + "\","
						+ "\"ValidFrom\" : \"" + vFrom + "\","
						+ "\"ValidTo\" : \"" + vTo + "\","
						+ "\"ProvItemType\" : \""
						+ lineItems.get(i).getProvItemType() + "\","
						+ "\"Action\" : \""
						+ action
						+ "\"" + "}";
			}
		}

		return items;
	}

	/**
	 * Uses the same grcpopup layout as the confirm popup but hides the cancel button and the
	 * comment field. Because the dialog is not cancelable, OK is the only way out.
	 */
	public final void showInfoPopup(String confirmDes) {

		final Dialog dialog = new Dialog(GRC_AccessDetails.this);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setContentView(R.layout.grcpopup);
		dialog.setCancelable(false);
		TextView title = (TextView) dialog.findViewById(R.id.h);
		TextView confirmDescription = (TextView) dialog
				.findViewById(R.id.confirmDes);
		Button cancelBtn = (Button) dialog.findViewById(R.id.confirm_cancel);
		cancelBtn.setVisibility(View.GONE);
		Button btnCf = (Button) dialog.findViewById(R.id.confirm_grc);
		EditText etComment = (EditText) dialog.findViewById(R.id.et_coment);
		etComment.setVisibility(View.GONE);
		title.setText("Info");
		confirmDescription.setText(confirmDes);
		btnCf.setEnabled(true);
		btnCf.setText("OK");
		btnCf.setTextColor(getResources().getColor(R.color.white));
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnCf.setEnabled(true);
		btnCf.setTextColor(getResources().getColor(R.color.white));
		// OK sets RESULT_OK with an Intent naming ExpandableGRCList_Access and closes this screen,
		// returning control to whatever started it for a result.
		btnCf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(GRC_AccessDetails.this,
						ExpandableGRCList_Access.class);
				GRC_AccessDetails.this.setResult(RESULT_OK, intent);
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * Adds item 1 with the info drawable and item 2 with the logout drawable. Item 1 opens AppInfo
	 * and item 2 opens Logout, and each passes an empty "userId".
	 */
	public void setupSatelliteMenu() {

		SatelliteMenu menu = (SatelliteMenu) findViewById(R.id.menusat);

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
					Intent infoscreen = new Intent(GRC_AccessDetails.this,
							Feedback.class);
					infoscreen.putExtra("userId", "");
					startActivity(infoscreen);

					overridePendingTransition(R.anim.slide_in_up,
							R.anim.slide_out_up);
				}

				if (id == 1) {
					Intent infoscreen = new Intent(GRC_AccessDetails.this,
							AppInfo.class);
					infoscreen.putExtra("userId", "");
					startActivity(infoscreen);
					overridePendingTransition(R.anim.slide_in_up,
							R.anim.slide_out_up);
				}

				if (id == 2) {
					Intent navigation_management = new Intent(
							GRC_AccessDetails.this, Logout.class);
					navigation_management.putExtra("userId", "");
					startActivity(navigation_management);
					overridePendingTransition(R.anim.slide_in_up, 0);
				}
			}
		});
	}

	/**
	 * Replaces sections with a new map each time, so a later fetch leaves no groups from an
	 * earlier one.
	 */
	public final void fillSections(
			ArrayList<GRC_Access_HDR_Dtl> headerDetails,
			ArrayList<GRC_Access_TLine> comments,
			ArrayList<GRC_Access_LineItem> lineItems,
			ArrayList<GRC_Access_Audit_Log> logs) {
		sections = new HashMap<String, Object>();
		sections.put("Audit Log", logs);
		sections.put("Comments", comments);
		sections.put("Requested Roles", lineItems);
		sections.put("Details", headerDetails);
	}

	/**
	 * The given title becomes the confirm button's label. Cancel only closes the popup and leaves
	 * action and progressText as set, and the next button press overwrites both.
	 */
	public final void showConfirmPopup(String title) {

		final Dialog dialog = new Dialog(GRC_AccessDetails.this);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.grcpopup);
		dialog.setCancelable(false);
		TextView title1 = (TextView) dialog.findViewById(R.id.h);
		TextView confirmDescription = (TextView) dialog
				.findViewById(R.id.confirmDes);
		Button cancelBtn = (Button) dialog.findViewById(R.id.confirm_cancel);
		Button btnCf = (Button) dialog.findViewById(R.id.confirm_grc);
		EditText etComment = (EditText) dialog.findViewById(R.id.et_coment);
		etComment.setVisibility(View.GONE);
		title1.setText("Info");
		confirmDescription.setText("Are you sure you want to continue?");
		btnCf.setEnabled(true);
		btnCf.setText(title);
		btnCf.setTextColor(getResources().getColor(R.color.white));
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnCf.setEnabled(true);
		btnCf.setTextColor(getResources().getColor(R.color.white));
		btnCf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new ProgressDialog replaces the field before each post, and the task keeps its
				// own final reference to it. Back and outside taps cannot dismiss it while the
				// request runs.
				dialog.dismiss();
				progressDialog = new ProgressDialog(GRC_AccessDetails.this);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				new PostAccessTask(progressDialog).execute();
			}
		});
		dialog.show();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grcdetailslist);
		ViewHelper.setup(this,
				findViewById(android.R.id.content));
		getWindow().setBackgroundDrawableResource(R.drawable.cab_approval_bg);
		topBackground = (RelativeLayout) findViewById(R.id.topBg);
		// The extras are read before the fetch starts because buildFetchBody reads workGroup and
		// externalKey on the task's thread.
		externalKey = getIntent().getStringExtra("External_Key");
		workGroup = getIntent().getStringExtra("work_GRP");
		requestNo = getIntent().getStringExtra("requestno");
		risk = getIntent().getStringExtra("risk");
		header = (TextView) findViewById(R.id.header);
		list = (ExpandableListView) findViewById(R.id.laptop_list);
		approveButton = (Button) findViewById(R.id.btn_approve);
		approveButton.setOnClickListener(this);
		rejectButton = (Button) findViewById(R.id.btn_reject);
		rejectButton.setOnClickListener(this);
		header.setText("Request No: " + requestNo);
		list.setEnabled(true);
		cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		activeNetwork = cm.getActiveNetworkInfo();
		// With no connected network, no request is made, and the alert's OK closes the activity.
		if (null != activeNetwork && activeNetwork.isConnected()) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			new FetchAccessDetailsTask(progressDialog).execute();
		} else {
			new AlertDialog.Builder(this).setTitle("Error!")
					.setMessage("No network available.")
					.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							GRC_AccessDetails.this.finish();
						}
					}).show();
		}
		// The menu and the home button are set up on both the online and offline paths.
		setupSatelliteMenu();
		homeButton = (Button) findViewById(R.id.homeBtn);
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(GRC_AccessDetails.this,
						Landing_grid.class);
				// CLEAR_TOP together with NEW_TASK brings an existing Landing_grid to the top and
				// removes the activities above it, and finish() then drops this screen as well.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				finish();
			}
		});
	}

	/**
	 * Sends the chosen action for the request and routes the user based on the reply's IV_MESSAGE.
	 */
	public class PostAccessTask extends AsyncTask<Void, String, Void> {

		public final ProgressDialog progressDialog;

		public PostAccessTask(ProgressDialog progressDialog) {
			this.progressDialog = progressDialog;
		}

		@Override
		public void onPreExecute() {
			progressDialog.show();
		}

		@Override
		public void onProgressUpdate(String... values) {
			progressDialog.setMessage(values[0]);
		}

		@Override
		public Void doInBackground(Void... args) {
			AppState.dataReady = false;
			// An AsyncTask worker thread has no Looper by default. One is prepared here so that
			// anything on this thread that requires a Looper finds one.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}

			try {
				publishProgress(progressText);
				try {
					publishProgress(progressText);
					// The flags are reset before the request so the wait below ends on this reply
					// rather than a leftover one, and so hasError reflects only this call.
					AppState.dataReady = false;
					AppState.requestPending = true;
					ApiClient.hasError = false;
					String body = buildPostBody();

					ApiClient client = new ApiClient();
					// fetchData returns before the reply arrives. The loop below spins until
					// AppState.dataReady is set, and AppState.responseData is then parsed under
					// "d".
					client.fetchData(getApplicationContext(),
							"GRC_Access_PostSet", body, true);

					// busy-wait until the response callback sets the flag
					while (!AppState.dataReady) {
					}
					// The reply's IV_MESSAGE decides where the screen goes next.
					post = new JsonParser().fromJson(new JSONObject(AppState.responseData)
							.getJSONObject("d").toString(), GRC_Access_Post.class);
				} catch (Exception e) {
					// Failures here are only printed. ApiClient.hasError keeps whatever value the
					// client set.
					e.printStackTrace();
				}

			} catch (Exception ex) {
			}

			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			try {
				progressDialog.dismiss();
				if (!ApiClient.hasError) {
					if ("".equals(post.getIV_MESSAGE())) {
						Intent i = new Intent(GRC_AccessDetails.this,
								Landing_grid.class);
						startActivity(i);
						finish();
					} else {
						showInfoMessage(GRC_AccessDetails.this,
								post.getIV_MESSAGE());
					}
				} else {
					// The error dialog goes through mHandler. Both flags are then cleared so the
					// next request starts without a stale error.
					Message msg = new Message();
					msg.what = 1001;
					GRC_AccessDetails.getHandler(GRC_AccessDetails.this).sendMessage(msg);
					ApiClient.hasError = false;
					AppState.errorShown = false;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads the request's header, comments, line items and audit log, then binds them to the
	 * expandable list.
	 */
	public class FetchAccessDetailsTask extends AsyncTask<Void, String, Void> {

		public final ProgressDialog progressDialog;

		public FetchAccessDetailsTask(ProgressDialog progressDialog) {
			this.progressDialog = progressDialog;
		}

		@Override
		public void onPreExecute() {
			progressDialog.show();
		}

		@Override
		public void onProgressUpdate(String... values) {
			progressDialog.setMessage(values[0]);
		}

		@Override
		public Void doInBackground(Void... args) {
			AppState.dataReady = false;
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}

			try {
				publishProgress("Fetching GRC Request details...");
				try {
					publishProgress("Fetching GRC Request details...");
					AppState.dataReady = false;
					AppState.requestPending = true;
					ApiClient.hasError = false;
					String body = buildFetchBody();

					ApiClient client = new ApiClient();
					client.fetchData(getApplicationContext(),
							"GRC_Access_DetailsSet", body, true);

					// busy-wait until the response callback sets the flag
					while (!AppState.dataReady) {
					}

					// All four lists come from the single "d" object of one reply. Any one missing
					// or unparsable list sends control to the catch below and skips
					// populateSections.
					JSONObject d = new JSONObject(AppState.responseData).getJSONObject("d");
					headerDetails = readResults(d, "GRCAccessHDR", new TypeReference<ArrayList<GRC_Access_HDR_Dtl>>() {
					}.getType());
					comments = readResults(d, "GRCAccessComment", new TypeReference<ArrayList<GRC_Access_TLine>>() {
					}.getType());
					lineItems = readResults(d, "GRCAccessLineItems", new TypeReference<ArrayList<GRC_Access_LineItem>>() {
					}.getType());
					auditLogs = readResults(d, "GRCAccessAuditlog", new TypeReference<ArrayList<GRC_Access_Audit_Log>>() {
					}.getType());
					populateSections(GRC_AccessDetails.this, headerDetails,
							comments, lineItems, auditLogs);
					
				} catch (Exception e) {
					e.printStackTrace();
					// Unlike the post task, this task marks any exception as an error, so
					// onPostExecute shows the 1001 dialog instead of binding the list.
					ApiClient.hasError = true;
				}

			} catch (Exception ex) {
			}

			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			try {
					if (!ApiClient.hasError) {
						// Only the first header row is checked. An empty header list throws here,
						// and the catch prints it, so no adapter is set.
						if ((headerDetails.get(0).getRisk() != null)&&(headerDetails
								.get(0).getRisk().equalsIgnoreCase("M")&&risk.equalsIgnoreCase("X"))){
							// The buttons are hidden, but the list is still bound below so the
							// details stay readable.
							approveButton.setVisibility(View.GONE);
							rejectButton.setVisibility(View.GONE);
							final Dialog dialog = new Dialog(GRC_AccessDetails.this);
							dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
							dialog.setContentView(R.layout.grcpopup);
							dialog.setCancelable(false);
							TextView title = (TextView) dialog.findViewById(R.id.h);
							TextView confirmDescription = (TextView) dialog
									.findViewById(R.id.confirmDes);
							Button cancelBtn = (Button) dialog.findViewById(R.id.confirm_cancel);
							cancelBtn.setVisibility(View.GONE);
							Button btnCf = (Button) dialog.findViewById(R.id.confirm_grc);
							EditText etComment = (EditText) dialog.findViewById(R.id.et_coment);
							etComment.setVisibility(View.GONE);
							title.setText("Request Contains Risk!");
							confirmDescription.setText("Request contains authorizations that are resulting into SoD risk. Kindly use desktop inbox to take action and to get risk details.");
							btnCf.setEnabled(true);
							btnCf.setText("OK");
							btnCf.setTextColor(getResources().getColor(R.color.white));
							btnCf.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									
								}
							});
							dialog.show();

						}
						// With no line items, the adapter type is "ROL" and only group 0 is
						// expanded. Otherwise the first item's ProvItemType is used and groups 0
						// and 1 are expanded.
						if (lineItems.size() == 0) {
							adapter = new GrcAccessAdapter(GRC_AccessDetails.this,
									sections, "ROL");
							list.setAdapter(adapter);
							list.expandGroup(0);
						} else if (lineItems.size() != 0) {
							adapter = new GrcAccessAdapter(GRC_AccessDetails.this,
									sections,lineItems.get(0).getProvItemType());
							list.setAdapter(adapter);
							list.expandGroup(0);
							list.expandGroup(1);
						}
					} else {
						Message msg = new Message();
						msg.what = 1001;
						GRC_AccessDetails.getHandler(GRC_AccessDetails.this).sendMessage(msg);
						ApiClient.hasError = false;
						AppState.errorShown = false;
					}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The progress dialog is dismissed on the success path, the error path and after
				// an exception.
				progressDialog.dismiss();
			}
		}
	}

	
	@Override
	public void onClick(View v) {
		// progressText can be set after showConfirmPopup because show() returns at once, and
		// PostAccessTask reads progressText only after the user taps confirm.
		switch (v.getId()) {
		case R.id.btn_approve:
			action = "APPROVE";
			showConfirmPopup("Approve");
			progressText = "Approving request. Please wait…";
			break;

		case R.id.btn_reject:
			action = "REJECT";
			showConfirmPopup("Reject");
			progressText = "Rejecting request. Please wait…";
			break;
		}
	}

}
