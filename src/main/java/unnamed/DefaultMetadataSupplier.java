package unnamed;

/**
 * Shared instance whose get returns Env.getMetadata afresh on each call.
 */
public final class DefaultMetadataSupplier implements ValueSupplier {

    public static final DefaultMetadataSupplier INSTANCE = new DefaultMetadataSupplier();

    @Override
    public final Object get() {
        // reads the registry so that its class is initialized first
        SupplierRegistry registry = Suppliers.registry;
        return Env.getMetadata();
    }

}
