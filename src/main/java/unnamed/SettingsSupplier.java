package unnamed;

/**
 * Shared instance whose get returns SettingsSource.getSettings on each call.
 */
public final class SettingsSupplier implements ValueSupplier {

    @Override
    public final Object get() {
        // reads the registry so that its class is initialized first
        SupplierRegistry registry = Suppliers.registry;
        return SettingsSource.getSettings();
    }

    public static final SettingsSupplier INSTANCE = new SettingsSupplier();

}
