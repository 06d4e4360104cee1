/*
 * Parses a header's seconds value into a bounded int.
 */
package parsing;

public final class HeaderValues {
    private HeaderValues() {}

    /**
     * A header's delta-seconds value: negatives give 0, values past int range give
     * Integer.MAX_VALUE, and text that is not a whole number gives -1.
     */
    public static int parseSeconds(String value) {
        try {
            long seconds = Long.parseLong(value);
            // For example, "3000000000" gives Integer.MAX_VALUE, "-5" gives 0 and "120" gives 120;
            // a null value also throws NumberFormatException, so it gives -1.
            return seconds > Integer.MAX_VALUE ? Integer.MAX_VALUE : seconds < 0 ? 0 : (int) seconds;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
