/*
 * Shows pending leave or attendance-regularization requests as a searchable list and opens the
 * tapped one in a detail screen. The "Status" extra picks the starting tab, and the two tab
 * layouts switch the shared type field. Every tab switch and every edit of the search box goes
 * through the search box's TextWatcher. The watcher re-queries DataSource for the current type,
 * refills data3 or data1 and rebuilds the adapter. The item click listener then indexes that same
 * list by row position, so the list and the adapter keep one order.
 */
package com.vallelia.tv18approvals;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.ext.SatelliteMenu;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.vallelia.proxy.entitytypes.AttendenceReg3;
import com.vallelia.proxy.entitytypes.LeaveApproval2;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataSource;
import unnamed.SatelliteMenuItem;
import unnamed.ViewHelper;

public class LeaveApproval extends AppCompatActivity{
	public Button btnSync,btnHome;
	/**
	 * Leave rows behind the list in Leave mode. The list is cleared and refilled on each search,
	 * in the same order as the adapter's strings.
	 */
	public ArrayList<LeaveApproval2> data3=new ArrayList<LeaveApproval2>();
	/**
	 * Attendance rows behind the list in Attendance mode, kept in the same order as the adapter's
	 * strings.
	 */
	public ArrayList<AttendenceReg3> data1=new ArrayList<AttendenceReg3>();
	public ListView listView;
	public DataSource dataSource;
	public ConnectivityManager connectivityManager;
	public NetworkInfo activeNetwork = null;
	public RelativeLayout leave,at;
	public int selectedBtn=0;

	public Display display;
	
	public EditText tv;
	public TextView header;
	public ImageView leaveBtn,attendBtn;
	public Boolean searchToggle,refreshing;
	
