/*
 * Declares one callback that maps an index and a float value to an array of floats.
 */
package unnamed;

public abstract interface FloatArrayProvider
{
  public abstract float[] computeValues(int index, float value);
}
