/*
 * One callback with the new checked state and the GtmContractList entry it belongs to.
 */
package unnamed;

import com.vallelia.proxy.entitytypes.GtmContractList;

/** Told when a vendor is checked or unchecked in VendorDialog. */
public interface VendorCheckListener {
    void onVendorChecked(boolean isChecked, GtmContractList item);
}
