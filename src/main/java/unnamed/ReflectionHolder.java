/*
 * Chooses the reflection support once, at class load: the Kotlin full-reflection factory when that
 * class can be loaded and cast, otherwise a plain ReflectionSupport. The static helpers delegate
 * to it.
 */
package unnamed;

public class ReflectionHolder {

    public static final ReflectionSupport INSTANCE;

    static {
        ReflectionSupport factory = null;
        try {
            Class cls = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
            factory = (ReflectionSupport) cls.newInstance();
        } catch (ClassCastException
                | ClassNotFoundException
                | InstantiationException
                | IllegalAccessException ignored) {
        }
        // Any lookup, instantiation or cast failure leaves factory null, so INSTANCE is never
        // null.
        INSTANCE = (factory == null)
                ? new ReflectionSupport()
                : factory;
    }

    public static final KotlinFactory[] EMPTY_FACTORIES = new KotlinFactory[0];

    public static KotlinFactory getKotlinFactory(Class cls) {
        return INSTANCE.factoryFor(cls);
    }

    public static String renderType(RenderableType type) {
        return INSTANCE.render(type);
    }

}
