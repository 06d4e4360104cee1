/*
 * Opens the app's list and detail screens the way users reach them, and checks paging, swipe
 * reload, server error messages, logout on authentication failure, borrowing, sign-up, news links
 * and account saving. The paged screens share ListScreen's items, page, isLoading and
 * recyclerView, which pagesOn drives by scrolling to the end so the next page is requested. page
 * builds a JSON reply of n book rows plus counters, and reply sets an endpoint's answer before the
 * action that calls it. Every UI step is followed by draining the main looper or by waitUntil,
 * since network results and dialogs arrive as posted work.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.donation.SearchResultFragment;
import catalog.InitialDataFragment;
import catalog.PagingFragment;
import dialog.FormDialog;
import fragment.HomeFragment;
import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.*;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;
import util.ActionCallback;

/** The catalogue, search, book, sign-up, news and account screens, opened where the app opens them. */
public class ScreensTest extends AppTest {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume; several tests pass a null
        // intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // Draining first lets pending binds run; findViewHolderForAdapterPosition gives null for a
        // row that isn't laid out, which is why the home tests scroll to the row first.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(Activity screen) {
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * page("\"total\":13", 11, 3) yields code 200, total 13 and rows with id_konten 11 to 13,
     * judul B11 to B13, and stok and qty "1".
     */
    private static String page(String counters, int first, int n) {
        String rows = "";
        for (int i = first; i < first + n; i++) {
            // Every row but the first is preceded by a comma, so the array stays valid JSON.
            rows += (i > first ? "," : "") + "{\"id_konten\":\"" + i + "\",\"judul\":\"B" + i + "\",\"stok\":\"1\",\"qty\":\"1\"}";
        }
        return "{\"code\":200," + counters + ",\"data\":[" + rows + "]}";
    }

    /** 10 rows, page 2 on scrolling to the end, then no page 3. */
    private void pagesOn(ListScreen screen, String endpoint, String next, int all) throws Exception {
        // Waits for the first ten rows with no load in progress, so the scroll below can start the
        // next page.
        waitUntil(() -> screen.items.size() == 10 && !screen.isLoading);
        // The reply is set before the scroll so the page 2 request gets it.
        reply(endpoint, next);
        // 100000 pixels reaches the end of the list whatever the row heights.
        screen.recyclerView.scrollBy(0, 100000);
        waitUntil(() -> screen.items.size() == all);
        // A second scroll at the full count must not fetch a third page; page staying 2 shows the
        // screen stops at the count or total.
        screen.recyclerView.scrollBy(0, 100000);
        assertEquals(2, screen.page);
    }

