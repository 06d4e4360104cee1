/*
 * Robolectric tests that drive the main screen through its user flows: the splash hand-off to
 * Main, the home feed's section order and error paths, the cart badge, returning borrowed books by
 * swiping them off the bookshelf, and signing in to or registering with a partner library. Helpers
 * build Main and wait until HomeFragment's feed has either loaded or failed. They also force one
 * very tall layout so RecyclerView binds every row, and flatten the visible text into a "|"-joined
 * string for substring checks. Server answers come from the AppTest fixture: a test that needs a
 * different answer calls reply before building the activity, and checks what was sent through
 * api.requests.
 */
package home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.adapter.HomeSectionViewHolder;
import app.adapter.LibraryHolder;
import fragment.BorrowListFragment;
import fragment.HomeFragment;
import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.Main;
import id.weldelin.kbk5944607.main.Splash;
import id.weldelin.kbk5944607.main.SubMain;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;
import util.ActionCallback;

public class HomeTest extends AppTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so Main has already
     * attached its first fragment when this returns.
     */
    private Main main() {
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    /** The home fragment once its feed is built, laid out tall enough to bind every section. */
    private HomeFragment home(Main main) {
        // The cast holds only while the home tab is the fragment Main shows first.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Waits for either outcome, so the same helper serves both success and error tests;
        // waiting for the adapter alone would never be satisfied by an error reply.
        waitUntil(() -> home.adapter != null || home.errorView.getVisibility() == View.VISIBLE);
        // Runs after the adapter exists, so the layout creates holders for every section and
        // findViewHolderForAdapterPosition does not return null for later rows.
        layout(home.recyclerView);
        return home;
    }

    private static void layout(View v) {
        // Both specs are EXACTLY, so the list takes a fixed 1080 by 20000 size instead of its
        // content size, and the 20000 px height leaves room for all sections at once.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
    }

    private static List<String> types(HomeFragment home) {
        List<String> types = new ArrayList<>();
        // Items are assumed to be HashMaps whose "type" value is a String; the result gives the
        // sections in display order, such as "1","6","5".
        for (Object item : home.items) {
            types.add((String) ((HashMap) item).get("type"));
        }
        return types;
    }

    private static String texts(View v) {
        // isShown is false when the view or any ancestor is hidden, so text in gone sections is
        // skipped; every shown TextView, buttons included, adds its text plus "|".
        StringBuilder s = new StringBuilder(v instanceof TextView && v.isShown() ? ((TextView) v).getText() + "|" : "");
        // Depth-first over the children, so a group holding "Home" and "Profile" yields
        // "Home|Profile|" and each expected string below must appear as consecutive visible texts.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private LibraryHolder partner(HomeFragment home, int row) {
        // Lays out again because earlier clicks may have changed the list since home() last did.
        layout(home.recyclerView);
        // Position 7 is the last section in the default feed order checked by the first test; its
        // nested list holds one row per partner library, selected by row.
        RecyclerView partners = ((HomeSectionViewHolder) home.recyclerView.findViewHolderForAdapterPosition(7)).recyclerView;
        return (LibraryHolder) partners.findViewHolderForAdapterPosition(row);
    }

    @Test
    public void launcherReachesMainWithHomeFeedSections() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Advances the main looper clock by three seconds so the splash's delayed steps run
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(splash.progressBar.getMax(), splash.progressBar.getProgress());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Builds Main from the intent that Splash started, so any extras it put there reach Main.
        HomeFragment home = home(Robolectric.buildActivity(Main.class, next).setup().get());
        assertEquals(List.of("1", "6", "5", "2", "3", "4", "8", "7"), types(home));
        String shown = texts(home.recyclerView);
        // Each string is a run of adjacent visible texts, so it checks both that a section is
        // shown and the order of its title, labels and items.
        for (String text : new String[] {"Thanks to our patrons|Dewi Lestari", "Categories|Fiction|Science|All categories",
                "New arrivals|See all|Sample Book", "Second Book", "Top readers|Rina", "Recommended books|Sample Book",
                "Integrations|See all|Catalogue|Web", "Partner libraries|City Library", "School Library", "Campus Library"}) {
            assertTrue(text, shown.contains(text));
        }
        View tabs = home.getActivity().findViewById(R.id.navigation);
        layout(tabs);
        // The trailing "|" comes from texts adding one after every label, the last included.
        assertEquals("Home|Bookshelf|Donate books|Donate points|Profile|", texts(tabs));
        // Position 0 is the first section, whose pager is expected to hold two pages.
        View banner = home.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(2, ((ViewPager) banner.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void sectionsFollowSortAndEmptyOnesAreLeftOut() throws Exception {
        String book = "{\"id_konten\":\"1\",\"judul\":\"B\",\"penulis\":\"W\",\"img_file\":\"x\",\"stok\":\"1\",\"qty\":\"1\"}";
        // Banner and partner data are empty here, and the sort names only types 2, 6 and 3.
        reply("homepage", "{\"code\":200,\"banner\":{\"total\":0,\"data\":[]},\"mitra_anak\":[],"
                + "\"top_reader\":{\"total\":1,\"data\":[{\"nama\":\"Rina\",\"durasi\":\"1 h\",\"photo\":\"x\"}]},"
                + "\"recommended\":{\"total\":1,\"data\":[" + book + "]},\"homepage\":{\"total\":2,\"data\":["
                + "{\"id\":\"1\",\"judul_section\":\"One\",\"rows\":[" + book + "]},{\"id\":\"2\",\"judul_section\":\"Two\",\"rows\":[]}]},"
                + "\"sort\":[{\"type\":2},{\"type\":6},{\"type\":3}]}");
        HomeFragment home = home(main());
        // Both homepage entries show up, each as its own type "2" item, ahead of the 6 and 3 the
        // sort lists; the empty banner and partner list do not appear.
        assertEquals(List.of("2", "2", "6", "3"), types(home));
        // the top readers' close button drops its section
        home.recyclerView.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.btnClose).performClick();
        assertEquals(List.of("2", "2", "6"), types(home));

        // A second reply with an empty sort, used on the reload below.
        reply("homepage", "{\"code\":200,\"recommended\":{\"total\":1,\"data\":[" + book + "]},"
                + "\"top_reader\":{\"total\":1,\"data\":[{\"nama\":\"Rina\",\"durasi\":\"1 h\",\"photo\":\"x\"}]},\"sort\":[]}");
        RecyclerView.Adapter adapter = home.adapter;
        home.loadFeed();
        // With the empty sort the feed shows "6","3","4" for this data; the top readers section
        // closed above comes back, so closing a section does not outlast loadFeed.
        waitUntil(() -> types(home).equals(List.of("6", "3", "4")));
        // The same adapter instance is kept across loadFeed, so a reload updates the list in place
        // instead of swapping adapters.
        assertSame(adapter, home.adapter);
    }

    @Test
    public void homeFeedErrorReplyShowsItsMessage() throws Exception {
        reply("homepage", "{\"code\":500,\"msg\":\"Server is busy\"}");
        HomeFragment home = home(main());
        assertEquals("Server is busy", home.errorText.getText().toString());
        assertEquals(View.VISIBLE, home.errorView.getVisibility());
        // An error reply hides the feed content and shows only the error view with the server's
        // msg.
        assertEquals(View.GONE, home.contentView.getVisibility());
    }

    @Test
    public void homeFeedAuthFailureLogsOutToSplash() throws Exception {
        reply("homepage", "{\"_status\":401}");
        // Stores a user id with commit, which writes at once, so Main starts with a session that
        // the 401 must clear.
        ActionCallback.getInstance(RuntimeEnvironment.getApplication()).editor.putString("ID_USER", "7").commit();
        Main main = main();
        waitUntil(main::isFinishing);
        // Checks the whole window's visible text, so the authentication message must appear in a
        // view while Main finishes.
        assertTrue(texts(main.getWindow().getDecorView()).contains(main.getString(R.string.error_authentication)));
        // The stored user id is expected to read back as empty after the logout.
        assertEquals("", ActionCallback.getInstance(main).getUserId());
        assertEquals(Splash.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartBadgeCountsCartItems() throws Exception {
        ActivityController<Main> screen = Robolectric.buildActivity(Main.class).setup();
        Main main = screen.get();
        // The badge is expected to become visible from the default cart reply, which holds two
        // items.
        waitUntil(() -> main.badge.getVisibility() == View.VISIBLE);
        assertEquals("2", main.badge.getText().toString());
        View cart = main.findViewById(R.id.btnCart);
        cart.setPressed(true);
        // Idles one second so the pressed state's animations finish before the elevations are
        // compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The badge must stay above the pressed cart button in Z, or the raised button would cover
        // it.
        assertTrue(main.badge.getZ() > cart.getZ());
        reply("getTroli", "{\"code\":200,\"data\":[]}");
        // Pausing and resuming makes Main ask for the cart again, which now returns no items, so
        // the badge is hidden.
        screen.pause().resume();
        waitUntil(() -> main.badge.getVisibility() == View.GONE);
    }

    private BorrowListFragment bookshelf(Main main) throws Exception {
        ActionCallback db = ActionCallback.getInstance(main);
        for (String id : new String[] {"p1", "p2"}) {
            // The INSERT is positional, so it depends on the borrow table having exactly these
            // eight columns in this order; ids p1 and p2 also name the files below.
            db.getWritableDatabase().execSQL("INSERT INTO borrow VALUES (?,?,?,?,?,?,?,?)",
                    new Object[] {id, "10" + id, "Book " + id, "W", "P", "/none.png", id + ".pdf", "2030-01-01"});
            // Creates the matching files so the return test can check that only the returned
            // book's file is deleted.
            new File(main.getFilesDir(), id + ".pdf").createNewFile();
        }
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navBookshelf);
        // Idles so the tab switch's fragment transaction commits before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        BorrowListFragment shelf = (BorrowListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertEquals(2, shelf.items.size());
        layout(shelf.listView);
        return shelf;
    }

    private static void swipe(RecyclerView list, int row) {
        // Starts the drag in the middle of the row's height, so every event lands on that row.
        View v = list.findViewHolderForAdapterPosition(row).itemView;
        float y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Eighteen move events, from x 150 to 1000 in 50 px steps, each stamped x ms after the
        // down event, form a 900 px drag to the right over one second.
        for (int x = 150; x <= 1000; x += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 1000, y, 0));
        // Idles one second so the swipe-away animation and the callbacks it triggers run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void returningABookDeletesItsRowAndFileAndReloads() throws Exception {
        Main main = main();
        BorrowListFragment shelf = bookshelf(main);
        swipe(shelf.listView, 0);
        waitUntil(() -> shelf.items.size() == 1);
        // Swiping row 0 returns loan p1, sent as id_pinjam.
        assertTrue(api.requests.contains("POST /api/wl/returnPinjam id_pinjam=p1"));
        // After the reload only p2's row remains, now at index 0.
        assertEquals("Book p2", ((HashMap) shelf.items.get(0)).get("title"));
        assertFalse(new File(main.getFilesDir(), "p1.pdf").exists());
        assertTrue(new File(main.getFilesDir(), "p2.pdf").exists());
        // Exactly one row is left in borrow, so the returned loan is deleted from the database
        // too.
        assertEquals(1, DatabaseUtils.queryNumEntries(ActionCallback.getInstance(main).getReadableDatabase(), "borrow"));
        assertEquals(View.VISIBLE, shelf.listView.getVisibility());
    }

    @Test
    public void refusedReturnShowsMessageAndKeepsTheBook() throws Exception {
        // The server refuses the return, so nothing local may change.
        reply("returnPinjam", "{\"code\":400,\"msg\":\"Loan not found\"}");
        Main main = main();
        BorrowListFragment shelf = bookshelf(main);
        swipe(shelf.listView, 1);
        // The refusal replaces the list with the message container showing the server's msg.
        waitUntil(() -> shelf.messageContainer.getVisibility() == View.VISIBLE);
        assertEquals("Loan not found", shelf.messageText.getText().toString());
        assertEquals(View.GONE, shelf.listContainer.getVisibility());
        // The file and both database rows stay, so a refused return deletes nothing.
        assertTrue(new File(main.getFilesDir(), "p2.pdf").exists());
        assertEquals(2, DatabaseUtils.queryNumEntries(ActionCallback.getInstance(main).getReadableDatabase(), "borrow"));
    }

    @Test
    public void partnerDirectLoginOpensSubMainWithPartnerHeaders() throws Exception {
        Main main = main();
        // Row 1 is the partner whose sign-in posts kode SCH02 and id_mitra 12 below.
        partner(home(main), 1).btnSignIn.performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(api.requests.contains("POST /api/wl/directLogin os=ANDROID&kode=SCH02&id_mitra=12&id_user=502"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SubMain.class.getName(), intent.getComponent().getClassName());
        ActionCallback session = ActionCallback.getInstance(main);
        // The login stores SUB_ACCESS true in the shared session preferences.
        assertTrue(session.preferences.getBoolean("SUB_ACCESS", false));
        // A one-element array because the lambda can only capture effectively final locals.
        Request[] sent = new Request[1];
        // newBuilder keeps the session client's interceptors and appends this one after them, so
        // the captured request already carries the headers they add; close releases the response.
        session.client.newBuilder().addInterceptor(chain -> chain.proceed(sent[0] = chain.request())).build()
                .newCall(new Request.Builder().url(ActionCallback.resolve("https://books.example/api/wl/initialData")).build()).execute().close();
        // The partner login's token, id_mitra and id_user must now go with every call made through
        // the session client.
        assertEquals("partner-token", sent[0].header("token"));
        assertEquals("12", sent[0].header("id_mitra"));
        assertEquals("502", sent[0].header("id_user"));

        SubMain sub = Robolectric.buildActivity(SubMain.class, intent).setup().get();
        // SubMain opened from the login intent loads two items and titles itself with the
        // partner's name.
        waitUntil(() -> sub.items.size() == 2);
        assertEquals("School Library", ((TextView) sub.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void partnerLoginRefusedOrUnauthorized() throws Exception {
        // A 403 with a msg should only be toasted.
        reply("directLogin", "{\"code\":403,\"msg\":\"Account not active\"}");
        Main main = main();
        HomeFragment home = home(main);
        partner(home, 1).btnSignIn.performClick();
        waitUntil(() -> "Account not active".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Nothing was started, so a refused login keeps the user on Main.
        assertNull(shadowOf(main).getNextStartedActivity());

        // The same home fragment is reused; partner() lays it out again before the second click.
        reply("directLogin", "{\"_status\":401}");
        partner(home, 1).btnSignIn.performClick();
        // A 401 on partner login logs out like the home feed one: Main finishes and Splash is
        // started.
        waitUntil(main::isFinishing);
        assertEquals(main.getString(R.string.error_authentication), ShadowToast.getTextOfLatestToast());
        assertEquals(Splash.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void partnerRegistrationAsksThenRegisters() {
        Main main = main();
        // Row 0 is the partner whose registration posts id_mitra 11.
        partner(home(main), 0).btnRegister.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.confirm_register_affiliate), ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        // No request is sent before the user confirms.
        assertFalse(api.requests.toString().contains("directRegistration"));
        confirm.findViewById(R.id.btnOK).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Only the OK button sends directRegistration, and its success toast follows.
        assertTrue(api.requests.contains("POST /api/wl/directRegistration id_mitra=11"));
        assertEquals("Registration sent, waiting for the library's approval", ShadowToast.getTextOfLatestToast());
        // The confirm dialog is dismissed after OK.
        assertFalse(confirm.isShowing());
    }
}
