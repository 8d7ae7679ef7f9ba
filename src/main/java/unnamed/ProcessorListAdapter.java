/*
 * ArrayAdapter over Processor entries. getView reuses or inflates the given layout and writes two
 * fields of the item at that position into two text views.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vallelia.proxy.entitytypes.Processor;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;

/** The processors of a GRC ticket: user id and name. */
public class ProcessorListAdapter extends ArrayAdapter<Processor> {
    private final Activity activity;
    private final int layout;

    public ProcessorListAdapter(Activity activity, int layout, ArrayList<Processor> processors) {
        super(activity, layout, processors);
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated against the parent but not attached (false), so the row XML's layout params
        // apply and the ListView adds the row itself.
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(layout, parent, false);
        ((TextView) row.findViewById(R.id.tv_uname)).setText(getItem(position).getUNAME());
        ((TextView) row.findViewById(R.id.tv_name)).setText(getItem(position).getNAME_TEXTC());
        return row;
    }
}
