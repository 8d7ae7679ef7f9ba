/*
 * Uses the platform spinner layouts, whose row is a TextView. Both the closed spinner and its
 * drop-down replace the default toString text with getTabDesc.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vallelia.proxy.entitytypes.GtmRateCart;

import java.util.ArrayList;

/** Offers a contract's rate cards in a spinner by their descriptions. */
public class RateAdapter extends ArrayAdapter<GtmRateCart> {

    public RateAdapter(Activity activity, ArrayList<GtmRateCart> rateCarts) {
        super(activity, android.R.layout.simple_spinner_item, rateCarts);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The cast holds because simple_spinner_item's root is a TextView. Calling super also
        // takes care of view reuse.
        TextView text = (TextView) super.getView(position, view, parent);
        text.setText(getItem(position).getTabDesc());
        return text;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        TextView text = (TextView) super.getDropDownView(position, view, parent);
        text.setText(getItem(position).getTabDesc());
        return text;
    }
}
