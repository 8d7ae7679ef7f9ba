package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallelia.proxy.entitytypes.DOA_WF_List;
import com.vallelia.tv18approvals.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;

// adapter class
public class DoaListAdapter extends BaseExpandableListAdapter {

	public final Activity activity;
	/**
	 * The map's iteration order fixes the order of the groups.
	 */
	public LinkedHashMap<String, ArrayList<DOA_WF_List>> groupedData = new LinkedHashMap<String, ArrayList<DOA_WF_List>>();
	/**
	 * Position i in this list is group i for every position-based callback.
	 */
	public final ArrayList<String> groupKeys = new ArrayList<String>();
	/**
	 * Reassigned on each getChildView call to the child list of the group being bound.
	 */
	public ArrayList<DOA_WF_List> currentChildren = new ArrayList<DOA_WF_List>();

	public DoaListAdapter(Activity activity, LinkedHashMap<String, ArrayList<DOA_WF_List>> groupedData) {
		this.activity = activity;
		this.groupedData = groupedData;

		final Set<String> keysSet = groupedData.keySet();
		final String[] keys = keysSet.toArray(new String[keysSet.size()]);
		Collections.addAll(groupKeys, keys);
	}

	/**
	 * Drops leading '0' and Unicode space-separator characters, so "00 0123" gives "123". If every
	 * character is a zero or a space, the loop never cuts and the value comes back unchanged, so
	 * "000" stays "000". An empty string returns empty, and a null value throws.
	 */
	public  String stripLeadingZeros(String value) {
	    for(int nonZeroIndex = 0; nonZeroIndex < value.length(); nonZeroIndex++) {
	        char currentChar = value.charAt(nonZeroIndex);
	        if(currentChar != '0' && !Character.isSpaceChar(currentChar)) {
	            value = value.substring(nonZeroIndex);
	            break;
	        }
	    }
	    return value;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {

		final String key = groupKeys.get(groupPosition);
		final ArrayList<DOA_WF_List> childData = groupedData.get(key);
		return childData.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is just the child position, so it is unique only within one group.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

				// A recycled convertView is reused; the child layout is inflated only for a new
				// row.
				LayoutInflater inflater = activity.getLayoutInflater();
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.list_item_doa, null);
				}
		
		
				// Any exception while binding is printed and swallowed, and the row is still
				// returned, possibly still showing text from its previous use.
				try{
					
				final String key = groupKeys.get(groupPosition);
				final ArrayList<DOA_WF_List> childData = groupedData.get(key);
				currentChildren = childData;
				
				
				
				 // An empty group shows a toast instead of binding anything.
				 if (currentChildren.size() != 0) {
				
				Typeface tf = Typeface.createFromAsset(
						activity.getAssets(),
						"font/RobotoCondensed-Regular.ttf");
				
				TextView intrn = (TextView) convertView
						.findViewById(R.id.tv_tranid);
				TextView trtle = (TextView) convertView
						.findViewById(R.id.tv_title);
				TextView rName = (TextView) convertView
						.findViewById(R.id.tv_recoby);
				TextView vortr = (TextView) convertView
						.findViewById(R.id.tv_amount);
				
				TextView poText = (TextView) convertView
						.findViewById(R.id.tv_potext);
				TextView rs = (TextView) convertView.findViewById(R.id.tv_rs);

				TextView unit = (TextView) convertView
						.findViewById(R.id.tv_unit);

				poText.setTypeface(tf);
				rs.setTypeface(tf);
				unit.setTypeface(tf);

				intrn.setText(stripLeadingZeros(currentChildren.get(childPosition).getIntrn()));
				trtle.setText(currentChildren.get(childPosition).getTrtle());
				rName.setText(currentChildren.get(childPosition).getRName());

			// A missing unit is replaced with "" on the item itself, so the equalsIgnoreCase calls
			// below never see null. Such an amount falls to the last branch and shows as "
			// 1,234.50" with a leading space.
			if(	currentChildren.get(childPosition).getUOM()==null){
				currentChildren.get(childPosition).setUOM("");
			}
			// The amount is parsed from its string form; a non-numeric value throws
			// NumberFormatException, which the catch below absorbs.
			double v=Double.parseDouble(String.valueOf(currentChildren.get(childPosition).getVaotr()));
			// Groups thousands and always prints two decimals, so 1234567.5 gives "1,234,567.50"
			// and 0.5 gives ".50", because the integer digits are optional.
			DecimalFormat f = new DecimalFormat("#,###.00");
			
			// Only the exact text "0.00" shows as a dash. Otherwise INR takes the string resource
			// as prefix, USD takes "$", and any other unit is printed as is.
			if(currentChildren.get(childPosition).getVaotr()
					.toString().equals("0.00")){
				vortr.setText("-");
			}else if (currentChildren.get(childPosition).getUOM()
				.equalsIgnoreCase("INR")) {
				vortr.setText(activity.getResources().getString(R.string.INR)+" "+ (f.format(v)));
			} else if (currentChildren.get(childPosition).getUOM()
					.equalsIgnoreCase("USD")) {
				vortr.setText("$ "+ (f.format(v)));
			} else {
				vortr.setText(currentChildren.get(childPosition).getUOM()
						+ " " + (f.format(v)));
			}
				intrn.setTypeface(tf);
				trtle.setTypeface(tf);
				rName.setTypeface(tf);

				vortr.setTypeface(tf);
				
				
				if (childPosition >= currentChildren.size()) {
					currentChildren.clear();
				}
			} else {
				Toast.makeText(activity, "Data Not Available!!!",
						Toast.LENGTH_SHORT).show();
			}
		
	} catch (Exception ee) {
		ee.printStackTrace();
	}

		// return the child cell

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		final String key = groupKeys.get(groupPosition);
		final int size = groupedData.get(key).size();
		return size;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupKeys.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupKeys.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String groupName = (String) getGroup(groupPosition);
		// The inflater service is fetched and used only when there is no recycled row.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.group_item_doa, null);
		}

		ImageView imgV = (ImageView) convertView.findViewById(R.id.img_v);

		if (isExpanded) {
			imgV.setBackgroundResource(R.drawable.minus);
		} else {
			imgV.setBackgroundResource(R.drawable.plus );
		}

		Typeface tf = Typeface.createFromAsset(activity.getAssets(),
				"font/RobotoCondensed-Regular.ttf");

		TextView item = (TextView) convertView.findViewById(R.id.laptop);
		item.setTypeface(tf, Typeface.BOLD);

		if (groupName.equalsIgnoreCase("D")
				|| groupName.equalsIgnoreCase("A")
				|| groupName.equalsIgnoreCase("I")
				|| groupName.equalsIgnoreCase("All")) {

			if (groupName.equalsIgnoreCase("D")) {
				item.setText("Pending for Decision");
			} else if (groupName.equalsIgnoreCase("A")) {
				item.setText("Pending for Agreement");
			} else if (groupName.equalsIgnoreCase("I")) {
				item.setText("Pending for Input");
			} else if (groupName.equalsIgnoreCase("All")) {
				item.setText("All");
			}
		}

		TextView laptopSize = (TextView) convertView
				.findViewById(R.id.laptopSize);
		laptopSize.setTypeface(tf, Typeface.BOLD);

		// The badge shows the size of the group's child list, turned into a String by
		// concatenation.
		laptopSize.setText("" + groupedData.get(groupKeys.get(groupPosition)).size());

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
