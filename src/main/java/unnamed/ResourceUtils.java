/*
 * Helpers that look up Android string resources by name in the package that owns the app's
 * resources.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;

public final class ResourceUtils {

    public static String getPackageNameForResources(final Context context) {
        final String packageName;
        try {
            // The package that owns a known resource is the one resources are looked up in.
            packageName = context.getResources().getResourcePackageName(ResourceIds.packageAnchor);

        } catch (final Resources.NotFoundException e) {
            // If the anchor resource is not found, the context's own package name is used instead.
            return context.getPackageName();
        }

        return packageName;
    }

    @Nullable
    public static final String getStringResourceByName(final String name, final Resources resources, final String packageName) {
        final int id = resources.getIdentifier(name, "string", packageName);

        String stringResource = null;
        // getIdentifier gives 0 when no resource matches, so the result stays null.
        if (id != 0) {
            try {
                // If this lookup fails, the result also stays null.
                stringResource = resources.getString(id);
            } catch (final android.content.res.Resources.NotFoundException e) {
            }
        }
        return stringResource;
    }


}
