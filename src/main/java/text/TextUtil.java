/*
 * Argument guard that fails fast with the parameter's name; for example, checkValue("orderId",
 * null) throws with the message "orderId == null".
 */
package text;

public final class TextUtil {
    private TextUtil() {}

    /** Throws NullPointerException naming the parameter when value is null. */
    public static void checkValue(String name, Object value) {
        if (value == null)
            throw new NullPointerException(name + " == null");
    }
}
