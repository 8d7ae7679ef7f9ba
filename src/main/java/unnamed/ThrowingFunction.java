package unnamed;

/**
 * Function whose apply may throw a checked exception of type TException.
 */
public abstract interface ThrowingFunction<TInput, TResult, TException extends Throwable>
{
  public abstract TResult apply(TInput input)
    throws TException;
}
