/*
 * Keeps TranshipmentAdapter's row, buttons and search, and overrides only describe. The middle
 * text shows the delay days claimed and recorded in the system instead of truck and route.
 */
package unnamed;

import com.vallelia.lwf.LWFTranshipment;
import com.vallelia.proxy.entitytypes.LWFlist;

import java.util.ArrayList;

/** Lists transit-delay rows: TranshipmentAdapter's row with the delay figures. */
public class TransitDelayAdapter extends TranshipmentAdapter {

    public TransitDelayAdapter(LWFTranshipment context, ArrayList<LWFlist> list) {
        super(context, list);
    }

    @Override
    String describe(LWFlist item) {
        // Both day figures are trimmed, so a padded "  3" shows as "3".
        return item.getTransname() + "\nDelay days claimed: " + item.getDeldayclaimed().trim()
                + "\nDelay days in system: " + item.getDeldayinsys().trim() + "\nReason: " + item.getDelreason();
    }
}
