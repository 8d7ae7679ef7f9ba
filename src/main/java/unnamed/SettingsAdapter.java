/*
 * Each row shows a DrawerItem's icon and title with a check box. selectedPositions holds the
 * positions of hidden tiles, and a box is checked when its position is absent. Toggling a box
 * updates that list and the database row for the current user and position, then asks Landing_grid
 * to redraw.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelia.proxy.entitytypes.Userinfo;
import com.vallelia.tv18approvals.Landing_grid;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;

/**
 * The home screen's drawer: one row per tile, checked while the tile shows. Unchecking hides the
 * tile; the hidden positions are kept per user in ContactsDatabase.
 */
public class SettingsAdapter extends ArrayAdapter<DrawerItem> {
    /**
     * Static and public, so it is shared by every adapter instance and read by getView for every
     * row.
     */
    public static ArrayList<Integer> selectedPositions = new ArrayList<>();

    private final Activity activity;

    public SettingsAdapter(Activity activity, ArrayList<DrawerItem> items) {
        super(activity, R.layout.drawer_row, items);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.drawer_row, parent, false);
        DrawerItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.drawer_icon)).setImageResource(item.icon);
        ((TextView) row.findViewById(R.id.drawer_title)).setText(item.title);
        CheckBox check = (CheckBox) row.findViewById(R.id.drawer_check);
        // The listener is cleared before setChecked so that setting a reused row's state does not
        // fire the previous row's listener and change that row's data.
        check.setOnCheckedChangeListener(null);
        check.setChecked(!selectedPositions.contains(position));
        check.setOnCheckedChangeListener((button, shown) -> {
            ContactsDatabase db = new ContactsDatabase(activity);
            // The entry is keyed by the user name and the position as text, e.g. position 3 gives
            // "3".
            Userinfo userinfo = new Userinfo(AppState.userName, String.valueOf(position));
            if (shown) {
                // Removes by Integer value: remove(position) with an int would instead drop
                // whatever element sits at that index.
                selectedPositions.remove(Integer.valueOf(position));
                db.deleteContact(userinfo);
            } else {
                selectedPositions.add(position);
                db.insertContact(userinfo);
            }
            Landing_grid.refreshGrid();
        });
        return row;
    }
}
