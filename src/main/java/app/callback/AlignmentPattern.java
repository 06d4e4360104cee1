/*
 * Stores where an alignment pattern's centre lies and how large its modules looked there.
 * AlignmentFinder uses it to match a new sighting against the stored one and to average the two.
 */
package app.callback;

import com.google.zxing.ResultPoint;

/** A QR code alignment pattern's centre and the module size estimated there. */
public final class AlignmentPattern extends ResultPoint {
    public final float estimatedModuleSize;

    public AlignmentPattern(float x, float y, float estimatedModuleSize) {
        super(x, y);
        this.estimatedModuleSize = estimatedModuleSize;
    }

    /** Whether a centre at row i, column j with this module size is the same pattern. */
    boolean aboutEquals(float moduleSize, float i, float j) {
        // Rows are compared with y and columns with x; both offsets must be within one module
        // size.
        if (Math.abs(i - getY()) <= moduleSize && Math.abs(j - getX()) <= moduleSize) {
            float moduleSizeDiff = Math.abs(moduleSize - estimatedModuleSize);
            // Example: a stored size of 4 and a new size of 4.8 differ by 0.8, within 1, so they
            // match; the second test accepts any difference up to the stored size.
            return moduleSizeDiff <= 1.0f || moduleSizeDiff <= estimatedModuleSize;
        }
        return false;
    }

    /** The average of this pattern and a new estimate of it. */
    AlignmentPattern combineEstimate(float i, float j, float newModuleSize) {
        // Returns a new object; this pattern is left as it is, because its fields are final.
        return new AlignmentPattern((getX() + j) / 2.0f, (getY() + i) / 2.0f, (estimatedModuleSize + newModuleSize) / 2.0f);
    }
}
