/*
 * Singleton supplier that reads Env.readValue, narrows the result with an int cast and boxes it as
 * an Integer.
 */
package unnamed;

public final class IntSupplierK
  implements Supplier
{
  public static final IntSupplierK INSTANCE = new IntSupplierK();
  
  @Override
  public final Object get()
  {
    FlagCache cache = Flags.cache;
    return Integer.valueOf((int)Env.readValue());
  }
}
