/*
 * Shows one purchase order's header and items and lets the user release it, open its approval
 * notes or fetch its PDF. onCreate finds the header in the POListGlobal lists by the PO number
 * passed in the intent, fills the views, then PoItemLoader parses the items from POList.jsonString
 * into the list. Releasing goes through a confirm dialog to an OData call, and a success leads to
 * refreshData, which reloads every global PO list and closes the screen. The PO number is held in
 * the static staticEbeln and read by every request. Notes and PDF both need storage permission
 * first, and the pending choice is kept in permission.
 */
package com.vallelia.tv18approvals;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ext.SatelliteMenu;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.vallelia.proxy.entitytypes.POHeader;
import com.vallelia.proxy.entitytypes.POItem;
import com.vallelia.proxy.entitytypes.POPdfDisplay;
import com.vallelia.proxy.entitytypes.SubmitAppr;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.ActionMenu;
import unnamed.ActionMenuItem;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.ErrorHandler;
import unnamed.ODataClient;
import unnamed.PoItemAdapter;
import unnamed.SatelliteMenuItem;

public class PurchaseOrderDetails extends Activity {
	/**
	 * Read from the intent extras in onCreate. frgco goes into the release URL and into the
	 * approval notes intent.
	 */
	public String client, frgco, lifnr;
	public POListGlobal appState;
	public SatelliteMenu menu;

	public ProgressDialog dialog;
	/**
	 * Replaced in onCreate by the global POListGlobal.getAllPOs() list, which is then searched for
	 * the header of this PO.
	 */
	public List<POHeader> poHeaderList = new LinkedList<POHeader>();
	public List<SubmitAppr> submitAppr = new LinkedList<SubmitAppr>();
	public List<POPdfDisplay> posPdf = new LinkedList<POPdfDisplay>();
	/**
	 * poHeaderList1, poHeaderList2, servicesPOs and materialPOs are only used by refreshData, to
	 * rebuild the global lists after a release.
	 */
	public List<POHeader> poHeaderList1 = new LinkedList<POHeader>();
	public List<POItem> poItems = new LinkedList<POItem>();
	public List<POHeader> servicesPOs = new LinkedList<POHeader>();
	public List<POHeader> materialPOs = new LinkedList<POHeader>();
	public List<POHeader> poHeaderList2 = new LinkedList<POHeader>();
	/**
	 * Receives one SubmitAppr per return row of the release call. releasePo reads its first entry
	 * to decide between the success dialog and the error dialog.
	 */
	public List<SubmitAppr> submitReleased = new LinkedList<>();
	public List<POItem> itemsForPo = new LinkedList<>();
	/**
	 * Static, so it is shared by every instance. PoItemLoader clears it and refills it with all
	 * parsed items, and getItemsForPo reads it.
	 */
	public static List<POItem> staticPoItems = new LinkedList<>();
	public static int staticKData = 0;
	public PoItemAdapter itemAdapter;
	public ListView itemListView;
	public String purchaseNumber;
	public String materialType;
	/**
	 * Static PO number from the "Ebeln" extra. A later instance overwrites it. Item filtering, the
	 * release URL, the PDF URL and the confirm text all use it.
	 */
	public static String staticEbeln;
	public String header;
	public ActionMenu logsActionMenu;

	public TextView revisionValue, ValidityValue, tv_contact_terms_value;

	public TextView dateDetails, tv_purchase_group_value;

	public TextView typeDetails;

	public TextView tv_payment_terms_value;

	public TextView tv_companyValue, tv_OrderValue, tv_VendorValue;

	public TextView tvreleasecode;
	public LinearLayout ValidityDate;

	public TextView tv_buyerValue;

	public Button home;

	public TextView tv_purchaseno;
	public LinearLayout ll_collapsable;
	public LinearLayout ll_collapseMe;

	public NetworkInfo ni;
	public ConnectivityManager cm;

	public Button btn_handle;
	public Button btn_poRelease;
	public Boolean isRelease;
	public String poType = "";
	/**
	 * Type of the first release return row. "S" selects the success path in releasePo.
	 */
	public String messageType = "";
	/**
	 * Remembers which action item (3 for notes, 4 for PDF) asked for storage permission, so
	 * onRequestPermissionsResult can carry it out once permission is granted.
	 */
	public int permission;
	public final int CAMERAPERMISSION = 1, CALLPERMISSION = 2,
			LOCATIONPERMISSION = 3, FILEPERMISSION = 4;
	public String sysId;

	/**
	 * Cuts the string at the first character that is neither '0' nor a space character. Example:
	 * "0000450012" gives "450012", and " 0 7" gives "7". If every character is a zero or a space,
	 * as in "0000", the loop never breaks and the input comes back unchanged. An empty string also
	 * comes back empty.
	 */
	public static String stripLeadingZeros(String eb) {
		for (int i = 0; i < eb.length(); i++) {
			char ch = eb.charAt(i);
			if (ch != '0' && !Character.isSpaceChar(ch)) {
				eb = eb.substring(i);
				break;
			}
		}
		return eb;
	}

