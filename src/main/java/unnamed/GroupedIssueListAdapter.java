/*
 * Shows a map of issue lists as an expandable list: each key is a group, and that key's IssueList
 * entries are its children. Group rows show the key, an expand/collapse icon and the child count.
 * Child rows show number and server, title, track and subtrack, criticality and action date in a
 * condensed font. Group order is fixed when the adapter is built, while child lists are looked up
 * from the map on every call.
 */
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

import com.vallelia.proxy.entitytypes.IssueList;
import com.vallelia.tv18approvals.PurchaseOrderDetails;
import com.vallelia.tv18approvals.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

public class GroupedIssueListAdapter extends BaseExpandableListAdapter {
    /**
     * A snapshot of the map's keys taken in the constructor. Group positions index into it, and
     * keys added to the map later never appear.
     */
    public final ArrayList<String> groupKeys = new ArrayList<>();
    public final Activity activity;
    /**
     * Overwritten on every getChildView call with the list of the group being drawn.
     */
    public ArrayList<IssueList> currentChildren = new ArrayList<>();
    /**
     * The caller's map is kept by reference, so items added to an existing key's list are
     * reflected in counts and rows.
     */
    public HashMap<String, ArrayList<IssueList>> itemsByGroup = new HashMap<>();

    public GroupedIssueListAdapter(Activity activity, HashMap<String, ArrayList<IssueList>> itemsByGroup) {
        this.activity = activity;
        this.itemsByGroup = itemsByGroup;
        Set<String> keys = itemsByGroup.keySet();
        // The order follows HashMap iteration, which is unspecified, so groups are not sorted or
        // kept in insertion order.
        Collections.addAll(groupKeys, keys.toArray(new String[keys.size()]));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Lists are looked up by key on each call, so a key removed from the map after
        // construction makes this and getChildrenCount throw NullPointerException.
        return itemsByGroup.get(groupKeys.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids repeat across groups: the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {


        LayoutInflater inflater = activity.getLayoutInflater();
        // A recycled row view is reused, and only a missing one is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_cab, null);
        }
        // Any exception, such as a null criticality or date, is printed and the row is returned
        // partly filled instead of stopping the list.
        try {
            final String parentTitle = groupKeys.get(groupPosition);
            currentChildren = itemsByGroup.get(parentTitle);
            // For an empty group, a toast is shown and the view is returned without being filled.
            if (currentChildren.size() != 0) {

                Typeface externalFont = Typeface.createFromAsset(activity.getAssets(), "font/RobotoCondensed-Regular.ttf");

                TextView tv_pono = (TextView) convertView.findViewById(R.id.tv_pono);
                TextView tv_sysid = (TextView) convertView.findViewById(R.id.tv_sysid);
                TextView tv_rs = (TextView) convertView.findViewById(R.id.tv_rs);
                TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                TextView tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
                TextView tv_potext = (TextView) convertView.findViewById(R.id.tv_potext);
                ImageView iv_next = (ImageView) convertView.findViewById(R.id.iv_next);
                TextView tv_criticality = (TextView) convertView.findViewById(R.id.tv_criticality);

                tv_pono.setText(PurchaseOrderDetails.stripLeadingZeros(currentChildren.get(childPosition).getCrno()) + " - " + currentChildren.get(childPosition).getServer());
                tv_potext.setText(currentChildren.get(childPosition).getCrtitle());
                tv_rs.setText(currentChildren.get(childPosition).getTrack() + " - " + currentChildren.get(childPosition).getSubtrack());

                // The stored value "Emergency/Statu", compared ignoring case, is shown as
                // "Emergency/Statutory"; any other value is shown as it is.
                if (currentChildren.get(childPosition).getCriticality().equalsIgnoreCase("Emergency/Statu"))
                    tv_criticality.setText("Emergency/Statutory");
                else
                    tv_criticality.setText(currentChildren.get(childPosition).getCriticality());

                Date d = currentChildren.get(childPosition).getActiondt();
                // Formats as two-digit day, two-digit month and four-digit year separated by
                // slashes, in the device's default time zone.
                SimpleDateFormat postFormater = new SimpleDateFormat("dd/MM/yyyy");
                String newDateStr = postFormater.format(d);
                tv_date.setText(newDateStr);


                tv_pono.setTypeface(externalFont);
                tv_sysid.setTypeface(externalFont);
                tv_rs.setTypeface(externalFont);
                tv_date.setTypeface(externalFont);
                tv_unit.setTypeface(externalFont);
                tv_potext.setTypeface(externalFont);
                tv_criticality.setTypeface(externalFont);


                if (childPosition >= currentChildren.size()) {
                    currentChildren.clear();
                }
            } else {
                Toast.makeText(activity, "Data Not Available!!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return itemsByGroup.get(groupKeys.get(groupPosition)).size();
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
        final String parentTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.group_item, null);
        }

        ImageView img_v = (ImageView) convertView.findViewById(R.id.img_v);

        // Only the first group row is given the header background here.
        if (groupPosition == 0) {
            convertView.setBackgroundResource(R.drawable.list_header);
        }

        // A minus icon marks an expanded group and a plus icon a collapsed one.
        if (isExpanded) {

            img_v.setBackgroundResource(R.drawable.minus);
        } else {
            img_v.setBackgroundResource(R.drawable.plus);

        }

        Typeface externalFont = Typeface.createFromAsset(activity.getAssets(), "font/RobotoCondensed-Regular.ttf");
        TextView tv_title = (TextView) convertView.findViewById(R.id.laptop);
        tv_title.setTypeface(externalFont, Typeface.BOLD);
        tv_title.setText(parentTitle);

        TextView tv_count = (TextView) convertView.findViewById(R.id.laptopSize);
        tv_count.setTypeface(externalFont, Typeface.BOLD);

        // Concatenating with "" turns the live list size into text; a group of 3 issues shows "3".
        tv_count.setText("" + itemsByGroup.get(groupKeys.get(groupPosition)).size());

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
