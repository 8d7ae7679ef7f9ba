// Stand-in for the quick-action popup library's ActionMenu (not served by any registry): only the
// members this project calls. show(anchor) pops its items up beside the anchor as a PopupMenu and
// reports the chosen item's position and id.
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

public class ActionMenu {

    public interface OnActionItemClickListener {
        void onItemClick(ActionMenu source, int position, int actionId);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Context context;
    private final List<ActionMenuItem> items = new ArrayList<>();
    private OnActionItemClickListener itemClickListener;
    private OnDismissListener dismissListener;
    private PopupMenu popup;

    public ActionMenu(Context context) {
        this.context = context;
    }

    public void addItem(ActionMenuItem item) {
        items.add(item);
    }

    public void setStyle(int style) {
    }

    public void setOnItemClickListener(OnActionItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public void show(View anchor) {
        popup = new PopupMenu(context, anchor);
        for (int i = 0; i < items.size(); i++) {
            popup.getMenu().add(0, items.get(i).actionId, i, items.get(i).title);
        }
        // Sticky is never read here: PopupMenu closes after any item click, while the quick-action
        // library keeps its popup open for a sticky item.
        popup.setOnMenuItemClickListener(menuItem -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(this, menuItem.getOrder(), menuItem.getItemId());
            }
            return true;
        });
        popup.setOnDismissListener(menu -> {
            if (dismissListener != null) dismissListener.onDismiss();
        });
        popup.show();
    }

    public void dismiss() {
        if (popup != null) popup.dismiss();
    }
}
