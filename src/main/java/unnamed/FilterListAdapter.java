/*
 * Works in one of two modes, chosen by the constructor: plain strings from FilterPop, or
 * FilterItems from the filter panel. Whether shownItems is null tells the modes apart, and
 * getCount and getView branch on it. Filtering replaces shownItems with the matching subset and
 * leaves filterItems whole.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallelia.cc.CCFilterCopy2Activity;
import com.vallelia.tv18approvals.FilterPop;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;

/**
 * Filter list adapter whose checked row follows the static FilterPop.selectedIndex. The
 * selectedItems field is never filled here. Given FilterItems (the contract filter panel), it lists each value with its count,
 * checked as the item is, tells the panel of every check, and filters the values by typed text.
 */
public class FilterListAdapter extends BaseAdapter{

    /**
     * In FilterItem mode this stays an empty list and is never read, because shownItems is
     * non-null.
     */
    public ArrayList<String> items = new ArrayList<>();
    public ArrayList<String> selectedItems = new ArrayList<>();
    public Context context;
    public TextView label;
    public RelativeLayout rootLayout;
    public LayoutInflater inflater;
    public CheckBox checkBox;
    /**
     * Both start as the same list object. Filtering swaps only shownItems for a new list, so
     * filterItems always keeps every item.
     */
    public ArrayList<FilterItem> filterItems, shownItems;
    public FilterListAdapter(FilterPop filterPop, ArrayList<String> items) {
        this.items = items;
        context=filterPop;
    }
    public FilterListAdapter(CCFilterCopy2Activity filterPanel, ArrayList<FilterItem> filterItems) {
        this.filterItems = filterItems;
        shownItems = filterItems;
        context = filterPanel;
    }
    @Override
    public int getCount() {
        // A non-null shownItems means FilterItem mode, so the count is the number of items
        // currently shown.
        return shownItems != null ? shownItems.size() : items.size();
    }

    /** Keeps the FilterItems whose value contains the text, ignoring case. */
    public Filter getItemFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                ArrayList<FilterItem> found = new ArrayList<>();
                // Each query scans the full filterItems, not the items already shown, so typing
                // "ab" and then deleting back to "a" brings back earlier matches. String.valueOf
                // turns a null value into the text "null".
                for (FilterItem item : filterItems) {
                    if (String.valueOf(item.getValue()).toLowerCase().contains(text.toString().toLowerCase())) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence text, FilterResults results) {
                shownItems = (ArrayList<FilterItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The row layout follows the mode, and every call inflates a fresh view.
        view = inflater.inflate(shownItems != null ? R.layout.cc_filter_item : R.layout.listitem_filter,
                null);

        rootLayout=(RelativeLayout)view.findViewById(R.id.rl_root);
        label = (TextView) view.findViewById(R.id.listitem);
        checkBox=(CheckBox)view.findViewById(R.id.checkBox);

         rootLayout.setVisibility(View.VISIBLE);

        if (shownItems != null) {
            final FilterItem item = shownItems.get(position);
            label.setText(item.getValue() + " (" + item.getCount() + ")");
            // The state is restored before a listener is attached, so this call does not report a
            // check back to the panel.
            checkBox.setChecked(item.isChecked());
            // Writing the new state to the item keeps it when the row is rebuilt. The position
            // passed on is the row's index in the filtered shownItems, not in filterItems. The
            // context must implement FilterSelectionListener, or the first check throws
            // ClassCastException.
            checkBox.setOnCheckedChangeListener((button, checked) -> {
                item.setChecked(checked);
                ((FilterSelectionListener) context).onItemChecked(position, item, checked);
            });
            return view;
        }

        label.setText(items.get(position));


        // In string mode only the row at FilterPop.selectedIndex is set to checked. Every other
        // row keeps the state of its freshly inflated layout.
        if(position==FilterPop.selectedIndex)
        {
            checkBox.setChecked(true);


        }

        return view;
    }

}
