package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallelia.tv18approvals.FilterPop;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;

/**
 * Filter list adapter whose checked row follows the static FilterPop.selectedIndex. The
 * selectedItems field is never filled here.
 */
public class FilterListAdapter extends BaseAdapter{

    public ArrayList<String> items = new ArrayList<>();
    public ArrayList<String> selectedItems = new ArrayList<>();
    public Context context;
    public TextView label;
    public RelativeLayout rootLayout;
    public LayoutInflater inflater;
    public CheckBox checkBox;
    public FilterListAdapter(FilterPop filterPop, ArrayList<String> items) {
        this.items = items;
        context=filterPop;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed. Callers must use items directly.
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
        // A new row is inflated on every call and convertView is ignored. Because each row is new,
        // an unchecked box needs no reset.
        view = inflater.inflate(R.layout.listitem_filter,
                null);

        rootLayout=(RelativeLayout)view.findViewById(R.id.rl_root);
        label = (TextView) view.findViewById(R.id.listitem);
        checkBox=(CheckBox)view.findViewById(R.id.checkBox);

         rootLayout.setVisibility(View.VISIBLE);

        label.setText(items.get(position));


        if(position==FilterPop.selectedIndex)
        {
            checkBox.setChecked(true);


        }

        return view;
    }

}
