/*
 * Rewrites a range of a string into its percent-encoded form, one code point at a time.
 * canonicalize first replaces the arguments whose bits are set in defaults. It then walks the
 * range, appending each code point either as it is or as %XX for each of its bytes in charset.
 * isEscape decides whether a '%' already begins an escape.
 */
package encoding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Percent-encoding of URL and form components. Bits of the last argument mark the arguments that
 * take their defaults instead: 1 pos (0), 2 limit (the length), 8 alreadyEncoded, 16 strict,
 * 32 plusIsSpace, 64 unicodeAllowed (false), 128 charset (UTF-8).
 */
public final class UrlEncoder {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private UrlEncoder() {
    }

    /**
     * Encodes the characters of input from pos to limit that are controls, non-ASCII (unless
     * unicodeAllowed), in encodeSet, or a '%' that doesn't start an escape of already encoded
     * text. With plusIsSpace a '+' is encoded too (kept when already encoded).
     */
    public static String canonicalize(String input, int pos, int limit, String encodeSet, boolean alreadyEncoded,
                                      boolean strict, boolean plusIsSpace, boolean unicodeAllowed, Charset charset, int defaults) {
        if ((defaults & 1) != 0) pos = 0;
        if ((defaults & 2) != 0) limit = input.length();
        if ((defaults & 8) != 0) alreadyEncoded = false;
        if ((defaults & 16) != 0) strict = false;
        if ((defaults & 32) != 0) plusIsSpace = false;
        if ((defaults & 64) != 0) unicodeAllowed = false;
        if ((defaults & 128) != 0 || charset == null) charset = StandardCharsets.UTF_8;
        StringBuilder out = new StringBuilder();
        for (int i = pos; i < limit; ) {
            // Reading whole code points keeps a surrogate pair together, so a character outside
            // the basic plane is encoded as one four-byte UTF-8 sequence.
            int c = input.codePointAt(i);
            int next = i + Character.charCount(c);
            if (alreadyEncoded && (c == '\t' || c == '\n' || c == '\f' || c == '\r')) {
                // dropped, as a browser does
            } else if (c == '+' && plusIsSpace) {
                // When the text is already encoded, a '+' is kept so it still means a space;
                // otherwise it becomes %2B so it stays a literal plus.
                out.append(alreadyEncoded ? "+" : "%2B");
            } else if (c < 0x20 || c == 0x7f || (c >= 0x80 && !unicodeAllowed) || encodeSet.indexOf(c) >= 0
                    || (c == '%' && (!alreadyEncoded || (strict && !isEscape(input, i, limit))))) {
                // For example, with an encodeSet of " ", "a b" becomes "a%20b". A '%' is kept only
                // when the text is already encoded and either strict is off or the '%' begins an
                // escape such as "%2F".
                for (byte b : new String(Character.toChars(c)).getBytes(charset)) {
                    // Masking with 0xf keeps both nibbles in 0..15 even for negative bytes; for
                    // example, é is C3 A9 in UTF-8 and becomes %C3%A9.
                    out.append('%').append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
                }
            } else {
                out.appendCodePoint(c);
            }
            i = next;
        }
        return out.toString();
    }

    private static boolean isEscape(String s, int i, int limit) {
        // Requires two hex digits after the '%', both inside limit; "%4" at the end of the range
        // and "%G1" are not escapes.
        return i + 2 < limit && Character.digit(s.charAt(i + 1), 16) != -1 && Character.digit(s.charAt(i + 2), 16) != -1;
    }
}
