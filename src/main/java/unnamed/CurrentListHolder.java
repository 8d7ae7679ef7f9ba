/*
 * Holds one DOA_WF_List in a static field shared across the process; it is null until set.
 */
package unnamed;

import com.vallelia.proxy.entitytypes.DOA_WF_List;

public class CurrentListHolder {

	public static DOA_WF_List currentList = null;

	public static DOA_WF_List getCurrentList() {
		return currentList;
	}

	public static void setCurrentList(DOA_WF_List currentList1) {
		currentList = currentList1;
	}
}
