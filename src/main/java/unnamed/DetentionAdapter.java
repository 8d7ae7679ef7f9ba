/*
 * List adapter that shows detention records, one row per record, and narrows the rows with a
 * shipment-number filter. visibleItems feeds getCount, getItem and getView, while allItems keeps
 * the list given to the constructor and is what the filter searches. performFiltering builds a new
 * list from allItems, then publishResults swaps it into visibleItems and asks the list view to
 * redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.vallelia.lwf.LWFTranshipment;
import com.vallelia.proxy.entitytypes.LWFlist;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;
import java.util.List;

public class DetentionAdapter extends BaseAdapter {
    public final LWFTranshipment context;
    public final LayoutInflater inflater;
    public ArrayList<LWFlist> visibleItems;
    public final ArrayList<LWFlist> allItems;
    public final ShipmentFilter filter = new ShipmentFilter();

    public DetentionAdapter(LWFTranshipment context, ArrayList<LWFlist> list) {
        super();
        // Both fields start as the same list instance; filtering later points visibleItems at a
        // new list and leaves allItems unchanged.
        this.visibleItems = list;
        this.allItems = list;
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.visibleItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.visibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so after a filter the same id can name a different record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when no recycled view is passed in; a recycled row has every field
        // overwritten below.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.lwf_detention_item, null);
        }
        final TextView tv_shipment = (TextView) convertView.findViewById(R.id.txt_shipmentNo);
        final TextView txtDet_days_claimed = (TextView) convertView.findViewById(R.id.txt_detention_days_claimed);
        final TextView txtDel_dateInSys = (TextView) convertView.findViewById(R.id.txt_del_date_in_sys);
        final TextView txtDet_days_approved = (TextView) convertView.findViewById(R.id.txt_detention_days_approved);
        final TextView txtDetamtinSystem = (TextView) convertView.findViewById(R.id.txt_detn_amount_in_system);
        final TextView tvReason = (TextView) convertView.findViewById(R.id.tv_detn_reason);
        txtDet_days_claimed.setText(visibleItems.get(position).getDetdayclaimed().trim());
        txtDel_dateInSys.setText(visibleItems.get(position).getDetdayinsys().trim());
        txtDet_days_approved.setText(visibleItems.get(position).getDetdayapproved().trim());
        txtDetamtinSystem.setText(visibleItems.get(position).getDetamtinsys().trim());
        tvReason.setText(visibleItems.get(position).getDetreason().trim());
        // Leading zeros are stripped from the shipment number before display, so "000123" is shown
        // as "Shipment: 123".
        tv_shipment.setText("Shipment: " + visibleItems.get(position).getShipno().replaceAll("^0+", "").trim());
        return convertView;
    }

    public Filter getFilter() {
        return filter;
    }

    /** Keeps only the items whose shipment number contains the constraint. */
    public class ShipmentFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-sensitive substring test on the raw, zero-padded shipment number,
            // so "12" matches "000123" and an empty constraint keeps every item.
            final String filterString = constraint.toString();
            final FilterResults results = new FilterResults();

            final List<LWFlist> list = allItems;
            final int count = list.size();
            // Sized to the full list, since at most every item can match.
            final ArrayList<LWFlist> newList = new ArrayList<LWFlist>(count);
            for (int i = 0; i < count; i++) {
                if (list.get(i).getShipno().contains(filterString))
                    newList.add(list.get(i));
            }

            results.values = newList;
            results.count = newList.size();

            return results;
        }

        @Override
        public void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Swaps in the filtered list; allItems is untouched, so a later, wider constraint can
            // bring rows back.
            visibleItems = (ArrayList<LWFlist>) results.values;
            notifyDataSetChanged();
        }

    }

}
