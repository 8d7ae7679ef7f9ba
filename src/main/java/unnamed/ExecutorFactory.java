/*
 * Creates an executor that runs tasks one after another on a single thread, wrapped in
 * WrappedExecutor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class ExecutorFactory {
    public static Executor createSerialExecutor() {
        return new WrappedExecutor(Executors.newSingleThreadExecutor());
    }
}
