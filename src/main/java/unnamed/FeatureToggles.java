/*
 * Two boolean queries, enability and disability, for implementers to answer.
 */
package unnamed;

public interface FeatureToggles {

  boolean enability();

  boolean disability();
}
