/*
 * Adapts attachment records to the platform's simple spinner rows, replacing the default toString
 * text with the file name both in the closed spinner and in the drop-down.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vallelia.proxy.entitytypes.GtmCrAttGet;

import java.util.ArrayList;

/** Offers a contract's attachments in a spinner by their file names. */
public class AttachmentAdapter extends ArrayAdapter<GtmCrAttGet> {

    public AttachmentAdapter(Activity activity, ArrayList<GtmCrAttGet> attachments) {
        super(activity, android.R.layout.simple_spinner_item, attachments);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The cast relies on the platform row being a bare TextView; the text super bound is
        // overwritten on the next line.
        TextView text = (TextView) super.getView(position, view, parent);
        text.setText(getItem(position).getFilename());
        return text;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        TextView text = (TextView) super.getDropDownView(position, view, parent);
        text.setText(getItem(position).getFilename());
        return text;
    }
}
