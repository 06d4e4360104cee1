/*
 * Holds a quote row's page and quote texts and its copy button; the adapter assigns them after
 * construction.
 */
package app.callback2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/** A quote row: page, quote, copy button. */
public final class QuoteViewHolder extends RecyclerView.ViewHolder {
    public TextView page, quote;
    public MaterialButton copyButton;

    public QuoteViewHolder(View view) {
        super(view);
    }
}
