/*
 * Contract for applying left, top, right and bottom bounds and a density to a DrawCanvas.
 */
package unnamed;

public interface CanvasDrawer {

    void applyBounds(final DrawCanvas canvas, final float left, final float top, final float right, final float bottom, final float density);
}
