/*
 * Adapts a map of pending RSF records, keyed by group name, to a two-level expandable list: each
 * key becomes a header row and each record under it becomes a child row. Group names are copied
 * out of the map's keys into a list, so group positions follow the TreeMap's sorted key order, and
 * every child lookup goes from position to name to record list. Row views are reused when one is
 * passed in and are filled from the record's fields, with a status icon chosen from the priority
 * text.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallelia.proxy.entitytypes.GetPendingRSF;
import com.vallelia.rsf.ExpandableRSFList;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.TreeMap;

public class RsfListAdapter extends BaseExpandableListAdapter {

	/**
	 * Position-to-name index; it has to be rebuilt whenever itemsByGroup is replaced, as the
	 * constructor and setData do.
	 */
	public ArrayList<String> groupNames = new ArrayList<String>();
	/**
	 * Holds the list of the group most recently drawn by getChildView; it is shared adapter state,
	 * not kept per row.
	 */
	public ArrayList<GetPendingRSF> currentItems = new ArrayList<GetPendingRSF>();
	public TreeMap<String, ArrayList<GetPendingRSF>> itemsByGroup = new TreeMap<String, ArrayList<GetPendingRSF>>();
	public Activity activity;

	/**
	 * Keeps a reference to the given map, not a copy, but the group name list is a snapshot of its
	 * keys, so keys added later appear only after setData.
	 */
	public RsfListAdapter(ExpandableRSFList activity,
			TreeMap<String, ArrayList<GetPendingRSF>> itemsByGroup) {

		this.activity = activity;
		this.itemsByGroup = new TreeMap<String, ArrayList<GetPendingRSF>>();
		this.groupNames = new ArrayList<String>();

		this.itemsByGroup = itemsByGroup;
		Set<String> groupins = itemsByGroup.keySet();
		String[] groupNames = new String[groupins.size()];
		// toArray fills the presized array in the map's ascending key order.
		groupNames = groupins.toArray(groupNames);
		Collections.addAll(this.groupNames, groupNames);

	}

	/**
	 * Rebuilds the name index from the new map before notifying the list, so that redrawn rows
	 * read positions from the new names.
	 */
	public void setData(TreeMap<String, ArrayList<GetPendingRSF>> itemsByGroup) {

		this.itemsByGroup = new TreeMap<String, ArrayList<GetPendingRSF>>();
		this.groupNames = new ArrayList<String>();

		this.itemsByGroup = itemsByGroup;
		Set<String> groupins = itemsByGroup.keySet();
		String[] groupNames = new String[groupins.size()];
		groupNames = groupins.toArray(groupNames);
		Collections.addAll(this.groupNames, groupNames);

		this.notifyDataSetChanged();
	}

	/**
	 * Drops leading '0' and space characters up to the first other character, so "000123 - X"
	 * gives "123 - X", and a string made only of zeros and spaces gives "".
	 */
	public String trimLeadingZeros(String value) {
		for (int i = 0; i < value.length(); i++) {
			char str = value.charAt(i);
			if (!(str == '0' || Character.isSpaceChar(str))) {
				return value.substring(i);

			}
		}
		return "";
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		String group = groupNames.get(groupPosition);
		return itemsByGroup.get(group).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View v = convertView;
		LayoutInflater inflater = activity.getLayoutInflater();

		// A row is inflated only when no reused view is passed in; a reused row keeps its previous
		// content in any field that is not set below.
		if (convertView == null) {
			v = inflater.inflate(R.layout.list_item_cab, null);
		}
		// Any exception while filling the row, such as an unknown group or an out-of-range child,
		// is printed, and the row is returned as it stands.
		try {
			String group = groupNames.get(groupPosition);
			currentItems = itemsByGroup.get(group);

			// An empty group shows a toast instead of filling the row.
			if (currentItems.size() != 0) {

				// The font is loaded from assets again on each call.
				Typeface fontface = Typeface.createFromAsset(
						activity.getAssets(), "font/RobotoCondensed-Regular.ttf");

				TextView pono_tv = (TextView) v.findViewById(R.id.tv_pono);
				TextView sysid_tv = (TextView) v.findViewById(R.id.tv_sysid);

				TextView rs_tv = (TextView) v.findViewById(R.id.tv_rs);
				TextView unit_tv = (TextView) v.findViewById(R.id.tv_unit);
				TextView potext_tv = (TextView) v.findViewById(R.id.tv_potext);

				ImageView statusImage = (ImageView) v
						.findViewById(R.id.iv_status);
				TextView priority_tv = (TextView) v
						.findViewById(R.id.tv_criticality);

				// Trimming runs on the combined text, so only zeros leading the id are removed;
				// the tag keeps the untrimmed id.
				pono_tv.setText(trimLeadingZeros(currentItems.get(childPosition)
						.getRsfid()
						+ " - " + currentItems.get(childPosition).getLandscape()));
				pono_tv.setTag(currentItems.get(childPosition).getRsfid());

				potext_tv.setText(currentItems.get(childPosition).getTitle());
				rs_tv.setText(currentItems.get(childPosition).getModuleName()
						+ " - " + currentItems.get(childPosition).getSubModule());
				priority_tv.setText(currentItems.get(childPosition)
						.getPriority());

				pono_tv.setTypeface(fontface);
				potext_tv.setTypeface(fontface);
				rs_tv.setTypeface(fontface);
				priority_tv.setTypeface(fontface);

				// Priority is matched ignoring case; any other value sets no icon, so a reused row
				// keeps the icon it had before.
				if (currentItems.get(childPosition).getPriority()
						.equalsIgnoreCase("Emergency")) {
					statusImage.setBackgroundResource(R.drawable.exclamation);
				} else if (currentItems.get(childPosition).getPriority()
						.equalsIgnoreCase("Very High")) {
					statusImage.setBackgroundResource(R.drawable.red);
				} else if (currentItems.get(childPosition).getPriority()
						.equalsIgnoreCase("High")) {
					statusImage.setBackgroundResource(R.drawable.orange);
				} else if (currentItems.get(childPosition).getPriority()
						.equalsIgnoreCase("Medium")) {
					statusImage.setBackgroundResource(R.drawable.yellow);
				} else if (currentItems.get(childPosition).getPriority()
						.equalsIgnoreCase("Low")) {
					statusImage.setBackgroundResource(R.drawable.gray);
				}
				if (childPosition >= currentItems.size()) {
					currentItems.clear();
				}
			} else {		
				Toast.makeText(activity, "Data Not Available!!!",
						Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Requires every name in groupNames to still be a key of itemsByGroup.
		return itemsByGroup.get(groupNames.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupNames.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupNames.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String laptopName = (String) getGroup(groupPosition);

		if (convertView == null) {
			LayoutInflater inf = activity.getLayoutInflater();
			convertView = inf.inflate(R.layout.group_item, null);
		}
		ImageView v = (ImageView) convertView.findViewById(R.id.img_v);
		// Only position 0 sets a background here; other positions keep whatever background the
		// view already has.
		if (groupPosition == 0) {
			convertView.setBackgroundResource(R.drawable.list_header);
		}

		// The plus or minus icon is set on every bind so that it follows the expanded state.
		if (isExpanded) {
			v.setBackgroundResource(R.drawable.minus);
		} else {
			v.setBackgroundResource(R.drawable.plus);
		}

		Typeface fontface = Typeface.createFromAsset(activity.getAssets(),
				"font/RobotoCondensed-Regular.ttf");

		TextView laptop = (TextView) convertView.findViewById(R.id.laptop);
		laptop.setTypeface(fontface, Typeface.BOLD);
		laptop.setText(laptopName);

		TextView laptopSize = (TextView) convertView
				.findViewById(R.id.laptopSize);
		laptopSize.setTypeface(fontface, Typeface.BOLD);
		// Shows the group's current record count, turned into text by joining it to an empty
		// string.
		laptopSize.setText("" + itemsByGroup.get(groupNames.get(groupPosition))
				.size());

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
