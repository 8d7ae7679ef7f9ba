/*
 * Uses DetentionAdapter's inflater, filtered visibleItems and context, and replaces only the row.
 * The row shows the shipment number without leading zeros, a text built by describe and two
 * buttons that call the screen. describe is package-private so a subclass can change the text and
 * keep the rest of the row.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallelia.lwf.LWFTranshipment;
import com.vallelia.proxy.entitytypes.LWFlist;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;

/**
 * Lists transhipment rows, searched by shipment number like DetentionAdapter. A row's Approve and
 * Details buttons go to the screen as its ShipmentActionListener.
 */
public class TranshipmentAdapter extends DetentionAdapter {

    public TranshipmentAdapter(LWFTranshipment context, ArrayList<LWFlist> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.lwf_shipment_item, null);
        }
        // Reads visibleItems rather than the full list, so positions follow the current search.
        final LWFlist item = visibleItems.get(position);
        // The inherited context is assigned here without a cast, so the screen given to the
        // constructor receives the button calls.
        final ShipmentActionListener listener = context;
        ((TextView) convertView.findViewById(R.id.txt_shipmentNo)).setText("Shipment: " + item.getShipno().replaceAll("^0+", "").trim());
        ((TextView) convertView.findViewById(R.id.txt_details)).setText(describe(item));
        // Listeners are set again on every bind, so a reused row's buttons act on the item it now
        // shows.
        convertView.findViewById(R.id.btn_approve).setOnClickListener(v -> listener.approve(item));
        convertView.findViewById(R.id.btn_detail).setOnClickListener(v -> listener.openDetail(item));
        return convertView;
    }

    String describe(LWFlist item) {
        return item.getTransname() + "\nTruck: " + item.getOrgtno() + " -> " + item.getTrantno()
                + "\n" + item.getSource() + " - " + item.getDestination() + "\nReason: " + item.getTransreason();
    }
}
