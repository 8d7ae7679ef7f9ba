/*
 * Supplies ExperimentFlags.current() as a ValueSource; each create call asks for the current value
 * again.
 */
package unnamed;

public final class ExperimentFlagsFactory implements ValueSource {
  public static final ExperimentFlagsFactory INSTANCE = new ExperimentFlagsFactory();

  @Override
  public final Object create() {
    {

      FlagCache flagCache = ConfigKeys.cache;

      return ExperimentFlags.current();
    }
  }
}
