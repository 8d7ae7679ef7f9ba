// Stand-in for the satellite-menu library's SatelliteMenu (not served by any registry): only the
// members this project calls. It shows its items as a row of tappable icons and reports the tapped
// item's id; unnamed.SatelliteMenuItem is the library's item (getWidth() is its id, getHeight() its icon).
package android.view.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import unnamed.SatelliteMenuItem;

public class SatelliteMenu extends LinearLayout {

    public interface SateliteClickedListener {
        void eventOccured(int id);
    }

    private SateliteClickedListener listener;

    public SatelliteMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Icons show at once with no main button, unlike the library's menu, which fans its items out
     * from one.
     */
    public void addItems(List<SatelliteMenuItem> items) {
        for (SatelliteMenuItem item : items) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.getHeight());
            icon.setOnClickListener(v -> {
                if (listener != null) listener.eventOccured(item.getWidth());
            });
            item.image = icon;
            addView(icon);
        }
    }

    public void setOnItemClickedListener(SateliteClickedListener listener) {
        this.listener = listener;
    }
}
