/*
 * Plain mutable pair with public fields; the constructor sets them once and callers read them
 * directly.
 */
package unnamed;

/** A row of the home screen's drawer: a tile's title and icon. */
public class DrawerItem {
    public String title;
    public int icon;

    public DrawerItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }
}