	/**
	 * Builds a new list on each call from staticPoItems, in that list's order, so the result
	 * reflects the last PoItemLoader run. It is empty when nothing matches or nothing has been
	 * loaded.
	 */
	public static List<POItem> getItemsForPo(String ebeln) {
		List<POItem> itemForPo = new LinkedList<>();

		for (int i = 0; i < staticPoItems.size(); i++) {
			if (staticPoItems.get(i).getEbeln()
					.equalsIgnoreCase(staticEbeln)) {
				itemForPo.add(staticPoItems.get(i));
			}
		}
		return itemForPo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the field is false for the whole of this screen's setup.
		isRelease = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_order_details);
		// The cast needs the application class to be POListGlobal; any other class throws
		// ClassCastException here.
		appState = (POListGlobal) getApplication();

		setupSatelliteMenu();
		cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// If the intent has no extras, getExtras() returns null and the first call throws. The
		// catch then leaves every one of these fields null, and later calls such as
		// materialType.equals or sysId.equalsIgnoreCase will fail.
		try {
			client = getIntent().getExtras().getString("Client");
			sysId = getIntent().getExtras().getString("Sysid");
			frgco = getIntent().getExtras().getString("Frgco");
			staticEbeln = getIntent().getExtras().getString("Ebeln");
			lifnr = getIntent().getExtras().getString("Lifnr");
			materialType = getIntent().getExtras().getString("PSType");
			header = getIntent().getExtras().getString("header");
		} catch (Exception e) {
			e.printStackTrace();
		}

		itemListView = (ListView) findViewById(R.id.lv_purchase_order_item_list);
		btn_handle = (Button) findViewById(R.id.handle);
		btn_poRelease = (Button) findViewById(R.id.porelease);
		// Returning true marks every touch as consumed here after it has been forwarded to the
		// list's own onTouchEvent, so the list still scrolls and handles clicks itself.
		itemListView.setOnTouchListener(new ListView.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// Disallow ScrollView to intercept touch events.
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;

				case MotionEvent.ACTION_UP:
					// Allow ScrollView to intercept touch events.
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}

