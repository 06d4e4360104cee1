/*
 * Plain JUnit tests, run without Robolectric, of internal helpers. They cover the Cache-Control
 * parsers filling CacheDirectives for requests and CacheHeaders for responses, and the multimap
 * that keeps a list and a tag per key. They also cover MultiCallback's module-size and
 * alignment-pattern search on a synthetic BitMatrix, and its timestamp value. Each test builds its
 * own objects, and the one that changes the default time zone restores it.
 */
package internals;

import static org.junit.Assert.*;

import app.callback.AlignmentPattern;
import app.callback.FloatPoint;
import app.callback.MultiCallback;

import cache.CacheDirectives;
import cache.CacheHeaders;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.koushikdutta.async.SwitchCallback;
import com.koushikdutta.async.MultiListener;
import com.koushikdutta.async.util.TaggedList;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

public class LibraryRulesTest {

    @Test
    public void cacheControlDirectivesAreMatchedIgnoringCaseAndAgesParsedAsSeconds() {
        CacheDirectives request = new CacheDirectives();
        MultiListener requestParser = new MultiListener(0, request);
        // Directive names match whatever their case, as No-Cache and MAX-AGE show.
        requestParser.handle("No-Cache", null);
        requestParser.handle("MAX-AGE", "60");
        // A negative max-stale is clamped to 0 rather than kept.
        requestParser.handle("max-stale", "-5");
        // A min-fresh above the int range saturates at Integer.MAX_VALUE instead of overflowing.
        requestParser.handle("min-fresh", "99999999999");
        // only-if-cached and private are handled without error; the assertions below do not check
        // them.
        requestParser.handle("only-if-cached", null);
        requestParser.handle("private", "1");
        assertTrue(request.noCache);
        assertEquals(60, request.maxAgeSeconds);
        assertEquals(0, request.maxStaleSeconds);
        assertEquals(Integer.MAX_VALUE, request.minFreshSeconds);

        CacheHeaders response = new CacheHeaders();
        SwitchCallback responseParser = new SwitchCallback(0, response);
        responseParser.handle("no-store", null);
        responseParser.handle("Public", null);
        responseParser.handle("must-revalidate", null);
        responseParser.handle("S-MAXAGE", "30");
        responseParser.handle("max-age", "10");
        // A later max-age overwrites the earlier 10, and an unparsable value such as "soon" gives
        // -1.
        responseParser.handle("max-age", "soon");
        responseParser.handle("no-transform", null);
        // no-store sets only noStore, never noCache.
        assertFalse(response.noCache);
        assertTrue(response.noStore && response.isPublic && response.mustRevalidate);
        assertEquals(30, response.sMaxAgeSeconds);
        assertEquals(-1, response.maxAgeSeconds);
    }

    @Test
    public void theMultimapKeepsValuesAndATagPerKey() {
        MultiListener map = new MultiListener(0, 0);
        map.add("k", "a");
        map.add("k", "b");
        assertNull(map.tag("k"));
        map.tag("k", "tag");
        assertEquals("tag", map.tag("k"));
        // removeItem's result tells whether the key's list became empty, not whether a value was
        // removed: false after "a", true after the last value "b".
        assertFalse(map.removeItem("k", "a"));
        assertTrue(map.removeItem("k", "b"));
        // The emptied key stays in the map with an empty list until remove takes it out; a second
        // remove gives null.
        assertTrue(map.remove("k").isEmpty());
        assertNull(map.remove("k"));
        assertFalse(map.removeItem("none", "a"));
        assertNull(map.tag("none"));
        // A tag set before any value is kept when values are added, and it travels with the
        // removed TaggedList.
        map.tag("t", "first");
        map.add("t", "v");
        TaggedList<Object> list = (TaggedList<Object>) map.remove("t");
        assertEquals(List.of("v"), list);
        assertEquals("first", list.tag());
    }

    /** A square ring of 4-pixel bars. */
    private static void ring(BitMatrix image, int x, int y, int size) {
        // setRegion takes left, top, width and height, so these four calls draw the top, bottom,
        // left and right bars.
        image.setRegion(x, y, size, 4);
        image.setRegion(x, y + size - 4, size, 4);
        image.setRegion(x, y, 4, size);
        image.setRegion(x + size - 4, y, 4, size);
    }

    @Test
    public void theDetectorMeasuresModulesAndFindsTheAlignmentPattern() throws Exception {
        // Modules of 4 pixels: finder patterns (7 modules) at three corners, an alignment pattern
        // (5 modules) centred on (50, 50).
        BitMatrix image = new BitMatrix(100, 100);
        for (int[] corner : new int[][] {{4, 4}, {68, 4}, {4, 68}}) {
            // A 28 px ring is 7 modules of 4 px; the 12 px square set 8 px inside leaves a
            // one-module white gap and a three-module core, centred at corner plus 14, for example
            // (4,4) gives (18,18).
            ring(image, corner[0], corner[1], 28);
            image.setRegion(corner[0] + 8, corner[1] + 8, 12, 12);
        }
        ring(image, 40, 40, 20);
        // A 20 px ring with a 4 px centre square at (48,48) is five modules centred on (50,50).
        image.setRegion(48, 48, 4, 4);
        MultiCallback detector = new MultiCallback(image);
        // The centres (18,18) and (82,18) are 64 px apart, which is 16 modules of 4 px across the
        // 7-module finder patterns.
        assertEquals(4.0f, detector.calculateModuleSize(new FloatPoint(18, 18), new FloatPoint(82, 18)), 0.01f);
        assertEquals(4.0f, detector.calculateModuleSize(new FloatPoint(18, 18), new FloatPoint(18, 82)), 0.01f);
        AlignmentPattern found = detector.findAlignment(4.0f, 4.0f, 50, 50);
        assertEquals(50.0f, found.getX(), 0.01f);
        assertEquals(50.0f, found.getY(), 0.01f);
        assertEquals(4.0f, found.estimatedModuleSize, 0.01f);

        MultiCallback blank = new MultiCallback(new BitMatrix(100, 100));
        // An all-white image has no black run, which is reported as NaN rather than 0.
        assertTrue(Float.isNaN(blank.sizeOfBlackRun(10, 10, 90, 10)));
        assertThrows(NotFoundException.class, () -> blank.findAlignment(4.0f, 4.0f, 50, 50));
    }

    @Test
    public void theTimestampIsUtcWithoutAZoneExceptForType10() throws Exception {
        // Rounded down to whole seconds because the stamp has no milliseconds: 1234567 ms gives
        // 1234000.
        long before = System.currentTimeMillis() / 1000 * 1000;
        TimeZone local = TimeZone.getDefault();
        // Set to GMT+07:00 so a stamp written in local time would be off by seven hours and fall
        // outside the checked window.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+07:00"));
        String stamp;
        try {
            stamp = (String) new MultiCallback(3).target;
        } finally {
            // Restored in finally so a failure cannot leave the changed zone for later tests.
            TimeZone.setDefault(local);
        }
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertTrue(stamp, stamp.matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));
        long at = utc.parse(stamp).getTime();
        // Parsed as UTC, the stamp must lie between the start of the test and now.
        assertTrue(at >= before && at <= System.currentTimeMillis());
        // Type 10 gives no timestamp at all.
        assertNull(new MultiCallback(10).target);
    }
}
