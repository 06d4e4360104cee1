/*
 * Keeps the search state for one region: its bounds, the expected module size and a list of
 * candidate centres. For each row whose horizontal runs pass foundPatternCross,
 * handlePossibleCenter confirms the column with crossCheckVertical. It then returns a nearby
 * candidate that was already seen, merged with the new estimate, or records a new candidate and
 * tells the optional result point callback. The candidate list lasts across rows, so a pattern is
 * returned only on its second sighting.
 */
package app.callback;

import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.List;

/**
 * State of an alignment pattern search in one region of the image (MultiCallback.findAlignment
 * walks the rows). An alignment pattern is a black module framed by white, framed by black: a row
 * crossing it reads white, black, white runs of about one module each.
 */
public final class AlignmentFinder {
    public final BitMatrix image;
    /**
     * Candidates found so far in this region; a later row that matches one of them returns the
     * merged pattern.
     */
    public final List<AlignmentPattern> possibleCenters = new ArrayList<>(5);
    public final int startX;
    public final int startY;
    public final int width;
    public final int height;
    /**
     * Expected module size in pixels; foundPatternCross measures every run against it.
     */
    private final float moduleSize;
    /**
     * Scratch array for the vertical runs, reused by every crossCheckVertical call, which resets
     * it first.
     */
    private final int[] crossCheckStateCount = new int[3];
    private final ResultPointCallback resultPointCallback;

    public AlignmentFinder(BitMatrix image, int startX, int startY, int width, int height, float moduleSize,
                           ResultPointCallback resultPointCallback) {
        this.image = image;
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
        this.resultPointCallback = resultPointCallback;
    }

    /** The centre of the middle run, given the index just past the last run. */
    private static float centerFromEnd(int[] stateCount, int end) {
        // Example: runs 2, 3, 2 with end 20 give 20 - 2 - 1.5 = 16.5, the middle of the black run
        // that covers pixels 15 to 17.
        return (end - stateCount[2]) - stateCount[1] / 2.0f;
    }

    /** Whether each of the three run lengths is within half a module of the module size. */
    public boolean foundPatternCross(int[] stateCount) {
        // Example: with moduleSize 4, maxVariance is 2, so each run must be 3, 4 or 5 pixels; a
        // run of 2 or 6 differs by exactly 2 and fails, because the test is >=.
        float maxVariance = moduleSize / 2.0f;
        for (int k = 0; k < 3; k++) {
            if (Math.abs(moduleSize - stateCount[k]) >= maxVariance)
                return false;
        }
        return true;
    }

    /** Checks the column through centerJ from row startI; returns the vertical centre or NaN. */
    private float crossCheckVertical(int startI, int centerJ, int maxCount, int originalStateCountTotal) {
        int maxI = image.getHeight();
        int[] stateCount = crossCheckStateCount;
        stateCount[0] = 0;
        stateCount[1] = 0;
        stateCount[2] = 0;
        // Up from the centre: black, then white.
        int i = startI;
        // The black run starts at startI itself. Counting stops one past maxCount, so the check
        // below catches an overlong run.
        while (i >= 0 && image.get(centerJ, i) && stateCount[1] <= maxCount) {
            stateCount[1]++;
            i--;
        }
        // Reaching the top edge while still in black leaves no white frame above, so the column is
        // rejected.
        if (i < 0 || stateCount[1] > maxCount)
            return Float.NaN;
        // The white run above may end at the top edge; unlike the black run, i < 0 is not rejected
        // here.
        while (i >= 0 && !image.get(centerJ, i) && stateCount[0] <= maxCount) {
            stateCount[0]++;
            i--;
        }
        if (stateCount[0] > maxCount)
            return Float.NaN;
        // Down from the centre: black, then white.
        i = startI + 1;
        // Continues from the row below startI, so the centre row is not counted twice; these black
        // pixels add to the same stateCount[1].
        while (i < maxI && image.get(centerJ, i) && stateCount[1] <= maxCount) {
            stateCount[1]++;
            i++;
        }
        // Hitting the bottom edge in black rejects the column; the white run below, like the one
        // above, may run to the edge.
        if (i == maxI || stateCount[1] > maxCount)
            return Float.NaN;
        while (i < maxI && !image.get(centerJ, i) && stateCount[2] <= maxCount) {
            stateCount[2]++;
            i++;
        }
        if (stateCount[2] > maxCount)
            return Float.NaN;
        // The vertical runs may differ from the horizontal ones by less than 40% in total.
        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
        // Example: a horizontal total of 12 and a vertical total of 16 give 5 * 4 = 20 against 24
        // and pass; a vertical total of 17 gives 25 >= 24 and is rejected.
        if (5 * Math.abs(stateCountTotal - originalStateCountTotal) >= 2 * originalStateCountTotal)
            return Float.NaN;
        // i is now just past the lower white run, so centerFromEnd yields the row in the middle of
        // the black run.
        return foundPatternCross(stateCount) ? centerFromEnd(stateCount, i) : Float.NaN;
    }

    /**
     * Called for row i when the runs ending just before column j look like a pattern. Returns the
     * pattern when it was seen before (a confirmed centre, averaged with the earlier estimate);
     * otherwise keeps a vertically checked candidate in possibleCenters and returns null.
     */
    public AlignmentPattern handlePossibleCenter(int i, int j, int[] stateCount) {
        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
        // j is the column just past the last white run, so centerJ is the middle column of the
        // black run.
        float centerJ = centerFromEnd(stateCount, j);
        // maxCount is twice the horizontal black run, so a vertical run may be up to that long
        // before it counts as too long.
        float centerI = crossCheckVertical(i, (int) centerJ, 2 * stateCount[1], stateCountTotal);
        // NaN means the column did not confirm the pattern, and then nothing is recorded.
        if (!Float.isNaN(centerI)) {
            // There are three runs of about one module each, so the total over three estimates one
            // module: runs 3, 4, 5 give 4.
            float estimatedModuleSize = stateCountTotal / 3.0f;
            // The first candidate that aboutEquals accepts is taken as the same pattern. The
            // merged point is returned, while possibleCenters keeps the old entry.
            for (AlignmentPattern center : possibleCenters) {
                if (center.aboutEquals(estimatedModuleSize, centerI, centerJ))
                    return center.combineEstimate(centerI, centerJ, estimatedModuleSize);
            }
            // Note the order: x is the column centerJ and y is the row centerI.
            AlignmentPattern point = new AlignmentPattern(centerJ, centerI, estimatedModuleSize);
            possibleCenters.add(point);
            // The callback is optional and sees only new candidates, not confirmed ones.
            if (resultPointCallback != null)
                resultPointCallback.foundPossibleResultPoint(point);
        }
        // null is also returned after a new candidate is recorded, so the caller keeps scanning.
        return null;
    }
}
