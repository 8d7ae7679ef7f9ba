/*
 * Shows one row per status key of a map from key to contract list, each row giving the key and the
 * size of its list, with the key "All" in bold. Each bind attaches an ItemClickListener. On click,
 * the listener reads the static mode: "S" passes the key's list and the key to the activity's
 * onSelected, and "C" calls onCleared and then opens CCListActivity with that list, the full
 * contract list and a header. The mode field is static, so every adapter shares it. The
 * constructor and each listener's constructor overwrite it, and the value written last decides
 * what any click does.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.vallelia.cc.CCListActivity;
import com.vallelia.cc.CCMainActivity;
import com.vallelia.proxy.entitytypes.GtmContractList;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ContractListAdapter extends BaseAdapter {

    public final ArrayList<String> keys;
    public final HashMap<String, ArrayList<GtmContractList>> contractMap;
    public final Context context;
    public final Typeface boldFont;

    public final ArrayList<GtmContractList> contracts;
    public final ItemCallback listener;
    public final Typeface regularFont;

    /**
     * Static, so one value serves every instance, and it is read when a row is clicked, not when
     * the row is bound.
     */
    public static String mode;

    /**
     * The activity serves as both context and listener, so it must implement ItemCallback.
     */
    public ContractListAdapter(CCMainActivity activity, String mode, HashMap<String, ArrayList<GtmContractList>> contractMap, ArrayList<String> keys, ArrayList<GtmContractList> contracts) {
        this.contractMap = contractMap;
        this.context = activity;
        this.listener = activity;
        // Writes the shared static mode, replacing whatever an earlier adapter set.
        ContractListAdapter.mode = mode;
        this.keys = keys;
        this.contracts = contracts;
        // Both typefaces are loaded once here and reused for every row instead of being loaded
        // again in each getView call.
        regularFont = Typeface.createFromAsset(activity.getAssets(), "font/RobotoCondensed-Regular.ttf");
        boldFont = Typeface.createFromAsset(activity.getAssets(), "font/RobotoCondensed-Bold.ttf");
    }

    public static String getMode() {
        return mode;
    }

    public static String setMode(String mode) {
        ContractListAdapter.mode = mode;
        return mode;
    }

    /**
     * Static accessors that the inner click listener uses to reach this adapter's fields through
     * ContractListAdapter.this.
     */
    public static ArrayList<String> getKeys(ContractListAdapter adapter) {
        return adapter.keys;
    }

    public static HashMap<String, ArrayList<GtmContractList>> getContractMap(ContractListAdapter adapter) {
        return adapter.contractMap;
    }

    public static ItemCallback getListener(ContractListAdapter adapter) {
        return adapter.listener;
    }

    public static ArrayList<GtmContractList> getContracts(ContractListAdapter adapter) {
        return adapter.contracts;
    }

    @Override
    public int getCount() {
        // The row count comes from the map while rows are looked up through keys, so keys must
        // hold a map key at every index below the map's size; getView calls size() on the
        // looked-up list.
        return contractMap.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole contract list for the row's key, not a single contract.
        return contractMap.get(keys.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is; a new one is inflated only when none is passed in.
        if (view == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cc_list_count, null);
        }
        Button statusButton = (Button) view.findViewById(R.id.stat_contract);
        Button sizeButton = (Button) view.findViewById(R.id.size);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.Rel_layout);
        statusButton.setText(keys.get(position));
        sizeButton.setText(String.valueOf(contractMap.get(keys.get(position)).size()));
        // The match ignores case, so "ALL" or "all" is bold too.
        if (keys.get(position).equalsIgnoreCase("All")) {
            statusButton.setTypeface(boldFont);
            sizeButton.setTypeface(boldFont);
        } else {
            statusButton.setTypeface(regularFont);
            sizeButton.setTypeface(regularFont);
        }
        // Each bind creates a fresh listener that captures the position, and its constructor
        // writes the current mode back into the static field.
        layout.setOnClickListener(new ItemClickListener(context, position, mode));
        return view;
    }

    public class ItemClickListener implements View.OnClickListener {

        public final Context context;
        public final int position;

        public ItemClickListener(Context context, int position, String mode) {
            this.context = context;
            this.position = position;
            ContractListAdapter.setMode(mode);
        }

        @Override
        public void onClick(View view) {
            // Any mode other than "S" or "C" makes the click do nothing.
            if (ContractListAdapter.getMode().equalsIgnoreCase("S")) {
                ContractListAdapter.getListener(ContractListAdapter.this).onSelected(
                        ContractListAdapter.getContractMap(ContractListAdapter.this).get(ContractListAdapter.getKeys(ContractListAdapter.this).get(position)),
                        ContractListAdapter.getKeys(ContractListAdapter.this).get(position));
            } else if (ContractListAdapter.getMode().equalsIgnoreCase("C")) {
                ContractListAdapter.getListener(ContractListAdapter.this).onCleared(
                        ContractListAdapter.getContractMap(ContractListAdapter.this).get(ContractListAdapter.getKeys(ContractListAdapter.this).get(position)));
                // The "Indicator" extra is fixed at "M", and the "Header" extra repeats the
                // clicked key.
                Intent intent = new Intent(context, CCListActivity.class);
                intent.putParcelableArrayListExtra("ListItem",
                        ContractListAdapter.getContractMap(ContractListAdapter.this).get(ContractListAdapter.getKeys(ContractListAdapter.this).get(position)));
                intent.putParcelableArrayListExtra("ListMain", ContractListAdapter.getContracts(ContractListAdapter.this));
                intent.putExtra("Indicator", "M");
                intent.putExtra("Header", ContractListAdapter.getKeys(ContractListAdapter.this).get(position));
                context.startActivity(intent);
            }
        }
    }
}
