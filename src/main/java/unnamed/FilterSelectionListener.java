/*
 * Reports one row change: its position in the list, its FilterItem and the new state.
 */
package unnamed;

/** Told when a value row of the filter panel is checked (isAdd) or unchecked. */
public interface FilterSelectionListener {
    void onItemChecked(int pos, FilterItem item, boolean isAdd);
}