    private static Main profile() {
        Main main = open(Main.class, null);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navProfile);
        idle();
        return main;
    }

    @Test
    public void homeSectionSeeAllOpensSectionDetailThatPagesToCount() throws Exception {
        // The first page says 14 in all with 10 in it, so the screen must page; the second page
        // gives the remaining 4.
        reply("sectionDetail", page("\"count\":14,\"total\":10", 1, 10));
        Main main = open(Main.class, null);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        waitUntil(() -> home.adapter != null);
        int i = 0;
        // Finds the first home item of type "2", the section whose see-all this test taps; with no
        // such item the loop runs off the list and throws.
        while (!"2".equals(((HashMap) home.items.get(i)).get("type"))) {
            i++;
        }
        // Scrolling first makes the row's view holder exist for row().
        home.recyclerView.scrollToPosition(i);
        row(home.recyclerView, i).findViewById(R.id.sectionMore).performClick();
        SectionDetail section = open(SectionDetail.class, shadowOf(main).getNextStartedActivity());
        assertEquals("New arrivals", title(section));
        pagesOn(section, "sectionDetail", page("\"count\":14,\"total\":4", 11, 4), 14);
    }

    @Test
    public void categoryRowOpensDetailCategoryWithItsSubCategoriesAndPagesToCount() throws Exception {
        reply("kontenKategori", page("\"count\":12,\"total\":10", 1, 10));
        SearchPage search = open(SearchPage.class, null);
        InitialDataFragment start = (InitialDataFragment) search.getSupportFragmentManager().findFragmentById(R.id.container);
        waitUntil(() -> start.contentLayout.getVisibility() == View.VISIBLE);
        row(start.categoryList, 0).performClick();
        DetailCategory fiction = open(DetailCategory.class, shadowOf(search).getNextStartedActivity());
        // The category id from the intent and the toolbar title together identify the opened
        // category.
        assertEquals("1 Fiction", fiction.categoryId + " " + title(fiction));
        pagesOn(fiction, "kontenKategori", page("\"count\":12,\"total\":2", 11, 2), 12);
        // headerList holds the sub-categories; its first row opens another DetailCategory, for id
        // 11.
        row(fiction.headerList, 0).performClick();
        DetailCategory novels = open(DetailCategory.class, shadowOf(fiction).getNextStartedActivity());
        assertEquals("11 Novels", novels.categoryId + " " + title(novels));
    }

    @Test
    public void profileBooksReadPagesToCount() throws Exception {
        reply("bukuDibaca", page("\"count\":11,\"total\":10", 1, 10));
        Main main = profile();
        main.findViewById(R.id.btnBooksRead).performClick();
        pagesOn(open(BooksRead.class, shadowOf(main).getNextStartedActivity()), "bukuDibaca", page("\"count\":11,\"total\":1", 11, 1), 11);
    }

    @Test
    public void publisherOfABookListsItsBooksPagesToTotalAndSwipeReloadsFromPageOne() throws Exception {
        // Only total is given here, and paging stops at 13 rows.
        reply("kontenPenerbit", page("\"total\":13", 1, 10));
        DetailBook book = open(DetailBook.class, new Intent().putExtra("id_konten", "101"));
        waitUntil(() -> book.contentLayout.getVisibility() == View.VISIBLE);
        book.publisherText.performClick();
        PublisherContent publisher = open(PublisherContent.class, shadowOf(book).getNextStartedActivity());
        assertEquals("Harbour Press", title(publisher));
        pagesOn(publisher, "kontenPenerbit", page("\"total\":13", 11, 3), 13);
        reply("kontenPenerbit", page("\"total\":13", 1, 10));
        // A swipe reloads from page 1: items drop back to 10, loaded to 10 and page to 1, so old
        // rows are replaced, not appended.
        swipe(publisher.swipeRefreshLayout);
        waitUntil(() -> publisher.items.size() == 10 && publisher.loaded == 10 && publisher.page == 1);
    }

    @Test
    public void partnerShelfPagesToTotalAndSwipeReloadsFromPageOne() throws Exception {
        reply("rakBuku", page("\"total\":12", 1, 10));
        // Rows without stok and qty leave the stock view gone; after the next reply, whose rows
        // have them, it is shown.
        reply("initialData", "{\"code\":200,\"data\":[{\"id_konten\":\"1\",\"judul\":\"B1\"}]}");
        SubMain partner = open(SubMain.class, new Intent().putExtra("nama_mitra", "School Library"));
        RecyclerView books = partner.findViewById(R.id.recyclerView);
        waitUntil(() -> partner.items.size() == 1);
        assertEquals(View.GONE, row(books, 0).findViewById(R.id.stock).getVisibility());
        reply("initialData", page("\"total\":1", 1, 1));
        swipe(partner.swipeRefreshLayout);
        waitUntil(() -> partner.items.size() == 1);
        assertTrue(row(books, 0).findViewById(R.id.stock).isShown());
        partner.findViewById(R.id.btnBookshelf).performClick();
        SubBookshelf shelf = open(SubBookshelf.class, shadowOf(partner).getNextStartedActivity());
        pagesOn(shelf, "rakBuku", page("\"total\":12", 11, 2), 12);
        reply("rakBuku", page("\"total\":12", 1, 10));
        // The shelf's swipe also restarts at page 1 with ten rows.
        swipe(shelf.swipeRefreshLayout);
        waitUntil(() -> shelf.items.size() == 10 && shelf.page == 1);
    }

    @Test
    public void profileQuotesListTheQuotedBooksAndARowShowsItsQuotes() throws Exception {
        Main main = profile();
        main.findViewById(R.id.btnBooksQuote).performClick();
        idle();
        PagingFragment quotes = (PagingFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        waitUntil(() -> quotes.items.size() == 1);
        row(quotes.recyclerView, 0).performClick();
        UserQuoteDetails details = open(UserQuoteDetails.class, shadowOf(main).getNextStartedActivity());
        assertEquals("The Sea Road", ((TextView) details.findViewById(R.id.title)).getText().toString());
        // The details screen lists two quotes for the book.
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void profileReadingPartnersRemoveOneAndReload() throws Exception {
        Main main = profile();
        main.findViewById(R.id.btnReadingPartner).performClick();
        idle();
        PagingFragment partners = (PagingFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        waitUntil(() -> partners.items.size() == 1);
        // After a partner is removed the list reloads, and this empty reply leaves no rows and
        // shows the message.
        reply("temanBaca", "{\"code\":200,\"count\":0,\"data\":[]}");
        row(partners.recyclerView, 0).findViewById(R.id.btnSend).performClick();
        waitUntil(() -> partners.items.isEmpty() && partners.messageText.getVisibility() == View.VISIBLE);
        assertTrue(api.requests.contains("POST /api/wl/hapusTeman id_friend=77"));
    }

    @Test
    public void integrationLinksErrorOffersARetryThatShowsTheLinks() throws Exception {
        // An error reply shows the server's msg in the error layout, and retry with a good reply
        // swaps it for the content.
        reply("menuIntegrasi", "{\"code\":500,\"msg\":\"Menu unavailable\"}");
        Main main = open(Main.class, null);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        waitUntil(() -> home.adapter != null);
        int i = 0;
        // The type "8" item is the section whose see-all opens AppIntegration.
        while (!"8".equals(((HashMap) home.items.get(i)).get("type"))) {
            i++;
        }
        home.recyclerView.scrollToPosition(i);
        row(home.recyclerView, i).findViewById(R.id.sectionMore).performClick();
        AppIntegration screen = open(AppIntegration.class, shadowOf(main).getNextStartedActivity());
        waitUntil(() -> screen.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("Menu unavailable", screen.errorMessage.getText().toString());
        reply("menuIntegrasi", "{\"code\":200,\"data\":[{\"nama\":\"E-Journal\",\"color\":\"#1565C0\"}]}");
        screen.retryButton.performClick();
        waitUntil(() -> screen.items.size() == 1 && screen.contentLayout.isShown() && !screen.errorLayout.isShown());
    }

    /**
     * Searches the view tree for a shown TextView with exactly this text; |= keeps looking after a
     * match and still returns true.
     */
    private static boolean shows(View view, String text) {
        boolean found = view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found |= shows(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    @Test
    public void anErrorReplyShowsTheServersMessage() throws Exception {
        // Screens and endpoints are paired by index; SearchPage appears twice because it loads
        // from both initialData and kategoriBuku, and each failing alone must still show its
        // message.
        Class[] screens = {BooksRead.class, DetailCategory.class, SectionDetail.class, SubBookshelf.class, DetailBook.class, SearchPage.class, SearchPage.class};
        String[] endpoints = {"bukuDibaca", "kontenKategori", "sectionDetail", "rakBuku", "detailKonten", "initialData", "kategoriBuku"};
        for (int i = 0; i < screens.length; i++) {
            String msg = "None from " + endpoints[i];
            reply(endpoints[i], "{\"code\":404,\"msg\":\"" + msg + "\"}");
            Activity screen = open(screens[i], null);
            waitUntil(() -> shows(screen.getWindow().getDecorView(), msg));
        }
    }

    @Test
    public void anAuthenticationFailureLogsOut() throws Exception {
        int[] logouts = {0};
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logouts[0]++;
            }
        }, new IntentFilter("BROADCAST_LOGOUT"));
        Class[] screens = {AppIntegration.class, NewsDetail.class, PublisherContent.class, DetailBook.class, AccountDetails.class, SearchPage.class, SearchPage.class};
        String[] endpoints = {"menuIntegrasi", "detailNews", "kontenPenerbit", "detailKonten", "biodata", "initialData", "kategoriBuku"};
        for (int i = 0; i < screens.length; i++) {
            reply(endpoints[i], "{\"_status\":401}");
            open(screens[i], null);
            // A local copy is needed because the lambda can only use an effectively final value;
            // each screen must add exactly one logout.
            int expected = i + 1;
            waitUntil(() -> logouts[0] == expected);
        }
    }

    private static void choose(int position) {
        // Takes the row's view straight from the adapter, since the dialog's list rows may not be
        // laid out yet.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.getAdapter().getView(position, null, list).findViewById(R.id.itemView).performClick();
    }

    /**
     * back counts from the newest request: sent(0) is the latest, sent(2) the one two before it.
     */
    private String sent(int back) {
        return api.requests.get(api.requests.size() - 1 - back);
    }

    @Test
    public void searchStartsWithCategoriesAndBooksThenShowsBothResultTabsAndSwipeReloads() throws Exception {
        SearchPage page = open(SearchPage.class, null);
        InitialDataFragment start = (InitialDataFragment) page.getSupportFragmentManager().findFragmentById(R.id.container);
        waitUntil(() -> start.contentLayout.getVisibility() == View.VISIBLE);
        // The start screen's categories and books together come to 4 rows.
        assertEquals(4, start.categoryList.getAdapter().getItemCount() + start.bookList.getAdapter().getItemCount());

        page.searchBox.setText("sea");
        page.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultFragment books = page.genericResults, passages = page.wordResults;
        waitUntil(() -> books.items.size() == 1 && passages.items.size() == 1);
        // Both tabs are filled, but only the books tab is visible until tab 1 is selected.
        assertTrue(page.tabs.isShown() && books.isVisible() && passages.isHidden());
        page.tabs.getTabAt(1).select();
        idle();
        assertTrue(passages.isVisible() && books.isHidden());
        row(books.recyclerView, 0).findViewById(R.id.btnDetails).performClick();
        assertEquals("101", shadowOf(page).getNextStartedActivity().getStringExtra("id_konten"));

        // An empty search reply shows not_found on the books tab, while the passages tab takes the
        // new keyword.
        reply("pencarian", "{\"code\":200,\"count\":0,\"data\":[]}");
        page.searchBox.setText("moon");
        page.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> books.items.isEmpty() && books.messageText.getVisibility() == View.VISIBLE && "moon".equals(passages.keyword));
        assertEquals(page.getString(R.string.not_found), books.messageText.getText().toString());
        // The swipe reloads the same keyword, now with one row, and hides the message.
        reply("pencarian", page("\"count\":1", 1, 1));
        swipe(books.swipeRefresh);
        waitUntil(() -> books.items.size() == 1 && books.messageText.getVisibility() == View.GONE);
        swipe(passages.swipeRefresh);
        waitUntil(() -> passages.items.size() == 1);
        // The rows from page() carry no sinopsis, so the passage row shows empty text.
        assertEquals("", ((TextView) row(passages.recyclerView, 0).findViewById(R.id.sinopsis)).getText().toString());
    }

    @Test
    public void borrowingThanksPatronsAsksForAMissingRegionThenLendsOrShowsARefusal() throws Exception {
        DetailBook book = open(DetailBook.class, new Intent().putExtra("id_konten", "101"));
        waitUntil(() -> book.contentLayout.isShown());
        assertEquals("The Sea Road", book.titleText.getText().toString());

        // A reply naming the key id_provinsi makes borrowing stop and open a FormDialog asking for
        // that region.
        reply("cekBiodata", "{\"code\":200,\"key\":\"id_provinsi\",\"data\":{\"judul\":\"Province\",\"id_parent\":\"\"}}");
        book.borrowButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        waitUntil(() -> !book.getSupportFragmentManager().getFragments().isEmpty());
        FormDialog form = (FormDialog) book.getSupportFragmentManager().getFragments().get(0);
        // Waits until the region list request was sent and form.dialog is no longer showing.
        waitUntil(() -> sent(0).startsWith("GET /api/wl/wilayah") && !form.dialog.isShowing());
        form.selectButton.performClick();
        // Picking the second region puts its name in the input field.
        choose(1);
        assertEquals("Jawa Barat", form.inputField.getText().toString());
        // An empty key means nothing else is missing, so the header button saves the address and
        // borrows.
        reply("cekBiodata", "{\"code\":200,\"key\":\"\"}");
        form.headerButton.performClick();
        waitUntil(() -> "The book has been borrowed".equals(ShadowToast.getTextOfLatestToast()));
        // The address is saved two requests before the loan request, with one other request
        // between them.
        assertEquals("POST /api/wl/updateAddress id_provinsi=32", sent(2));
        assertEquals("POST /api/wl/pinjam id_konten=101", sent(0));
        // the loan is on the bookshelf and its files are being fetched
        assertEquals("Sample Book", book.apiClient.getBorrowedList().get(0).get("title"));
        // Borrowing also starts BatchDownloader to fetch the book's files.
        assertEquals("id.weldelin.kbk5944607.utilities.BatchDownloader", shadowOf(book).getNextStartedService().getComponent().getClassName());
        // A refused loan toasts the server's msg.
        reply("pinjam", "{\"code\":400,\"msg\":\"Out of stock\"}");
        book.borrowButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        waitUntil(() -> "Out of stock".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signUpPostsTheFormShowsTheReplyAndKeepsTheAccountInTempReg() throws Exception {
        Main main = profile();
        main.findViewById(R.id.btnSignUp).performClick();
        SignUpEx signUp = open(SignUpEx.class, shadowOf(main).getNextStartedActivity());
        signUp.nameInput.setText("Sari Dewi");
        signUp.emailInput.setText("sari@example.org");
        signUp.passwordInput.setText("secret");
        signUp.occupationInput.performClick();
        choose(0);
        // The first entry of the occupations array is what choose(0) put in the field.
        String occupation = signUp.getResources().getStringArray(R.array.occupations)[0];
        assertEquals(occupation, signUp.occupationInput.getText().toString());
        signUp.findViewById(R.id.btnSignUp).performClick();
        waitUntil(() -> signUp.successLayout.isShown());
        assertTrue(signUp.successMessage.getText().toString().startsWith("Registration received"));
        // Form fields are URL-encoded and the untouched phone field is sent empty.
        assertTrue(sent(0).startsWith("POST /api/wl/registrasi nama=Sari%20Dewi&email=sari%40example.org&no_telepon=&password=secret"));
        // Columns 0, 2, 5 and 8 of the saved row hold 501, the email, the password as
        // helper.encode stores it, and the occupation.
        try (Cursor row = signUp.helper.getReadableDatabase().rawQuery("SELECT * FROM tempReg", null)) {
            assertTrue(row.moveToFirst());
            assertEquals("501 sari@example.org " + signUp.helper.encode("secret") + " " + occupation,
                    row.getString(0) + " " + row.getString(2) + " " + row.getString(5) + " " + row.getString(8));
        }
    }

    @Test
    public void signUpShowsTheServersMessageForErrorAndAuthFailureAndRetryReturnsToTheForm() throws Exception {
        // Both an error code and an _status of 401 show the msg in the error layout; retry brings
        // the form back each time.
        for (String json : new String[] {"{\"code\":409,\"msg\":\"Email taken\"}", "{\"_status\":401,\"msg\":\"Email taken\"}"}) {
            reply("registrasi", json);
            SignUpEx signUp = open(SignUpEx.class, null);
            signUp.findViewById(R.id.btnSignUp).performClick();
            waitUntil(() -> signUp.errorLayout.isShown());
            assertEquals("Email taken", signUp.errorMessage.getText().toString());
            signUp.findViewById(R.id.btnRetry).performClick();
            assertTrue(signUp.formLayout.isShown());
        }
    }

    @Test
    public void newsShowsTheArticleOrTheServersMessage() throws Exception {
        // a news link, as a push message's android_uri opens it
        List<String> urls = new ArrayList<>();
        ActionCallback session = ActionCallback.getInstance(RuntimeEnvironment.getApplication());
        // The interceptor records each request's query, so the test sees which id the link
        // produced.
        session.client = session.client.newBuilder().addInterceptor(chain -> {
            urls.add(chain.request().url().query());
            return chain.proceed(chain.request());
        }).build();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://library.example/news/17"));
        // Finds the activity that handles this link and opens it with the link itself, as tapping
        // the link would.
        ActivityInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo;
        NewsDetail news = open(NewsDetail.class, link.setClassName(handler.packageName, handler.name));
        waitUntil(() -> news.titleText.length() > 0);
        // The number at the end of the link's path becomes the only request's id=17.
        assertEquals(List.of("id=17"), urls);
        assertEquals("Reading week opens 2024-05-02 Library team", news.titleText.getText() + " " + news.dateText.getText() + " " + news.authorText.getText());
        assertEquals("The reading week starts on Monday.", news.contentText.getText().toString().trim());
        reply("detailNews", "{\"code\":404,\"msg\":\"News removed\"}");
        // Opened with an id extra, a 404 reply shows its msg as a toast.
        open(NewsDetail.class, new Intent().putExtra("id", "2"));
        waitUntil(() -> "News removed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void accountDetailsFillsTheFormThenSavesItAndAPickedPhoto() throws Exception {
        AccountDetails account = open(AccountDetails.class, null);
        waitUntil(() -> "Sari Dewi".equals(account.nameInput.getText().toString()));
        reply("updateBiodata", "{\"code\":422,\"msg\":\"Phone already used\"}");
        account.saveButton.performClick();
        // The save button is enabled again once the request ends, and the refusal's msg shows in a
        // snackbar.
        waitUntil(() -> account.saveButton.isEnabled());
        assertEquals("Phone already used", ((TextView) account.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        reply("updateBiodata", "{\"code\":200,\"msg\":\"Biodata updated\"}");
        account.profileImage.performClick();
        Uri photo = Uri.parse("content://media/photo/1");
        // The photo URI is served from a file on disk.
        shadowOf(account.getContentResolver()).registerInputStream(photo, new FileInputStream("stubs/files/cover.png"));
        // Answers the picker that tapping the photo started, as if the photo were chosen.
        shadowOf(account).receiveResult(shadowOf(account).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
        account.phoneInput.setText("0811");
        account.saveButton.performClick();
        waitUntil(() -> account.saveButton.isEnabled());
        // After saving, the button shows the save label again.
        assertEquals(account.getString(R.string.save), account.saveButton.getText().toString());
        // (?s) lets .* cross line breaks; the biodata update must come before the photo upload.
        assertTrue(String.join("|", api.requests).matches("(?s).*POST /api/wl/updateBiodata nama=Sari%20Dewi&no_telepon=0811&.*\\|POST /api/wl/updateFoto .*"));
    }
}
