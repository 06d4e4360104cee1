/*
 * A plain holder with public fields and no behaviour for a toolbar used as the action bar; every
 * field starts as null or false.
 */
package ui;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * A toolbar acting as the action bar: the toolbar, its title, the window callback that receives
 * its item clicks, and whether the options menu has been prepared.
 */
public class ToolbarState {
    public Toolbar toolbar;
    public CharSequence title;
    public Window.Callback windowCallback;
    public boolean menuPrepared;
}
