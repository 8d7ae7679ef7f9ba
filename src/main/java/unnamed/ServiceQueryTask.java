/*
 * Callable that captures three strings and, when called, readies the AppController's worker and
 * then runs a three-argument query on the worker's store. The query result is returned as the call
 * result. ensureReady runs first, so the store is queried only after that call returns.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ServiceQueryTask
  implements Callable
{
  public final AppController service;
  public final String first;
  public final String second;
  public final String third;
  
  public ServiceQueryTask(AppController service, String first, String second, String third)
  {
    this.service = service;
    this.first = first;
    this.second = second;
    this.third = third;
  }
  
  @Override
  public final Object call()
    throws Exception
  {
    AppController.getWorker(service).ensureReady();
    return AppController.getWorker(service).getStore().query(first, second, third);
  }
}
