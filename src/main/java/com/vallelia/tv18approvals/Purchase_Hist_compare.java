/*
 * Shows, for one purchase order item, past purchase rows for the order's vendor ("history") and
 * rows across vendors ("comparison"), for either services (header type "9") or materials. onCreate
 * copies the order context from POListGlobal, wires the buttons and starts LoadDataTask. Its
 * background step calls loadSerHistory or loadMatHistory, which send two OData requests through
 * ApiClient, wait on the shared AppState.dataReady flag and parse AppState.responseData into the
 * history and comparison lists. onPostExecute then fills the item header and calls one of the four
 * build methods, which redraw headerTable and resultTable from those lists. Choosing an item in
 * FilterPop comes back through onActivityResult, which updates the selection fields and runs the
 * load task again.
 */
package com.vallelia.tv18approvals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ext.SatelliteMenu;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.vallelia.proxy.entitytypes.POHistoryMat;
import com.vallelia.proxy.entitytypes.POHistorySer;
import com.vallelia.proxy.entitytypes.POItem;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.ErrorHandler;
import unnamed.SatelliteMenuItem;
import unnamed.ViewHelper;

/**
 * All screen state lives in public fields shared by the UI thread and the LoadDataTask worker
 * thread. The worker fills the lists and the UI thread reads them only after onPostExecute, or
 * later from the button handlers.
 */
public class Purchase_Hist_compare extends Activity {
	
	public Button historyButton;
	public Button comparisonButton;
	public Button filterButton;
	public RelativeLayout colorLayout;
	public HorizontalScrollView horizontalScroll;
	
	public TextView companyText;
	public TextView poNumText;
	public TextView matCodeText;
	public TextView matPriceText;
	public TextView matQtyText;
	/**
	 * Set to the most recently created activity in onCreate.
	 */
	public static Purchase_Hist_compare instance;
	public TableLayout resultTable;
	public ScrollView scrollView;
	public TableLayout headerTable;
	
	/**
	 * Static copy of the current order number from POListGlobal. It is used unescaped in both
	 * request filters and, stripped of leading zeros, in the header text view.
	 */
	public static String poNumber;
	public String sourceSystem;
	public String vendor;
	/**
	 * "9" selects the service lists, requests and columns everywhere in this class; any other
	 * value takes the material path.
	 */
	public String headerType;
	public String clientName;
	public POListGlobal poGlobal;
	public Button homeButton;

	/**
	 * matHistory receives the reply filtered by this order's vendor, and matComparison the reply
	 * without a vendor filter. Both are cleared at the start of every loadMatHistory run.
	 */
	public List<POHistoryMat> matHistory = new LinkedList<POHistoryMat>();
	public List<POHistoryMat> matComparison = new LinkedList<POHistoryMat>();
	/**
	 * Replaced by PurchaseOrderDetails.getItemsForPo on every load. The filter button opens
	 * FilterPop only while this list is non-empty.
	 */
	public List<POItem> poItems = new LinkedList<POItem>();
	/**
	 * The service counterparts of the material lists above, filled by loadSerHistory in the same
	 * history and comparison split.
	 */
	public List<POHistorySer> serHistory = new LinkedList<POHistorySer>();
	public List<POHistorySer> serComparison = new LinkedList<POHistorySer>();
	public ProgressDialog progressDialog;
	public List<POItem> poItemCache = new LinkedList<POItem>();
	/**
	 * selectedPosition picks the poItems entry whose text is sent in the requests. selectedRow
	 * picks the entry shown in the header views. Both start at item 0 until a filter is returned.
	 */
	public int selectedPosition;
	public int selectedRow = 0;
	/**
	 * An empty selectedText means no filter has been chosen; the load then uses item 0 and the
	 * build methods use the unfiltered variants.
	 */
	public String selectedText = "";
	public ConnectivityManager connectivityManager;
	public boolean loaded = false;
	public NetworkInfo networkInfo = null;
	

	/**
	 * Each static helper simply forwards to the matching instance build method on the given
	 * activity.
	 */
	public static void showFilteredHistory(Purchase_Hist_compare ctx) {
		ctx.buildFilteredHistory();
	}

	public static void showAllHistory(Purchase_Hist_compare ctx) {
		ctx.buildAllHistory();
	}

	public static void showFilteredComparison(Purchase_Hist_compare ctx) {
		ctx.buildFilteredComparison();
	}

	public static void showAllComparison(Purchase_Hist_compare ctx) {
		ctx.buildAllComparison();
	}

