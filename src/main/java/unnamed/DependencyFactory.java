/*
 * Builds a ServiceManager from five lazily supplied dependencies. Each get pulls one value from
 * every stored ValueSource and passes them by position to the ServiceManager constructor. create
 * only wraps the sources. newInstance serves callers that already hold the values. The two time
 * sources share a type, so swapping them at a call site still compiles but hands each clock to the
 * other constructor slot.
 */
package unnamed;

public final class DependencyFactory
  implements ValueFactory<ServiceManager>
{
  public final ValueSource<TimeSource> firstTimeSource;
  public final ValueSource<TimeSource> secondTimeSource;
  public final ValueSource<TaskExecutor> executorSource;
  public final ValueSource<EventQueue> queueSource;
  public final ValueSource<WorkScheduler> schedulerSource;
  
  public DependencyFactory(ValueSource<TimeSource> firstTimeSource, ValueSource<TimeSource> secondTimeSource, ValueSource<TaskExecutor> executorSource, ValueSource<EventQueue> queueSource, ValueSource<WorkScheduler> schedulerSource)
  {
    this.firstTimeSource = firstTimeSource;
    this.secondTimeSource = secondTimeSource;
    this.executorSource = executorSource;
    this.queueSource = queueSource;
    this.schedulerSource = schedulerSource;
  }
  
  public static DependencyFactory create(ValueSource<TimeSource> firstTimeSource, ValueSource<TimeSource> secondTimeSource, ValueSource<TaskExecutor> executorSource, ValueSource<EventQueue> queueSource, ValueSource<WorkScheduler> schedulerSource)
  {
    return new DependencyFactory(firstTimeSource, secondTimeSource, executorSource, queueSource, schedulerSource);
  }
  
  public static ServiceManager newInstance(TimeSource firstTime, TimeSource secondTime, TaskExecutor executor, EventQueue queue, WorkScheduler scheduler)
  {
    return new ServiceManager(firstTime, secondTime, executor, queue, scheduler);
  }
  
  @Override
  public final ServiceManager get()
  {
    // Every call builds a new ServiceManager. Whether the dependencies are shared between calls
    // depends on what each source's get returns.
    return newInstance(firstTimeSource.get(), secondTimeSource.get(), executorSource.get(), queueSource.get(), schedulerSource.get());
  }
}
