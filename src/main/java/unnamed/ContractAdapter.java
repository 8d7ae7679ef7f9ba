/*
 * Keeps the full list and a separate shown list. getCount, getItem and getView read only shown,
 * which starts as the same object and is replaced by each filter result. performFiltering runs on
 * the Filter's worker thread over the full list, and publishResults swaps the result in on the UI
 * thread and refreshes the view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.vallelia.proxy.entitytypes.GtmContractList;

import java.util.ArrayList;

/**
 * Lists contracts (number, vendor, type, status, validity); its filter keeps those whose number,
 * vendor, type or status contains the typed text, ignoring case. Serves the pending search and the
 * contract list alike.
 */
public class ContractAdapter extends BaseAdapter implements Filterable {

    public final Context context;
    public final ArrayList<GtmContractList> contracts;
    /**
     * Begins as the same object as contracts; each filter run then assigns a fresh list, and no
     * copy is kept in sync.
     */
    public ArrayList<GtmContractList> shown;

    public ContractAdapter(Context context, ArrayList<GtmContractList> contracts) {
        this.context = context;
        this.contracts = contracts;
        shown = contracts;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Rows are recycled, and both texts are overwritten every time so no old values
            // remain.
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        GtmContractList contract = shown.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(contract.getNum() + "  " + contract.getVendorText());
        ((TextView) view.findViewById(android.R.id.text2)).setText(contract.getContTypeText() + " | " + contract.getStatTxt()
                + "\n" + contract.getDateFrom() + " - " + contract.getDateTo());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                ArrayList<GtmContractList> found = new ArrayList<>();
                for (GtmContractList c : contracts) {
                    // Fields are joined with spaces and matched as a single string, so a query can
                    // span two fields. Number "4500" and vendor "Alpha" give "4500 Alpha …", which
                    // matches "500 al".
                    String all = c.getNum() + " " + c.getVendorText() + " " + c.getContTypeText() + " " + c.getStatTxt();
                    // An empty query matches every contract, which restores the full list.
                    if (all.toLowerCase().contains(text.toString().toLowerCase())) {
                        found.add(c);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence text, FilterResults results) {
                // The unchecked cast holds because performFiltering always stores an ArrayList of
                // contracts.
                shown = (ArrayList<GtmContractList>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
