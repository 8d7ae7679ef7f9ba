/*
 * Maps each group position to a title, and each title to a section object in sectionMap. fields
 * turns that object into label/value pairs, which give both the child count and the child rows.
 * Rows are rebuilt on every call rather than cached, so changes to the records show at the next
 * refresh. A list entry always gets the fixed header rows; any other section is read as a detail
 * record, and its rows are picked by title.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.vallelia.proxy.entitytypes.GtmContrDetSet;
import com.vallelia.proxy.entitytypes.GtmContractList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows a contract in titled sections: "Header" from its list entry, the other sections from its
 * detail record, one label and value per row.
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {

    public final Context context;
    /**
     * Keyed by the strings in titles; every title needs an entry.
     */
    public final HashMap<String, Object> sectionMap;
    public final ArrayList<String> titles;

    public ExpandableAdapter(Context context, HashMap<String, Object> sectionMap, ArrayList<String> titles) {
        this.context = context;
        this.sectionMap = sectionMap;
        this.titles = titles;
    }

    /** The label and value rows of one section. */
    public final String[][] fields(int group) {
        // A title with no entry gives null, which fails instanceof and passes the cast below; the
        // first getter then throws NullPointerException.
        Object section = sectionMap.get(titles.get(group));
        if (section instanceof GtmContractList) {
            GtmContractList c = (GtmContractList) section;
            return new String[][]{{"Contract No", c.getNum()}, {"Contract Type", c.getContTypeText()},
                    {"Vendor", c.getVendorText()}, {"Valid From", c.getDateFrom()}, {"Valid To", c.getDateTo()},
                    {"Status", c.getStatTxt()}};
        }
        // Every section that is not a list entry must be a GtmContrDetSet, or ClassCastException
        // is thrown.
        GtmContrDetSet d = (GtmContrDetSet) section;
        // Titles are compared exactly. Any unmatched title, including one spelled differently,
        // falls to default and shows the creation and change rows.
        switch (titles.get(group)) {
            case "Basic Data":
                return new String[][]{{"Reference", d.getReference()}, {"External No", d.getExtNum()},
                        {"Currency", d.getCcCurr()}, {"Company", d.getBukrs() + " " + d.getBukrsText()},
                        {"Location", d.getLocationText()}};
            case "Additional Data":
                return new String[][]{{"Tax Basis", d.getZtxbas()}, {"Refund", d.getZrfndDesc()},
                        {"Withholding Tax", d.getZwithtiDesc()}, {"Withholding Code", d.getZwithcdiDesc()},
                        {"Currency", d.getZzwaers()}};
            case "IDT Data":
                return new String[][]{{"IDT Indicator", d.getIdtIndicator()}, {"Security Indicator", d.getZzsecind()},
                        {"Item Type", d.getY1itypeDesc()}, {"Recipient", d.getYRecpDesc()}};
            case "Service":
                return new String[][]{{"Service Tax Eligible", d.getZsertaxElgDesc()},
                        {"Service Tax Paid", d.getZsertaxPprDesc()}, {"SEZ", d.getZzseza2Text()}};
            default:
                // Date and time are joined with one space, and a null part shows as "null".
                return new String[][]{{"Created By", d.getCreatedBy()}, {"Created On", d.getCreatedOn() + " " + d.getRecTime()},
                        {"Changed By", d.getChName()}, {"Changed On", d.getChDate() + " " + d.getChTime()}};
        }
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int group) {
        // Builds the whole row array just to count it; the rows are rebuilt again for each child.
        return fields(group).length;
    }

    @Override
    public Object getGroup(int group) {
        return sectionMap.get(titles.get(group));
    }

    @Override
    public Object getChild(int group, int child) {
        // Returns the two-element {label, value} array for that row.
        return fields(group)[child];
    }

    @Override
    public long getGroupId(int group) {
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        return child;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable when titles or fields change.
        return false;
    }

    @Override
    public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(titles.get(group));
        return view;
    }

    @Override
    public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Rows are recycled, and both texts are overwritten every time.
        String[] field = fields(group)[child];
        ((TextView) view.findViewById(android.R.id.text1)).setText(field[0]);
        ((TextView) view.findViewById(android.R.id.text2)).setText(field[1]);
        return view;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        // Rows are for display only, so children cannot be selected.
        return false;
    }
}
