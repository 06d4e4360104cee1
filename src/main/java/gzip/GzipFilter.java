/*
 * Holds the running CRC32 that header stages update, plus a reader for two-byte fields.
 */
package gzip;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;

/** A gzip decoding filter: crc sums the header bytes read when the header asks for a check. */
public class GzipFilter {
    public final CRC32 crc = new CRC32();

    /** The first two bytes of b as a short in the given byte order. */
    public static short peekShort(byte[] b, ByteOrder order) {
        // For b = {1, 2}, BIG_ENDIAN gives 258 and LITTLE_ENDIAN gives 513; b needs at least two
        // bytes.
        return ByteBuffer.wrap(b, 0, 2).order(order).getShort();
    }
}
