// Stand-in for the quick-action popup library's ActionItem (not served by any registry): an entry
// of ActionMenu, its id and title; a sticky item leaves the menu open until the screen dismisses it.
package unnamed;

public class ActionMenuItem {
    public final int actionId;
    public final String title;
    public boolean sticky;

    public ActionMenuItem(int actionId, String title) {
        this.actionId = actionId;
        this.title = title;
    }

    /**
     * The flag is only stored; this stub's ActionMenu never reads it.
     */
    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }
}
