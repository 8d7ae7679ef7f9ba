/*
 * Declares one query: whether the implementer is enabled.
 */
package unnamed;

public interface Visible {

    boolean isEnabled();

}
