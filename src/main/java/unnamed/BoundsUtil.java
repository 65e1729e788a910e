package unnamed;

import android.graphics.RectF;

/**
 * Utility class for computing the bounding frame of TransformableItems that have been transformed
 * using a matrix.
 */
final class BoundsUtil {
    /**
     * Compute bounds given an array of points that represent the corners
     */
    public static RectF computeBounds(float[] mappedBoxPoints) {
        // Starts inverted so the first corner sets all four edges.
        RectF bounds = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

        // Reads four x,y pairs: i points at each y and i - 1 at its x, so the input needs at least
        // eight values.
        for (int i = 1; i < 8; i += 2) {
            // round to one decimal place
            float x = Math.round(mappedBoxPoints[i - 1] * 10.0F) / 10.0F;
            float y = Math.round(mappedBoxPoints[i] * 10.0F) / 10.0F;
            bounds.left = x < bounds.left ? x : bounds.left;
            bounds.top = y < bounds.top ? y : bounds.top;
            bounds.right = x > bounds.right ? x : bounds.right;
            bounds.bottom = y > bounds.bottom ? y : bounds.bottom;
        }
        bounds.sort();
        return bounds;
    }
}
