/*
 * Spreads elements evenly over space; fewer than one element gives an empty array.
 */
package unnamed;

public class SpacedWeights implements FloatArrayProvider {

    @Override
    public float[] computeValues(int elements, float space) {
        if (elements < 1) {
            return new float[0];
        }
        // Under four elements only inner points are produced: 3 over 100 gives 25, 50, 75. From
        // four on, the ends are included: 5 over 100 gives 0, 25, 50, 75, 100.
        int weightCount = elements < 4 ? elements + 1 : elements - 1;
        float[] weights = new float[elements];
        float weightFactor = space / weightCount;
        for (int index = 0; index < weights.length; index++) {
            int weightIndex = elements < 4 ? index + 1 : index;
            weights[index] = weightFactor * weightIndex;
        }
        return weights;
    }
}
