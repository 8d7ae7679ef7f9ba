/*
 * Shows the purchase orders from POListGlobal.getDisplayedPOs in four collapsible sections,
 * grouped by age relative to the last sync time. onCreate wires the views and listeners, then
 * starts PoLoadTask. The task's background step fills the four bucket lists. Its onPostExecute
 * writes counts into the labels, hides empty sections and binds one POHeaderAdapter per list
 * through the static refresh helpers. Header taps toggle a section's visibility and arrow, and a
 * row tap splits the row's tag into PO fields, stores them in POListGlobal and opens
 * PurchaseOrderDetails. Load failures reach the handler as message 95, which closes the progress
 * dialog and shows a no-network alert.
 */
package com.vallelia.tv18approvals;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ext.SatelliteMenu;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallelia.proxy.entitytypes.POHeader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.POHeaderAdapter;
import unnamed.SatelliteMenuItem;

public class POheaders extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	/**
	 * Filled from the tapped row's tag in onItemClick. frgco is only passed on in the intent, and
	 * clientNo is only stored in POListGlobal.
	 */
	public String ebeln,frgco,client,sysId,lifnr,psType,clientNo;
	
	public TextView todayLabel;
	public TextView lessThan10Label;
	public TextView lessThan25Label;
	public TextView moreThan25Label;
	
	public RelativeLayout todayHeader;
	public RelativeLayout lessThan10Header;
	public RelativeLayout lessThan25Header;
	public RelativeLayout moreThan25Header;
	
	public RelativeLayout todayItems;
	public RelativeLayout lessThan10Items;
	public RelativeLayout lessThan25Items;
	public RelativeLayout moreThan25Items;
	
	
	public ImageView todayArrow;
	public ImageView lessThan10Arrow;
	public ImageView lessThan25Arrow;
	public ImageView moreThan25Arrow;
	
	/**
	 * Maps each PO's ebeln to its pstyp and is filled in doInBackground. A repeated ebeln keeps
	 * the last value written.
	 */
	public Map poTypesByEbeln;
	
	/**
	 * Shared by the four bind methods, and each one replaces it. After onPostExecute it holds the
	 * adapter of the more-than-25 list.
	 */
	public POHeaderAdapter adapter;
	public ProgressDialog progressDialog; 
	
	public ListView todayListView;
	public ListView lessThan10ListView;
	public ListView lessThan25ListView;
	public ListView moreThan25ListView;
	/**
	 * headers holds the list returned by getDisplayedPOs. The four bucket lists are filled on the
	 * worker thread and read only in onPostExecute, after the task finishes.
	 */
	public List<POHeader> headers = new ArrayList<POHeader>();
	public ArrayList<POHeader> todayHeaders = new ArrayList<POHeader>();
	public ArrayList<POHeader> lessThan10Headers= new ArrayList<POHeader>();
	public ArrayList<POHeader> lessThan25Headers= new ArrayList<POHeader>();
	public ArrayList<POHeader> moreThan25Headers= new ArrayList<POHeader>();
	
	public POListGlobal listGlobal= new POListGlobal();
	
	/**
	 * One flag per section, where true means the section's items are hidden, since onClick sets it
	 * to true when it hides them.
	 */
	public Boolean todayExpanded = false,lessThan10Expanded = false,lessThan25Expanded = false,moreThan25Expanded = false;
	@SuppressLint("HandlerLeak")
	public final Handler handler = new Handler() {
        @Override
        public void handleMessage (Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 95:
                    // Closes the loading dialog before the alert appears. onPostExecute still runs
                    // afterward and dismisses it again.
                    progressDialog.dismiss();
                    new AlertDialog.Builder(POheaders.this)
                        .setTitle("No Network Connection")
                        .setMessage("Please try after some time.")
                        .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                        })
                        .show();
                    break;
            }
        }
    };
	
	/**
	 * Each bind method wraps its bucket list in a new adapter with the list_item row layout and
	 * attaches it to that section's ListView.
	 */
	public final void bindLessThan10List(){
		adapter= new POHeaderAdapter( this ,R.layout.list_item, lessThan10Headers);
        lessThan10ListView.setAdapter(adapter);
	}
	
	public final void bindLessThan25List(){
		adapter= new POHeaderAdapter( this ,R.layout.list_item, lessThan25Headers);
        lessThan25ListView.setAdapter(adapter);
	}
	
	
	public final void bindMoreThan25List(){
		adapter= new POHeaderAdapter( this ,R.layout.list_item, moreThan25Headers);
        moreThan25ListView.setAdapter(adapter);
	}
	
	public final void bindTodayList(){
		adapter= new POHeaderAdapter( POheaders.this ,R.layout.list_item, todayHeaders);
        todayListView.setAdapter(adapter);
	}
	
	
	/**
	 * Adds two items, with ids 1 and 2. The listener also handles id 0, which opens Feedback, and
	 * each branch starts its screen with a slide-up transition.
	 */
	public void setupSatelliteMenu() {
		SatelliteMenu menu= (SatelliteMenu) findViewById(R.id.menusat);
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
                	Intent feedbackPage = new Intent(POheaders.this, Feedback.class);
	            	feedbackPage.putExtra("userId", "");
	                startActivity(feedbackPage);
	                overridePendingTransition(R.anim.slide_in_up,R.anim.slide_out_up);
                }
                if (id == 1) {
                	Intent appinfoPage = new Intent(POheaders.this, AppInfo.class);
                	appinfoPage.putExtra("userId", "");
	                startActivity(appinfoPage);
	                overridePendingTransition(R.anim.slide_in_up,R.anim.slide_out_up);
                }
                if (id == 2) {
                	Intent logoutPage = new Intent(POheaders.this, Logout.class);
                	logoutPage.putExtra("userId", "");
	                startActivity(logoutPage);
	                // Logout passes no exit animation for this screen, unlike the other two
	                // entries.
	                overridePendingTransition(R.anim.slide_in_up,0);
                }
            }
        });
	}
	
	@Override
	public void onClick ( View v ) {

		// Every case is the same two-state toggle. The first tap on a header hides its items,
		// shows arrow_down and sets the flag, and the next tap reverses all three.
		switch ( v.getId() ) {
			case R.id.TodayOrYest:
				if(!todayExpanded){
					todayItems.setVisibility(View.GONE);
					todayArrow.setBackgroundResource(R.drawable.arrow_down);
					todayExpanded = true;
				}
				else if(todayExpanded){
					todayItems.setVisibility(View.VISIBLE);
					todayArrow.setBackgroundResource(R.drawable.right_arrow);
					todayExpanded = false;
				}
				break;
				
			case R.id.LessThan10Days:
				if(!lessThan10Expanded){
					lessThan10Items.setVisibility(View.GONE);
					lessThan10Arrow.setBackgroundResource(R.drawable.arrow_down);
					lessThan10Expanded = true;
				}
				else if(lessThan10Expanded){
					lessThan10Items.setVisibility(View.VISIBLE);
					lessThan10Arrow.setBackgroundResource(R.drawable.right_arrow);
					lessThan10Expanded = false;
				}
				break;
				
				
			case R.id.LessThan25Days:
				if(!lessThan25Expanded){
					lessThan25Items.setVisibility(View.GONE);
					lessThan25Arrow.setBackgroundResource(R.drawable.arrow_down);
					lessThan25Expanded = true;
				}
				else if(lessThan25Expanded){
					lessThan25Items.setVisibility(View.VISIBLE);
					lessThan25Arrow.setBackgroundResource(R.drawable.right_arrow);
					lessThan25Expanded = false;
				}
				break;
			
			case R.id.MoreThan25Days:
				if(!moreThan25Expanded){
					moreThan25Items.setVisibility(View.GONE);
					moreThan25Arrow.setBackgroundResource(R.drawable.arrow_down);
					moreThan25Expanded = true;
				}
				else if(moreThan25Expanded){
					moreThan25Items.setVisibility(View.VISIBLE);
					moreThan25Arrow.setBackgroundResource(R.drawable.right_arrow);
					moreThan25Expanded = false;
				}
				break;
		
			default:
				break;		
		}
    }
	
    @Override
    public void onCreate ( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.po_headers );
		// Created before the task starts, because doInBackground writes into it.
		poTypesByEbeln = new HashMap();
		todayLabel=(TextView) findViewById(R.id.TodayText);
		lessThan10Label=(TextView) findViewById(R.id.LessThan10Text);
		lessThan25Label=(TextView) findViewById(R.id.LessThan25Text);
		moreThan25Label=(TextView) findViewById(R.id.MoreThan25Text);
		
		todayItems=(RelativeLayout) findViewById(R.id.TodayOrYestItems);
		lessThan10Items=(RelativeLayout) findViewById(R.id.LessThan10DaysItems);
		lessThan25Items=(RelativeLayout) findViewById(R.id.LessThan25DaysItems);
		moreThan25Items=(RelativeLayout) findViewById(R.id.MoreThan25DaysItems);
		
		todayHeader = (RelativeLayout) findViewById(R.id.TodayOrYest);
		lessThan10Header = (RelativeLayout) findViewById(R.id.LessThan10Days);
		lessThan25Header = (RelativeLayout) findViewById(R.id.LessThan25Days);
		moreThan25Header = (RelativeLayout) findViewById(R.id.MoreThan25Days);
		
		// Called before the lists are looked up, since it only needs the menusat view.
		setupSatelliteMenu();
		
		todayArrow=(ImageView) findViewById(R.id.TodayNext);
		lessThan10Arrow=(ImageView) findViewById(R.id.LessThan10next);
		lessThan25Arrow=(ImageView) findViewById(R.id.LessThan25next);
		moreThan25Arrow=(ImageView) findViewById(R.id.MoreThan25Next);
		
		todayListView = (ListView) findViewById ( R.id.todayoryestlv );
		lessThan10ListView = (ListView) findViewById ( R.id.lessthan10dayslv );
		lessThan25ListView = (ListView) findViewById ( R.id.lessthan25dayslv );
		moreThan25ListView = (ListView) findViewById ( R.id.MoreThan25Dayslv );
		
		// All four lists share this activity's onItemClick, which works from the tapped row's tag
		// and not from which list the row came from.
		todayListView.setOnItemClickListener(this);
		lessThan10ListView.setOnItemClickListener(this);
		lessThan25ListView.setOnItemClickListener(this);
		moreThan25ListView.setOnItemClickListener(this);
		
		todayHeader.setOnClickListener(this);
		lessThan10Header.setOnClickListener(this);
		lessThan25Header.setOnClickListener(this);
		moreThan25Header.setOnClickListener(this);
		// Neither the back key nor a touch outside can cancel the dialog, so it stays until
		// onPostExecute or the message-95 handler dismisses it.
		progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        new PoLoadTask(progressDialog).execute();
	}

	/**
	 * Each of the four static helpers only calls the matching bind method on the given activity,
	 * and onPostExecute uses each of them once.
	 */
	public static void refreshTodayList (POheaders refreshTodayListObject) {
		refreshTodayListObject.bindTodayList();
	}
	
	public static void refreshLessThan10List (POheaders refreshLessThan10ListObject) {
		refreshLessThan10ListObject.bindLessThan10List();   
	}
	
	public static void refreshLessThan25List (POheaders refreshLessThan25ListObject) {
		refreshLessThan25ListObject.bindLessThan25List();   
	}
	
	public static void refreshMoreThan25List (POheaders refreshMoreThan25ListObject) {
		refreshMoreThan25ListObject.bindMoreThan25List();   
	}
	
	/**
	 * Gives the task the activity's handler, so the failure path posts its message to the main
	 * thread.
	 */
	public static Handler getHandler (POheaders handlerObj) {
        return handlerObj.handler;
    }
	
	/**
	 * Inner task that reads and writes the activity's bucket lists and map directly. It must run
	 * after onCreate has found all the views it touches.
	 */
	public class PoLoadTask extends AsyncTask<Void, String, Void> {
        public final ProgressDialog progressDialog;
		public PoLoadTask ( ProgressDialog progressDialog ) {
			this.progressDialog=progressDialog;
		}

		@Override
		public void onPreExecute() {
			progressDialog.show();
		} 
        
        @Override
        public Void doInBackground(Void... params) {
        	try{
         	   // The worker thread is given a Looper only if it lacks one. Nothing else in this
         	   // method uses it.
         	   if (Looper.myLooper() == null) {
         		    Looper.prepare();
         		}
         	   publishProgress("Loading PO Data...");        	   
        		// If getDisplayedPOs or getLastSyncTime throws, or headers is null, the catch
        		// below posts message 95 and the buckets stay empty.
        		headers=POListGlobal.getDisplayedPOs();
        		Date currentTime=POListGlobal.getLastSyncTime();
        		SimpleDateFormat date1 = new SimpleDateFormat("yyyyMMdd");
        		String yesDate = date1.format(currentTime);
        		
        		long currentTimeInMilis=currentTime.getTime();
        		long headerTimeInMilis=0;
        		// Sort each PO into a bucket by its age in whole days since the last sync
        		for(int a=0;a<headers.size();a++){
        			poTypesByEbeln.put(headers.get(a).getEbeln(), headers.get(a).getPstyp());
        			String poCreationDate = headers.get(a).getBedat();
        			SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        			// bedat is read as yyyyMMdd, so each PO's time is midnight of its creation
        			// day. If parsing fails, the stack trace is printed and headerTimeInMilis
        			// keeps the previous PO's value, or 0 for the first PO, which puts that PO in
        			// the more-than-25 bucket.
        			try {
						headerTimeInMilis=df.parse(poCreationDate).getTime();
					} catch (ParseException e) {
						e.printStackTrace();
					}  
        			long diff=currentTimeInMilis-headerTimeInMilis;
        			// Integer division gives whole days, rounded toward zero. For example, a sync
        			// 36 hours after midnight of bedat gives 129600000 / 86400000 = 1, so the PO
        			// goes to today. An age of 11 days goes to lessThan25, and 26 days goes to
        			// moreThan25.
        			long difference = diff/(24*60*60*1000);
        			if(difference==0 || difference==1){
        				todayHeaders.add(headers.get(a));
        			}
        			else if(difference<=10){
        				lessThan10Headers.add(headers.get(a));
        			}
        			else if(difference<=25){
        				lessThan25Headers.add(headers.get(a));
        			}
        			else{
        				moreThan25Headers.add(headers.get(a));
        			}
        		}
        	}
        	catch(Exception e){
        		Message msg = new Message();
	    		msg.what = 95;
	    		getHandler(POheaders.this).sendMessage(msg);
        	}
    		return null;
        }
        
        @Override
        public void onPostExecute (Void result) {
        	try{
        		// Runs on the main thread after doInBackground, including after a failure, so the
        		// counts show whatever was sorted before it stopped.
        		todayLabel.setText("Today or Yesterday ("+todayHeaders.size()+") ");
        		lessThan10Label.setText("Less than 10 days ("+lessThan10Headers.size()+") ");
        		lessThan25Label.setText("Less than 25 days ("+lessThan25Headers.size()+") ");
        		moreThan25Label.setText("More than 25 days ("+moreThan25Headers.size()+") ");
        		
        		// An empty section keeps its header and a (0) count but hides its item area.
        		if(todayHeaders.size()==0){
        			todayItems.setVisibility(View.GONE);
        		}
        		if(lessThan10Headers.size()==0){
        			lessThan10Items.setVisibility(View.GONE);
        		}
        		if(lessThan25Headers.size()==0){
        			lessThan25Items.setVisibility(View.GONE);
        		}
        		if(moreThan25Headers.size()==0){
        			moreThan25Items.setVisibility(View.GONE);
        		}
        		POheaders.refreshTodayList(POheaders.this);
        		POheaders.refreshLessThan10List(POheaders.this);
        		POheaders.refreshLessThan25List(POheaders.this);
        		POheaders.refreshMoreThan25List(POheaders.this);
        	}
        	catch(Exception e){
        		e.printStackTrace();
        	}
        	progressDialog.dismiss();
    	}

        @Override
        public void onProgressUpdate(String... values) {
            progressDialog.setMessage(values[0]);
        }
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView poNoTV= (TextView) view.findViewById(R.id.tv_pono);
		TextView sysIdTV= (TextView) view.findViewById(R.id.tv_sysid);
		try {
			// The row tag carries the PO fields separated by '/'
			String poDetails=view.getTag().toString();
			// For example, the tag 4500001/SYS/Client/R1/100/9/200 gives ebeln 4500001, sysId SYS,
			// client Client, frgco R1, lifnr 100, psType 9 and clientNo 200. A null tag, or one
			// with fewer than seven parts, throws; the catch prints it and no screen opens.
			String parts[] = poDetails.split("/");
			ebeln= parts[0];
			sysId= parts[1];
			client= parts[2];
			frgco= parts[3]; 
			lifnr= parts[4];
			psType= parts[5];
			clientNo=parts[6];
			// The PO fields are stored in POListGlobal. Other screens read them back through the
			// matching getters, for example PaymentHistory reads getHeaderType and getVendor.
			POListGlobal.setPoNumber(ebeln);
			POListGlobal.setSourceSystem(sysId);
			POListGlobal.setHeaderType(psType);
			POListGlobal.setVendor(lifnr);
			POListGlobal.setClientName(client);
			POListGlobal.setClientNo(clientNo);
		
			Intent listPage = new Intent(POheaders.this, PurchaseOrderDetails.class);
			listPage.putExtra("Client", client);
			listPage.putExtra("Sysid", sysId);
			listPage.putExtra("Frgco", frgco);
			listPage.putExtra("Ebeln", ebeln);
			listPage.putExtra("Lifnr", lifnr);
			listPage.putExtra("PSType", psType);
			// PurchaseOrderDetails picks the list to show after a release by this header
			List<POHeader> shown = POListGlobal.getDisplayedPOs();
			// Compares list identity with ==, not contents. The header names services only when
			// getDisplayedPOs returns the same object as getServicePOs, and materials only when it
			// returns the same object as getMaterialPOs. Any other list gives All Purchase Orders.
			listPage.putExtra("header", shown == POListGlobal.getServicePOs() ? "Purchase Orders For Services"
					: shown == POListGlobal.getMaterialPOs() ? "Purchase Orders For Materials" : "All Purchase Orders");
			
			startActivity(listPage);
						
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
