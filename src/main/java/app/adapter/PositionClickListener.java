/*
 * Ties a row position to its list at bind time. On click it completes the choice in steps that
 * share state through the ChoiceAdapter and its owner.
 */
package app.adapter;

import android.view.View;

import ui.dialog.ChoiceAdapter;

/**
 * Click on a ChoiceAdapter row (mode 1, the only one used): the row's text goes into the adapter's
 * edit text, its id to the choice listener when there is one, and the list closes.
 */
public final class PositionClickListener implements View.OnClickListener {

    public final int position;
    public final Object target;

    public PositionClickListener(int position, int mode, Object target) {
        this.position = position;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        ChoiceAdapter adapter = (ChoiceAdapter) target;
        // items and owner.ids are parallel lists: the same position picks the shown text and its
        // id, so both must keep the same length and order.
        adapter.editText.setText((CharSequence) adapter.items.get(position));
        if (adapter.listener != null) {
            adapter.listener.onChoice((String) adapter.owner.ids.get(position));
        }
        // Dismissal comes last, so the text and the choice are set before the list closes.
        adapter.owner.dialog.dismiss();
    }
}
