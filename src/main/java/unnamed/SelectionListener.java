/*
 * Every method has an empty default body, so an implementer overrides only the picks it handles
 * and the rest are ignored.
 */
package unnamed;

import com.vallelia.cc.CCHistoryActivity;
import com.vallelia.proxy.entitytypes.GtmContTypeF4ToDet;
import com.vallelia.proxy.entitytypes.GtmVendorF4ToDet;

/** Picks handed back to a contract screen; each screen takes only the ones it needs. */
public interface SelectionListener {
    default void onVendorSelected(CCHistoryActivity activity, GtmVendorF4ToDet vendor) {
    }

    default void onContractTypeSelected(CCHistoryActivity activity, GtmContTypeF4ToDet contractType) {
    }

    /**
     * Passes the row position, its ContractItemView and the row's new selected state.
     */
    default void onSelectionChanged(int position, ContractItemView contractItemView, boolean selected) {
    }
}
