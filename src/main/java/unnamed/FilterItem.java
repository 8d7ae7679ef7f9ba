/*
 * Holds one row of the filter panel: a column's value, the contract count shown beside it, the
 * column it came from and whether its box is ticked. Plain getters and setters with no checks, so
 * any field may be null.
 */
package unnamed;

/** One value of a contract column with the number of contracts holding it, as the filter panel lists it. */
public class FilterItem {
    private String value;
    /**
     * Kept as text, in the form the panel displays it, not as a number.
     */
    private String count;
    private String columnName;
    /**
     * No constructor sets this, so a new item starts unchecked (false).
     */
    private boolean checked;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
