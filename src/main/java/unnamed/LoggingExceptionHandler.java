/*
 * Uncaught-exception handler that logs each throwable at error level, tagged with the process
 * name, through the owner's service log; synchronization serializes concurrent calls.
 */
package unnamed;

public final class LoggingExceptionHandler
  implements Thread.UncaughtExceptionHandler {
  public final String processName;
  public final ServiceOwner owner;

  public LoggingExceptionHandler(ServiceOwner owner, String processName) {
    this.owner = owner;
    Preconditions.checkNotNull(processName);
    this.processName = processName;
  }

  @Override
  public final synchronized void uncaughtException(Thread thread, Throwable throwable) {
    owner.service.getLog().error().log(processName, throwable);
  }
}
