package unnamed;

import androidx.annotation.Nullable;

/** Maps an input and its result to a new input, or to null. */
public interface Reducer<TInput, TResult> {

  /**
   * May return null, so callers must handle a null next input.
   */
  @Nullable
  TInput reduce(TInput input, TResult result);
}
