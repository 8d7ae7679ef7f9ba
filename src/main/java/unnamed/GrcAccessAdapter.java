/*
 * Builds the expandable request screen for one access request from a map of prepared collections,
 * with a group each for details, requested roles or systems, comments and audit log. The list
 * widget asks getChildrenCount and getChild first, and these refill the shared lists (roleItems,
 * detail_list, tline_list, audit_list) that getChildView then reads by position. Approve and
 * reject choices are written into the line items held in GRC_AccessDetails.lineItems. The typed
 * note is kept in GRC_AccessDetails.comment: showInfoPopup edits it, and the Comments row shows it
 * after the text lines.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.vallelia.grcaccess.GRC_AccessDetails;
import com.vallelia.proxy.entitytypes.GRC_Access_Audit_Log;
import com.vallelia.proxy.entitytypes.GRC_Access_HDR_Dtl;
import com.vallelia.proxy.entitytypes.GRC_Access_LineItem;
import com.vallelia.proxy.entitytypes.GRC_Access_TLine;
import com.vallelia.proxy.entitytypes.WorkList_Header;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class GrcAccessAdapter extends BaseExpandableListAdapter {
	public final Activity activity;
	public ArrayList<WorkList_Header> groups = new ArrayList<WorkList_Header>();
	/**
	 * Keyed by group title: "Details", "Requested Roles", "Comments" and "Audit Log" must each map
	 * to a collection, because every lookup passes the value to addAll, which throws on null.
	 */
	public HashMap<String, Object> collections = new HashMap<String, Object>();
	public ArrayList<GRC_Access_Audit_Log> audit_list;
	public ArrayList<GRC_Access_HDR_Dtl> detail_list;
	public ArrayList<GRC_Access_TLine> tline_list;
	public int size = 0;
	public String type="";
	/*
	 * Group titles, in display order: Details, Requested Roles or Requested Systems, Comments, Audit Log
	 * 
	 * */
	public final ArrayList<String> groupString = new ArrayList<String>();

	/**
	 * The group order is fixed here, so group positions from the list map straight to indexes in
	 * groupString.
	 */
	public GrcAccessAdapter(Activity activity,
			HashMap<String, Object> childtem, String reqType) {
		this.activity = activity;
		this.collections = childtem;

		this.type = reqType;
		// Clears any note left in the shared static field, so each new adapter starts with an
		// empty note.
		GRC_AccessDetails.comment="";
		groupString.add("Details");
		if (reqType.equalsIgnoreCase("ROL")) {
			groupString.add("Requested Roles");
		} else {
			groupString.add("Requested Systems");
		}
		groupString.add("Comments");
		groupString.add("Audit Log");
	}

	// A string to hold the assembled text line strings separated by an "\n" character.
	public String tline_row = "No Comments";

	@Override
	public Object getChild(int groupPosition, final int childPosition) {
		// Each branch rebuilds its list from the map on every call, so later calls always see the
		// current map contents.
		if (groupString.get(groupPosition).equalsIgnoreCase("Details")) {
			detail_list = new ArrayList<GRC_Access_HDR_Dtl>();
			detail_list.addAll((Collection<GRC_Access_HDR_Dtl>) collections
					.get(groupString.get(groupPosition)));
			return detail_list.get(childPosition);
		}
		if (groupString.get(groupPosition).equalsIgnoreCase("Requested Roles")) {
			roleItems = new ArrayList<GRC_Access_LineItem>();
			roleItems.addAll((Collection<GRC_Access_LineItem>) collections
					.get(groupString.get(groupPosition)));
			return roleItems.get(childPosition);
		}
		// Requested Systems has no key of its own and reads the line items stored under "Requested
		// Roles".
		if (groupString.get(groupPosition).equalsIgnoreCase("Requested Systems")) {
			roleItems = new ArrayList<GRC_Access_LineItem>();
			roleItems.addAll((Collection<GRC_Access_LineItem>) collections
					.get("Requested Roles"));
			return roleItems.get(childPosition);
		}
		if (groupString.get(groupPosition).equalsIgnoreCase("Comments")) {
			tline_list = new ArrayList<GRC_Access_TLine>();
			tline_list.addAll((Collection<GRC_Access_TLine>) collections
					.get(groupString.get(groupPosition)));

			return tline_list.get(childPosition);
		}
		if (groupString.get(groupPosition).equalsIgnoreCase("Audit Log")) {
			audit_list = new ArrayList<GRC_Access_Audit_Log>();
			audit_list.addAll((Collection<GRC_Access_Audit_Log>) collections
					.get(groupString.get(groupPosition)));
			return audit_list.get(childPosition);
		}
		return null;
	}

	/**
	 * Positions serve as ids, which matches hasStableIds returning true only while the collections
	 * keep their order.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Bound to one role or system row; rowPos indexes roleItems, so roleItems must still hold the
	 * list that row was built from.
	 */
	public class RowCheckListener implements CompoundButton.OnCheckedChangeListener {
		public int rowPos;
		public View rowChild;

		public RowCheckListener(int childPos, View row) {
			rowPos = childPos;
			rowChild = row;
		}

		/**
		 * For the button that became checked, looks up the line item whose name matches the row
		 * and sets its action to "AP" for approve or "RE" for reject, stopping at the first match.
		 */
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {

			// Find out which radio button is being touched by the user.
			CompoundButton cb;
			// findViewById on the button itself returns the button only if its own id matches, so
			// exactly one of these two locals equals buttonView and the other is null.
			RadioButton radioBtnApprove = (RadioButton) buttonView
					.findViewById(R.id.radio_approve);
			RadioButton radioBtnReject = (RadioButton) buttonView
					.findViewById(R.id.radio_reject);

			// Is it the Approve radio button that was pressed?
			if (buttonView == radioBtnApprove) {
				// Yes. Check to see if radio button is being moved to the on
				// position?
				if (buttonView.isChecked()) {
					// Yes, Look up line item in the collection.
					for (int i = 0; i < GRC_AccessDetails.lineItems.size(); i++) {
						// Is this the desired row to save the status?
						if (roleItems.get(rowPos).getItemName() == GRC_AccessDetails.lineItems
								.get(i).getItemName()) {
							// Yes, set the status to the row in the line item
							// collection.
							(GRC_AccessDetails.lineItems.get(i))
									.setAction("AP");
							break;
						}
					}
				}
				// Otherwise, update the ui
				else {
					// When the button was turned off, it is set unchecked again and the line
					// item's action is left as it was.
					cb = (CompoundButton) radioBtnApprove;
					// Turn the button off
					cb.setChecked(false);
				}
			}
			// Is it the Reject radio button that was pressed?
			if (buttonView == radioBtnReject) {
				// Yes. Check to see if radio button is being moved to the on
				// position?
				if (buttonView.isChecked()) {
					// Yes, Look up line item in the collection.
					for (int i = 0; i < GRC_AccessDetails.lineItems.size(); i++) {
						// Is this the desired row to save the status?
						if (roleItems.get(rowPos).getItemName() == GRC_AccessDetails.lineItems
								.get(i).getItemName()) {
							// Yes, set the status to the row in the line item
							// collection.
							(GRC_AccessDetails.lineItems.get(i))
									.setAction("RE");
							break;
						}
					}
				}
				// Otherwise, update the ui
				else {
					cb = (CompoundButton) radioBtnReject;
					// Turn the button off
					cb.setChecked(false);
				}
			}
		}

	}

	// Returns the activity the adapter belongs to.
	public static Activity getActivity(GrcAccessAdapter adapter) {
		// Lets the anonymous listeners reach the activity through the adapter instance.
		return adapter.activity;
	}

	public static void showInfoPopupFrom(GrcAccessAdapter adapter, String msg) {
		adapter.showInfoPopup(msg);
	}

	/**
	 * Inflates a new row on each call and ignores convertView, so no row state survives recycling;
	 * the group title picks the layout.
	 */
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View rowView = null;

		try {
			String title = groupString.get(groupPosition);
			// Filled only once here, because the risk checks below read detail_list.get(0) even
			// when the Details group was never asked for.
			if (detail_list == null) {
				detail_list = new ArrayList<GRC_Access_HDR_Dtl>();
				detail_list.addAll((Collection<GRC_Access_HDR_Dtl>) collections
						.get("Details"));
			}
			// The font is loaded from assets again on every call.
			Typeface font = Typeface.createFromAsset(activity.getAssets(),
					"font/RobotoCondensed-Regular.ttf");

			if (title.equalsIgnoreCase("Details")) {
				rowView = inflater.inflate(
						R.layout.list_item_grc_access_detail, null);
				TextView tv_name = (TextView) rowView
						.findViewById(R.id.tv_name);
				TextView tv_userId = (TextView) rowView
						.findViewById(R.id.tv_userId);
				TextView tv_emailid = (TextView) rowView
						.findViewById(R.id.tv_emailid);

				TextView tv_contact = (TextView) rowView
						.findViewById(R.id.tv_contact);
				TextView tv_man_userId = (TextView) rowView
						.findViewById(R.id.tv_man_userId);
				TextView tv_system = (TextView) rowView
						.findViewById(R.id.tv_system);
				TextView tv_systemTxt = (TextView) rowView
						.findViewById(R.id.tv_systemTxt);
				TextView tv_justifi = (TextView) rowView
						.findViewById(R.id.tv_justifi);

				tv_name.setText(detail_list.get(childPosition).getUserName());
				tv_userId.setText(detail_list.get(childPosition).getUserid());
				tv_emailid.setText(detail_list.get(childPosition).getEmpEmail());
				Linkify.addLinks(tv_emailid, Linkify.EMAIL_ADDRESSES);
				tv_contact.setText(detail_list.get(childPosition).getMobileNo());
				Linkify.addLinks(tv_contact, Linkify.PHONE_NUMBERS);
				tv_man_userId.setText(detail_list.get(childPosition)
						.getManagerName());
				// For "ROL" requests the system name and its label are shown; for other types the
				// text is set but both views are hidden.
				if (type.equalsIgnoreCase("ROL")) {
					tv_system
							.setText(detail_list.get(childPosition)
									.getLogsysName());
					tv_system.setVisibility(View.VISIBLE);
					tv_systemTxt.setVisibility(View.VISIBLE);
				} else {
					tv_system
							.setText(detail_list.get(childPosition)
									.getLogsysName());
					tv_system.setVisibility(View.GONE);
					tv_systemTxt.setVisibility(View.GONE);
				}
				tv_justifi.setText(detail_list.get(childPosition)
						.getReqjustification());

				tv_name.setTypeface(font);
				tv_userId.setTypeface(font);
				tv_emailid.setTypeface(font);
				tv_contact.setTypeface(font);
				tv_man_userId.setTypeface(font);
				tv_system.setTypeface(font);
				tv_justifi.setTypeface(font);

			}

			else if (title.equalsIgnoreCase("Requested Roles")) {
				rowView = inflater.inflate(
						R.layout.list_item_grc_access_roles, null);
				TextView tv_role = (TextView) rowView.findViewById(R.id.tv_role);
				TextView tv_roleDesc = (TextView) rowView
						.findViewById(R.id.tv_roleDesc);
				RadioButton radioButton1 = (RadioButton) rowView
						.findViewById(R.id.radio_approve);
				RadioButton radioButton2 = (RadioButton) rowView
						.findViewById(R.id.radio_reject);

				tv_role.setTypeface(font);
				tv_roleDesc.setTypeface(font);
				radioButton1.setTypeface(font);
				radioButton2.setTypeface(font);
				
				// The approve and reject buttons are hidden only when the first detail row's risk
				// is "M" (any case) and GRC_AccessDetails.risk is "X".
				if (detail_list.get(0).getRisk() != null && detail_list.get(0).getRisk().equalsIgnoreCase("M") &&  GRC_AccessDetails.risk.equalsIgnoreCase("X")){
						radioButton1.setVisibility(View.GONE);
						radioButton2.setVisibility(View.GONE);

				}
				
				// roleItems comes from the latest getChildrenCount or getChild call for this
				// group; it is not refilled here.
				tv_role.setText(roleItems.get(childPosition).getItemName());
				tv_roleDesc.setText(roleItems.get(childPosition).getItemDesc());

				// The listeners are attached before the loop below, so the setChecked calls in
				// that loop can run onCheckedChanged and write the action back to the line item.
				radioButton1.setOnCheckedChangeListener(new RowCheckListener(
						childPosition, rowView));

				radioButton2.setOnCheckedChangeListener(new RowCheckListener(
						childPosition, rowView));

				// Locate the line item that corresponds to the correct row.
				for (int i = 0; i < GRC_AccessDetails.lineItems.size(); i++) {
					// Checks reject if the matching line item's action is "RE", otherwise approve;
					// if no name matches, neither button is set here.
					if (roleItems.get(childPosition).getItemName() == GRC_AccessDetails.lineItems
							.get(i).getItemName()) {
						if ((GRC_AccessDetails.lineItems.get(i)).getAction()
								.equalsIgnoreCase("RE")) {
							radioButton1.setChecked(false);
							radioButton2.setChecked(true);
						} else {
							radioButton1.setChecked(true);
							radioButton2.setChecked(false);
						}
						break;
					}

				}

			} else if (title.equalsIgnoreCase("Requested Systems")) {
				// Reuses the roles layout and renames its column headers below to System and
				// system Description.
				rowView = inflater.inflate(
						R.layout.list_item_grc_access_roles, null);

				TextView text_roles = (TextView) rowView
						.findViewById(R.id.text_roles);
				TextView text_rolesDesc = (TextView) rowView
						.findViewById(R.id.text_rolesDesc);
				TextView tv_role = (TextView) rowView.findViewById(R.id.tv_role);
				TextView tv_roleDesc = (TextView) rowView
						.findViewById(R.id.tv_roleDesc);
				RadioButton rb_approve = (RadioButton) rowView
						.findViewById(R.id.radio_approve);
				RadioButton rb_reject = (RadioButton) rowView
						.findViewById(R.id.radio_reject);

				tv_role.setTypeface(font);
				tv_roleDesc.setTypeface(font);
				rb_approve.setTypeface(font);
				rb_reject.setTypeface(font);
				
				// Same risk rule as the roles row: both choice buttons are hidden.
				if (detail_list.get(0).getRisk() != null && detail_list.get(0).getRisk().equalsIgnoreCase("M") &&  GRC_AccessDetails.risk.equalsIgnoreCase("X")){
					rb_approve.setVisibility(View.GONE);
					rb_reject.setVisibility(View.GONE);

			}
				
				tv_role.setText(roleItems.get(childPosition).getItemName());
				tv_roleDesc.setText(roleItems.get(childPosition).getItemDesc());
				text_roles.setText("System");
				text_rolesDesc.setText("system Description");
				rb_approve.setOnCheckedChangeListener(new RowCheckListener(
						childPosition, rowView));
				rb_reject.setOnCheckedChangeListener(new RowCheckListener(
						childPosition, rowView));
				for (int i = 0; i < GRC_AccessDetails.lineItems.size(); i++) {
					if (roleItems.get(childPosition).getItemName() == GRC_AccessDetails.lineItems
							.get(i).getItemName()) {
						if ((GRC_AccessDetails.lineItems.get(i)).getAction()
								.equalsIgnoreCase("RE")) {
							rb_approve.setChecked(false);
							rb_reject.setChecked(true);
						} else {
							rb_approve.setChecked(true);
							rb_reject.setChecked(false);
						}
						break;
					}
				}

			} else if (title.equalsIgnoreCase("Comments")) {
				rowView = inflater.inflate(
						R.layout.list_item_grc_access_comment, null);
				TextView tv_comments = (TextView) rowView
						.findViewById(R.id.tv_comments);
				Button btnComments = (Button) rowView
						.findViewById(R.id.btn_comments);
				
				// Under the same risk rule the comment text and the button that opens the note
				// dialog are hidden.
				if (detail_list.get(0).getRisk() != null && detail_list.get(0).getRisk().equalsIgnoreCase("M") &&  GRC_AccessDetails.risk.equalsIgnoreCase("X")){					
					tv_comments.setVisibility(View.GONE);
					btnComments.setVisibility(View.GONE);
			}

				/*
				 * Retrieve text line data and format for display.
				 */
				btnComments.setOnClickListener(new View.OnClickListener() {

					// Opens the note dialog with an empty message; the dialog itself loads the
					// saved note.
					public void onClick(View v) {
						GrcAccessAdapter.showInfoPopupFrom(GrcAccessAdapter.this, "");

					}
				});
				tv_comments.setTypeface(font);

				// tline_row is shared with the Audit Log branch, so it is reset before each build.
				tline_row = "";
				tline_list = new ArrayList<GRC_Access_TLine>();
				tline_list.addAll((Collection<GRC_Access_TLine>) collections
						.get("Comments"));
				for (int i = 0; i < tline_list.size(); i++) {
					String concatineStr = "";
					concatineStr = nullToEmpty(tline_list.get(i).getTDLINE())+ "\n";
					/*
					 * Add the text line to the comment text.
					 */
					tline_row = tline_row + concatineStr;

				}

				// With no text lines the loop never runs and tline_row still holds the literal
				// assigned above, so only the note is shown.
				if (tline_row == "") {
					tv_comments.setText(GRC_AccessDetails.comment);
				} else {
					// For lines "A" and "B" and note "ok" the text becomes "A\nB\n\nok"; the
					// result is also stored back in tline_row.
					tv_comments.setText(tline_row = tline_row + "\n"+ GRC_AccessDetails.comment);
				}
			} else if (title.equalsIgnoreCase("Audit Log")) {
				rowView = inflater.inflate(
						R.layout.list_item_grc_access_auditlog, null);
				TextView tv_logs = (TextView) rowView.findViewById(R.id.tv_logs);
				/*
				 * Retrieve audit log data and format for display.
				 */
				tline_row = "";
				// Each message text is followed by a newline; null messages add only the newline.
				audit_list = new ArrayList<GRC_Access_Audit_Log>();
				audit_list.addAll((Collection<GRC_Access_Audit_Log>) collections
						.get("Audit Log"));
				for (int i = 0; i < audit_list.size(); i++) {
					String concatineStr = "";

					concatineStr = nullToEmpty(audit_list.get(i).getMessageText()) + "\n";

					/*
					 * Add the message line to the audit log text.
					 */
					tline_row = tline_row + concatineStr;

				}
				// With no log entries the text view keeps whatever text its layout gives it.
				if (tline_row != "")
					tv_logs.setText(tline_row);
				tv_logs.setTypeface(font);

			}
		} catch (Exception e) {
			// Any failure, such as a missing map key or a bad index, is printed, and the view
			// built so far, or null if none, is returned.
			e.printStackTrace();
		}
		return rowView;
	}

	/**
	 * Also refills the shared lists, which is what keeps roleItems current for getChildView.
	 */
	public int getChildrenCount(int groupPosition) {
		if (groupString.get(groupPosition).equalsIgnoreCase("Details")) {
			detail_list = new ArrayList<GRC_Access_HDR_Dtl>();
			detail_list.addAll((Collection<GRC_Access_HDR_Dtl>) collections
					.get(groupString.get(groupPosition)));
			return detail_list.size();
		} else if (groupString.get(groupPosition).equalsIgnoreCase(
				"Requested Roles")) {
			roleItems = new ArrayList<GRC_Access_LineItem>();
			roleItems.addAll((Collection<GRC_Access_LineItem>) collections
					.get(groupString.get(groupPosition)));
			return roleItems.size();
		} else if (groupString.get(groupPosition).equalsIgnoreCase(
				"Requested systems")) {
			roleItems = new ArrayList<GRC_Access_LineItem>();
			roleItems.addAll((Collection<GRC_Access_LineItem>) collections
					.get("Requested Roles"));
			return roleItems.size();
		} else if (groupString.get(groupPosition).equalsIgnoreCase("Comments")) {
			tline_list = new ArrayList<GRC_Access_TLine>();
			tline_list.addAll((Collection<GRC_Access_TLine>) collections
					.get(groupString.get(groupPosition)));
			// Comments and Audit Log always report one child, because all their lines are joined
			// into a single row.
			return 1;
		} else if (groupString.get(groupPosition).equalsIgnoreCase("Audit Log")) {
			audit_list = new ArrayList<GRC_Access_Audit_Log>();
			audit_list.addAll((Collection<GRC_Access_Audit_Log>) collections
					.get(groupString.get(groupPosition)));
			return 1;
		} else
			return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupString.get(groupPosition);
	}

	public int getGroupCount() {
		return groupString.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Reuses convertView when given and only swaps the plus or minus icon and the title per group.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.group_item_grc_access,
					null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.img_v);
		convertView.setBackgroundResource(R.drawable.list_header);
		if (isExpanded)
			image.setBackgroundResource(R.drawable.minus);
		else
			image.setBackgroundResource(R.drawable.plus);
		Typeface font = Typeface.createFromAsset(activity.getAssets(),
				"font/RobotoCondensed-Regular.ttf");
		TextView title_tv = (TextView) convertView.findViewById(R.id.laptop);
		title_tv.setTypeface(font, Typeface.BOLD);
		title_tv.setText(groupString.get(groupPosition));
		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Shows a note editor seeded with GRC_AccessDetails.comment; msg fills the content text view.
	 */
	public final void showInfoPopup(String msg) {

		final Dialog dialog = new Dialog(activity);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.grcpopup);
		// Not cancelable, so the dialog closes only through its two buttons.
		dialog.setCancelable(false);

		TextView head, content, cancle, confirm;
		final EditText et_content;
		head = (TextView) dialog.findViewById(R.id.h);
		content = (TextView) dialog.findViewById(R.id.confirmDes);
		cancle = (Button) dialog.findViewById(R.id.confirm_cancel);
		confirm = (Button) dialog.findViewById(R.id.confirm_grc);
		et_content = (EditText) dialog.findViewById(R.id.et_coment);
		et_content.setText(GRC_AccessDetails.comment);
		et_content.setHint("Add Note");
		head.setText("Info");
		content.setText(msg);
		confirm.setEnabled(true);
		confirm.setText("Ok");
		confirm.setTextColor(activity.getResources().getColor(R.color.white));

		// Cancel closes the dialog and discards any edit.
		cancle.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		confirm.setEnabled(true);
		confirm.setTextColor(activity.getResources().getColor(R.color.white));
		confirm.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				// Saves the edited note to the shared field, then notifyDataSetChanged redraws the
				// rows so the Comments row shows the new note.
				GRC_AccessDetails.comment = et_content.getText().toString();
				notifyDataSetChanged();
				// Toggles the soft keyboard with SHOW_FORCED only when the activity has a focused
				// view.
				if (getActivity(GrcAccessAdapter.this).getCurrentFocus() != null)
					((InputMethodManager) getActivity(GrcAccessAdapter.this)
							.getSystemService(Context.INPUT_METHOD_SERVICE))
							.toggleSoftInput(
									InputMethodManager.SHOW_FORCED, 0);
			}

		});

		dialog.show();

	}

	/**
	 * Lets the Comments and Audit Log rows join text without printing "null".
	 */
	public String nullToEmpty(String input) {
		if (input == null) {
			return "";
		} else {
			return input;
		}
	}

	/**
	 * Shared line items for the roles or systems group, refilled by getChild and getChildrenCount
	 * and read by getChildView and RowCheckListener.
	 */
	public ArrayList<GRC_Access_LineItem> roleItems;

}
