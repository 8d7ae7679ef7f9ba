/*
 * The constructor builds the dialog from its layout, listing each item's label in an ArrayAdapter
 * and keeping the matching items in shown, index for index. Each text change refilters the whole
 * list by a case-insensitive substring match on the label. A tap takes the item at that index in
 * shown and calls the activity's matching pick method.
 */
package unnamed;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.vallelia.cc.CCHistoryActivity;
import com.vallelia.proxy.entitytypes.GtmContTypeF4ToDet;
import com.vallelia.proxy.entitytypes.GtmVendorF4ToDet;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;

/**
 * Picker of the history search: vendors (by name) or contract types (by description) under a
 * search box. A tap hands the row to the screen and closes the dialog.
 */
public class SearchDialog extends Dialog implements TextWatcher, AdapterView.OnItemClickListener {

    public final CCHistoryActivity activity;
    /**
     * Every element must be a GtmVendorF4ToDet or a GtmContTypeF4ToDet, or label's cast fails.
     */
    public final ArrayList<?> items;
    /**
     * Runs parallel to the adapter's rows: shown.get(i) is the item whose label is row i, so both
     * are cleared and filled together.
     */
    public final ArrayList<Object> shown = new ArrayList<>();
    public final ArrayAdapter<String> adapter;

    public SearchDialog(CCHistoryActivity activity, String title, ArrayList<?> items) {
        super(activity);
        this.activity = activity;
        this.items = items;
        setTitle(title);
        setContentView(R.layout.cc_search_dialog);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.list_search);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        ((EditText) findViewById(R.id.edt_search)).addTextChangedListener(this);
        // Filtering with "" matches every label, so the list starts full.
        onTextChanged("", 0, 0, 0);
    }

    public static String label(Object item) {
        // Anything that is not a vendor is cast to a contract type.
        return item instanceof GtmVendorF4ToDet ? ((GtmVendorF4ToDet) item).getVendorDesc()
                : ((GtmContTypeF4ToDet) item).getDescription();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        shown.clear();
        adapter.clear();
        for (Object item : items) {
            // A null label is compared as the text "null". Typing "acm" matches "Acme Ltd", since
            // both sides are lowercased first.
            if (String.valueOf(label(item)).toLowerCase().contains(text.toString().toLowerCase())) {
                shown.add(item);
                adapter.add(label(item));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes shown, not items, so a tap after filtering still picks the item
        // whose label was tapped.
        Object item = shown.get(position);
        if (item instanceof GtmVendorF4ToDet) {
            activity.onVendorSelected(activity, (GtmVendorF4ToDet) item);
        } else {
            activity.onContractTypeSelected(activity, (GtmContTypeF4ToDet) item);
        }
        dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable text) {
    }
}
