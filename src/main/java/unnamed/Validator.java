/*
 * Single-method check that reports whether something is currently valid.
 */
package unnamed;

public interface Validator {
  boolean isValid();
}
