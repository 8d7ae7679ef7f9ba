/*
 * Feeds an ExpandableListView with purchase orders grouped under titles. Group position i maps to
 * groupTitles.get(i), and that title keys the list of POHeader orders in ordersByGroup. Every
 * title therefore needs a list in the map, or the count and child lookups throw. getGroupView
 * draws a title with its order count and a plus or minus icon. getChildView fills one order row
 * and tags it with the order's key fields. The static fields are shared by all instances and
 * record only the group drawn most recently.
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

import com.vallelia.proxy.entitytypes.POHeader;
import com.vallelia.tv18approvals.PurchaseOrderDetails;
import com.vallelia.tv18approvals.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PurchaseOrderListAdapter extends BaseExpandableListAdapter {
    public final List<String> groupTitles;
    public final Map<String, ArrayList<POHeader>> ordersByGroup;
    public final Activity activity;

    /**
     * Set by every getGroupView call to the expanded state of the group it just drew.
     */
    public static boolean groupExpanded = false;


    public static int lastGroupPosition;
    /**
     * Overwritten by each getChildView call with the order list of the group being drawn.
     */
    public ArrayList<POHeader> currentOrders;


    public PurchaseOrderListAdapter(Activity activity, List<String> groupTitles, Map<String, ArrayList<POHeader>> ordersByGroup) {
        this.activity = activity;
        this.ordersByGroup = ordersByGroup;
        this.groupTitles = groupTitles;
    }

    /**
     * Parses the text as a Double and formats it with at most two fraction digits, no grouping and
     * the default locale's decimal separator, dropping trailing zeros. For example, "1234.567"
     * becomes "1234.57" and "100.00" becomes "100".
     */
    public String formatAmount(String amt){
        DecimalFormat format = new DecimalFormat("###.##");
        Double amount = new Double(amt);

        return format.format(amount);
    }

    /**
     * Looks up the group's order list by title, then takes the order at childPosition.
     */
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return ordersByGroup.get(groupTitles.get(groupPosition)).get(childPosititon);
    }

    /**
     * Ids are plain positions, so the same child id appears in every group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        String currentOrderNumber;

        LayoutInflater inflater = activity.getLayoutInflater();

        // A recycled row is reused as it is; only a missing row is inflated from list_item.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item, null);
        }
        try {
            currentOrderNumber = groupTitles.get(groupPosition);
            currentOrders = ordersByGroup.get(currentOrderNumber);
            if (currentOrders.size() != 0)
            {
                TextView tv_pono = (TextView) convertView.findViewById(R.id.tv_pono);
                TextView tv_sysid = (TextView) convertView.findViewById(R.id.tv_sysid);
                TextView tv_amount = (TextView) convertView.findViewById(R.id.tv_rs);
                TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                TextView tv_currency = (TextView) convertView.findViewById(R.id.tv_unit);
                TextView tv_potext = (TextView) convertView.findViewById(R.id.tv_potext);
                ImageView iv_next = (ImageView) convertView.findViewById(R.id.iv_next);

                Typeface custom_font = Typeface.createFromAsset(activity.getAssets(),  "font/RobotoCondensed-Regular.ttf");
                tv_pono.setTypeface(custom_font);
                tv_sysid.setTypeface(custom_font);
                tv_amount.setTypeface(custom_font);
                tv_date.setTypeface(custom_font);
                tv_currency.setTypeface(custom_font);
                tv_potext.setTypeface(custom_font);

                // The tag joins seven order fields with "/" in this order: ebeln, sysid, client,
                // frgco, lifnr, pstyp, name1.
                convertView.setTag(currentOrders.get(childPosition).getEbeln()+ "/" + currentOrders.get(childPosition).getSysid() + "/" + currentOrders.get(childPosition).getClient() + "/"
                        + currentOrders.get(childPosition).getFrgco() + "/" + currentOrders.get(childPosition).getLifnr() + "/" +  currentOrders.get(childPosition).getPstyp() + "/"+ currentOrders.get(childPosition).getName1());
                // The order number is shown without leading zeros and followed by " - ".
                tv_pono.setText(PurchaseOrderDetails.stripLeadingZeros(currentOrders.get(childPosition).getEbeln()) + " - ");
                tv_sysid.setText(currentOrders.get(childPosition).getSysid());
                // Throws for a value that is not a number, which skips the rest of the row
                tv_amount.setText(formatAmount(currentOrders.get(childPosition).getOrdval()+""));
                tv_currency.setText(currentOrders.get(childPosition).getWaers());
                tv_potext.setText(currentOrders.get(childPosition).getName1());

                // The order date arrives as eight digits, year then month then day, and is shown
                // as day/month/year. If it fails to parse, the date view keeps its previous text.
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                    Date d = simpleDateFormat.parse(currentOrders.get(childPosition).getBedat());
                    SimpleDateFormat inFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String formatedDate = inFormat.format(d);
                    tv_date.setText(formatedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if(childPosition >= currentOrders.size())
                {
                    currentOrders.clear();
                }

            }else
            {
                // An empty order list shows a short toast instead of filling the row, each time
                // the row is drawn.
                Toast.makeText(activity,"Data Not Available!!!",Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e){
            // Any other failure, such as a title with no list in the map or a non-numeric amount,
            // is printed, and the row is returned partly filled.
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {


        return true;
    }

    /**
     * Throws NullPointerException when the map has no list for the group's title.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return ordersByGroup.get(groupTitles.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String group = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.group_item, null);
        }
        ImageView img_v = (ImageView) convertView.findViewById(R.id.img_v);
        lastGroupPosition = groupPosition;
        // Only the first group gets the list_header background.
        if(groupPosition == 0){
            convertView.setBackgroundResource(R.drawable.list_header);
        }

        if (isExpanded) {
            groupExpanded = true;
            img_v.setBackgroundResource(R.drawable.minus);
        } else {
            groupExpanded = false;
            img_v.setBackgroundResource(R.drawable.plus);
        }

        TextView item = (TextView) convertView.findViewById(R.id.laptop);
        TextView itemVal = (TextView) convertView.findViewById(R.id.laptopSize);
        Typeface custom_font = Typeface.createFromAsset(activity.getAssets(),  "font/RobotoCondensed-Regular.ttf");
        item.setTypeface(custom_font);
        itemVal.setTypeface(custom_font);
        // lastGroupPosition was just set to groupPosition, so this is the size of this group's own
        // order list.
        itemVal.setText(ordersByGroup.get(groupTitles.get(lastGroupPosition)).size()+"");
        item.setText(group);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
