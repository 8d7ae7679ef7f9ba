/*
 * Singleton supplier that reads Settings.readValue, narrows the result with an int cast and boxes
 * it as an Integer.
 */
package unnamed;

public final class IntSupplierB
  implements Supplier
{
  public static final IntSupplierB INSTANCE = new IntSupplierB();
  
  @Override
  public final Object get()
  {
    FlagCache cache = Flags.cache;
    return Integer.valueOf((int)Settings.readValue());
  }
}
