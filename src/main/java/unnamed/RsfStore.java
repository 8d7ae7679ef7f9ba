/*
 * Instances only read and write the two static fields, so any new RsfStore() reaches the same list
 * and the same selection.
 */
package unnamed;

import com.vallelia.proxy.entitytypes.GetPendingRSF;

import java.util.ArrayList;

/**
 * Hands the RSFs of the opened tile from PendingRsfActivity to ExpandableRSFList, and the chosen
 * RSF on to RsfDetails. Static state, so every instance sees what another one set.
 */
public class RsfStore {

	public static ArrayList<GetPendingRSF> rsfs = new ArrayList<GetPendingRSF>();

	public static GetPendingRSF selectedRsf;

	public ArrayList<GetPendingRSF> getRsfs() {
		return rsfs;
	}

	public void setPendingRsfs(ArrayList<GetPendingRSF> pendingRsfs) {
		// Keeps the caller's list itself rather than a copy, so later changes the caller makes to
		// it show here too.
		rsfs = pendingRsfs;
	}

	public void setSelectedRsf(GetPendingRSF rsf) {
		selectedRsf = rsf;
	}
}
