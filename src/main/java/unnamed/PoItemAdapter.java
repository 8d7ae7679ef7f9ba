/*
 * Fills one row per POItem, reusing rows. psType, fixed at construction, chooses which POItem
 * fields fill the material, text, unit and price columns. Item number and amount with currency
 * show the same way for both kinds.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vallelia.proxy.entitytypes.POItem;
import com.vallelia.tv18approvals.R;

import java.util.List;

/** The items of one purchase order: a service order (type "9") shows its service fields, others their material fields. */
public class PoItemAdapter extends ArrayAdapter<POItem> {
    private final Activity activity;
    private final int layout;
    private final String psType;

    public PoItemAdapter(Activity activity, int layout, List<POItem> items, String mode, String psType) {
        super(activity, layout, items);
        this.activity = activity;
        this.layout = layout;
        this.psType = psType;
    }

    /**
     * A null value shows as empty text rather than "null", and any other value as its
     * String.valueOf.
     */
    private static void show(View row, int id, Object value) {
        ((TextView) row.findViewById(id)).setText(value == null ? "" : String.valueOf(value));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(layout, parent, false);
        POItem item = getItem(position);
        // Calling equals on the constant means a null psType needs no check; null and every other
        // value use the material fields.
        boolean service = "9".equals(psType);
        show(row, R.id.item_no, item.getPoItem());
        show(row, R.id.item_material, service ? item.getService() : item.getMaterial());
        show(row, R.id.item_text, service ? item.getShortText() : item.getMaktx());
        // Quantity and unit are joined by a space, e.g. "10" and "EA" give "10 EA".
        show(row, R.id.item_quantity, item.getQuantity() + " " + (service ? item.getBaseUom() : item.getUnit()));
        show(row, R.id.item_price, service ? item.getGrPrice() : item.getNetPrice());
        show(row, R.id.item_amount, item.getNetValue() + " " + item.getWaers());
        return row;
    }
}