				// Handle ListView touch events.
				v.onTouchEvent(event);
				return true;
			}
		});

		btn_poRelease.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmRelease(v);

			}
		});

		home = (Button) findViewById(R.id.homeBtn);
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goHome(v);

			}
		});
		btn_handle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onHandleClicked(v);

			}
		});

		dateDetails = (TextView) findViewById(R.id.tv_dateDetails);
		typeDetails = (TextView) findViewById(R.id.tv_typeDetails);

		revisionValue = (TextView) findViewById(R.id.tv_revisionValue);
		ValidityValue = (TextView) findViewById(R.id.tv_ValidityValue);
		tv_contact_terms_value = (TextView) findViewById(R.id.tv_contact_terms_value);
		tv_purchase_group_value = (TextView) findViewById(R.id.tv_purchase_group_value);
		tv_payment_terms_value = (TextView) findViewById(R.id.tv_payment_terms_value);
		tv_companyValue = (TextView) findViewById(R.id.tv_companyValue);
		tv_VendorValue = (TextView) findViewById(R.id.tv_VendorValue);
		tv_OrderValue = (TextView) findViewById(R.id.tv_OrderValue);

		tvreleasecode = (TextView) findViewById(R.id.tv_releaseCode);
		ValidityDate = (LinearLayout) findViewById(R.id.validity_date);
		tv_buyerValue = (TextView) findViewById(R.id.tv_buyerValue);
		tv_purchaseno = (TextView) findViewById(R.id.tv_purchaseno);

		ll_collapsable = (LinearLayout) findViewById(R.id.ll_collapsable);
		ll_collapseMe = (LinearLayout) findViewById(R.id.ll_collapseMe);
		ll_collapsable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleCollapsible(v);
			}
		});

		// Every header whose Ebeln equals staticEbeln, ignoring case, fills the views, so with
		// duplicates the last one wins. With no match, the views keep their layout defaults and
		// purchaseNumber stays null.
		poHeaderList = POListGlobal.getAllPOs();
		String ValidityStart;
		String ValidityEnd;
		for (int i = 0; i < poHeaderList.size(); i++) {
			if (poHeaderList.get(i).getEbeln().equalsIgnoreCase((staticEbeln))) {
				try {

					// An exception on any step below, such as a date shorter than eight characters
					// or a null field, skips the rest of this header's fields and is only logged.
					String ebeln1 = stripLeadingZeros(staticEbeln);
					tv_purchaseno.setText(ebeln1);
					// Bedat is read as yyyyMMdd: characters 0-3 are the year, 4-5 the month and
					// 6-7 the day. The value is shown as dd/MM/yyyy.
					String datee = poHeaderList.get(i).getBedat();
					String year = datee.substring(0, 4);
					String month = datee.substring(4, 6);
					String date = datee.substring(6, 8);
					String finalDate = date + "/" + month + "/" + year;
					dateDetails.setText(finalDate);

					// Only the "PSType" extra value "9" shows Service. Every other value,
					// including an empty one, shows Material. A null materialType throws here.
					if (materialType.equals("9")) {
						typeDetails.setText("Service");
					} else {
						typeDetails.setText("Material");
					}

					ValidityStart = poHeaderList.get(i).getKdatb();
					String valFrom_year = ValidityStart.substring(0, 4);
					String valFrom_month = ValidityStart.substring(4, 6);
					String valFrom_date = ValidityStart.substring(6, 8);
					String ValiFinalFrom = valFrom_date + "/" + valFrom_month
							+ "/" + valFrom_year;

					ValidityEnd = poHeaderList.get(i).getKdate();
					String valTo_year = ValidityEnd.substring(0, 4);
					String valTo_month = ValidityEnd.substring(4, 6);
					String valTo_date = ValidityEnd.substring(6, 8);
					String ValiFinalTo = valTo_date + "/" + valTo_month + "/"
							+ valTo_year;
					// A validity range is hidden only when both ends are "00000000", which
					// reformats to "00/00/0000". If only one end is zero, both are still shown.
					if (ValiFinalFrom.equalsIgnoreCase("00/00/0000")
							&& ValiFinalTo.equalsIgnoreCase("00/00/0000")) {
						ValidityDate.setVisibility(View.GONE);
					} else {
						ValidityValue.setText(ValiFinalFrom + " to "
								+ ValiFinalTo);

					}
					
					// A null Amdno shows as empty text rather than the word "null" that string
					// concatenation would produce.
					if ((poHeaderList.get(i).getAmdno()) == null) {
						revisionValue.setText("");

					} else {
						revisionValue.setText(poHeaderList.get(i).getAmdno());
					}

					java.text.DecimalFormat decimalformat = new java.text.DecimalFormat(
							"#,###.00");
					// A null Inco2 becomes "", so the terms line reads "Inco1 - ". Every other
					// pair below concatenates directly, so a null there shows as "null".
					String incoValue = "";
					if (poHeaderList.get(i).getInco2() != null) {
						incoValue = poHeaderList.get(i).getInco2();
					} else {
						incoValue = "";
					}
					// Stored for openApprovalNotes, which passes it on as the "Bname" extra.
					this.purchaseNumber=poHeaderList.get(i).getBname();

					tv_contact_terms_value.setText(poHeaderList.get(i)
							.getInco1() + " - " + incoValue);
					tv_purchase_group_value.setText(poHeaderList.get(i)
							.getEkgrp() + " - " + poHeaderList.get(i).getEknam());
					tv_payment_terms_value.setText(poHeaderList.get(i)
							.getZterm() + " - " + poHeaderList.get(i).getTermt());
					tv_companyValue.setText(poHeaderList.get(i).getBukrs()
							+ " - " + poHeaderList.get(i).getButxt());
					tv_VendorValue.setText(stripLeadingZeros((poHeaderList.get(i)
							.getLifnr()))
							+ " - "
							+ poHeaderList.get(i).getName1());
					// The trailing space is harmless because Double parsing trims whitespace. An
					// Ordval of 1234567.5 becomes "1,234,567.50", and the currency code is
					// appended after one more space.
					String stringamout = formatAmount(poHeaderList.get(i)
							.getOrdval()
							+ " ");
					tv_OrderValue.setText(stringamout + " "
							+ poHeaderList.get(i).getWaers());

					tvreleasecode.setText(poHeaderList.get(i).getFrgco());

					// An empty buyer name shows "-". A null one throws and is caught by the catch
					// below.
					if (poHeaderList.get(i).getBuyername().length() != 0) {
						tv_buyerValue.setText(poHeaderList.get(i)
								.getBuyername());
					} else {
						tv_buyerValue.setText("-");

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Checking Network Compatibility
		ni = cm.getActiveNetworkInfo();
		// Items load only with an active connection. Otherwise ErrorHandler gets what 1 and the
		// list stays empty.
		if (ni != null && ni.isConnected()) {
			dialog = new ProgressDialog(PurchaseOrderDetails.this);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			// The loader shows this dialog in onPreExecute and dismisses it in onPostExecute, so
			// setCancelable(false) blocks the screen until parsing finishes.
			new PoItemLoader(dialog).execute();

		} else {

			Handler handler = new ErrorHandler(this);
			Message msg = new Message();
			msg.what = 1; // 1-Network Error
			handler.sendMessage(msg);
		}

		// Action item ids 3 and 4 are the ones onActionItemClicked handles with permission checks.
		// Both are sticky, so the handler dismisses the menu itself.
		ActionMenuItem approvalNotes = new ActionMenuItem(3, "Approval Notes");
		ActionMenuItem purchaseOrder = new ActionMenuItem(4,
				"Purchase Order Display(PDF)");
		logsActionMenu = new ActionMenu(this);
		logsActionMenu.addItem(approvalNotes);
		logsActionMenu.addItem(purchaseOrder);

		logsActionMenu.setStyle(1);
		approvalNotes.setSticky(true);
		purchaseOrder.setSticky(true);
		// The lambdas forward to private methods; the dismiss listener does nothing.
		logsActionMenu.setOnItemClickListener((source, position, itemId) -> onActionItemClicked(source, position, itemId));

		logsActionMenu.setOnDismissListener(() -> {});

	}

	/**
	 * onCreate adds only items 3 and 4 to this menu. Items 1 and 2 show the same "Coming Soon!"
	 * alert for every sysId, and the menu is dismissed only in their else branches.
	 */
	private void onActionItemClicked(ActionMenu source, int position, int itemId) {
		if (itemId == 1) {
			if (sysId.equalsIgnoreCase("HND")
					|| sysId.equalsIgnoreCase("HNQ")
					|| sysId.equalsIgnoreCase("HNP")
					|| sysId.equalsIgnoreCase("RP2")
					|| sysId.equalsIgnoreCase("RD2")
					|| sysId.equalsIgnoreCase("RQ2")) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						PurchaseOrderDetails.this);
				builder.setTitle("Alert");
				builder.setMessage("Coming Soon!");
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				AlertDialog alert = builder.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						PurchaseOrderDetails.this);
				builder.setTitle("Alert");
				builder.setMessage("Coming Soon!");
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				AlertDialog alert = builder.show();
				logsActionMenu.dismiss();
			}

		} else if (itemId == 2) {

			if (sysId.equalsIgnoreCase("HND")
					|| sysId.equalsIgnoreCase("HNQ")
					|| sysId.equalsIgnoreCase("HNP")
					|| sysId.equalsIgnoreCase("RP2")
					|| sysId.equalsIgnoreCase("RD2")
					|| sysId.equalsIgnoreCase("RQ2")) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						PurchaseOrderDetails.this);
				builder.setTitle("Alert");
				builder.setMessage("Coming Soon!");
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				AlertDialog alert = builder.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						PurchaseOrderDetails.this);
				builder.setTitle("Alert");
				builder.setMessage("Coming Soon!");
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				AlertDialog alert = builder.show();
				logsActionMenu.dismiss();
			}
		} else if (itemId == 3) {
			// With permission already granted, the action runs at once. Otherwise it is deferred
			// until onRequestPermissionsResult with request code 1307.
			if (AppState.hasStoragePermissions(PurchaseOrderDetails.this)) {
				openApprovalNotes();
			} else {
				// Remember the requested action for the permission result
				permission = 3;
				requestStoragePermissions();
			}
			logsActionMenu.dismiss();
		} else if (itemId == 4) {
			if (AppState.hasStoragePermissions(PurchaseOrderDetails.this)) {
				openPdf();
			} else {
				permission = 4;
				requestStoragePermissions();
			}
			logsActionMenu.dismiss();
		}
	}

	/**
	 * Despite the AsyncTask, no request is made in the background. doInBackground only resets the
	 * cancel flag, and onPostExecute parses the items from POList.jsonString on the main thread.
	 */
	public class PoItemLoader extends AsyncTask<Void, String, Void> {

		/**
		 * Owned by this loader: shown in onPreExecute and dismissed in onPostExecute.
		 */
		public final ProgressDialog dialog;

		public PoItemLoader(ProgressDialog progressDialog) {
			this.dialog = progressDialog;
		}

		@Override
		public Void doInBackground(Void... params) {

			// Resets the shared cancel flag before each load. It runs on the AsyncTask worker
			// thread, so it takes effect before onPostExecute.
			AppState.requestCancelled = false;

			// The myLooper check matters because Looper.prepare throws if the thread already has a
			// looper, and pool threads are reused.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}

			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			// The dialog is dismissed before parsing, so no progress is visible while the JSON is
			// parsed on the main thread.
			dialog.dismiss();
			// Both lists are emptied first, so each run replaces the earlier items instead of
			// adding to them.
			poItems.clear();
			staticPoItems.clear();

			try {
				// A set hasError flag skips parsing, sends what 2 to ErrorHandler and resets the
				// flag so the next call starts clean.
				if (ApiClient.hasError != true) {

					if (POList.jsonString != "") {

						try {
							// Items are read from d.PoHdrToItem.results. A missing key throws
							// JSONException, and the list keeps the items parsed before it.
							JSONObject jsonObject = new JSONObject(
									POList.jsonString);
							JSONArray entititesJSON = jsonObject
									.getJSONObject("d")
									.getJSONObject("PoHdrToItem")
									.getJSONArray("results");
							for (int i = 0; i < entititesJSON.length(); i++) {
								JSONObject o = (JSONObject) entititesJSON
										.get(i);
								POItem entity = new POItem();
								entity.setPckgNo(o.getString("PckgNo"));
								entity.setLineNo(o.getString("LineNo"));
								entity.setExtLine(o.getString("ExtLine"));
								entity.setDeleteInd(o.getString("DeleteInd"));
								entity.setService(o.getString("Service"));
								// A numeric string that BigDecimal cannot parse throws
								// NumberFormatException rather than JSONException. The outer catch
								// then takes it, and the adapter is never set.
								entity.setQuantity(new BigDecimal(o
										.getString("Quantity")));
								entity.setPriceUnit(new BigDecimal(o
										.getString("PriceUnit")));
								entity.setNetValue(new BigDecimal(o
										.getString("NetValue")));
								entity.setShortText(o.getString("ShortText"));
								entity.setGrPrice(new BigDecimal(o
										.getString("GrPrice")));
								entity.setPoNumber(o.getString("PoNumber"));
								entity.setPoItem(o.getString("PoItem"));
								entity.setMaterial(o.getString("Material"));
								entity.setPlant(o.getString("Plant"));
								entity.setUnit(o.getString("Unit"));
								entity.setNetPrice(new BigDecimal(o
										.getString("NetPrice")));
								entity.setGrosValue(new BigDecimal(o
										.getString("GrosValue")));
								entity.setTaxCode(o.getString("TaxCode"));
								entity.setT007sText1(o.getString("T007sText1"));
								entity.setT001wName1(o.getString("T001wName1"));
								entity.setDelivDate(o.getString("DelivDate"));
								entity.setMaktx(o.getString("Maktx"));
								entity.setWaers(o.getString("Waers"));
								entity.setEbeln(o.getString("Ebeln"));
								entity.setBaseUom(o.getString("BaseUom"));

								poItems.add(entity);
								staticPoItems.add(entity);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// Only items whose Ebeln equals staticEbeln, ignoring case, reach the
						// adapter; staticPoItems keeps them all.
						for (int j = 0; j < poItems.size(); j++) {
							if (poItems.get(j).getEbeln().equalsIgnoreCase(staticEbeln)) {
								itemsForPo.add(poItems.get(j));
							}
						}
						// The adapter gets the "2" argument and materialType, which it uses to
						// choose how each row is shown.
						itemAdapter = new PoItemAdapter(
								PurchaseOrderDetails.this,
								R.layout.purchase_order_list_item, itemsForPo,
								"2", materialType);
						itemListView.setAdapter(itemAdapter);

					}
				} else {

					Handler handler = new ErrorHandler(
							PurchaseOrderDetails.this);
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);

					ApiClient.hasError = false;

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPreExecute() {
			this.dialog.show();

		}

		@Override
		public void onProgressUpdate(String... values) {
			this.dialog.setMessage(values[0]);

		}
	}

	/**
	 * Adds two satellite items, ids 1 and 2, with the info and logout icons. A click is routed to
	 * onSatelliteItemClicked by item id.
	 */
	public void setupSatelliteMenu() {

		menu = (SatelliteMenu) findViewById(R.id.menusat);

		List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
		items.add(new SatelliteMenuItem(1, R.drawable.button_info));
		items.add(new SatelliteMenuItem(2, R.drawable.button_logout));

		menu.setVisibility(View.VISIBLE);
		menu.addItems(items);
		menu.bringToFront();

		menu.setOnItemClickedListener(id -> onSatelliteItemClicked(id));

	}

	/**
	 * Each id opens its own screen with an empty "userId" extra and a slide-up animation. Id 2
	 * (logout) has no exit animation.
	 */
	private void onSatelliteItemClicked(int id) {

		if (id == 0) {

			Intent home = new Intent(this,
					Feedback.class);

			home.putExtra("userId", "");
			startActivity(home);
			overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
		}
		if (id == 1) {
			Intent home = new Intent(this, AppInfo.class);

			home.putExtra("userId", "");
			startActivity(home);
			overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
		}

		if (id == 2) {
			Intent home = new Intent(this, Logout.class);

			home.putExtra("userId", "");
			startActivity(home);
			overridePendingTransition(R.anim.slide_in_up, 0);
		}

	}

	/**
	 * CLEAR_TOP removes any screens above an existing Landing_grid, and finish() closes this one,
	 * so Back does not return here.
	 */
	private void goHome(View v) {
		Intent intent = new Intent(PurchaseOrderDetails.this,
				Landing_grid.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();

	}

	private void onHandleClicked(View v) {
		logsActionMenu.show(v);
	}

	/**
	 * Each tap on the header strip switches the details block between VISIBLE and GONE. GONE also
	 * frees its layout space.
	 */
	private void toggleCollapsible(View v) {
		if (ll_collapseMe.getVisibility() == View.VISIBLE) {
			ll_collapseMe.setVisibility(View.GONE);

		} else {
			ll_collapseMe.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Cancel only closes the dialog; the release starts only from Ok.
	 */
	private void confirmRelease(View v) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				this);
		// Setting Dialog Title and Message
		alertDialogBuilder.setTitle("Confirm");
		// The amount is the text already shown in tv_OrderValue, including its currency, so it
		// matches what the user sees.
		alertDialogBuilder.setMessage("You are releasing the PO #"+stripLeadingZeros(staticEbeln)+" of worth "+tv_OrderValue.getText()+". " +
				"Do you want to continue?");
		alertDialogBuilder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {

						onReleaseConfirmed(arg0,arg1);

					}
				});

		// On Pressing Cancel button
		alertDialogBuilder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		// Showing Alert Message
		alertDialogBuilder.show();
	}

	/**
	 * Connectivity is checked again at confirm time, because the connection may have dropped since
	 * onCreate.
	 */
	private void onReleaseConfirmed(DialogInterface arg0, int arg1) {
		ni = cm.getActiveNetworkInfo();

		if (ni != null && ni.isConnected()) {
			ProgressDialog releaseDialog = new ProgressDialog(PurchaseOrderDetails.this);
			releaseDialog.setCancelable(false);
			releaseDialog.setCanceledOnTouchOutside(false);

			releasePo(releaseDialog);

		} else {

			Handler handler = new ErrorHandler(PurchaseOrderDetails.this);
			Message msg = new Message();
			msg.what = 1; // 1-Network Error
			handler.sendMessage(msg);
		}
	}
	/**
	 * Intent to open approval notes
	 */
	public final void openApprovalNotes() {
		// Bname comes from the header matched in onCreate and is null if none matched.
		Intent approvalNotes = new Intent(this, ApprovalNote.class);
		approvalNotes.putExtra("Bname", this.purchaseNumber);
		approvalNotes.putExtra("Frgco", frgco);
		startActivity(approvalNotes);

	}

	/**
	 * Sends the release request asynchronously. The method returns at once, and the callback runs
	 * later with this dialog, which it dismisses first.
	 */
	public final void releasePo(ProgressDialog dialog) {
		// frgco, sysId and staticEbeln are placed in quotes inside the OData key, and the expand
		// asks the service to return the release messages with it.
		String urlEncoded = "PoReleaseSet(InFrgco='" + frgco + "',InSysid='"
				+ sysId + "',InEbeln='" + staticEbeln + "')?$expand=PoReleaseToRet";
		dialog.setMessage("Releasing PO...");
		dialog.show();
		ODataClient.getInstance()
				.requestResource("Bearer "+AppState.token,AppState.clientId,urlEncoded)
				.enqueue(new ApiCallback<String>() {
					@Override
					public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
						dialog.dismiss();
						if(response.isSuccessful()) {
							if (response.body() != null) {
								try {
									// An empty body skips everything, so no dialog is shown.
									if (!response.body().equalsIgnoreCase("")) {
										try {
											JSONObject jsonObject = new JSONObject(
													response.body());
											// This service wraps the OData payload in a "data"
											// object, so the path is
											// data.d.PoReleaseToRet.results.
											JSONArray entititesJSON = jsonObject
													.getJSONObject("data")
													.getJSONObject("d")
													.getJSONObject("PoReleaseToRet")
													.getJSONArray("results");
											for (int i = 0; i < entititesJSON
													.length(); i++) {
												JSONObject o = (JSONObject) entititesJSON
														.get(i);
												SubmitAppr entity = new SubmitAppr();
												entity.setType(o.getString("Type"));
												entity.setCode(o.getString("Code"));
												entity.setMessage(o.getString("Message"));
												entity.setLogNo(o.getString("LogNo"));
												entity.setLogMsgNo(o.getString("LogMsgNo"));
												entity.setMessageV1(o.getString("MessageV1"));
												entity.setMessageV2(o.getString("MessageV2"));
												entity.setMessageV3(o.getString("MessageV3"));
												entity.setMessageV4(o.getString("MessageV4"));
												entity.setCustomMessage(o
														.getString("CustomMessage"));
												entity.setBname("");
												entity.setInClient("");
												entity.setInEbeln("");
												entity.setInFrgco("");
												entity.setInSysid("");

												submitReleased.add(entity);
											}

										} catch (JSONException e) {
											e.printStackTrace();
										}
										// If the results array is empty, get(0) throws. The outer
										// catch then swallows it, and no dialog appears.
										messageType = submitReleased.get(0)
												.getType();

										// A success needs an OK tap, which triggers refreshData
										// when connected; refreshData ends by finishing this
										// screen.
										if (messageType.equalsIgnoreCase("S")) {

											new AlertDialog.Builder(
													PurchaseOrderDetails.this,
													AlertDialog.THEME_HOLO_LIGHT)
													.setMessage(
															"" + submitReleased
																	.get(0)
																	.getMessage())
													.setTitle(
															"Release Status")
													.setNegativeButton(
															"OK",
															new DialogInterface.OnClickListener() {
																public void onClick(
																		DialogInterface dialog,
																		int which) {

																	dialog.cancel();

																	// Connectivity is checked again, since the user may
																	// tap OK long after the release.
																	ni = cm
																			.getActiveNetworkInfo();

																	if (ni != null
																			&& ni.isConnected()) {

																		ProgressDialog progressDialog = new ProgressDialog(
																				PurchaseOrderDetails.this);
																		progressDialog
																				.setCancelable(false);
																		progressDialog
																				.setCanceledOnTouchOutside(false);
																		refreshData(progressDialog);
																	} else {

																		ErrorHandler handler = new ErrorHandler(
																				PurchaseOrderDetails.this);
																		Message msg = new Message();
																		msg.what = 1; // 1-Network
																		// Error
																		handler.sendMessage(msg);

																	}

																}
															}).show();

										}

										else {

											// Any Type other than "S" shows the returned message,
											// and OK closes this screen without a refresh.
											new AlertDialog.Builder(
													PurchaseOrderDetails.this)
													.setTitle("Error")
													.setMessage(
															"" + submitReleased
																	.get(0)
																	.getMessage())
													.setNeutralButton(
															"Ok",
															new DialogInterface.OnClickListener() {
																public void onClick(
																		DialogInterface dialog,
																		int whichButton) {
																	finish();
																}
															}).show();
										}

									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} else {

							// An unsuccessful HTTP status sends what 2 to ErrorHandler and resets
							// ApiClient.hasError.
							Handler handler = new ErrorHandler(
									PurchaseOrderDetails.this);
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);

							ApiClient.hasError = false;
						}
					}

					@Override
					public void onFailure(ApiCall<String> call, Throwable t) {
						dialog.dismiss();
						// Only these two exception texts count as a network loss. Any other
						// failure shows its raw message, and a null message shows "null".
						if(t.getMessage() != null && (t.getMessage().contains("Unable to resolve host") || t.getMessage().contains("I/O error during system call, Software caused connection abort"))) {
							Toast.makeText(PurchaseOrderDetails.this, "No Network, Please check your internet connection.", Toast.LENGTH_SHORT).show();
						}
						else Toast.makeText(PurchaseOrderDetails.this,""+t.getMessage(),Toast.LENGTH_SHORT).show();
					}
				});
		return;

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only request code 1307, from requestStoragePermissions, is handled; every other code is
		// ignored.
		switch (requestCode) {
			case 1307:
				// Both read and write must be granted. The saved permission value decides the
				// action: 3 opens the notes, and any other value opens the PDF.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
						&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					if (permission == 3) {
						openApprovalNotes();
					} else {
						openPdf();
					}
				} else if(grantResults.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
							&& ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					requestStoragePermissions();
				} else{
					showPermissionDeniedDialog();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Asks for read and write external storage together, so grantResults holds two entries in this
	 * order.
	 */
	public final void requestStoragePermissions() {
		ActivityCompat.requestPermissions(this,
				new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1307);
	}

	/**
	 * The dialog cannot be dismissed by tapping outside. Settings opens this app's details page,
	 * and Cancel does nothing.
	 */
	public final void showPermissionDeniedDialog() {
		new AlertDialog.Builder(this)
				.setTitle("Permissions Required")
				.setMessage("You have forcefully denied some of the required permissions for " +
						"this action. Please open settings, go to permissions and allow them.")
				.setPositiveButton("Settings", (dialog, which) -> openAppSettings(dialog, which))
				.setNegativeButton("Cancel", (dialog, which) -> {})
				.setCancelable(false)
				.create()
				.show();
	}

	/**
	 * The package Uri points the settings screen at this app, and NEW_TASK starts it as its own
	 * task.
	 */
	private void openAppSettings(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", getPackageName(), null));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * The local and global lists are cleared before the request is sent. If the request fails,
	 * they stay empty while the user is told only of a network loss.
	 */
	public void refreshData(ProgressDialog progressDialog) {
		try {
			progressDialog.setMessage("Refreshing Data...");
			poHeaderList2.clear();
			poHeaderList1.clear();
			servicesPOs.clear();
			materialPOs.clear();
			POListGlobal.getAllPOs().clear();
			POListGlobal.getServicePOs().clear();
			POListGlobal.getMaterialPOs().clear();
			POListGlobal.getDisplayedPOs().clear();
			progressDialog.show();

			// An empty Bname in the key, with three expands, fetches every header with its info,
			// items and extras in one call.
			ODataClient.getInstance().requestResource("Bearer " + AppState.token, AppState.clientId, "PoHdrItemSet(Bname='')?$expand=PoHdrToInfo,PoHdrToItem,PoHdrToExp").enqueue(new ApiCallback<String>() {
				@Override
				public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
					progressDialog.dismiss();
					try {
						if (response.isSuccessful()) {
							// The sync time is recorded on any successful status, even when the
							// body is empty and no list is rebuilt.
							POListGlobal.setLastSyncTime(Calendar.getInstance().getTime());
							if (response.body() != null && !response.body().isEmpty()) {
								// As in releasePo, the payload sits under "data". Headers come
								// from d.PoHdrToInfo.results.
								JSONObject result = new JSONObject(response.body()).getJSONObject("data");
								try {
									JSONObject jsonObject1 = new JSONObject(result.toString());
									JSONObject json = jsonObject1.getJSONObject("d");
									JSONObject json2 = json.getJSONObject("PoHdrToInfo");
									JSONArray entititesJSON = json2.getJSONArray("results");
									for (int i = 0; i < entititesJSON.length(); i++) {
										JSONObject o = (JSONObject) entititesJSON.get(i);
										POHeader entity = new POHeader();
										entity.setSysid(o.getString("Sysid"));
										entity.setEbeln(o.getString("Ebeln"));
										entity.setAmdno(o.getString("Amdno"));
										entity.setBedat(o.getString("Bedat"));
										entity.setName1(o.getString("Name1"));
										entity.setOrdval(new BigDecimal(o.getString("Ordval")));
										entity.setWaers(o.getString("Waers"));
										entity.setKdatb(o.getString("Kdatb"));
										entity.setKdate(o.getString("Kdate"));
										entity.setLifnr(o.getString("Lifnr"));
										entity.setClient(o.getString("Client"));
										entity.setIconD(o.getString("IconD"));
										entity.setIconT(o.getString("IconT"));
										entity.setPstyp(o.getString("Pstyp"));
										entity.setIconRelease(o.getString("IconRelease"));
										entity.setIconReleaseT(o.getString("IconReleaseT"));
										entity.setFrgco(o.getString("Frgco"));
										entity.setEkgrp(o.getString("Ekgrp"));
										entity.setBukrs(o.getString("Bukrs"));
										entity.setButxt(o.getString("Butxt"));
										entity.setEknam(o.getString("Eknam"));
										entity.setInco1(o.getString("Inco1"));
										entity.setInco2(o.getString("Inco2"));
										entity.setZterm(o.getString("Zterm"));
										entity.setTermt(o.getString("Termt"));
										entity.setBname(o.getString("Bname"));
										entity.setAmddt(o.getString("Amddt"));
										entity.setBuyername(o.getString("Buyername"));

										poHeaderList2.add(entity);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// Every parsed header goes to the all-PO list. The loop then
								// splits them by Pstyp: "9" goes to services and everything else
								// to materials.
								poHeaderList1.addAll(poHeaderList2);

								for (int i = 0; i < poHeaderList2.size(); i++) {
									if (poHeaderList2.get(i).getPstyp().equalsIgnoreCase("9")) {
										servicesPOs.add(poHeaderList2.get(i));

									} else {
										materialPOs.add(poHeaderList2.get(i));
									}
								}
								// The global lists are replaced with this activity's lists. The
								// displayed list is then chosen by the header extra passed in from
								// the list screen.
								POListGlobal.setAllPOs(poHeaderList1);
								POListGlobal.setServicePOs(servicesPOs);
								POListGlobal.setMaterialPOs(materialPOs);

								// Only the exact titles "All Purchase Orders" and "Purchase Orders
								// For Services" are matched, ignoring case; any other header shows
								// material POs. A null header throws, and the catch below logs it.
								if (header.equalsIgnoreCase("All Purchase Orders")) {
									POListGlobal.setDisplayedPOs(POListGlobal.getAllPOs());
								} else if (header.equalsIgnoreCase("Purchase Orders For Services")) {
									POListGlobal.setDisplayedPOs(POListGlobal.getServicePOs());
								} else {
									POListGlobal.setDisplayedPOs(POListGlobal.getMaterialPOs());
								}

								// Called only after the lists are rebuilt, so the previous screen
								// finds the refreshed data when it resumes.
								finish();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(ApiCall<String> call, Throwable t) {
					progressDialog.dismiss();
					// Unlike releasePo, failures other than a network loss show no message here.
					t.printStackTrace();
					if(t.getMessage() != null && (t.getMessage().contains("Unable to resolve host") || t.getMessage().contains("I/O error during system call, Software caused connection abort"))) {
						Toast.makeText(PurchaseOrderDetails.this, "No Network, Please check your internet connection.", Toast.LENGTH_SHORT).show();
					}
				}
			});
		} catch (Exception e) {
			// Catches errors raised while setting up the request, and hides the dialog so the
			// screen is not left blocked.
			progressDialog.dismiss();
			e.printStackTrace();
		}
	}

	/**
	 * DecimalFormat uses only the last grouping interval of a pattern, so this groups by three.
	 * "1234567.5" gives "1,234,567.50", and "0.5" gives ".50" because no integer digit is
	 * required. Input that does not parse as a number throws NumberFormatException.
	 */
	public String formatAmount(String crv) {
		String value="##,##,##,##,##,###.00";
		DecimalFormat myformatter = new DecimalFormat(value);
		String output = myformatter.format(new Double(crv));
		return output;

	}

	public final void openPdf() {
		// The result is also stored in ni, so that field reflects the latest check.
		NetworkInfo niInfo =cm.getActiveNetworkInfo();
		ni =niInfo;

		if (niInfo != null && niInfo.isConnected()) {
			ProgressDialog pdfDialog = new ProgressDialog(PurchaseOrderDetails.this);
			pdfDialog.setCancelable(false);
			pdfDialog.setCanceledOnTouchOutside(false);
			downloadPdf(pdfDialog);
		} else {
			Handler handler = new ErrorHandler(PurchaseOrderDetails.this);
			Message msg = new Message();
			msg.what = 1; // 1-Network Error
			handler.sendMessage(msg);
		}
	}

	public final void downloadPdf(ProgressDialog progressDialog) {
		progressDialog.setMessage("Fetching PDF document...");
		progressDialog.show();
		// The "document/" path with $value asks for the raw PDF bytes of this PO and sysId rather
		// than JSON.
		String url = "document/PoPdfDisplaySet(IEbeln='" + staticEbeln+ "',ISysid='"+sysId+"')/$value";
		ODataClient.getInstance().fetchDocument("Bearer "+AppState.token,AppState.clientId, url).enqueue(new ApiCallback<ResponseBody>() {
			@Override
			public void onResponse(ApiCall<ResponseBody> call, ApiResponse<ResponseBody> response) {
				progressDialog.dismiss();
				if(response.isSuccessful()) {
					if (response.body() != null) {
						// The file opens only when the body reports a positive length and saving
						// it as "POPdf" with a "pdf" extension succeeds. OkHttp reports -1 for an
						// unknown length, and then nothing is saved.
						if (response.body().contentLength() > 0 && AppState.saveResponseBody(PurchaseOrderDetails.this, response.body(), "POPdf", "pdf")) {
							AppState.openFile("POPdf", PurchaseOrderDetails.this, "pdf", "application/pdf");
						}
					} else {
						// A successful status with no body sends what 4 to ErrorHandler.
						Handler handler = new ErrorHandler(PurchaseOrderDetails.this);
						Message msg = new Message();
						msg.what = 4;
						handler.sendMessage(msg);
					}
				}
				else {
					// An unsuccessful status sends what 2 and resets ApiClient.hasError, the same
					// as the other calls in this class.
					Handler handler = new ErrorHandler(PurchaseOrderDetails.this);
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);

					ApiClient.hasError = false;
				}
			}

			@Override
			public void onFailure(ApiCall<ResponseBody> call, Throwable t) {
				progressDialog.dismiss();
				// The same network-text check as in releasePo: a known network failure shows a
				// fixed message, and any other error shows its raw text.
				if(t.getMessage() != null && (t.getMessage().contains("Unable to resolve host") || t.getMessage().contains("I/O error during system call, Software caused connection abort"))) {
					Toast.makeText(PurchaseOrderDetails.this, "No Network, Please check your internet connection.", Toast.LENGTH_SHORT).show();
				}
				else Toast.makeText(PurchaseOrderDetails.this,""+t.getMessage(),Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * onStart and onStop only call the superclass; no requests, dialogs or lists are touched when
	 * the screen becomes visible or hidden.
	 */
	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
