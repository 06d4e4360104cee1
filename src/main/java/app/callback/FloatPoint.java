/*
 * An immutable pair of float coordinates, fixed at construction.
 */
package app.callback;

/** A point in image coordinates. */
public class FloatPoint {
    public final float x;
    public final float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
