/*
 * Backs a list-style CustomAlertDialog by showing the string at each position and giving every
 * bound row a click handler tied to that position. The owning dialog, the target EditText and an
 * optional ChoiceListener are kept in fields so the click handler can reach them.
 */
package ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.SignUpEx;

import java.util.ArrayList;

import app.adapter.PositionClickListener;

public final class ChoiceAdapter extends ArrayAdapter {

    public final ArrayList items;
    public final Context context;
    public final EditText editText;
    /**
     * The listener-less constructor leaves this null; only the five-argument constructor sets it.
     */
    public ChoiceListener listener;
    public final CustomAlertDialog owner;

    public ChoiceAdapter(CustomAlertDialog owner, SignUpEx context, ArrayList items, EditText editText){
        super(context, 0, items);
        this.owner = owner;
        this.items = items;
        this.context = context;
        this.editText = editText;
    }

    public ChoiceAdapter(CustomAlertDialog owner, Context context, ArrayList items, EditText editText, final ChoiceListener listener){
        super(context, 0, items);
        this.owner = owner;
        this.items = items;
        this.context = context;
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        // Rows are recycled, so a new view is inflated only when the list has none to reuse.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.choices_item, parent, false);
        }
        TextView itemTitle = convertView.findViewById(R.id.choice);
        RelativeLayout itemBackground = convertView.findViewById(R.id.itemView);
        // A new listener is set on every bind, so a recycled row reports its current position, not
        // the one it was first built for.
        itemBackground.setOnClickListener(new PositionClickListener(position, 1, this));
        // Every element of items must be a CharSequence for this cast to work; the map-based
        // CustomAlertDialog constructor meets this by passing the extracted names.
        itemTitle.setText((CharSequence) items.get(position));
        return convertView;
    }
}