	/**
	 * Rebuilds the history view from every record in serHistory or matHistory. Services and
	 * materials get four columns in the same order as addHistoryHeader: plant, PO number with
	 * date, value or price, and quantity.
	 */
	public final void buildAllHistory() {
		// resultTable is a single TableLayout reused on every redraw. It must be detached from
		// scrollView before the addView at the end, because a view that already has a parent
		// cannot be added again.
		scrollView.removeAllViews();
		// Without this, each redraw would add another header row above the old one.
		headerTable.removeAllViews();
		resultTable.removeAllViews();
		if (headerType.equals("9")) {
			addHistoryHeader("9");
			// An empty list shows the "Data not available!" dialog instead of rows, but the empty
			// table is still attached below.
			if (serHistory.size() != 0) {
				for (int i = 0; i < serHistory.size(); i++) {
					TableRow tr = new TableRow(this);
					tr.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.listitem));
					TextView plant = new TextView(this);
					plant.setTextColor(Color.BLACK);
					plant.setText(serHistory.get(i).getRcplant() + " / " + serHistory.get(i).getRcplanttx());
					plant.setWidth(100);
					plant.setTextSize(12);
					plant.setPadding(5, 5, 5, 5);
					plant.setGravity(Gravity.CENTER);
					TextView poNo = new TextView(this);
					poNo.setTextColor(Color.BLACK);
					// The PO cell shows the order number without leading zeros, then the document
					// date on a second line.
					String tempPoNumber = PurchaseOrderDetails.stripLeadingZeros(serHistory.get(i).getRcponum());
					
					// Date.toString produces the "EEE MMM dd HH:mm:ss z yyyy" layout, so parsing
					// it back with an English locale recovers the date, which is then printed as
					// dd/MM/yyyy. If parsing fails, the cell is added with no text and none of the
					// size settings.
					String inpeutDateStr = serHistory.get(i).getDocDate().toString();
					SimpleDateFormat inputFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);

					try {
						Date date = inputFormat.parse(inpeutDateStr);
						SimpleDateFormat outputformat = new SimpleDateFormat("dd/MM/yyyy"); 
						String output = outputformat.format(date); 
						

						poNo.setText(tempPoNumber + "\n" + output);
						poNo.setWidth(100);
						poNo.setTextSize(12);
						poNo.setPadding(5, 5, 5, 5);
						poNo.setGravity(Gravity.CENTER);

					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					TextView poVal = new TextView(this);
					poVal.setTextColor(Color.BLACK);
					// The service value is shown in the order currency only. formatPrice groups in
					// threes, so "1234567.5" becomes "1,234,567.5" followed by the currency.
					poVal.setText(formatPrice(serHistory.get(i).getRposeval().toString()) + "  " + serHistory.get(i).getOrderCurr());
					poVal.setWidth(100);
					poVal.setTextSize(12);
					poVal.setPadding(5, 5, 5, 5);
					poVal.setGravity(Gravity.CENTER);
					TextView poQty = new TextView(this);
					poQty.setTextColor(Color.BLACK);
					// A zero quantity leaves the cell blank. For example, "0.000" formats to "0",
					// which matches the check, while "2.500" becomes "2.5" followed by the base
					// unit.
					String pQty = formatQuantity(serHistory.get(i).getRposeqty().toString());
					if (pQty.equals("0")) {
						poQty.setText("");
					} else {
						poQty.setText(pQty + " " + serHistory.get(i).getBaseUom());
					}
					poQty.setWidth(100);
					poQty.setTextSize(12);
					poQty.setPadding(5, 5, 5, 5);
					poQty.setGravity(Gravity.CENTER);
					
					tr.addView(plant);
					tr.addView(poNo);
					tr.addView(poVal);
					tr.addView(poQty);

					resultTable.addView(tr);
				}
			}else{
				try {
					// In the unfiltered history view, Ok calls finish() and closes the screen. The
					// filtered and comparison views only dismiss the dialog.
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(Purchase_Hist_compare.this);
					alertDialog.setTitle("Purchase Information");
					alertDialog.setMessage("Data not available!");
					alertDialog.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							});
					alertDialog.show();
					
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
			// Re-attaches the rebuilt table; each branch ends this way so the scroll view is never
			// left empty after removeAllViews.
			scrollView.addView(resultTable);
		} else { // MATERIAL
			addHistoryHeader("0");
			if (matHistory.size() != 0){
				for (int i = 0; i < matHistory.size(); i++) {
					TableRow tr = new TableRow(this);
					tr.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.listitem));
					TextView plant = new TextView(this);
					plant.setTextColor(Color.BLACK);
					plant.setText(matHistory.get(i).getRcplant() + "/" + matHistory.get(i).getRcplanttx());
					plant.setWidth(100);
					plant.setTextSize(12);
					plant.setPadding(5, 5, 5, 5);
					plant.setGravity(Gravity.CENTER);
					TextView poNo = new TextView(this);
					poNo.setTextColor(Color.BLACK);
					String tempPoNumber = PurchaseOrderDetails.stripLeadingZeros(matHistory.get(i).getRcponum());
					
					String inpeutDateStr = matHistory.get(i).getDocDate().toString();
					SimpleDateFormat inputFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);

					try {
						Date date = inputFormat.parse(inpeutDateStr);
						SimpleDateFormat outputformat = new SimpleDateFormat("dd/MM/yyyy"); 
						String output = outputformat.format(date); 
						

						poNo.setText(tempPoNumber + "\n" + output);
						poNo.setWidth(100);
						poNo.setTextSize(12);
						poNo.setPadding(5, 5, 5, 5);
						poNo.setGravity(Gravity.CENTER);

					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					TextView poVal = new TextView(this);
					poVal.setTextColor(Color.BLACK);
					// Both prices are formatted first, but the local one is shown only when it
					// differs. With an order currency of "USD" and a local currency of "INR", the
					// cell has two lines. With "EUR" and "eur", the case-insensitive match gives
					// one line.
					String dcPrice = formatPrice(matHistory.get(i).getNetpricedc().toString());
					String lcPrice = formatPrice(matHistory.get(i).getNetprice().toString());
					if(matHistory.get(i).getOrderCurr().equalsIgnoreCase(matHistory.get(i).getLocCurrcy())) {
						poVal.setText(dcPrice + " " + matHistory.get(i).getOrderCurr());
					}else{	
						poVal.setText(dcPrice + " " + matHistory.get(i).getOrderCurr() + "\n" + lcPrice + " " + matHistory.get(i).getLocCurrcy());
					}
					
					poVal.setWidth(100);
					poVal.setTextSize(12);
					poVal.setPadding(5, 5, 5, 5);
					poVal.setGravity(Gravity.CENTER);
					TextView poQty = new TextView(this);
					poQty.setTextColor(Color.BLACK);
					String pQty = formatQuantity(matHistory.get(i).getPoQty().toString());
					if (pQty.equals("0")) {
						poQty.setText("");
					} else {
						poQty.setText(pQty + " " + matHistory.get(i).getBaseUom());
					}
					poQty.setWidth(100);
					poQty.setTextSize(12);
					poQty.setPadding(5, 5, 5, 5);
					poQty.setGravity(Gravity.CENTER);
					
					tr.addView(plant);
					tr.addView(poNo);
					tr.addView(poVal);
					tr.addView(poQty);
					
					resultTable.addView(tr);
					
				}
			}else{
				try {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(Purchase_Hist_compare.this);
					alertDialog.setTitle("Purchase Information");
					alertDialog.setMessage("Data not available!");
					alertDialog.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							});
					alertDialog.show();
					
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
			scrollView.addView(resultTable);
		}
		
	}

	/**
	 * Same four columns as buildAllHistory, but rows are kept only when their item text equals
	 * selectedText, ignoring case. If the list has records but none match, the table stays empty
	 * and no dialog appears.
	 */
	public final void buildFilteredHistory() {
		scrollView.removeAllViews();
		headerTable.removeAllViews();
		resultTable.removeAllViews();
		if (headerType.equals("9")) {
			addHistoryHeader("9");
			if (serHistory.size() != 0) {
				for (int i = 0; i < serHistory.size(); i++) {
					// Services are matched on Rcsernumtx, the field the service requests filter
					// on.
					if (selectedText.equalsIgnoreCase(serHistory.get(i).getRcsernumtx())) {
						TableRow tr = new TableRow(this);
						tr.setBackgroundDrawable(getResources().getDrawable(R.drawable.listitem));
						TextView plant = new TextView(this);
						plant.setTextColor(Color.BLACK);
						plant.setText(serHistory.get(i).getRcplant() + " / " + serHistory.get(i).getRcplanttx());
						plant.setWidth(100);
						plant.setTextSize(12);
						plant.setPadding(5, 5, 5, 5);
						plant.setGravity(Gravity.CENTER);
						TextView poNo = new TextView(this);
						poNo.setTextColor(Color.BLACK);
						String tempPoNumber = PurchaseOrderDetails.stripLeadingZeros(serHistory.get(i).getRcponum());
						
						String inpeutDateStr = serHistory.get(i).getDocDate().toString();
						SimpleDateFormat inputFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);

						try {
							Date date = inputFormat.parse(inpeutDateStr);
							SimpleDateFormat outputformat = new SimpleDateFormat("dd/MM/yyyy"); 
							String output = outputformat.format(date); 

							poNo.setText(tempPoNumber + "\n" + output);
							poNo.setWidth(100);
							poNo.setTextSize(12);
							poNo.setPadding(5, 5, 5, 5);
							poNo.setGravity(Gravity.CENTER);

						} catch (ParseException e) {
							e.printStackTrace();
						}
						
						TextView poVal = new TextView(this);
						poVal.setTextColor(Color.BLACK);
						poVal.setText(formatPrice(serHistory.get(i).getRposeval().toString()) + " " + serHistory.get(i).getOrderCurr());
						poVal.setWidth(100);
						poVal.setTextSize(12);
						poVal.setPadding(5, 5, 5, 5);
						poVal.setGravity(Gravity.CENTER);

						TextView poQty = new TextView(this);
						poQty.setTextColor(Color.BLACK);
						String pQty = formatQuantity(serHistory.get(i).getRposeqty().toString());
						if (pQty.equals("0")) {
							poQty.setText("");
						} else {
							poQty.setText(pQty + " " + serHistory.get(i).getBaseUom());
						}
						poQty.setWidth(100);
						poQty.setTextSize(12);
						poQty.setPadding(5, 5, 5, 5);
						poQty.setGravity(Gravity.CENTER);
						
						tr.addView(plant);
						tr.addView(poNo);
						tr.addView(poVal);
						tr.addView(poQty);
						
						resultTable.addView(tr);
						
					}
				}
			}else{
				try {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(Purchase_Hist_compare.this);
					alertDialog.setTitle("Purchase Information");
					alertDialog.setMessage("Data not available!");
					alertDialog.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
					alertDialog.show();
					
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
			scrollView.addView(resultTable);
		} else { // MATERIAL
			addHistoryHeader("0");
			if (matHistory.size() != 0){
				for (int i = 0; i < matHistory.size(); i++) {
					// Materials are matched on Rapitstx, the same field used in the material
					// request filters.
					if (selectedText.equalsIgnoreCase(matHistory.get(i).getRapitstx())) {
						TableRow tr = new TableRow(this);
						tr.setBackgroundDrawable(getResources().getDrawable(R.drawable.listitem));
						TextView plant = new TextView(this);
						plant.setTextColor(Color.BLACK);
						plant.setText(matHistory.get(i).getRcplant() + matHistory.get(i).getRcplanttx());
						plant.setWidth(100);
						plant.setTextSize(12);
						plant.setPadding(5, 5, 5, 5);
						plant.setGravity(Gravity.CENTER);
						TextView poNo = new TextView(this);
						poNo.setTextColor(Color.BLACK);
						String tempPoNumber = PurchaseOrderDetails.stripLeadingZeros(matHistory.get(i).getRcponum());

						String inpeutDateStr = matHistory.get(i).getDocDate().toString();
						SimpleDateFormat inputFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
						
						try {
							Date date = inputFormat.parse(inpeutDateStr);
							SimpleDateFormat outputformat = new SimpleDateFormat("dd/MM/yyyy"); 
							String output = outputformat.format(date); 
							

							poNo.setText(tempPoNumber + "\n" + output);
							poNo.setWidth(100);
							poNo.setTextSize(12);
							poNo.setPadding(5, 5, 5, 5);
							poNo.setGravity(Gravity.CENTER);

						} catch (ParseException e) {
							e.printStackTrace();
						}
						
						TextView poVal = new TextView(this);
						poVal.setTextColor(Color.BLACK);
						String dcPrice = formatPrice(matHistory.get(i).getNetpricedc().toString());
						String lcPrice = formatPrice(matHistory.get(i).getNetprice().toString());
						if(matHistory.get(i).getOrderCurr().equalsIgnoreCase(matHistory.get(i).getLocCurrcy())) {
							poVal.setText(dcPrice + " " + matHistory.get(i).getOrderCurr());
						}else{	
							poVal.setText(dcPrice + " " + matHistory.get(i).getOrderCurr() + "\n" + lcPrice + " " + matHistory.get(i).getLocCurrcy());
						}
						
						poVal.setWidth(100);
						poVal.setTextSize(12);
						poVal.setPadding(5, 5, 5, 5);
						poVal.setGravity(Gravity.CENTER);

						TextView poQty = new TextView(this);
						poQty.setTextColor(Color.BLACK);
						String pQty = formatQuantity(matHistory.get(i).getPoQty().toString());
						if (pQty.equals("0")) {
							poQty.setText("");
						} else {
							poQty.setText(pQty + " " + matHistory.get(i).getBaseUom());
						}
						poQty.setWidth(100);
						poQty.setTextSize(12);
						poQty.setPadding(5, 5, 5, 5);
						poQty.setGravity(Gravity.CENTER);
						
						tr.addView(plant);
						tr.addView(poNo);
						tr.addView(poVal);
						tr.addView(poQty);
						
						resultTable.addView(tr);
					}
				}
			}else{
				try {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(Purchase_Hist_compare.this);
					alertDialog.setTitle("Purchase Information");
					alertDialog.setMessage("Data not available!");
					alertDialog.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
					alertDialog.show();
					
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
			scrollView.addView(resultTable);
		}		
	}

	/**
	 * Comparison rows add a leading vendor column, five cells in the order of addComparisonHeader.
	 * Rows come from serComparison or matComparison, which were fetched without a vendor filter.
	 */
	public final void buildAllComparison() {
		scrollView.removeAllViews();
		headerTable.removeAllViews();
		resultTable.removeAllViews();
		if (headerType.equals("9")) {
			addComparisonHeader();			
			if (serComparison.size() != 0) {
				for (int i = 0; i < serComparison.size(); i++) {
					TableRow tr = new TableRow(this);
					tr.setBackgroundDrawable(getResources().getDrawable(R.drawable.listitem));
					TextView vendor = new TextView(this);
					// The vendor cell shows the vendor number without leading zeros and the vendor
					// name on a second line.
					vendor.setText(PurchaseOrderDetails.stripLeadingZeros(serComparison.get(i).getRvendor()) + "\n" + serComparison.get(i).getRvendortx());
					vendor.setWidth(100);
					vendor.setTextSize(12);
					vendor.setPadding(5, 5, 5, 5);
					vendor.setGravity(Gravity.CENTER);
					vendor.setTextColor(Color.BLACK);
					TextView plant = new TextView(this);
					plant.setTextColor(Color.BLACK);
					plant.setText(serComparison.get(i).getRcplant() + " / " + serComparison.get(i).getRcplanttx());
					plant.setWidth(100);
					plant.setTextSize(12);
					plant.setPadding(5, 5, 5, 5);
					plant.setGravity(Gravity.CENTER);
					TextView poNo = new TextView(this);
					poNo.setTextColor(Color.BLACK);
					String tempPoNumber = PurchaseOrderDetails.stripLeadingZeros(serComparison.get(i).getRcponum());

					String inpeutDateStr = serComparison.get(i).getDocDate().toString();
					SimpleDateFormat inputFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
					
					try {
						Date date = inputFormat.parse(inpeutDateStr);
						SimpleDateFormat outputformat = new SimpleDateFormat("dd/MM/yyyy"); 
						String output = outputformat.format(date); 

						poNo.setText(tempPoNumber + "\n" + output);
						poNo.setWidth(100);
						poNo.setTextSize(12);
						poNo.setPadding(5, 5, 5, 5);
						poNo.setGravity(Gravity.CENTER);

					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					TextView poVal = new TextView(this);
					poVal.setTextColor(Color.BLACK);
					// The service value string goes through stripLeadingZeros before formatPrice
					// parses it as a double.
					poVal.setText(formatPrice(PurchaseOrderDetails.stripLeadingZeros(serComparison.get(i).getRposeval().toString())) + " " + serComparison.get(i).getOrderCurr());
					poVal.setWidth(100);
					poVal.setTextSize(12);
					poVal.setPadding(5, 5, 5, 5);
					poVal.setGravity(Gravity.CENTER);
					TextView poQty = new TextView(this);
					poQty.setTextColor(Color.BLACK);
					String pQty = formatQuantity(serComparison.get(i).getRposeqty().toString());
					if (pQty.equals("0")) {
						poQty.setText("");
					} else {
						poQty.setText(pQty + " " + serComparison.get(i).getBaseUom());
					}
					poQty.setWidth(100);
					poQty.setTextSize(12);
					poQty.setPadding(5, 5, 5, 5);
					poQty.setGravity(Gravity.CENTER);
					
					tr.addView(vendor);
					tr.addView(plant);
					tr.addView(poNo);
					tr.addView(poVal);
					tr.addView(poQty);

					resultTable.addView(tr);
				}
			}else{
				try {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(Purchase_Hist_compare.this);
					alertDialog.setTitle("Purchase Information");
					alertDialog.setMessage("Data not available!");
					alertDialog.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
					alertDialog.show();
					
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
			scrollView.addView(resultTable);
		} else { // MATERIAL
			addComparisonHeader();
			
			if (matComparison.size() != 0) {
				for (int i = 0; i < matComparison.size(); i++) {
					TableRow tr = new TableRow(this);
					tr.setBackgroundDrawable(getResources().getDrawable(R.drawable.listitem));
					TextView vendor = new TextView(this);
					vendor.setText(PurchaseOrderDetails.stripLeadingZeros(matComparison.get(i).getRvendor()) + "\n" + matComparison.get(i).getRvendortx());
					vendor.setWidth(100);
					vendor.setTextSize(12);
					vendor.setPadding(5, 5, 5, 5);
					vendor.setGravity(Gravity.CENTER);
					vendor.setTextColor(Color.BLACK);
					TextView plant = new TextView(this);
					plant.setTextColor(Color.BLACK);
					plant.setText(matComparison.get(i).getRcplant() + " / " + matComparison.get(i).getRcplanttx());
					plant.setWidth(100);
					plant.setTextSize(12);
					plant.setPadding(5, 5, 5, 5);
					plant.setGravity(Gravity.CENTER);
					TextView poNo = new TextView(this);
					poNo.setTextColor(Color.BLACK);
					String tempPoNumber = PurchaseOrderDetails.stripLeadingZeros(matComparison.get(i).getRcponum());
					
					String inpeutDateStr = matComparison.get(i).getDocDate().toString();
					SimpleDateFormat inputFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
					
					try {
						Date date = inputFormat.parse(inpeutDateStr);
						SimpleDateFormat outputformat = new SimpleDateFormat("dd/MM/yyyy"); 
						String output = outputformat.format(date); 
						

						poNo.setText(tempPoNumber + "\n" + output);
						poNo.setWidth(100);
						poNo.setTextSize(12);
						poNo.setPadding(5, 5, 5, 5);
						poNo.setGravity(Gravity.CENTER);

					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					TextView poVal = new TextView(this);
					poVal.setTextColor(Color.BLACK);
					String dcPrice = formatPrice(matComparison.get(i).getNetpricedc().toString());
					String lcPrice = formatPrice(matComparison.get(i).getNetprice().toString());
					if(matComparison.get(i).getOrderCurr().equalsIgnoreCase(matComparison.get(i).getLocCurrcy())) {
						poVal.setText(dcPrice + " " + matComparison.get(i).getOrderCurr());
					}else{	
						poVal.setText(dcPrice + " " + matComparison.get(i).getOrderCurr() + "\n" + lcPrice + " " + matComparison.get(i).getLocCurrcy());
					}
					
					poVal.setWidth(100);
					poVal.setTextSize(12);
					poVal.setPadding(5, 5, 5, 5);
					poVal.setGravity(Gravity.CENTER);
					TextView poQty = new TextView(this);
					poQty.setTextColor(Color.BLACK);
					String pQty = formatQuantity(matComparison.get(i).getPoQty().toString());
					if (pQty.equals("0")) {
						poQty.setText("");
					} else {
						poQty.setText(pQty + " " + matComparison.get(i).getBaseUom());
					}
					poQty.setWidth(100);
					poQty.setTextSize(12);
					poQty.setPadding(5, 5, 5, 5);
					poQty.setGravity(Gravity.CENTER);
					
					tr.addView(vendor);
					tr.addView(plant);
					tr.addView(poNo);
					tr.addView(poVal);
					tr.addView(poQty);

					resultTable.addView(tr);
				}
			}else{
				try {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(Purchase_Hist_compare.this);
					alertDialog.setTitle("Purchase Information");
					alertDialog.setMessage("Data not available!");
					alertDialog.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
					alertDialog.show();
					
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
			scrollView.addView(resultTable);
		}
		
	}

	/**
	 * The body matches buildAllComparison and does not test rows against selectedText. Any
	 * narrowing to the chosen item comes from the item text that loadSerHistory or loadMatHistory
	 * put into the request.
	 */
	public final void buildFilteredComparison() {
		scrollView.removeAllViews();
		headerTable.removeAllViews();
		resultTable.removeAllViews();
		if (headerType.equals("9")) {
			addComparisonHeader();
			
			if (serComparison.size() != 0) {
				for (int i = 0; i < serComparison.size(); i++) {
					TableRow tr = new TableRow(this);
					tr.setBackgroundDrawable(getResources().getDrawable(R.drawable.listitem));
					TextView vendor = new TextView(this);
					vendor.setText(PurchaseOrderDetails.stripLeadingZeros(serComparison.get(i).getRvendor()) + "\n" + serComparison.get(i).getRvendortx());
					vendor.setWidth(100);
					vendor.setTextSize(12);
					vendor.setPadding(5, 5, 5, 5);
					vendor.setGravity(Gravity.CENTER);
					vendor.setTextColor(Color.BLACK);
					TextView plant = new TextView(this);
					plant.setTextColor(Color.BLACK);
					plant.setText(serComparison.get(i).getRcplant() + " / " + serComparison.get(i).getRcplanttx());
					plant.setWidth(100);
					plant.setTextSize(12);
					plant.setPadding(5, 5, 5, 5);
					plant.setGravity(Gravity.CENTER);
					TextView poNo = new TextView(this);
					poNo.setTextColor(Color.BLACK);
					
					String tempPoNumber = PurchaseOrderDetails.stripLeadingZeros(serComparison.get(i).getRcponum());
					
					String inpeutDateStr = serComparison.get(i).getDocDate().toString();
					SimpleDateFormat inputFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
					
					try {
						Date date = inputFormat.parse(inpeutDateStr);
						SimpleDateFormat outputformat = new SimpleDateFormat("dd/MM/yyyy"); 
						String output = outputformat.format(date); 
						

						poNo.setText(tempPoNumber + "\n" + output);
						poNo.setWidth(100);
						poNo.setTextSize(12);
						poNo.setPadding(5, 5, 5, 5);
						poNo.setGravity(Gravity.CENTER);

					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					TextView poVal = new TextView(this);
					poVal.setTextColor(Color.BLACK);
					poVal.setText(formatPrice(PurchaseOrderDetails.stripLeadingZeros(serComparison.get(i).getRposeval().toString())) + " " + serComparison.get(i).getOrderCurr());
					poVal.setWidth(100);
					poVal.setTextSize(12);
					poVal.setPadding(5, 5, 5, 5);
					poVal.setGravity(Gravity.CENTER);
					TextView poQty = new TextView(this);
					poQty.setTextColor(Color.BLACK);
					String pQty = formatQuantity(serComparison.get(i).getRposeqty().toString());
					if (pQty.equals("0")) {
						poQty.setText("");
					} else {
						poQty.setText(pQty + " " + serComparison.get(i).getBaseUom());
					}
					poQty.setWidth(100);
					poQty.setTextSize(12);
					poQty.setPadding(5, 5, 5, 5);
					poQty.setGravity(Gravity.CENTER);
					
					tr.addView(vendor);
					tr.addView(plant);
					tr.addView(poNo);
					tr.addView(poVal);
					tr.addView(poQty);

					resultTable.addView(tr);
				}
			}else{
				try {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(Purchase_Hist_compare.this);
					alertDialog.setTitle("Purchase Information");
					alertDialog.setMessage("Data not available!");
					alertDialog.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
					alertDialog.show();
					
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
			scrollView.addView(resultTable);
		} else { // MATERIAL
			addComparisonHeader();
			if (matComparison.size() != 0) {
				for (int i = 0; i < matComparison.size(); i++) {
					
					TableRow tr = new TableRow(this);
					tr.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.listitem));
					TextView vendor = new TextView(this);
					vendor.setText(PurchaseOrderDetails.stripLeadingZeros(matComparison.get(i).getRvendor()) + "\n" + matComparison.get(i).getRvendortx());
					vendor.setWidth(100);
					vendor.setTextSize(12);
					vendor.setPadding(5, 5, 5, 5);
					vendor.setGravity(Gravity.CENTER);
					vendor.setTextColor(Color.BLACK);
					TextView plant = new TextView(this);
					plant.setTextColor(Color.BLACK);
					plant.setText(matComparison.get(i).getRcplant() + matComparison.get(i).getRcplanttx());
					plant.setWidth(100);
					plant.setTextSize(12);
					plant.setPadding(5, 5, 5, 5);
					plant.setGravity(Gravity.CENTER);
					TextView poNo = new TextView(this);
					poNo.setTextColor(Color.BLACK);
					
					String tempPoNumber = PurchaseOrderDetails.stripLeadingZeros(matComparison.get(i).getRcponum());
					
					String inpeutDateStr = matComparison.get(i).getDocDate().toString();
					SimpleDateFormat inputFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
					
					try {
						Date date = inputFormat.parse(inpeutDateStr);
						SimpleDateFormat outputformat = new SimpleDateFormat("dd/MM/yyyy"); 
						String output = outputformat.format(date); 
						

						poNo.setText(tempPoNumber + "\n" + output);
						poNo.setWidth(100);
						poNo.setTextSize(12);
						poNo.setPadding(5, 5, 5, 5);
						poNo.setGravity(Gravity.CENTER);

					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					TextView poVal = new TextView(this);
					poVal.setTextColor(Color.BLACK);
					String dcPrice = formatPrice(matComparison.get(i).getNetpricedc().toString());
					String lcPrice = formatPrice(matComparison.get(i).getNetprice().toString());
					if(matComparison.get(i).getOrderCurr().equalsIgnoreCase(matComparison.get(i).getLocCurrcy())) {
						poVal.setText(dcPrice + " " + matComparison.get(i).getOrderCurr());
					}else{	
						poVal.setText(dcPrice + " " + matComparison.get(i).getOrderCurr() + "\n" + lcPrice + " " + matComparison.get(i).getLocCurrcy());
					}
					
					poVal.setWidth(100);
					poVal.setTextSize(12);
					poVal.setPadding(5, 5, 5, 5);
					poVal.setGravity(Gravity.CENTER);
					
					TextView poQty = new TextView(this);
					poQty.setTextColor(Color.BLACK);
					String pQty = formatQuantity(matComparison.get(i).getPoQty().toString());
					if (pQty.equals("0")) {
						poQty.setText("");
					} else {
						poQty.setText(pQty + " " + matComparison.get(i).getBaseUom());
					}
					poQty.setWidth(100);
					poQty.setTextSize(12);
					poQty.setPadding(5, 5, 5, 5);
					poQty.setGravity(Gravity.CENTER);
					
					tr.addView(vendor);
					tr.addView(plant);
					tr.addView(poNo);
					tr.addView(poVal);
					tr.addView(poQty);
					
					resultTable.addView(tr);
				}
			}else{
				try {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(Purchase_Hist_compare.this);
					alertDialog.setTitle("Purchase Information");
					alertDialog.setMessage("Data not available!");
					alertDialog.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
					alertDialog.show();
					
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
			scrollView.addView(resultTable);
		}
		
	}

	/**
	 * Runs on the LoadDataTask worker thread and blocks it through two sequential requests. The
	 * first reply, without a vendor filter, fills matComparison; the second, with the vendor
	 * filter, fills matHistory. position indexes poItems as refreshed at the start.
	 */
	public void loadMatHistory(int position){
		try{
			// Reloads the order's items, so poItems and the index used below refer to the same
			// list.
			poItems = PurchaseOrderDetails.getItemsForPo(poNumber);
			// The flag is cleared before the first fetch so the wait after it cannot pass on a
			// true value left by an earlier load.
			AppState.dataReady = false;
			// ProgressDialog belongs to the UI thread, so its text is changed through
			// runOnUiThread. The isShowing check skips the update once the dialog is gone.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (progressDialog.isShowing()) {
						progressDialog.setMessage("Fetching Purchase Comparison...");
					}
				}
			});
			// Both lists are cleared before the fetches so that rows from an earlier filter choice
			// are not mixed with the new results. Each reply is read into its list below.
			matHistory.clear();
			matComparison.clear();
			ApiClient matHistClient = new ApiClient();	
			// Only the item text is URL-encoded. URLEncoder uses form encoding, so "STEEL PIPE"
			// becomes "STEEL+PIPE", while the filter's own spaces and quotes are written as %20
			// and %27. If poItems is empty, get(position) throws here, after both lists were
			// cleared.
			String matTxt = URLEncoder.encode(poItems.get(position).getMaktx().toUpperCase(),"UTF-8");
			// Decoded, the filter reads (Rcponum eq '<order>' and Soursystem eq '<system>' and
			// Rapitstx eq '<item text>'), with the values taken from the fields.
			String strSecUrl = "MatPOHistory?$filter=(Rcponum%20eq%20%27" + poNumber +"%27%20and%20"
							+ "Soursystem%20eq%20%27" + sourceSystem + "%27%20and%20"
							+ "Rapitstx%20eq%20%27" + matTxt + "%27)";
			// The reply is read afterwards from AppState.responseData, and completion is detected
			// only through AppState.dataReady, which the loop below polls without sleeping or
			// timing out.
			matHistClient.fetchResource(getApplicationContext(), strSecUrl);
            // spin until the request has completed
            while(!AppState.dataReady) {

            }	
			// The reply without a vendor filter goes into the comparison list.
			readMatHistory(matComparison);
			// dataReady is reset before the second fetch. If the order were reversed, the wait
			// below would exit at once on the flag left over from the first request.
			AppState.dataReady = false;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (progressDialog.isShowing()) {
						progressDialog.setMessage("Fetching Purchase History...");
					}
				}
			});
			String matFilTxt = URLEncoder.encode(poItems.get(position).getMaktx().toUpperCase(),"UTF-8");
			// The second request adds a vendor filter, which narrows the results to this PO's
			// vendor. That is why its progress text reads "History". It reuses matHistClient.
			String strThirdUrl = "MatPOHistory?$filter=(Rcponum%20eq%20%27" + poNumber +"%27%20and%20"
							+ "Soursystem%20eq%20%27" + sourceSystem + "%27%20and%20"
							+ "Rapitstx%20eq%20%27" + matFilTxt + "%27%20and%20"
							+ "Rvendor%20eq%20%27" + vendor + "%27)";
			matHistClient.fetchResource(getApplicationContext(), strThirdUrl);
            
            while(!AppState.dataReady);
			// The vendor-filtered reply goes into the history list. Any exception from either
			// fetch or parse ends the method silently, keeping the rows added so far.
			readMatHistory(matHistory);
			
		}catch(Exception ex){
		}
		
	}

	/**
	 * Same two-step pattern as loadMatHistory, for services. The item text comes from getShortText
	 * and is matched on Rcsernumtx, and the second request uses a new ApiClient instance.
	 */
	public void loadSerHistory(int position){
		try{
			poItems = PurchaseOrderDetails.getItemsForPo(poNumber);

			serComparison.clear();
			serHistory.clear();
			AppState.dataReady = false;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (progressDialog.isShowing()) {
						progressDialog.setMessage("Fetching Purchase Comparison...");
					}
				}
			});
			ApiClient serHistClient = new ApiClient();
			// Encoded and upper-cased the same way as the material text, so spaces become "+".
			String serTextHist = URLEncoder.encode(poItems.get(position).getShortText().toUpperCase(),"UTF-8");
			String strSecUrl =  "SerPOHistory?$filter=(Rcponum%20eq%20%27" + poNumber +"%27%20and%20"
											+ "Soursystem%20eq%20%27" + sourceSystem + "%27%20and%20"
											+ "Rcsernumtx%20eq%20%27" + serTextHist + "%27)";
			serHistClient.fetchResource(getApplicationContext(), strSecUrl);
            // spin until the request has completed
            while(!AppState.dataReady) {

            }			
			// The first reply, with no vendor filter, fills serComparison.
			readSerHistory(serComparison);
			// Cleared again so the second wait blocks until the new reply arrives instead of
			// passing on the first request's flag.
			AppState.dataReady = false;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (progressDialog.isShowing()) {
					    progressDialog.setMessage("Fetching Purchase History...");
					}
				}
			});
			ApiClient serHistFilterClient = new ApiClient();

			String serFilTxt = URLEncoder.encode(poItems.get(position).getShortText().toUpperCase(),"UTF-8");
			// The same filter plus a Rvendor clause for this order's vendor; its reply fills
			// serHistory.
			String strCompUrl = "SerPOHistory?$filter=(Rcponum%20eq%20%27" + poNumber + "%27%20and%20"
									+ "Soursystem%20eq%20%27" + sourceSystem  + "%27%20and%20"
									+ "Rvendor%20eq%20%27" + vendor + "%27%20and%20"
									+ "Rcsernumtx%20eq%20%27" + serFilTxt + "%27)";
			serHistFilterClient.fetchResource(getApplicationContext(), strCompUrl);
            
            while(!AppState.dataReady);
			readSerHistory(serHistory);
		}catch(Exception ex){
			// A failure is printed and ends the method; lists already filled keep their rows, and
			// the other list stays cleared.
			ex.printStackTrace();
		}
	}

	/**
	 * Adds the records of the last reply (d.results) to the given list. A failed request leaves
	 * no JSON, so this throws and the caller stops.
	 */
	public void readMatHistory(List<POHistoryMat> list) throws JSONException {
		// Expects the OData verbose shape {"d":{"results":[...]}}. A missing key or a non-JSON
		// reply throws JSONException to the caller. An empty results array adds nothing.
		JSONArray results = new JSONObject(AppState.responseData).getJSONObject("d").getJSONArray("results");
		for (int i = 0; i < results.length(); i++) {
			JSONObject obj = results.getJSONObject(i);
			POHistoryMat mat = new POHistoryMat();
			// Each getString or getInt throws if the key is absent, so one incomplete record stops
			// the whole read, keeping the records added before it.
			mat.setSrno(obj.getInt("Srno"));
			mat.setSoursystem(obj.getString("Soursystem"));
			mat.setCompCode(obj.getString("CompCode"));
			mat.setCompCodetx(obj.getString("CompCodetx"));
			mat.setRcponum(obj.getString("Rcponum"));
			mat.setRvendor(obj.getString("Rvendor"));
			mat.setRvendortx(obj.getString("Rvendortx"));
			mat.setRcplant(obj.getString("Rcplant"));
			mat.setRcplanttx(obj.getString("Rcplanttx"));
			mat.setRapitstx(obj.getString("Rapitstx"));
			mat.setDocDate(readDate(obj.getString("DocDate")));
			// Amounts are built from their string form. Text that is not a number throws
			// NumberFormatException, which is unchecked and also reaches the caller's catch.
			mat.setNetprice(new BigDecimal(obj.getString("Netprice")));
			mat.setNetpricedc(new BigDecimal(obj.getString("Netpricedc")));
			mat.setPoQty(new BigDecimal(obj.getString("PoQty")));
			mat.setBaseUom(obj.getString("BaseUom"));
			mat.setOrderCurr(obj.getString("OrderCurr"));
			mat.setLocCurrcy(obj.getString("LocCurrcy"));
			mat.setRpolamt(new BigDecimal(obj.getString("Rpolamt")));
			mat.setRppoamt(new BigDecimal(obj.getString("Rppoamt")));
			list.add(mat);
		}
	}

	/**
	 * The service version of readMatHistory.
	 */
	public void readSerHistory(List<POHistorySer> list) throws JSONException {
		// Reads the same reply shape as readMatHistory, mapping the service fields, including
		// Rposeval and Rposeqty, instead of the material price fields.
		JSONArray results = new JSONObject(AppState.responseData).getJSONObject("d").getJSONArray("results");
		for (int i = 0; i < results.length(); i++) {
			JSONObject obj = results.getJSONObject(i);
			POHistorySer ser = new POHistorySer();
			ser.setSrno(obj.getInt("Srno"));
			ser.setSoursystem(obj.getString("Soursystem"));
			ser.setCompCode(obj.getString("CompCode"));
			ser.setCompCodetx(obj.getString("CompCodetx"));
			ser.setRcponum(obj.getString("Rcponum"));
			ser.setRvendor(obj.getString("Rvendor"));
			ser.setRvendortx(obj.getString("Rvendortx"));
			ser.setRcplant(obj.getString("Rcplant"));
			ser.setRcplanttx(obj.getString("Rcplanttx"));
			ser.setRcsernum(obj.getString("Rcsernum"));
			ser.setRcsernumtx(obj.getString("Rcsernumtx"));
			ser.setDocDate(readDate(obj.getString("DocDate")));
			ser.setRposeval(new BigDecimal(obj.getString("Rposeval")));
			ser.setRposeqty(new BigDecimal(obj.getString("Rposeqty")));
			ser.setBaseUom(obj.getString("BaseUom"));
			ser.setOrderCurr(obj.getString("OrderCurr"));
			list.add(ser);
		}
	}

	/**
	 * The service sends dates as "/Date(1357329000000)/"; the number is milliseconds since 1970.
	 */
	public static Date readDate(String value) {
		// Removes both markers and parses what is left as a long. "/Date(1000)/" becomes 1000 ms.
		// Any extra text left inside the markers makes parseLong throw NumberFormatException.
		return new Date(Long.parseLong(value.replace("/Date(", "").replace(")/", "")));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the one the filter button passes to startActivityForResult. Other
		// codes, and results other than RESULT_OK, leave the current filter and table unchanged.
		if (requestCode == 1) {

			if (resultCode == RESULT_OK) {
				// The chosen text and position are read from FilterPop's static fields. Only the
				// row index arrives in the result Intent, defaulting to 0.
				selectedText = FilterPop.selectedText;
				selectedPosition = FilterPop.selectedPosition;
				selectedRow = data.getIntExtra("position", 0);
		        
		        // A new task is started only when connected. It reuses progressDialog, which was
		        // created in onCreate, because poItems can only be non-empty after a load that
		        // onCreate started.
		        networkInfo = connectivityManager.getActiveNetworkInfo();
		        if (networkInfo != null && networkInfo.isConnected()) {
					new LoadDataTask(progressDialog).execute();
		        }else{
		        	// Offline, ErrorHandler receives code 1 and no reload runs, so the table from
		        	// the previous selection stays on screen.
		        	Handler handler = new ErrorHandler(Purchase_Hist_compare.this);
    	    		Message msg = new Message();
    	    		msg.what = 1;  // CONNECTION ERROR MESSAGE
    	    		handler.sendMessage(msg);
		        }			
			}
		}
	}
	
	/**
	 * onPreExecute shows the dialog on the UI thread, doInBackground blocks on the two fetches,
	 * and onPostExecute fills the views and always dismisses the dialog.
	 */
	public class LoadDataTask extends AsyncTask<Void, String, Void> {
		public final ProgressDialog progressDialog;
		
		public LoadDataTask(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        @Override
        public Void doInBackground(Void... params) {
              
            try{
            	
            	// Looper.prepare throws if the thread already has a Looper, and AsyncTask may
            	// reuse pooled threads, so it is called only when none is present.
            	if (Looper.myLooper() == null)
		            Looper.prepare();
            	
            	// With a filter chosen, the selected item's text is fetched; otherwise item 0 of
            	// the order is used.
            	if (selectedText.length() != 0) {
                	if (headerType.equals("9")) {
                		loadSerHistory(selectedPosition);
	            	}else{
	            		loadMatHistory(selectedPosition);
	            	}
                }else{
                	if (headerType.equals("9")) {
                		loadSerHistory(0);
	            	}else{
	            		loadMatHistory(0);
	            	}
                }
            }catch(Exception ex){
            }
            return null;
        }
        
		@Override
		public void onProgressUpdate(String... values) {
            progressDialog.setMessage(values[0]);
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground starts, so the dialog is up while the
            // worker blocks.
            progressDialog.show();
        }

        @Override
        public void onPostExecute(Void result) {
        	try{
        		// ApiClient.hasError is a static flag. It is cleared after the error is reported
        		// at code 2, so the next load does not report the same failure again.
        		if (!ApiClient.hasError){           	  
	            	companyText.setText(clientName);
	            	
	            	String matNo = "";
	            	String matPrice = "";
	            	String qty = "";
	            	String po = PurchaseOrderDetails.stripLeadingZeros(poNumber);
	            
	            	poNumText.setText(po);
	            	
	            	// The header shows the item picked by selectedRow. Services use the service
	            	// number, short text, gross price and base unit; materials use material
	            	// number, description, net price and unit. Prices go through formatQuantity,
	            	// so they have no grouping: "1234.5" stays "1234.5".
	            	if (headerType.equals("9")) {
	            		matNo = PurchaseOrderDetails.stripLeadingZeros(poItems.get(selectedRow).getService());
	            		matCodeText.setText(matNo + " - " + poItems.get(selectedRow).getShortText());
	            		matPrice = formatQuantity(poItems.get(selectedRow).getGrPrice().toString());
	            		matPriceText.setText(matPrice + " " + poItems.get(selectedRow).getWaers());
	            		qty = formatQuantity(poItems.get(selectedRow).getQuantity().toString());
	            		matQtyText.setText(qty + " " + poItems.get(selectedRow).getBaseUom());
	                }else{
	                	matNo = PurchaseOrderDetails.stripLeadingZeros(poItems.get(selectedRow).getMaterial());
	                	matCodeText.setText(matNo + " - " + poItems.get(selectedRow).getMaktx());                	
	                	matPrice = formatQuantity(poItems.get(selectedRow).getNetPrice().toString());
	                	matPriceText.setText(matPrice + " " + poItems.get(selectedRow).getWaers());
	                	qty = formatQuantity(poItems.get(selectedRow).getQuantity().toString());
	                	matQtyText.setText(qty + " " + poItems.get(selectedRow).getUnit());
	                }
	            	
	            	// With no filter, the unfiltered history view is always shown. With a filter,
	            	// the history button's background is compared by ConstantState against
	            	// historydark, the drawable its click handler sets, to decide whether history
	            	// or comparison is the active tab.
	            	if (selectedText.length() != 0) {
	            		if (historyButton.getBackground().getConstantState() == getResources().getDrawable(R.drawable.historydark).getConstantState()) {
	            			showFilteredHistory(Purchase_Hist_compare.this);
	            		}else{
	            			showFilteredComparison(Purchase_Hist_compare.this);
	            		}
	            	}else{
	            		showAllHistory(Purchase_Hist_compare.this);
	            	}
	            	
	            }else{
	            	Handler handler = new ErrorHandler(Purchase_Hist_compare.this);
	        		Message msg = new Message();
	        		msg.what = 2;
	        		handler.sendMessage(msg);
	        		ApiClient.hasError = false;
	            }
        	}catch(Exception ex){
        		ex.printStackTrace();
        	}
	        // Outside the try, so the dialog is dismissed even when filling the views fails.
	        progressDialog.dismiss();
        }
    }
	
	/**
	 * Used to initialize floating sub menu
	 */
	public void setupSatelliteMenu() {
		// Adds two items with ids 1 and 2 to the floating menu in the layout and makes it visible
		// above the other views.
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
				// Each id opens its own screen with an empty "userId" extra and a slide-up
				// animation: 0 opens Feedback, 1 AppInfo and 2 Logout.
				if (id == 0) {
					Intent intent_login = new Intent(Purchase_Hist_compare.this, Feedback.class);
			    	intent_login.putExtra("userId", "");
			    	startActivity(intent_login);
			    	overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				}
				if (id == 1) {
					Intent intent_login = new Intent(Purchase_Hist_compare.this, AppInfo.class);
			    	intent_login.putExtra("userId", "");
			    	startActivity(intent_login);
			    	overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				}
				if (id == 2) {
					Intent intent_login = new Intent(Purchase_Hist_compare.this, Logout.class);
			    	intent_login.putExtra("userId", "");
			    	startActivity(intent_login);
			    	overridePendingTransition(R.anim.slide_in_up, 0);
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_info);
		// The layout must be set before any findViewById call below, and before ViewHelper.setup
		// receives the content view.
		ViewHelper.setup(this, findViewById(android.R.id.content));
		
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);					
	    networkInfo = connectivityManager.getActiveNetworkInfo();
		
		// Set before the load task starts, and the order context is copied from POListGlobal
		// before it is used in the requests.
		instance=this;
		poGlobal = (POListGlobal)getApplication();
		
		poNumber = POListGlobal.getPoNumber();
		sourceSystem = POListGlobal.getSourceSystem();
		headerType = POListGlobal.getHeaderType();
		vendor = POListGlobal.getVendor();
		clientName = POListGlobal.getClientName();
		
		historyButton = (Button) findViewById(R.id.history);
		comparisonButton = (Button) findViewById(R.id.comparison);
		filterButton = (Button) findViewById(R.id.filter);
	
		colorLayout = (RelativeLayout) findViewById(R.id.rlaycolor);
		horizontalScroll = (HorizontalScrollView) findViewById(R.id.hscroll);

		companyText = (TextView) findViewById(R.id.company);
		poNumText = (TextView) findViewById(R.id.ponum);
		matCodeText = (TextView) findViewById(R.id.matcode);
		matPriceText = (TextView) findViewById(R.id.matprice);
		matQtyText = (TextView) findViewById(R.id.matqty);

		setupSatelliteMenu();
	
		// resultTable is created in code rather than taken from the layout. It fills its parent
		// and stretches every column, and each build method re-attaches it to scrollView.
		resultTable = new TableLayout(this);
		TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.FILL_PARENT);
		resultTable.setLayoutParams(layoutParams);
		resultTable.setStretchAllColumns(true);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		headerTable = (TableLayout) findViewById(R.id.header_tl);
		
		networkInfo = connectivityManager.getActiveNetworkInfo();
		// The progress dialog is created only when connected, and it cannot be cancelled by back
		// or outside touches, so it stays up until onPostExecute dismisses it.
		if (networkInfo != null && networkInfo.isConnected()) {
		    progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);

			new LoadDataTask(progressDialog).execute();
        }else{
        	// Without a connection, ErrorHandler receives code 1, and neither the dialog nor the
        	// task is created.
        	Handler handler = new ErrorHandler(this);
    		Message msg = new Message();
    		msg.what = 1;
    		handler.sendMessage(msg);
        }	
		
		historyButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dark and light backgrounds record which tab is active. onPostExecute reads
				// this state after a filtered reload to redraw the same tab.
				historyButton.setBackgroundResource(R.drawable.historydark);
				comparisonButton.setBackgroundResource(R.drawable.comparelite);
				if (selectedText.length() != 0) {
					showFilteredHistory(Purchase_Hist_compare.this);
				}else{
					showAllHistory(Purchase_Hist_compare.this);
				}
			}
		});

		homeButton = (Button) findViewById(R.id.homeBtn);
		homeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent_dash = new Intent(Purchase_Hist_compare.this, Landing_grid.class);
				// CLEAR_TOP removes activities above an existing Landing_grid in the task. This
				// screen is then finished either way.
				intent_dash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent_dash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent_dash);
				finish();
			}
		});
	
		comparisonButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				historyButton.setBackgroundResource(R.drawable.historylite);
				comparisonButton.setBackgroundResource(R.drawable.comparedark);
				if (selectedText.length() != 0) {
					showFilteredComparison(Purchase_Hist_compare.this);
				}else{
					showAllComparison(Purchase_Hist_compare.this);
				}
			}
		});

		filterButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps before the first load returns any items do nothing, because FilterPop needs
				// the order's items.
				if(poItems.size() != 0) {					
					Intent i = new Intent(Purchase_Hist_compare.this, FilterPop.class);
					startActivityForResult(i, 1);
				}
			}
		});
	}

	public String formatQuantity(String rValue) {
		// Parses the text as a double and prints up to three decimals with no grouping, using
		// HALF_EVEN rounding: "2.5000" becomes "2.5", "12.34567" becomes "12.346", "0.000" becomes
		// "0". Text that is not a number throws NumberFormatException.
		rValue = new DecimalFormat("##.###").format(new Double(rValue));
		return rValue;
	}
	
	public String formatPrice(String rValue) {
		// DecimalFormat uses only the interval after the last grouping separator, so this groups
		// in threes with up to three decimals. For example, "1234567.5" becomes "1,234,567.5" with
		// an English default locale.
		rValue = new DecimalFormat("##,##,##,##,###.###").format(new Double(rValue));
		return rValue;
	}
	
	/**
	 * Adds a Header for comparison table
	 */
	public void addComparisonHeader() {
		// Header cells get the same width of 100 as the body cells, because the header sits in
		// headerTable, separate from resultTable. The five labels follow the order in which the
		// comparison rows add their cells.
		TableRow tr = new TableRow(this);
		tr.removeAllViews();
		TextView vendor = new TextView(this);
		vendor.setBackgroundResource(R.drawable.table_header);
		vendor.setText("Vendor");
		vendor.setGravity(Gravity.CENTER);
		vendor.setPadding(0, 0, 0, 2);
		vendor.setWidth(100);
		TextView plant = new TextView(this);
		plant.setBackgroundResource(R.drawable.table_header);
		plant.setText("Plant");
		plant.setGravity(Gravity.CENTER);
		plant.setPadding(0, 0, 0, 2);
		plant.setWidth(100);
		TextView poDate = new TextView(this);
		poDate.setBackgroundResource(R.drawable.table_header);
		poDate.setText("PO No/PO Date");
		poDate.setGravity(Gravity.CENTER);
		poDate.setPadding(0, 0, 0, 2);
		poDate.setWidth(100);
		TextView netPrice = new TextView(this);
		netPrice.setBackgroundResource(R.drawable.table_header);
		netPrice.setText("Net Price");
		netPrice.setGravity(Gravity.CENTER);
		netPrice.setPadding(0, 0, 0, 2);
		netPrice.setWidth(100);
		TextView quantity = new TextView(this);
		quantity.setBackgroundResource(R.drawable.table_header);
		quantity.setText("Quantity");
		quantity.setGravity(Gravity.CENTER);
		quantity.setPadding(0, 0, 0, 2);
		quantity.setWidth(100);
		
		tr.addView(vendor);
		tr.addView(plant);
		tr.addView(poDate);
		tr.addView(netPrice);
		tr.addView(quantity);
		
		headerTable.addView(tr);
	}

	/**
	 * Adds a Header for history table
	 * @param headerType - "9" for services, anything else for materials
	 */
	public void addHistoryHeader(String headerType) {
		// The parameter shadows the headerType field; the history builders pass "9" for services
		// and "0" for materials. The four labels follow the history rows' cell order.
		TableRow tr = new TableRow(this);
		tr.removeAllViews();
		TextView plant = new TextView(this);
		plant.setBackgroundResource(R.drawable.table_header);
		plant.setText("Plant");
		plant.setGravity(Gravity.CENTER);
		plant.setPadding(0, 0, 0, 2);
		plant.setWidth(100);
		TextView poNo = new TextView(this);
		poNo.setBackgroundResource(R.drawable.table_header);
		poNo.setText("PO No/PO Date");
		poNo.setGravity(Gravity.CENTER);
		poNo.setPadding(0, 0, 0, 2);
		poNo.setWidth(100);
		TextView poVal = new TextView(this);
		// Only the third column's label depends on the type, matching the service value versus
		// material net price shown in that cell.
		if (headerType.equals("9")) {
			poVal.setBackgroundResource(R.drawable.table_header);
			poVal.setText("Price/Gross Values");
			poVal.setGravity(Gravity.CENTER);
		}else{
			poVal.setBackgroundResource(R.drawable.table_header);
			poVal.setText("Net Price");
			poVal.setGravity(Gravity.CENTER);
		}
		poVal.setPadding(0, 0, 0, 2);
		poVal.setWidth(100);
		TextView quantity = new TextView(this);
		quantity.setBackgroundResource(R.drawable.table_header);
		quantity.setText("Quantity");
		quantity.setGravity(Gravity.CENTER);
		quantity.setPadding(0, 0, 0, 2);
		quantity.setWidth(100);
		
		tr.addView(plant);
		tr.addView(poNo);
		tr.addView(poVal);
		tr.addView(quantity);

		headerTable.addView(tr);
	}

}
