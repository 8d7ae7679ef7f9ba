/*
 * Holds a ServiceCore and passes onStart and onStop through to that core's Settings object, so the
 * settings start and stop with whoever owns this wrapper.
 */
package unnamed;

import android.content.Context;

import org.checkerframework.dataflow.qual.Pure;

public class ServiceWrapper implements ServiceComponents {
  public final ServiceCore delegate;

  public ServiceWrapper(ServiceCore delegate) {
    Checks.checkNotNull(delegate);
    this.delegate = delegate;
  }

  public void onStart() {
    delegate.getSettings().onStart();
  }

  public void onStop() {
    delegate.getSettings().onStop();
  }

  // The accessors below are not implemented by this wrapper and always throw.
  @Override
  @Pure
  public final Settings getSettings() {
    // throw null raises a NullPointerException, the exception that every getter here ends with.
    throw null;
  }

  @Override
  @Pure
  public final TimeSource getClock() {
    throw null;
  }

  @Override
  @Pure
  public final Storage getStorage() {
    throw null;
  }

  @Override
  @Pure
  public final Context getContext() {
    throw null;
  }

  @Override
  @Pure
  public final EventHub getEventBus() {
    throw null;
  }
}
