package reader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.Reader;
import id.weldelin.kbk5944607.main.SearchPage;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTest;

public class ReaderTest extends AppTest {

    @Test
    public void searchRowReadOpensReaderWithBook() {
        SearchPage page = Robolectric.buildActivity(SearchPage.class).setup().get();
        page.searchBox.setText("sea");
        page.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> page.genericResults != null && page.genericResults.items.size() == 1);
        RecyclerView list = page.genericResults.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.getChildAt(0).findViewById(R.id.btnRead).performClick();
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent intent = shadowOf(page).getNextStartedActivity();
        System.out.println(api.requests + " " + intent.getExtras());
        Reader reader = Robolectric.buildActivity(Reader.class, intent).setup().get();
        waitUntil(() -> reader.searchEnabled);
        System.out.println(reader.pdfView.getPageCount() + " " + reader.bookTitle + api.requests);
    }
}
