package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vallelia.proxy.entitytypes.POHeader;
import com.vallelia.tv18approvals.PurchaseOrderDetails;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;

/** The orders of one age group on the PO headers screen: PO number and system, the order's fields in the row's tag. */
public class POHeaderAdapter extends ArrayAdapter<POHeader> {
    private final Activity activity;
    private final int layout;

    public POHeaderAdapter(Activity activity, int layout, ArrayList<POHeader> headers) {
        super(activity, layout, headers);
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(layout, parent, false);
        POHeader po = getItem(position);
        // The same seven fields, joined by "/", as PurchaseOrderListAdapter's rows
        row.setTag(po.getEbeln() + "/" + po.getSysid() + "/" + po.getClient() + "/" + po.getFrgco() + "/"
                + po.getLifnr() + "/" + po.getPstyp() + "/" + po.getName1());
        ((TextView) row.findViewById(R.id.tv_pono)).setText(PurchaseOrderDetails.stripLeadingZeros(po.getEbeln()) + " - ");
        ((TextView) row.findViewById(R.id.tv_sysid)).setText(po.getSysid());
        return row;
    }
}
