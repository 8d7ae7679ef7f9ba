/*
 * Feeds a grid from five parallel lists indexed by position: keys set the count and item identity,
 * while icons, colors and labels style each tile. Pending counts are not stored here. Each getView
 * scans ApiClient.purchaseOrders, so tiles show new counts only after the owner calls
 * notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelia.tv18approvals.R;

import java.util.ArrayList;

/** The home grid: one tile per approval type with its icon, label and the pending count. */
public class ApprovalGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> icons;
    private final ArrayList<String> colors;
    private final ArrayList<String> keys;
    private final ArrayList<String> labels;

    /**
     * All lists must be at least as long as keys, since getCount uses keys alone and a shorter
     * list throws during binding.
     */
    public ApprovalGridAdapter(Context context, ArrayList<Integer> icons, ArrayList<String> colors,
                               ArrayList<String> keys, ArrayList<String> labels) {
        this.context = context;
        this.icons = icons;
        this.colors = colors;
        this.keys = keys;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The count ApiClient recorded last for this key as "<key>:<n>", or "" while none has arrived. */
    private String countFor(String key) {
        String count = "";
        // Scans a snapshot instead of the shared list itself. The ":" in the prefix stops "PO"
        // from matching "POX:1". When several entries match, the last one wins: "PO:3" then "PO:5"
        // gives "5".
        for (String entry : new ArrayList<>(ApiClient.purchaseOrders)) {
            if (entry.startsWith(key + ":")) {
                count = entry.substring(key.length() + 1);
            }
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when one is given, so every view inside it is reset below.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.grid_cell, parent, false);
        // parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException for
        // text it does not recognize.
        cell.setBackgroundColor(Color.parseColor(colors.get(position)));
        ((TextView) cell.findViewById(R.id.approval_tv)).setText(keys.get(position));
        ((ImageView) cell.findViewById(R.id.approval_icon)).setImageResource(icons.get(position));
        ((TextView) cell.findViewById(R.id.approval_label)).setText(labels.get(position));
        ((TextView) cell.findViewById(R.id.approval_count)).setText(countFor(keys.get(position)));
        return cell;
    }
}