	/**
	 * Current tab, either "Leave" or "Attendance". The watcher and the click listener branch on it
	 * with case-sensitive equals, so it must hold exactly one of these spellings.
	 */
	public String type="";
	public Boolean flag=false;
	public SatelliteMenu satelliteMenu;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leaveapproval);
		ViewHelper.setup(this, findViewById(android.R.id.content));
		connectivityManager = (android.net.ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		getWindow().setBackgroundDrawableResource(R.drawable.leave_approvalbg);
		
		
		listView=(ListView)findViewById(android.R.id.list);
		dataSource=new DataSource(this);

		
		leave = (RelativeLayout) findViewById(R.id.leave);
		at = (RelativeLayout) findViewById(R.id.attendance);
		
		tv=(EditText) findViewById(R.id.l_searchbox);
		header=(TextView) findViewById(R.id.tv_header);
		leaveBtn=(ImageView) findViewById(R.id.img_leave);
		attendBtn=(ImageView) findViewById(R.id.img_attend);
		
		btnSync = (Button) findViewById(R.id.Sync_mbo);
		// A tapped row opens its request (the listener is set below).
		listView.setEnabled(true);
		header.setText("Leaves");
		tv.setHint("Name / Emp ID / Leave Type");
		leaveBtn.setBackgroundResource(R.drawable.ar_image_selected);
		attendBtn.setBackgroundResource(R.drawable.la_image);
		
		btnHome = (Button) findViewById(R.id.homeBtn);

		btnHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(LeaveApproval.this, Landing_grid.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				LeaveApproval.this.startActivity(intent);
				finish();
			}
		});
		
		display = getWindowManager().getDefaultDisplay();
		
		// The "Status" extra must be present, because a null value throws on equalsIgnoreCase. An
		// unmatched value keeps the Leave styling set above, and the watcher then fills no rows
		// for it.
		type=getIntent().getStringExtra("Status");
		if(type.equalsIgnoreCase("Attendance")){
			tv.setText("");
			attendBtn.setBackgroundResource(R.drawable.la_image_selected);
			leaveBtn.setBackgroundResource(R.drawable.ar_image);
			header.setText("Regularization");
			tv.setHint("Name / Emp ID");
		}else if(type.equalsIgnoreCase("Leave")){
			tv.setText("");
			leaveBtn.setBackgroundResource(R.drawable.ar_image_selected);
			attendBtn.setBackgroundResource(R.drawable.la_image);
			header.setText("Leaves");
			tv.setHint("Name / Emp ID / Leave Type");
		}
		
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
	        @Override
	        public void onScrollStateChanged(AbsListView view, int scrollState) {
	        }

	        @Override
	        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	            //to check if list is empty
	            if(null != listView && listView.getChildCount() > 0){
	                // the checks for reaching the top of the list have no action
	                if(listView.getFirstVisiblePosition() == 0)
	                {
	                }
	                if(listView.getChildAt(0).getTop() == 0){
	                }
	            }

	        }
	    });
		setupSatelliteMenu();
		searchToggle=false;
		refreshing=false;
		listView.setSmoothScrollbarEnabled(true);
		
		leave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				type="Leave";
				// Clearing the box fires the watcher with the new type, so the list reloads for
				// this tab with an empty query.
				tv.setText("");
				leaveBtn.setBackgroundResource(R.drawable.ar_image_selected);
				attendBtn.setBackgroundResource(R.drawable.la_image);
				header.setText("Leave Approval");
				tv.setHint("Name / Emp ID / Leave Type");
			}
		});
		
		at.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				type="Attendance";
				// Same reload as the Leave tab, this time under "Attendance".
				tv.setText("");
				attendBtn.setBackgroundResource(R.drawable.la_image_selected);
				leaveBtn.setBackgroundResource(R.drawable.ar_image);
				header.setText("Attendance Regularization");
				tv.setHint("Name / Emp ID");
			}
		});
		
		tv.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// The query is read from the box, not from s, and upper-cased before the search,
				// so typing "ram" searches for "RAM".
				String search=tv.getText().toString().toUpperCase();
				
				List<String> rows=new ArrayList<String>();
				if(type.equals("Leave")){
					data3.clear();
					data3.addAll(dataSource.searchleaveRequestData(search));
					// Row text is the name and the employee number in parentheses, then the
					// subtype description on a second line.
					for(LeaveApproval2 l:data3) rows.add(l.getName()+" ("+l.getPernr()+")\n"+l.getSubtypeDescription());
				}else if(type.equals("Attendance")){
					data1.clear();
					data1.addAll(dataSource.searchAttendReg(search));
					for(AttendenceReg3 a:data1) rows.add(a.getPname()+" ("+a.getPernr()+")\n"+a.getReason());
				}
				// A fresh adapter is set on every change. Its rows are built in the same loop
				// order as data3 or data1, and the click listener relies on that order.
				listView.setAdapter(new ArrayAdapter<String>(LeaveApproval.this, android.R.layout.simple_list_item_1, rows));
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editable) { 
				
			}
		});
		// Fills the list for the opening tab, now that the listener is attached.
		tv.setText("");
		// The position maps straight into data3 or data1 because the adapter was built from those
		// lists in order. Any type other than "Leave" takes the attendance branch.
		listView.setOnItemClickListener((parent, row, position, id) -> {
			Intent open;
			if(type.equals("Leave")){
				LeaveApproval2 l=data3.get(position);
				// Kaltg is sent as a String through String.valueOf. EmpCode carries the employee
				// number.
				open=new Intent(this, Leave.class).putExtra("EmpCode", l.getPernr()).putExtra("RequestID", l.getRequestID())
						.putExtra("Name", l.getName()).putExtra("SubtypeDescription", l.getSubtypeDescription())
						.putExtra("Kaltg", String.valueOf(l.getKaltg())).putExtra("CurrNotice", l.getCurrNotice())
						.putExtra("Begda", l.getBegda()).putExtra("Endda", l.getEndda());
			}else{
				AttendenceReg3 a=data1.get(position);
				// The employee number is sent twice, under both EmpCode and Pernr.
				open=new Intent(this, Attendance.class).putExtra("EmpCode", a.getPernr()).putExtra("Pernr", a.getPernr())
						.putExtra("Pname", a.getPname()).putExtra("Counter", a.getCounter()).putExtra("Datum", a.getDatum())
						.putExtra("Actin", a.getActin()).putExtra("Actout", a.getActout()).putExtra("Regin", a.getRegin())
						.putExtra("Regout", a.getRegout()).putExtra("Reason", a.getReason()).putExtra("Remarks", a.getRemarks());
			}
			startActivity(open);
		});
		}
	@Override
	public void onPause() {
		super.onPause();
		
	}
	

/**
 * Adds two items with ids 1 and 2 and routes clicks by id: 0 opens feedback, 1 app info and 2
 * logout, each sliding in from below. The logout screen gets no exit animation.
 */
public void setupSatelliteMenu(){
	satelliteMenu = ((SatelliteMenu) findViewById(R.id.menusat));
	
	List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
	items.add(new SatelliteMenuItem(1, R.drawable.button_info));
	items.add(new SatelliteMenuItem(2, R.drawable.button_logout));
	satelliteMenu.setVisibility(View.VISIBLE);
	satelliteMenu.addItems(items);
	satelliteMenu.bringToFront();
		satelliteMenu.setOnItemClickedListener(id -> {
				if(id==0){
	            	Intent feed = new Intent(LeaveApproval.this, Feedback.class);
				feed.putExtra("userId", "");
				startActivity(feed);
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
	              		}
				if(id==1){
					Intent info = new Intent(LeaveApproval.this, AppInfo.class);
					info.putExtra("userId", "");
					startActivity(info);
					overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				}
				if(id==2){
					Intent logout = new Intent(LeaveApproval.this, Logout.class);
					logout.putExtra("userId", "");
					startActivity(logout);
					overridePendingTransition(R.anim.slide_in_up, 0);
				}
		});
	}
}
