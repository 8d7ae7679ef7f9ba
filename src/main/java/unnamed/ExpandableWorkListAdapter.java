/*
 * Supplies group and child rows for an expandable list from a map of group name to work-list
 * headers. Each map key becomes a group row, and each header in its list becomes a child row.
 * Group order is fixed in the constructor. Every later lookup goes from that name list back into
 * the map, so the map must keep every captured key. Child rows show the ticket number, title,
 * requestor, priority and system, plus a reformatted creation date and time.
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

import com.vallelia.proxy.entitytypes.WorkList_Header;
import com.vallelia.tv18approvals.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class ExpandableWorkListAdapter extends BaseExpandableListAdapter {

    /**
     * Group names indexed by group position; filled once in the constructor and not refreshed if
     * itemsByGroup changes.
     */
    public final ArrayList<String> groupNames = new ArrayList();
    /**
     * Reassigned in every getChildView call to the list of the group being drawn, so it aliases a
     * list inside itemsByGroup rather than holding a copy.
     */
    public ArrayList<WorkList_Header> selectedItems = new ArrayList<>();
    public final Activity activity;
    public HashMap<String, ArrayList<WorkList_Header>> itemsByGroup;

    public ExpandableWorkListAdapter(Activity activity,
                                      HashMap<String, ArrayList<WorkList_Header>> itemsByGroup) {
        this.activity = activity;
        this.itemsByGroup = itemsByGroup;
        Set<String> type = itemsByGroup.keySet();
        // HashMap key order is unspecified, so group positions follow that order rather than
        // insertion or alphabetical order.
        Collections.addAll(this.groupNames, type.toArray(new String[type.size()]));
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ArrayList<WorkList_Header> items = itemsByGroup.get(groupNames.get(groupPosition));
        return items.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the index within the group is used, so ids repeat across groups.
        return childPosition;
    }


    /**
     * Turns Date.toString()-style text into a year-day-month string. For month 03, day 05 and some
     * year, the MM-dd-yyyy text "03-05-<year>" splits into {"03","05","<year>"} and the method
     * returns "<year>-05-03". An unparsable input leaves d null, so the return line throws
     * NullPointerException, which getChildView's catch answers with its second date form.
     */
    public String formatDate(String date) {

        // Parses Date.toString()-style text; day and month names are matched in English.
        DateFormat inputFormatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
        String b = null;
        String d[] = null;
        try {
            Date a = new Date();
            a = inputFormatter.parse(date);

            DateFormat format = new SimpleDateFormat("MM-dd-yyyy");
            b = format.format(a);
            d = b.split("-");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return d[2] + "-" + d[1] + "-" + d[0];
    }

    /**
     * Every non-digit becomes a space, and after trimming, each single space becomes ':'. So
     * "PT14H30M00S" gives "14:30:00", which is parsed as HH:mm:ss and formatted as 12-hour "02:30"
     * plus an AM/PM marker. A failed parse returns the empty string.
     */
    public String formatTime(String date) {

        String finalString = date.replaceAll("[^0-9]", " ").trim().replace(" ", ":");
        String b = "";
        DateFormat inputFormatter = new SimpleDateFormat("HH:mm:ss");
        try {
            Date a = new Date();
            a = inputFormatter.parse(finalString);
            DateFormat format = new SimpleDateFormat("hh:mm aaa");
            b = format.format(a);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return b;
    }

    /**
     * Drops leading '0' and space characters: "00045" becomes "45" and " 0 12" becomes "12". A
     * string made only of those characters, or an empty one, comes back unchanged.
     */
    public String stripLeadingZeros(String in) {
        for(int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            if (c != '0' && !Character.isSpaceChar(c)) {
                in = in.substring(i);
                break;
            }
        }
        return in;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        LayoutInflater infalInflater = this.activity.getLayoutInflater();
        // Inflates a new row only when no recycled view is offered; a recycled view keeps its
        // earlier text until it is overwritten below.
        if (convertView == null) {
            convertView = infalInflater.inflate(R.layout.list_item_grc, null);
        }

        try {


            String group = (String) this.groupNames.get(groupPosition);
            this.selectedItems = itemsByGroup.get(group);
            // An empty group shows a toast and returns the row without filling it.
            if (this.selectedItems.size() == 0) {
                Toast.makeText(this.activity, "Data Not Available!!!", Toast.LENGTH_SHORT).show();
                return convertView;
            }
            // The typeface is loaded from assets on every call.
            Typeface tf_bold = Typeface.createFromAsset(activity.getAssets(),
                    "font/RobotoCondensed-Regular.ttf");

            TextView tv_pono = (TextView) convertView.findViewById(R.id.tv_pono);
            TextView tv_sysid = (TextView) convertView.findViewById(R.id.tv_sysid);
            TextView tv_rs = (TextView) convertView.findViewById(R.id.tv_rs);
            TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            TextView tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
            TextView tv_unit1 = (TextView) convertView.findViewById(R.id.tv_unit1);
            TextView tv_potext = (TextView) convertView.findViewById(R.id.tv_potext);
            ImageView iv_next = (ImageView) convertView.findViewById(R.id.iv_next);
            TextView tv_criticality = (TextView) convertView.findViewById(R.id.tv_criticality);

            String pNo = this.selectedItems.get(childPosition).getTktno();
            tv_pono.setText(stripLeadingZeros(pNo));
            String poDesc = this.selectedItems.get(childPosition).getTktTitle();
            tv_potext.setText(poDesc);
            String rs = this.selectedItems.get(childPosition).getRequestorName();
            tv_rs.setText(rs);
            String critical = this.selectedItems.get(childPosition).getPriority().toUpperCase();
            tv_criticality.setText(critical);
            String sysID = this.selectedItems.get(childPosition).getLogsys();
            tv_sysid.setText(sysID);
            // The text of getCreDate() is tried first in Date.toString() form through formatDate.
            // Its year-day-month result is then rearranged to day/month/year.
            String startDate = this.selectedItems.get(childPosition).getCreDate().toString();
            String rTime = "";
            try {
                String b1 = formatDate(startDate);
                String d1[] = b1.split("-");

                tv_unit.setText(d1[1] + "/" + d1[2] + "/" + d1[0]);
            } catch (Exception e) {
                // Fall back to a date already in yyyy-MM-dd form
                try {
                    String d[] = startDate.split("-");
                    tv_unit.setText(d[1] + "/" + d[2] + "/" + d[0]);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // If neither date form works, the row is returned before the time and
                    // typefaces are set.
                    return convertView;
                }
            }


            // An unparsable time shows as blank, because formatTime returns "" for it.
            rTime = formatTime(this.selectedItems.get(childPosition).getCreTime());
            tv_unit1.setText(rTime);
            tv_pono.setTypeface(tf_bold);
            tv_sysid.setTypeface(tf_bold);
            tv_rs.setTypeface(tf_bold);
            tv_date.setTypeface(tf_bold);
            tv_unit.setTypeface(tf_bold);
            tv_unit1.setTypeface(tf_bold);
            tv_potext.setTypeface(tf_bold);
            tv_criticality.setTypeface(tf_bold);
            if (childPosition >= this.selectedItems.size()) {
                this.selectedItems.clear();
            }
        } catch (Exception e) {
            // Any other failure, such as a null field, is printed, and the partly filled row is
            // still returned.
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws NullPointerException if the captured group name is no longer a key of
        // itemsByGroup.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String group = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.group_item_grc, null);

        }

        ImageView img_V = (ImageView) convertView.findViewById(R.id.img_v);

        // Only the first group row gets the header background.
        if (groupPosition == 0) {
            convertView.setBackgroundResource(R.drawable.list_header);
        }

        if (isExpanded) {
            img_V.setBackgroundResource(R.drawable.minus);
        } else {
            img_V.setBackgroundResource(R.drawable.plus);
        }


        Typeface tf_bold = Typeface.createFromAsset(activity.getAssets(),
                "font/RobotoCondensed-Regular.ttf");
        TextView laptop = (TextView) convertView.findViewById(R.id.laptop);
        laptop.setTypeface(tf_bold, Typeface.BOLD);
        // The title is "GRC - " plus the group name, and laptopSize shows the group's child count.
        laptop.setText("GRC - " + group);
        TextView laptopSize = (TextView) convertView.findViewById(R.id.laptopSize);
        laptopSize.setTypeface(tf_bold, Typeface.BOLD);

        laptopSize.setText("" + itemsByGroup.get(groupNames.get(groupPosition)).size());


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
