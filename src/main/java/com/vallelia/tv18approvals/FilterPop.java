/*
 * Pops up a checkbox list of the line items of the current purchase order, whose number comes from
 * POListGlobal. A tap on a row clears the checkboxes of the visible rows and ticks the tapped one.
 * It then stores the choice in static fields and returns the row position to the caller before
 * closing. A tap on the background closes the pop-up without a result. show() starts the activity
 * with the sender's size and screen position as extras.
 */
package com.vallelia.tv18approvals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.vallelia.proxy.entitytypes.POItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FilterListAdapter;

public class FilterPop extends Activity implements View.OnClickListener {

    public List<POItem> items = new ArrayList<POItem>();
    public String poKey, poType;
    public POListGlobal appState;
    public FilterListAdapter poAdapter;
    public Map materialMap;
    public ArrayList<String> shortTexts = new ArrayList<String>();
    public Purchase_Hist_compare histCompare;
    /**
     * These static selection fields outlive the activity and hold the last tapped row;
     * selectedIndex and selectedPosition always get the same value.
     */
    public static int selectedIndex;
    public static String selectedText = "";
    public ListView listView;
    public static int selectedPosition;
    public LinearLayout filterLayout;

    /**
     * Passes the sender's size and its on-screen position, with left taken from location[0] and
     * top from location[1], and disables the opening animation.
     */
    public static void show(View sender) {

        Context context = sender.getContext();
        Intent intent = new Intent(context, FilterPop.class);

        int[] location = new int[2];
        sender.getLocationOnScreen(location);

        intent.putExtra("width", sender.getWidth());
        intent.putExtra("height", sender.getHeight());
        intent.putExtra("top", location[1]);
        intent.putExtra("left", location[0]);

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        context.startActivity(intent);
    }

    public static void processChecks(FilterPop filterPop, int i) {
        filterPop.processCheckBoxes(i);
    }

    /**
     * Mode 1 counts the ticked boxes and any other mode unticks them. Only the rows the ListView
     * currently has as child views are visited, not every adapter item.
     */
    public final void processCheckBoxes(int i) {
        int k = 0;
        for (int j = 0; j < listView.getChildCount(); j++) {
            try {
                CheckBox chk = (CheckBox) listView.getChildAt(j).findViewById(R.id.checkBox);
                if (i == 1) {
                    if (chk.isChecked()) {
                        k++;
                    }
                } else {
                    chk.setChecked(false);
                }
            } catch (Exception ex) {

                // If a row fails, the whole pass runs again from the first row. An exception in
                // that second pass is ignored, and the outer loop then goes on with the next row.
                try {
                    processCheckBoxes(i);
                } catch (Exception ex1) {
                }
            }
        }
        // When exactly two visible rows are ticked, the first visible row is unticked, so ticks on
        // rows 0 and 3 leave only row 3 ticked.
        if (k == 2) {
            CheckBox chk = (CheckBox) listView.getChildAt(0).findViewById(R.id.checkBox);
            chk.setChecked(false);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.actions);

        // The app's Application object must be a POListGlobal, or this cast throws.
        appState = (POListGlobal) this.getApplication();

        final RelativeLayout root = (RelativeLayout) findViewById(R.id.root);
        // Closing from the background sets no result, so the caller receives the default
        // RESULT_CANCELED.
        root.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                finish();
            }
        });
        filterLayout = (LinearLayout) findViewById(R.id.filterlayout);

        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        histCompare = new Purchase_Hist_compare();
        materialMap = new HashMap();

        listView = (ListView) findViewById(R.id.listView1);
        listView.setItemsCanFocus(false);
        // Makes the list at least half the screen's height and width.
        listView.setMinimumHeight(height / 2);
        listView.setMinimumWidth(width / 2);

        Purchase_Hist_compare histComp = new Purchase_Hist_compare();
        poKey = POListGlobal.getPoNumber();
        poType = POListGlobal.getHeaderType();

        // Items are looked up with the PO number from POListGlobal as the PO key.
        items = PurchaseOrderDetails
                .getItemsForPo((poKey));

        // With no items, only a toast is shown; the list stays empty and the pop-up remains open
        // until the background is tapped.
        if (items.size() != 0) {
            shortTexts.clear();
            listView.setAdapter(null);
            for (int k = 0; k < items.size(); k++) {
                shortTexts.add(items.get(k).getShortText());
                // Keyed by getMaktx(), so two items with the same key keep only the later item's
                // material.
                materialMap.put(items.get(k).getMaktx(), items.get(k)
                        .getMaterial());
            }
            poAdapter = new FilterListAdapter(this, shortTexts);
            listView.setAdapter(poAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) {
                    // Mode 2 unticks every visible row first, so at most the tapped row is ticked
                    // when the pop-up closes.
                    processChecks(FilterPop.this, 2);
                    CheckBox chkParent = (CheckBox) v.findViewById(R.id.checkBox);
                    // Removes any checked-change listener on this box, so ticking it in code does
                    // not trigger that listener.
                    chkParent.setOnCheckedChangeListener(null);
                    chkParent.setChecked(true);
                    selectedIndex = pos;
                    selectedText = shortTexts.get(pos);
                    selectedPosition = pos;

                    Intent i = new Intent();
                    // The position indexes shortTexts, which was filled in the same order as
                    // items, so the caller can use it to pick the matching item.
                    i.putExtra("position", pos);
                    setResult(RESULT_OK, i);
                    finish();
                }
            });


        } else {
            Toast.makeText(this, "No data available", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View v) {

    }

}
