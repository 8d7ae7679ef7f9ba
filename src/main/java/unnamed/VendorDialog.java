/*
 * Builds the whole dialog in the constructor: a ListView made in code, over an ArrayAdapter of the
 * vendor entries. Each row's box shows the entry's selected flag. A toggle writes the flag back
 * and then tells the activity, which must implement VendorCheckListener or the cast fails.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.vallelia.cc.CCListActivity;
import com.vallelia.proxy.entitytypes.GtmContractList;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;

/** Lists vendors with a check box each, checked as the entry is selected; a check tells the screen. */
public class VendorDialog extends Dialog {

    public VendorDialog(final CCListActivity activity, String title, ArrayList<GtmContractList> vendors) {
        super(activity);
        setTitle(title);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<GtmContractList>(activity, R.layout.cc_filter_item, R.id.listitem, vendors) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                view = super.getView(position, view, parent);
                final GtmContractList vendor = getItem(position);
                ((TextView) view.findViewById(R.id.listitem)).setText(vendor.getVendorText());
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
                // Cleared first so that setting a reused row's box does not fire the listener of
                // the entry that row showed before.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(vendor.isSelected());
                checkBox.setOnCheckedChangeListener((button, checked) -> {
                    // Stored on the entry so the box shows the right state when the row scrolls
                    // away and is bound again.
                    vendor.setSelected(checked);
                    ((VendorCheckListener) activity).onVendorChecked(checked, vendor);
                });
                return view;
            }
        });
        setContentView(list);
    }
}
