/*
 * Base for the app's Robolectric tests. Before each test it copies the api and files trees under
 * stubs into a new temp directory and serves them with ApiServer. It puts that server's URL in the
 * system property named by ActionCallback.BASE_URL_PROPERTY. It also clears the ActionCallback and
 * LocalBroadcastManager singletons and registers Picasso's content provider. After each test it
 * waits until the HTTP client has no running calls and drains the main looper, then stops the
 * server. Helpers let a test rewrite an endpoint's reply, trigger a pull-to-refresh and poll until
 * a condition holds.
 */
package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;
import util.ActionCallback;

/**
 * Runs the app under Robolectric against the API stand-in, serving a private copy of stubs/api
 * and stubs/files that a test may change with reply().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer api;
    protected File root;

    @Before
    public void startApi() throws Exception {
        // A new directory for each test, so reply() edits never touch the source trees or later
        // tests.
        root = Files.createTempDirectory("api").toFile();
        for (String dir : new String[] {"api", "files"}) {
            Path from = Paths.get("stubs", dir);
            try (Stream<Path> paths = Files.walk(from)) {
                for (Path path : (Iterable<Path>) paths::iterator) {
                    // Files.walk yields the start directory first, and relativizing it gives an
                    // empty path that maps to root/dir itself. The walk is pre-order, so each
                    // directory is created before the files inside it are copied.
                    Path to = root.toPath().resolve(dir).resolve(from.relativize(path).toString());
                    if (Files.isDirectory(path)) {
                        Files.createDirectories(to);
                    } else {
                        Files.copy(path, to, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        api = new ApiServer(root);
        System.setProperty(ActionCallback.BASE_URL_PROPERTY, api.baseUrl());
        // Clearing the static instance means stopApi only waits on a client that this test
        // created, never on one left over from an earlier test.
        ActionCallback.instance = null;
        // receivers of screens from earlier tests would still hear this test's broadcasts
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopApi() {
        // a reply still on its way would reach the next test's main looper
        if (ActionCallback.instance != null) {
            // Polls until the OkHttp dispatcher reports no running calls. The idle below then
            // delivers whatever those calls posted, while still inside this test.
            waitUntil(() -> ActionCallback.instance.client.dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        api.stop();
        System.clearProperty(ActionCallback.BASE_URL_PROPERTY);
    }

    /** Makes the stand-in answer /api/wl/endpoint with this JSON. */
    protected void reply(String endpoint, String json) throws IOException {
        // Creates or overwrites root/api/wl/<endpoint>.json. That copy belongs to this test only.
        Files.write(root.toPath().resolve("api/wl/" + endpoint + ".json"), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Pulls the list down as a user would to reload it. */
    protected static void swipe(SwipeRefreshLayout layout) throws Exception {
        // Reads the private listener by reflection and calls onRefresh directly, skipping the
        // gesture. If no listener was set, the call throws a NullPointerException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        // Up to 1000 rounds of 10 ms, about ten seconds, before failing. The looper is drained
        // before each check, so callbacks posted by network threads are counted.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }
}
