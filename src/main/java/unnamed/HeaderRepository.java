/*
 * Keeps one header in a static field. A screen stores it with setSelectedHeader before another
 * screen reads it with getHeader, and it is null until first set.
 */
package unnamed;

import com.vallelia.proxy.entitytypes.WorkList_Header;

/** The GRC ticket picked in the list, handed to the detail screen. */
public class HeaderRepository {
    private static WorkList_Header header;

    public static void setSelectedHeader(WorkList_Header selected) {
        header = selected;
    }

    public static WorkList_Header getHeader() {
        return header;
    }
}
