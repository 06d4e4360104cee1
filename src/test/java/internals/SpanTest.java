/*
 * Robolectric test of MultiCallback.fromSpan. A URLSpan gives its URL as context and itself as
 * target, while a plain ClickableSpan gives the text it covers. Offsets 8 to 12 cover "site" and
 * 20 to 24 cover "note" in the sample sentence.
 */
package internals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import app.callback.MultiCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpanTest {

    @Test
    public void aClickedSpanCarriesItsUrlOrElseTheTextItCovers() {
        SpannableString text = new SpannableString("see the site or the note");
        URLSpan link = new URLSpan("https://library.example/site");
        ClickableSpan note = new ClickableSpan() {
            public void onClick(View widget) {}
        };
        text.setSpan(link, 8, 12, 0);
        text.setSpan(note, 20, 24, 0);
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText(text, TextView.BufferType.SPANNABLE);
        MultiCallback fromLink = MultiCallback.fromSpan(view, link);
        assertEquals("https://library.example/site", fromLink.context);
        assertSame(link, fromLink.target);
        assertEquals("note", MultiCallback.fromSpan(view, note).context);
    }
}
