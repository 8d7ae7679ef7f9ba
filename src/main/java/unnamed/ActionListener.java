/*
 * Declares the three callbacks that ApprovalDialog dispatches after YES. Any context passed to
 * that dialog must implement this interface.
 */
package unnamed;

/**
 * Implemented by the workflow list screens; ApprovalDialog's YES calls the method that matches its
 * status with the remarks, the item's object id and the item.
 */
public interface ActionListener {

    void approve(String comments, String objId, Object item);

    void reject(String comments, String objId, Object item);

    void sendBack(String comments, String objId, Object item);
}
