package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Base class for elements that can be rendered with a matrix transformation.
 */
public abstract class TransformableItem {
    /**
     * Underlying matrix that defines the placement of the element.
     */
    protected Matrix matrix;
    /**
     * Whether element should be rendered mirrored.
     */
    protected boolean mirrored;

    /**
     * A reusable array for holding values of the matrix.
     */
    private float[] matrixValues = new float[9];

    /**
     * Render the element to a Canvas.
     */
    public abstract void draw(Canvas canvas);

    /**
     * Element should free any resources used when this method is called.
     */
    public void release() {

    }

    /**
     * Get the drawable of the element.
     */
    public abstract Drawable getDrawable();

    /**
     * Get the width of the element.
     */
    public abstract int getWidth();

    /**
     * Get the height of the element.
     */
    public abstract int getHeight();

    /**
     * Whether the element should be rendered to the canvas "flipped" (mirrored).
     */
    public final boolean getMirrored() {
        return mirrored;
    }

    /**
     * Set mirroring mode.
     */
    public final void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    /**
     * Get the current matrix of this element.
     */
    public final Matrix getMatrix() {
        return matrix;
    }

    /**
     * Get a list of X,Y coordinate pairs that represent the four corners of the drawable.
     */
    public final float[] getCorners() {
        // Untransformed corners, ordered so mirroring swaps left and right within each row.
        float[] points = getEdgePoints();

        // Pre-sized to eight values so mapPoints can write all four mapped corners into it.
        float[] dst = {
                points[0], points[1],
                points[2], points[3],
                points[4], points[5],
                points[6], points[7]
        };
        matrix.mapPoints(dst, points);
        return dst;
    }

    /**
     * Get coordinates of the center of the drawable, without transformation applied.
     * The halves are computed with integer division.
     */
    public final PointF getCenter() {
        // For an odd size the centre is rounded down, e.g. a width of 101 gives x = 50.
        return new PointF(getWidth() / 2, getHeight() / 2);
    }

    /**
     * Get coordinates of the center of the drawable, with transformation applied.
     */
    public final PointF getMappedCenter() {
        PointF center = getCenter();
        float[] dst = {0, 0};
        float[] src = {center.x, center.y};
        matrix.mapPoints(dst, src);
        return new PointF(dst[0], dst[1]);
    }

    /**
     * Get an array of points from which a bounding frame can be constructed.
     */
    private float[] getEdgePoints() {
        return mirrored ?
                new float[]{
                        // top right
                        getWidth(), 0,
                        // top left
                        0, 0,
                        // bottom right
                        getWidth(), getHeight(),
                        // bottom left
                        0, getHeight()} :
                new float[]{
                        // top left
                        0, 0,
                        // top right
                        getWidth(), 0,
                        // bottom left
                        0, getHeight(),
                        // bottom right
                        getWidth(), getHeight()};
    }

    /**
     * Read one value of the given matrix.
     */
    private float getMatrixValue(Matrix matrix, int valueIndex) {
        // Reuses one shared array, so this is not safe to call from several threads at once.
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }

    /**
     * Check whether the bounding rectangle of the drawable contains a coordinate pair.
     *
     * @return whether the given coordinates are contained in the element.
     */
    public final boolean containsPoint(float x, float y) {
        // The test undoes the matrix rotation so the rotated box can be checked as an axis-aligned
        // rectangle.
        Matrix invert = new Matrix();
        Matrix matrix = getMatrix();

        // rotation angle of the matrix in degrees
        float theta = (float) (-(Math.atan2(getMatrixValue(matrix, Matrix.MSKEW_X),
                getMatrixValue(matrix, Matrix.MSCALE_X))
                * 57.29577951308232));

        // rotate the corners and the touch point so the box becomes axis-aligned
        invert.setRotate(-theta);

        float[] mappedBoxPoints = new float[8];
        float[] mappedTouchPoints = new float[2];
        // Corners and touch point are rotated by the same matrix, so the containment test stays
        // consistent between them.
        invert.mapPoints(mappedBoxPoints, getCorners());
        invert.mapPoints(mappedTouchPoints, new float[]{x, y});

        // Bounds are rounded to 0.1, so a point within about 0.05 outside an edge may still count
        // as inside.
        RectF rect = BoundsUtil.computeBounds(mappedBoxPoints);
        return rect.contains(mappedTouchPoints[0], mappedTouchPoints[1]);
    }
}
