/*
 * Keeps the action's arguments in final fields until show() builds the alert. The alert cannot be
 * cancelled with back or an outside tap, so the user must choose YES or NO.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks the user to confirm a workflow action. YES hands the remarks, object id and item to the
 * context's ActionListener: status "1" approve, "2" reject, "3" send back (rework).
 */
public class ApprovalDialog {

    public final Context context;
    public final String message, status, remarks, objId;
    public final Object item;

    public ApprovalDialog(Context context, String message, String status, String remarks, String objId, Object item) {
        this.context = context;
        this.message = message;
        this.status = status;
        this.remarks = remarks;
        this.objId = objId;
        this.item = item;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Alert!");
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Closed before dispatch so that the listener's work starts with the
                        // dialog gone.
                        dialog.dismiss();
                        // The context must implement ActionListener. If it does not,
                        // ClassCastException is thrown when YES is pressed, not when the dialog is
                        // built.
                        ActionListener host = (ActionListener) context;
                        // Any status other than "1" or "2", such as "3" or "9", falls to sendBack;
                        // a null status throws NullPointerException here.
                        if (status.equals("1")) {
                            host.approve(remarks, objId, item);
                        } else if (status.equals("2")) {
                            host.reject(remarks, objId, item);
                        } else {
                            host.sendBack(remarks, objId, item);
                        }
                    }
                }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // NO only closes the dialog and calls no listener method.
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
