/*
 * Two callbacks, each given the row's list as a plain Object for the screen to cast.
 */
package unnamed;

/** What a group row of ContractListAdapter tells its screen: a status group chosen, a type group opened. */
public interface ItemCallback {
    void onSelected(Object list, String tabName);

    void onCleared(Object list);
}
