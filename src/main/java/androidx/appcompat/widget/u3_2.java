package androidx.appcompat.widget;

import android.view.Window;

/**
 * A toolbar acting as the action bar: a the toolbar, i its title, l_3 the window callback that
 * receives its item clicks, m whether the options menu has been prepared.
 */
public class u3_2 {
    public Toolbar a;
    public CharSequence i;
    public Window.Callback l_3;
    public boolean m;
}
