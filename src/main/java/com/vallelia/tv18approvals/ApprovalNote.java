/*
 * Shows the approval note and attachment list for the purchase order currently selected in
 * POListGlobal, and opens the documents behind them. onCreate reads the selection and, when a
 * network is connected, starts ApprovalFetchTask. That task requests the PoGetRemarkSet entity
 * with its header text and document details expanded, waits on shared AppState flags for the
 * reply, and fills the remarks and userDetails lists. onPostExecute then calls buildRemarksTable
 * or buildAttachmentTable, or shows a "Data not available" dialog, depending on what those lists
 * hold. Tapping the approval-text row writes remarks.get(0).getXpdf() to a file through viewPdf;
 * tapping an attachment row downloads it through ODataClient in downloadDocument, and failures
 * come back as codes through messageHandler.
 */
package com.vallelia.tv18approvals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ext.SatelliteMenu;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.vallelia.proxy.entitytypes.PORemarks;
import com.vallelia.proxy.entitytypes.POUserDetails;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppState;
import unnamed.ErrorHandler;
import unnamed.ODataClient;
import unnamed.SatelliteMenuItem;
import unnamed.ViewHelper;

/**
 * State lives in public fields shared by the UI thread, the ApprovalFetchTask worker thread and
 * the download callbacks. The lists are written in doInBackground and read from onPostExecute
 * onward, and AsyncTask makes the worker's writes visible there.
 */
public class ApprovalNote extends Activity {

	public Context context;
	public String poNumber;
	public String sysid;
	public String clientId;
	public SatelliteMenu satelliteMenu;
	public String businessName;
	public String companyCode;
	public POListGlobal appGlobal;
	/**
	 * Static, so it is shared by every instance; downloadDocument sets it to true when a request
	 * starts.
	 */
	public static boolean downloading = false;

	public HorizontalScrollView hscroll;
	public TableLayout tableLayout;

	public Button homeButton;
	public ConnectivityManager connect;
	/**
	 * Row index held as text, copied from the tapped row's tag by onAttachmentClick and parsed
	 * back to an int in downloadDocument.
	 */
	public String itemIndex;
	public String fileName;
	public String category;
	/**
	 * Lowercased file extension taken from the attachment's component name and passed to AppState
	 * when the download is saved and opened.
	 */
	public String mimeType;
	/**
	 * Captured once in onCreate; downloadDocument reuses this snapshot instead of querying
	 * connectivity again.
	 */
	public NetworkInfo activeNetwork = null;

	/**
	 * Gets at most one entry per fetch, built from the PoRemarkToTaxtHdr object; its Xpdf value is
	 * the approval text that is opened as a PDF.
	 */
	public ArrayList<PORemarks> remarks = new ArrayList<PORemarks>();
	/**
	 * One entry per element of PoRemarkToDmsDtl.results, in response order; the list index doubles
	 * as the row tag used to pick an attachment.
	 */
	public ArrayList<POUserDetails> userDetails = new ArrayList<POUserDetails>();

	/**
	 * Scratch lists; only remarksCopy is used, in doInBackground, to inspect the first remark, and
	 * it is cleared right after.
	 */
	public ArrayList<PORemarks> remarksCopy = new ArrayList<PORemarks>();
	public ArrayList<POUserDetails> userDetailsCopy = new ArrayList<POUserDetails>();

	public ProgressDialog progressDialog;
	/**
	 * Last approval text handed to viewPdf by a row tap.
	 */
	public String pdfData = "";
	public boolean pendingFlag = false;

