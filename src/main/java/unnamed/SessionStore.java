/*
 * clearSession removes the saved user name, password and PIN keys from the ril.ApprovalsPref
 * preferences, then empties the shared token and client id.
 */
package unnamed;

import android.content.Context;

/** The signed-in session that Login stores: the saved user in ril.ApprovalsPref and the keys of the calls. */
public class SessionStore {

    public void clearSession(Context context, String vaultName) {
        context.getSharedPreferences("ril.ApprovalsPref", Context.MODE_PRIVATE).edit()
                .remove("UNAME").remove("PWD").remove("PIN").apply();
        AppState.token = "";
        AppState.clientId = "";
    }
}
