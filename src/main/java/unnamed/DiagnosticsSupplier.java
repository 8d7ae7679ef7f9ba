package unnamed;

/**
 * Shared instance whose get returns Diagnostics.getHardwareSettings on each call.
 */
public final class DiagnosticsSupplier implements ValueSupplier {

    @Override
    public final Object get() {
        // reads the registry so that its class is initialized first
        SupplierRegistry registry = Suppliers.registry;
        return Diagnostics.getHardwareSettings();
    }

    public static final DiagnosticsSupplier INSTANCE = new DiagnosticsSupplier();

}