	/**
	 * Bound to the main looper so that messages sent from any thread, such as the download
	 * callbacks, show their dialogs on the UI thread. Code 100 means file type not available, 200
	 * no data, 300 download failed; any other code is ignored.
	 */
	public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 100:
				new AlertDialog.Builder(ApprovalNote.this).setTitle("Message")
						.setMessage("File type not available, document cannot be opened.")
						.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
				break;
			case 200:
				new AlertDialog.Builder(ApprovalNote.this).setTitle("Message")
						.setMessage("No Data")
						.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
				break;
			case 300:
				new AlertDialog.Builder(ApprovalNote.this).setTitle("Message")
						.setMessage("Unable to download File.")
						.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.approvalnote);
		ViewHelper.setup(this, findViewById(android.R.id.content));
		connect = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		appGlobal = ((POListGlobal) getApplication());
		// Extras are read inside try so that a launch without an extras bundle only logs the
		// exception and leaves businessName and companyCode null.
		try {
			businessName = getIntent().getExtras().getString("Bname");
			companyCode = getIntent().getExtras().getString("Frgco");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Must run after setContentView, because it looks up R.id.menusat in the inflated layout.
		setupSatelliteMenu();

		// On SDK levels above 8 the thread policy is replaced with one that permits everything, so
		// StrictMode applies no penalty to disk or network work on the main thread.
		if (Build.VERSION.SDK_INT > 8) {
			final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// The request fields are filled from POListGlobal's selected PO number, source system and
		// client, in that order.
		poNumber = POListGlobal.getPoNumber();
		sysid = POListGlobal.getSourceSystem();
		clientId = POListGlobal.getClientName();

		// hscroll comes from the layout, while tableLayout is created here; whichever build method
		// runs empties both and adds tableLayout to hscroll at the end.
		hscroll = (HorizontalScrollView) findViewById(R.id.hscroll);
		tableLayout = new TableLayout(this);
		TableRow.LayoutParams tableLayoutParams = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.MATCH_PARENT);

		tableLayout.setLayoutParams(tableLayoutParams);
		tableLayout.setStretchAllColumns(true);

		// Connectivity is checked once; with no connected network nothing is fetched, and
		// ErrorHandler receives code 1 instead.
		activeNetwork = connect.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {

			progressDialog = new ProgressDialog(ApprovalNote.this);
			// The user can't dismiss this dialog; only onPostExecute closes it.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			new ApprovalFetchTask(progressDialog).execute();
		} else {
			Handler errorHandler = new ErrorHandler(ApprovalNote.this);
			Message message = new Message();
			message.what = 1;
			errorHandler.sendMessage(message);
		}

		// Home opens Landing_grid with CLEAR_TOP, so activities above an existing Landing_grid in
		// the task are closed, then finishes this one.
		homeButton = (Button) findViewById(R.id.homeBtn);

		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent newIntent = new Intent(ApprovalNote.this,
						Landing_grid.class);
				newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(newIntent);
				finish();
			}
		});
	}

	/**
	 * Runs the remarks request off the UI thread. onPreExecute shows the dialog, doInBackground
	 * fills remarks and userDetails, and onPostExecute renders them and dismisses the dialog.
	 */
	public class ApprovalFetchTask extends AsyncTask<Void, String, Void> {
		public final ProgressDialog dialog;

		public ApprovalFetchTask(ProgressDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onPreExecute() {
			dialog.show();
		}

		@Override
		public void onProgressUpdate(String... message) {

			// Only the first string passed to publishProgress becomes the dialog text.
			dialog.setMessage(message[0]);
		}

		@Override
		public Void doInBackground(Void... arg0) {

			try {
				// AppState.dataReady and responseData are shared static state; they are reset
				// before the request so the wait loop below reacts only to this request's
				// completion.
				AppState.dataReady = false;

				String queryString = "";
				try {
					AppState.dataReady = false;
					AppState.responseData = "";

					// The worker thread gets a Looper before ApiClient is created if it lacks one;
					// Looper.prepare throws when a Looper already exists on the thread, hence the
					// check.
					if (Looper.myLooper() == null) {
						Looper.prepare();
					}
					ApiClient pc = new ApiClient();

					// The OData key carries the source system and PO number, and $expand brings
					// the header text and document details in the same reply. Example: sysid S1
					// and poNumber 45 give
					// PoGetRemarkSet(ISysid='S1',IEbeln='45')?$expand=PoRemarkToDmsDtl,PoRemarkToTaxtHdr.
					String approvalUrl = "PoGetRemarkSet"
							+ "(ISysid='"
							+ sysid
							+ "',IEbeln='"
							+ poNumber
							+ "')"
							+ "?$expand=PoRemarkToDmsDtl,PoRemarkToTaxtHdr";

					pc.fetchResource(getApplicationContext(),
							approvalUrl);

					// busy-waits until the request reports completion
					while (!AppState.dataReady) {
						// Polls every 50 ms, republishing the same progress text on each pass, and
						// has no time limit of its own.
						publishProgress("Fetching Approval Note...");
						Thread.sleep(50);
					}

					// The response is parsed only when some text was stored for it.
					if (AppState.responseData != "") {
						JSONObject jsonRootObject = null;

						try {

							// The payload sits under the "d" wrapper. Any missing key throws
							// JSONException, which is printed and leaves the lists with whatever
							// was added before it.
							jsonRootObject = new JSONObject(AppState.responseData)
									.getJSONObject("d");

						JSONObject jsonHeadResponse = jsonRootObject
								.getJSONObject("PoRemarkToTaxtHdr");
						JSONArray jsonitemArray = jsonRootObject
								.getJSONObject("PoRemarkToDmsDtl").getJSONArray(
										"results");

						if(jsonHeadResponse != null){
						// Header fields are copied one to one into a single PORemarks; EXpdf,
						// EChangeBy, ESysid and EEbeln come from the root object, not from the
						// header.
						PORemarks remarksObj = new PORemarks();

						remarksObj.setTdobject(jsonHeadResponse
								.getString("Tdobject"));
						remarksObj.setMandt(jsonHeadResponse.getString("Mandt"));
						remarksObj.setTdname(jsonHeadResponse
								.getString("Tdname"));
						remarksObj.setTdid(jsonHeadResponse.getString("Tdid"));
						remarksObj.setTdspras(jsonHeadResponse
								.getString("Tdspras"));
						remarksObj.setTdtitle(jsonHeadResponse
								.getString("Tdtitle"));
						remarksObj.setTdform(jsonHeadResponse
								.getString("Tdform"));
						remarksObj.setTdstyle(jsonHeadResponse
								.getString("Tdstyle"));
						remarksObj.setTdversion(jsonHeadResponse
								.getString("Tdversion"));
						remarksObj
								.setTdfuser(jsonHeadResponse
										.getString("Tdfuser"));

						remarksObj.setTdfreles(jsonHeadResponse
								.getString("Tdfreles"));

						remarksObj
								.setTdfdate(jsonHeadResponse
										.getString("Tdfdate"));

						remarksObj
								.setTdftime(jsonHeadResponse
										.getString("Tdftime"));

						remarksObj
								.setTdluser(jsonHeadResponse
										.getString("Tdluser"));
						remarksObj
								.setTdlreles(jsonHeadResponse
										.getString("Tdlreles"));
						remarksObj
								.setTdldate(jsonHeadResponse
										.getString("Tdldate"));
						remarksObj
								.setTdltime(jsonHeadResponse
										.getString("Tdltime"));
						remarksObj.setTdlinesize(jsonHeadResponse
								.getString("Tdlinesize"));
						remarksObj.setTdtxtlines(jsonHeadResponse
								.getString("Tdtxtlines"));
						remarksObj.setTdhyphenat(jsonHeadResponse
								.getString("Tdhyphenat"));
						remarksObj.setTdospras(jsonHeadResponse
								.getString("Tdospras"));
						remarksObj.setTdtranstat(jsonHeadResponse
								.getString("Tdtranstat"));
						remarksObj.setTdmacode1(jsonHeadResponse
								.getString("Tdmacode1"));
						remarksObj.setTdmacode2(jsonHeadResponse
								.getString("Tdmacode2"));
						remarksObj.setTdrefobj(jsonHeadResponse
								.getString("Tdrefobj"));
						remarksObj
								.setTdrefname(jsonHeadResponse
										.getString("Tdrefname"));

						remarksObj.setTdrefid(jsonHeadResponse
								.getString("Tdrefid"));

						remarksObj.setTdtexttype(jsonHeadResponse
								.getString("Tdtexttype"));

						remarksObj.setTdcompress(jsonHeadResponse
								.getString("Tdcompress"));
						remarksObj.setTdoclass(jsonHeadResponse
								.getString("Tdoclass"));
						remarksObj.setLogsys(jsonHeadResponse
								.getString("Logsys"));
						// Bname has no source in the response and is set blank.
						remarksObj.setBname("");
						remarksObj.setXpdf(jsonRootObject.getString("EXpdf"));
						remarksObj.setChangedBy(jsonRootObject
								.getString("EChangeBy"));

						remarksObj.setSysid(jsonRootObject.getString("ESysid"));
						remarksObj.setEbeln(jsonRootObject.getString("EEbeln"));

						remarks.add(remarksObj);
						}

						// Each details element becomes one POUserDetails with the root ESysid and
						// EEbeln added, so every attachment carries the PO keys that
						// downloadDocument later uses.
						for (int i = 0; i < jsonitemArray.length(); i++) {

							POUserDetails detailsObj = new POUserDetails();
							JSONObject jsonitemResponse = (JSONObject) jsonitemArray
									.get(i);

							detailsObj.setUrl(jsonitemResponse.getString("Url"));
							detailsObj.setComponent(jsonitemResponse
									.getString("Component"));
							detailsObj
									.setAdatum(jsonitemResponse
											.getString("Adatum"));
							detailsObj.setChangedBy(jsonitemResponse
									.getString("ChangedBy"));
							detailsObj
									.setSrno(jsonitemResponse.getString("Srno"));
							detailsObj.setBname("");
							detailsObj.setClntid("");
							detailsObj.setSysid(jsonRootObject.getString("ESysid"));
							detailsObj.setEbeln(jsonRootObject.getString("EEbeln"));

							userDetails.add(detailsObj);

						}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					// Any other failure, such as an interrupted sleep or an exception from the
					// request, ends the task here; onPostExecute still runs with the lists as they
					// stand.
					queryString = "" + e;
					return null;
				}

				// If the first remark has no Xpdf value, remarks is emptied, so the render step
				// treats the PO as having no approval text.
				if (remarks.size() != 0) {
					try {
						remarksCopy.addAll(remarks);
						if (remarksCopy.get(0).getXpdf() == null) {
							remarks.clear();
						}

						remarksCopy.clear();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public void onPostExecute(Void result) {

			try {

				// ApiClient.hasError is a static flag set outside this class; it is reset after
				// reporting so the next request starts without it.
				if (!ApiClient.hasError) {

					// Both lists empty give a dialog whose Ok closes the activity. Remarks with a
					// non-null Tdobject and no details give the remarks table. Any details at all
					// give the attachment table. Remarks with a null Tdobject and no details show
					// nothing.
					if ((remarks.size() == 0) && (userDetails.size() == 0)) {

						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								ApprovalNote.this);
						alertDialogBuilder.setTitle("Approval Notes");
						alertDialogBuilder.setMessage("Data not available!");
						alertDialogBuilder.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										finish();
									}
								});
						alertDialogBuilder.show();
					} else if ((remarks.size() > 0)
							&& (remarks.get(0).getTdobject() != null)
							&& (userDetails.size() == 0)) {

						buildRemarksTable();

					} else if (userDetails.size() > 0) {
						buildAttachmentTable();
					}
				} else {
					Handler errorHandler = new ErrorHandler(ApprovalNote.this);
					Message message = new Message();
					message.what = 2;
					errorHandler.sendMessage(message);
					ApiClient.hasError = false;

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Outside the try, so the dialog closes even if rendering throws.
			dialog.dismiss();
		}
	}

	/**
	 * Matches the dialog callback signature; both arguments are ignored.
	 */
	private void finishActivity(DialogInterface dialog, int id) {
		finish();
	}

	/**
	 * Expects remarks to hold at least one entry. With a non-empty Xpdf it builds a header row and
	 * one three-column row per remark; otherwise it shows a dialog whose Ok closes the activity.
	 */
	public void buildRemarksTable() {

		if (remarks.get(0).getXpdf().length() != 0) {

			hscroll.removeAllViews();
			tableLayout.removeAllViews();
			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			// Three equal columns after a 20 px allowance, using integer division: a 1080 px wide
			// display gives (1080 - 20) / 3 = 353 px per column.
			int dpWidth = (width - 20) / 3;

			// Index -1 produces the header row, so data rows run from 0 to size - 1 and use i
			// directly as view id and list index.
			for (int i = -1; i < remarks.size(); i++) {
				if (i == -1) {
					TableRow tableRow = new TableRow(this);
					TableRow.LayoutParams tb1layoutparams = new TableRow.LayoutParams(
	                        TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
	                tb1layoutparams.weight=1;

					TextView docTypeHeader = new TextView(this);
					// One params object is shared by all three header cells, so the weight and
					// right margin set on it apply to each.
					tb1layoutparams.setMargins(0, 0, 2, 0);
					tb1layoutparams.weight=1;
					docTypeHeader.setPadding(8, 8, 8, 8);
					docTypeHeader.setGravity(Gravity.CENTER);
					docTypeHeader.setBackgroundColor(Color
							.parseColor("#0e376c"));
					docTypeHeader.setText("Created / \nChanged By ");
					docTypeHeader.setLines(3);
					docTypeHeader.setLayoutParams(tb1layoutparams);
					docTypeHeader.setWidth(dpWidth);

					ImageView imageView = new ImageView(this);
					imageView.setBackgroundResource(R.drawable.horizontal_images);
					imageView.setLayoutParams(new TableRow.LayoutParams(1,
							TableRow.LayoutParams.FILL_PARENT));

					TextView nameHeader = new TextView(this);
					nameHeader.setPadding(8, 8, 8, 8);
					tb1layoutparams.setMargins(0, 0, 2, 0);
					nameHeader.setLayoutParams(tb1layoutparams);
					nameHeader.setGravity(Gravity.CENTER);
					nameHeader.setBackgroundColor(Color.parseColor("#0e376c"));
					nameHeader.setText(" \nLast Changed Date   \n");
					nameHeader.setLines(3);
					nameHeader.setWidth(dpWidth);

					ImageView horizontalImage = new ImageView(this);
					horizontalImage
							.setBackgroundResource(R.drawable.horizontal_images);
					horizontalImage.setLayoutParams(new TableRow.LayoutParams(
							1, TableRow.LayoutParams.FILL_PARENT));

					TextView statusHeader = new TextView(this);
					statusHeader.setPadding(8, 8, 8, 8);
					tb1layoutparams.setMargins(0, 0, 2, 0);
					statusHeader.setLayoutParams(tb1layoutparams);
					statusHeader.setGravity(Gravity.CENTER);
					statusHeader.setBackgroundColor(Color.parseColor("#0e376c"));					
					statusHeader.setText("\nApproval Details   \n");					
					statusHeader.setLines(3);
					statusHeader.setWidth(dpWidth);


					tableRow.addView(docTypeHeader);
					tableRow.addView(nameHeader);
					tableRow.addView(statusHeader);

					tableLayout.addView(tableRow);

					// After first row complete
				} else {
					TableRow tableRow = new TableRow(this);
					tableRow.setId(i);
					tableRow.setPadding(12, 12, 12, 12);
					tableRow.setBackgroundResource(R.drawable.list_detail);

					TextView txtNO = new TextView(this);
					txtNO.setText(remarks.get(i).getChangedBy());
					txtNO.setWidth(dpWidth);
					txtNO.setTextSize(12);
					txtNO.setPadding(8, 8, 8, 8);
					txtNO.setGravity(Gravity.CENTER);
					txtNO.setTextColor(Color.BLACK);

					TextView txtDate = new TextView(this);
					txtDate.setTextColor(Color.BLACK);

					// Tdldate has the form "/Date(N)/", with N epoch milliseconds; stripping the
					// wrapper leaves N for Long.valueOf.
					if (remarks.get(i).getTdldate().length() != 0) {

						String dateString = remarks.get(i).getTdldate();
						// "/Date(1357329000000)/"
						Calendar calendar = Calendar.getInstance();
						calendar.setTimeInMillis(Long.valueOf(dateString
								.replace("/Date(", "").replace(")/", "")));
						// Date.toString uses the English pattern "EEE MMM dd HH:mm:ss zzz yyyy",
						// which is why it is parsed back with a Locale.ENGLISH format below.
						String dateText = calendar.getTime().toString();
						// "EEE MMM dd HH:mm:ss z yyyy"
						Date date = null;
						String[] split = null;

						SimpleDateFormat dateFormat = new SimpleDateFormat(
								"EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);

						try {
							date = new Date();
							date = dateFormat.parse(dateText);

							// "MM-dd-yyyy"
							DateFormat inputFormat = new SimpleDateFormat(
									"MM-dd-yyyy");
							// Formatting as MM-dd-yyyy and splitting on '-' gives [month, day,
							// year]; the cell shows them as day/month/year.
							String converted = inputFormat.format(date);

							split = converted.split("-");

						} catch (ParseException e) {
							e.printStackTrace();
						}
						txtDate.setText(split[1] + "/" + split[0] + "/"
								+ split[2]);
					}
					txtDate.setWidth(dpWidth);
					txtDate.setTextSize(12);
					txtDate.setPadding(8, 8, 8, 8);
					txtDate.setGravity(Gravity.CENTER);

					TextView txtCus = new TextView(this);
					txtCus.setId(i);
					txtCus.setTextColor(Color.BLUE);
					txtCus.setWidth(dpWidth);
					txtCus.setTag(i + "");

					SpannableString content = new SpannableString(
							"View Approval Text");
					content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
					new StyleSpan(Typeface.NORMAL);
					new StyleSpan(Typeface.NORMAL);
					txtCus.setText(content);
					txtCus.setTextSize(12);
					txtCus.setPadding(8, 8, 8, 8);
					txtCus.setGravity(Gravity.CENTER);

					
					

					// Every data row opens the first remark's Xpdf, whatever its index, since that
					// is the only approval text the fetch stores.
					tableRow.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								pdfData = remarks.get(0).getXpdf();
								openPdf(ApprovalNote.this, pdfData, "ApprovalNote");
							} catch (Exception ex) {
								AlertDialog.Builder alert = new AlertDialog.Builder(
										ApprovalNote.this);
								alert.setMessage("Error Displaying PDF");
								alert.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
											}
										});
								alert.show();
							}
						}
					});
					tableRow.addView(txtNO);
					tableRow.addView(txtDate);
					tableRow.addView(txtCus);

					// A 1 px black View is added after each row as a divider.
					View horizontalLine = new View(this);
					horizontalLine.setLayoutParams(new TableRow.LayoutParams(
							TableRow.LayoutParams.MATCH_PARENT, 1));
					horizontalLine.setBackgroundColor(Color.BLACK);

					tableLayout.addView(tableRow);
					tableLayout.addView(horizontalLine);

				}

			}

			// Added only once all rows are built, into a hscroll emptied at the start.
			hscroll.addView(tableLayout);
		

		} else {
			

			try {
				// Reached when the first remark's Xpdf is empty; Ok closes the activity through
				// finishActivity.
				AlertDialog.Builder message = new AlertDialog.Builder(
						ApprovalNote.this);
				message.setTitle("Approval Notes");
				message.setMessage("Data not available!");
				message.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								finishActivity(dialog, whichButton);
							}
						});
				message.show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

	}

	/**
	 * Expects remarks to hold at least one entry, since it reads remarks.get(0). Builds a header
	 * row, then an optional approval-text row, then one row per userDetails entry, all inside
	 * hscroll.
	 */
	public void buildAttachmentTable() {
		hscroll.removeAllViews();
		tableLayout.removeAllViews();
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// Same three-column split as in buildRemarksTable: (width - 20) / 3 px per column.
		int dpWidth = (width - 20) / 3;

		// ========================== Table Head Start
		// =========================
		TableRow tableRow = new TableRow(this);
		TableRow.LayoutParams tb1layoutparams = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);

		TextView docTypeHeader = new TextView(this);
		docTypeHeader.setPadding(8, 8, 8, 8);
		tb1layoutparams.setMargins(0, 0, 2, 0);
		docTypeHeader.setGravity(Gravity.CENTER);
		docTypeHeader.setLayoutParams(tb1layoutparams);
		docTypeHeader.setBackgroundColor(Color.parseColor("#0e376c"));
		docTypeHeader.setText("Created / \nChanged By ");
		docTypeHeader.setLines(3);
		docTypeHeader.setWidth(dpWidth);		


		TextView nameHeader = new TextView(this);
		nameHeader.setPadding(8, 8, 8, 8);
		tb1layoutparams.setMargins(0, 0, 2, 0);
		nameHeader.setGravity(Gravity.CENTER);
		nameHeader.setLayoutParams(tb1layoutparams);
		nameHeader.setBackgroundColor(Color.parseColor("#0e376c"));
		nameHeader.setText("Last Changed Date   \n");
		nameHeader.setLines(3);
		nameHeader.setWidth(dpWidth);

		TextView statusHeader = new TextView(this);
		statusHeader.setPadding(8, 8, 8, 8);
		statusHeader.setGravity(Gravity.CENTER);
		statusHeader.setBackgroundColor(Color.parseColor("#0e376c"));
		statusHeader.setText("Approval Details   \n");
		statusHeader.setLines(3);
		statusHeader.setWidth(dpWidth);

		tableRow.addView(docTypeHeader);
		tableRow.addView(nameHeader);
		tableRow.addView(statusHeader);

		tableLayout.addView(tableRow);
		// ========================== Table Head End
		// =======================

		// ========================== Table Cell Start
		// =======================
		if (remarks.get(0).getXpdf().length() != 0) {
			TableRow tableRow2 = new TableRow(this);
			tableRow2.setId(1);
			tableRow2.setPadding(12, 12, 12, 12);
			tableRow2.setBackgroundColor(Color.GRAY);

			TextView txtType = new TextView(this);
			txtType.setText(remarks.get(0).getChangedBy());
			txtType.setWidth(dpWidth);
			txtType.setTextSize(12);
			txtType.setPadding(8, 8, 8, 8);
			txtType.setGravity(Gravity.CENTER);
			txtType.setTextColor(Color.BLACK);

			TextView txtDate = new TextView(this);
			txtDate.setTextColor(Color.BLACK);
			// org.json's getString returns the text "null" for a JSON null, and this check skips
			// that case, leaving the date blank.
			if (!remarks.get(0).getTdldate().equals("null")) {
				String dateString = remarks.get(0).getTdldate();
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(Long.valueOf(dateString.replace(
						"/Date(", "").replace(")/", "")));
				String dateText = calendar.getTime().toString();
				Date date = null;
				String[] split = null;

				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);

				try {
					date = new Date();
					date = dateFormat.parse(dateText);
					// "MM-dd-yyyy"
					DateFormat inputFormat = new SimpleDateFormat("MM-dd-yyyy");
					String converted = inputFormat.format(date);

					split = converted.split("-");

				} catch (ParseException e) {
					e.printStackTrace();
				}
				txtDate.setText(split[1] + "/" + split[0] + "/" + split[2]);
			}
			txtDate.setWidth(dpWidth);
			txtDate.setTextSize(12);
			txtDate.setPadding(8, 8, 8, 8);
			txtDate.setGravity(Gravity.CENTER);

			TextView txtAttach = new TextView(this);
			txtAttach.setTextColor(Color.BLUE);
			
		
			SpannableString content = new SpannableString(
					"View Approval Text");
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			new StyleSpan(Typeface.NORMAL);
			new StyleSpan(Typeface.NORMAL);
	
			txtAttach.setText(content);
			txtAttach.setId(1);
			txtAttach.setWidth(dpWidth);
			txtAttach.setTextSize(12);
			txtAttach.setPadding(8, 8, 8, 8);
			txtAttach.setGravity(Gravity.CENTER);

			
		
			tableRow2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openPdfView(v);
				}
			});
			tableRow2.addView(txtType);
			tableRow2.addView(txtDate);
			tableRow2.addView(txtAttach);

			View horizontalLine = new View(this);
			horizontalLine.setLayoutParams(new TableRow.LayoutParams(
					TableRow.LayoutParams.MATCH_PARENT, 1));
			horizontalLine.setBackgroundColor(Color.BLACK);
			// end for horizontal line

			tableLayout.addView(tableRow2);
			tableLayout.addView(horizontalLine);
		}
		// ========================== Table Cell End
		// =======================

		// build dynamic rows from received data
		for (int i = 0; i < userDetails.size(); i++) {

			TableRow tableRow2 = new TableRow(this);
			tableRow2.setBackgroundColor(Color.WHITE);
			tableRow2.setId(i);
			tableRow2.setPadding(12, 12, 12, 12);
			tableRow2.setTag(i + "");

			TextView txtType = new TextView(this);
			txtType.setText(userDetails.get(i).getChangedBy());
			txtType.setWidth(dpWidth);
			txtType.setTextSize(12);
			txtType.setPadding(8, 8, 8, 8);
			txtType.setGravity(Gravity.CENTER);
			txtType.setTextColor(Color.BLACK);

			TextView txtDate = new TextView(this);
			txtDate.setTextColor(Color.BLACK);
			// Same "/Date(N)/" to day/month/year conversion as above, applied to Adatum; an empty
			// Adatum leaves the cell blank.
			if (userDetails.get(i).getAdatum().length() != 0) {
				String dateString = userDetails.get(i).getAdatum();
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(Long.valueOf(dateString.replace(
						"/Date(", "").replace(")/", "")));
				String dateText = calendar.getTime().toString();
				Date date = null;
				String[] split = null;

				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);

				try {
					date = new Date();
					date = dateFormat.parse(dateText);
					// "MM-dd-yyyy"
					DateFormat inputFormat = new SimpleDateFormat("MM-dd-yyyy");
					String converted = inputFormat.format(date);

					split = converted.split("-");

				} catch (ParseException e) {
					e.printStackTrace();
				}
				txtDate.setText(split[1] + "/" + split[0] + "/" + split[2]);
			}
			txtDate.setWidth(dpWidth);
			txtDate.setTextSize(12);
			txtDate.setPadding(8, 8, 8, 8);
			txtDate.setGravity(Gravity.CENTER);			

			TextView txtAttach = new TextView(this);
			txtAttach.setTextColor(Color.BLUE);
			String component1 = userDetails.get(i).getComponent();
			String component2 = "";
			// Only the text before the first '/' of the component is shown: "Quote.pdf/x" displays
			// "Quote.pdf", and a component without '/' is shown whole.
			String[] components = component1.split("/");
			component2 = components[0];
			
			SpannableString content = new SpannableString(
					component2);
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			new StyleSpan(Typeface.NORMAL);
			new StyleSpan(Typeface.NORMAL);
	
			txtAttach.setText(content);
			txtAttach.setWidth(dpWidth);
			txtAttach.setId(i);
			txtAttach.setFocusable(true);
			txtAttach.setTextSize(12);
			txtAttach.setPadding(8, 8, 8, 8);
			txtAttach.setGravity(Gravity.CENTER);

			tableRow2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onAttachmentClick(v);
				}
			});
			tableRow2.addView(txtType);
			tableRow2.addView(txtDate);
			tableRow2.addView(txtAttach);

			// after first row
			View horizontalLine = new View(this);
			horizontalLine.setLayoutParams(new TableRow.LayoutParams(
					TableRow.LayoutParams.MATCH_PARENT, 1));
			horizontalLine.setBackgroundColor(Color.BLACK);
			// end for horizontal line

			tableLayout.addView(tableRow2);
			tableLayout.addView(horizontalLine);

		} // ------------end for-------------

		hscroll.addView(tableLayout);

	}

	/**
	 * Adds two items, with ids 1 and 2, to the layout's menu and brings it to the front. The
	 * listener maps 0 to Feedback, 1 to AppInfo and 2 to Logout, each with an empty userId extra
	 * and an upward slide animation.
	 */
	public void setupSatelliteMenu() {
		this.satelliteMenu = (SatelliteMenu) findViewById(R.id.menusat);
		List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
		items.add(new SatelliteMenuItem(1, R.drawable.button_info));
		items.add(new SatelliteMenuItem(2, R.drawable.button_logout));

		this.satelliteMenu.setVisibility(View.VISIBLE);
		this.satelliteMenu.addItems(items);
		this.satelliteMenu.bringToFront();
		this.satelliteMenu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {
			@Override
			public void eventOccured(int id) {
				if (id == 0) {
					Intent intent = new Intent(ApprovalNote.this,
							Feedback.class);
					intent.putExtra("userId", "");
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_up,
							R.anim.slide_out_up);
				}
				if (id == 1) {
					Intent intent = new Intent(ApprovalNote.this,
							AppInfo.class);
					intent.putExtra("userId", "");
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_up,
							R.anim.slide_out_up);
				}
				if (id == 2) {
					Intent intent = new Intent(ApprovalNote.this,
							Logout.class);
					intent.putExtra("userId", "");
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_up, 0);
				}

			}
		});
	}

	/**
	 * Picks the attachment by the tapped row's tag and starts the download with a fresh dialog
	 * that can't be cancelled.
	 */
	private void onAttachmentClick(View view) {
		category = "OTHERS";
		itemIndex = view.getTag().toString();
		progressDialog = new ProgressDialog(ApprovalNote.this);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		downloadDocument(progressDialog);
	}

	/**
	 * Downloads the attachment at itemIndex through ODataClient and hands it to AppState to save
	 * and open. Progress and errors reach the user through the passed dialog, messageHandler
	 * codes, ErrorHandler or a toast.
	 */
	public final void downloadDocument(final ProgressDialog dialog) {

		try {
			// A tag that is not a number throws here and is reported as code 100.
			final int index = Integer.parseInt(itemIndex);

			// Matches on a substring of the lowercased component, so "Report.PDF" and "a.docx"
			// both pass. A component that matches none of them does nothing, and the dialog is
			// never shown.
			if (userDetails
					.get(index)
					.getComponent()
					.toLowerCase()
					.contains("pdf")
					|| userDetails.get(index).getComponent().toLowerCase()
							.contains("txt")
					|| userDetails.get(index).getComponent().toLowerCase()
							.contains("doc")
					|| userDetails.get(index).getComponent().toLowerCase()
							.contains("docx")
					|| userDetails.get(index).getComponent().toLowerCase()
							.contains("jpeg")
					|| userDetails.get(index).getComponent().toLowerCase()
							.contains("jpg")
					|| userDetails.get(index).getComponent().toLowerCase()
							.contains("xlsx")
					|| userDetails.get(index).getComponent().toLowerCase()
							.contains("xls")
					|| userDetails.get(index).getComponent().toLowerCase()
							.contains("ppt")
					|| userDetails.get(index).getComponent().toLowerCase()
							.contains("pptx")
					|| userDetails.get(index).getComponent().toLowerCase()
							.contains("png")) {

				try {
					final String odataDocumentService = userDetails.get(index)
							.getUrl().split("\\?")[0];

					String oEntryAddress = userDetails.get(index).getUrl();

					String Name = userDetails.get(index).getComponent();
					String[] dd = Name.split("//.");
					// The name is split on '@' or '.': "Quote.pdf" gives fileName "Quote" and type
					// "pdf". A name with neither character throws on index 1 and is reported as
					// code 300, and text after a '/' in the type is dropped.
					fileName = Name.split("[@.]")[0];
					mimeType = Name.split("[@.]")[1];
					String[] mime = mimeType.split("/");
					mimeType = mime[0];
					mimeType = mimeType.toLowerCase();
					// A type containing "doc", so doc or docx, becomes "msword" at this point.
					if (mimeType.contains("doc"))
						mimeType = "msword";
					
					String oEntryAddressUTF = URLEncoder.encode(oEntryAddress,
							"UTF-8");
					oEntryAddress = oEntryAddressUTF;

					// Uses the connectivity snapshot from onCreate; when it shows no connection,
					// ErrorHandler gets code 1 and nothing is requested.
					if (activeNetwork != null && activeNetwork.isConnected()) {
						downloading = true;

						String srno = userDetails.get(index).getSrno();
						String ebeln = userDetails.get(index).getEbeln();

						// The path is built from the attachment's Srno and Ebeln: Srno 7 and Ebeln
						// 45 give document/DMSDocsSet(Mimetype='7',Url='45')/$value.
						String oDataDocumentServiceString = "document/"
								+ "DMSDocsSet" + "(" + "Mimetype='" + srno
								+ "'" + "," + "Url='" + ebeln + "'" + ")"
								+ "/$value";

						// The dialog is shown only once a request is actually about to be made.
						dialog.setMessage("Downloading DMS document...");
						dialog.show();
						// The type is taken from the name again, so the value passed on below is
						// the raw lowercased extension, for example "docx" and not "msword".
						String[] mime1 = Name.split("[@.]")[1].split("/");
						mimeType = mime1[0];
						mimeType = mimeType.toLowerCase();

						// Authorized with AppState.token as a bearer token plus AppState.clientId;
						// the call is enqueued and reports back through the callback below.
						ApiCall<ResponseBody> call = ODataClient.getInstance().fetchDocument(
								"Bearer " + AppState.token, AppState.clientId,
								oDataDocumentServiceString);

						
						
						call.enqueue(new ApiCallback<ResponseBody>() {
							@Override
							public void onResponse(
									ApiCall<ResponseBody> call,
									ApiResponse<ResponseBody> response) {
								ResponseBody responseBody;
								dialog.dismiss();
								// An unsuccessful response only closes the dialog, and a
								// successful one with an empty body reports code 100. The file is
								// opened only when saveResponseBody returns true, using the
								// fileName and mimeType set above.
								if (response.isSuccessful()) {
									if (response.body().contentLength() > 0) {
										responseBody = response.body();
										if (AppState.saveResponseBody(ApprovalNote.this,
												responseBody, ApprovalNote.this.fileName,mimeType)) {
											AppState.openFile(ApprovalNote.this
													.fileName,
													ApprovalNote.this,mimeType,
													"application/pdf");
										}
									} else {
										Message myMsg = new Message();
										myMsg.what = 100;
										getMessageHandler(ApprovalNote.this).sendMessage(myMsg);
									}
								}
							}

							@Override
							public void onFailure(ApiCall<ResponseBody> call,
									Throwable t) {
								dialog.dismiss();

								// Two known connection-error texts produce a toast; any other
								// failure, including one with a null message, reports code 300.
								if (t.getMessage() != null && (t.getMessage().contains(
										"Unable to resolve host")
										|| t.getMessage()
										.contains("I/O error during system call, Software caused connection abort"))) {
									Toast.makeText(
											ApprovalNote.this,
											"No Network, Please check your internet connection.",
											Toast.LENGTH_SHORT).show();
								} else {
									Message myMsg = new Message();
									myMsg.what = 300;
									getMessageHandler(ApprovalNote.this).sendMessage(myMsg);

								}
							}
						});

					} else {
						Handler errorHandler = new ErrorHandler(
								ApprovalNote.this);
						Message message = new Message();
						message.what = 1;
						errorHandler.sendMessage(message);
					}

				} catch (Exception e) {
					// Any exception while preparing or starting the request is reported as code
					// 300.
					Message myMsg = new Message();
					myMsg.what = 300;
					messageHandler.sendMessage(myMsg);
				}

			}

		} catch (Exception ex) {
			// Failures outside the inner block, such as a bad index, are reported as code 100.
			Message myMsg = new Message();
			myMsg.what = 100;
			messageHandler.sendMessage(myMsg);
		}
	}

	/**
	 * Static accessor the download callbacks use to reach this instance's handler.
	 */
	public static Handler getMessageHandler(ApprovalNote note) {
		return note.messageHandler;
	}

	/**
	 * Opens the first remark's Xpdf whatever view was tapped; an exception here shows an error
	 * dialog.
	 */
	private void openPdfView(View v) {

		try {
			pdfData = remarks.get(0).getXpdf();
			viewPdf(pdfData, "ApprovalNote");

		} catch (Exception ex) {
			AlertDialog.Builder alert = new AlertDialog.Builder(
					ApprovalNote.this);
			alert.setMessage("Error Displaying PDF");
			alert.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			alert.show();
		}
	}

	/**
	 * Static bridge that runs viewPdf on the given instance.
	 */
	public static void openPdf(ApprovalNote note, String pdfData, String docType) {
		note.viewPdf(pdfData, docType);
	}

	/**
	 * Writes the payload to a PDF file in AppState.approvalDirectory and hands it to an external viewer.
	 * Any error is only logged.
	 */
	public final void viewPdf(String pdfData, String docType) {
		try {

			// The string's bytes in the platform default charset are written unchanged.
			byte[] decodedString = pdfData. getBytes();
			// Each call replaces the same file in AppState.approvalDirectory, so only the latest
			// text is kept; missing parent directories are created first.
			File file = new File(AppState.approvalDirectory, "abc" + ".pdf");
			file.getParentFile().mkdirs();
			if (file.exists())
				file.delete();
			file.createNewFile();
			FileOutputStream os = new FileOutputStream(file);
			os.write(decodedString);
			os.flush();
			os.close();

			File file2 = new File(AppState.approvalDirectory, "abc" + ".pdf");
			if (file2.exists()) {

				Intent target = new Intent(Intent.ACTION_VIEW);
				Uri uriFile = null;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					uriFile = FileProvider.getUriForFile(this, "com.vallelia.tv18approvals.provider", file2);

				}
				else {
					uriFile = Uri.fromFile(file2);
				}
				target.setDataAndType(uriFile, "application/pdf");

				target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The read grant lets the receiving viewer open the content URI.
				target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

				try {

					// If no installed app handles application/pdf, the ActivityNotFoundException
					// is only printed and nothing opens.
					startActivity(target);

				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
