package androidx.appcompat.view.menu;

import android.content.Context;

/** The "home" (navigation) item a toolbar reports to its window callback. */
public class a_2 extends ActionMenuItem {
    public a_2(Context context, CharSequence title) {
        super(context, 0, android.R.id.home, 0, 0, title);
    }
}
