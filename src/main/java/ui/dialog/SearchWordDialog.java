/*
 * Builds either the in-book search bar or a citation dialog, recorded in kind as 1 or 0. In the
 * search layout primaryText is the search box and secondaryText the next button; the citation
 * layout uses the same fields for title and body. create() wires CopyDialogClickListener for
 * citations, and SearchWordClickListener plus an EditorActionListener for search. The built dialog
 * is kept in dialog, where CopyDialogClickListener and EditorActionListener reach it to dismiss
 * it.
 */
package ui.dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.Reader;

import app.callback2.ReaderSearchCallback;

import model.CitationPayload;

public final class SearchWordDialog extends AlertDialog.Builder{

    public final int kind;
    public final TextView secondaryText;
    /**
     * A ReaderSearchCallback for the search kind and a CitationPayload for the citation kind; each
     * listener casts it to the type it expects.
     */
    public final Object payload;
    public final TextView primaryText;
    public final ImageButton closeButton;
    public final MaterialButton actionButton;
    public AlertDialog dialog;

    /**
     * Search-in-book dialog.
     * @param reader reader
     * @param payload search callback
     */
    public SearchWordDialog(Reader reader, ReaderSearchCallback payload){
        super(reader);
        kind = 1;
        this.payload = payload;
        View view = LayoutInflater.from(reader).inflate(R.layout.search_word_layout, null);
        setView(view);
        // The search box in this layout must be an EditText, since EditorActionListener casts
        // primaryText to one.
        primaryText = view.findViewById(R.id.searchBox);
        // actionButton is the previous button here, and the copy button in the citation layout.
        actionButton = view.findViewById(R.id.btnPrevious);
        secondaryText = view.findViewById(R.id.btnNext);
        closeButton = view.findViewById(R.id.btnCloseMenu);
    }

    /**
     * Citation dialog with a copy button.
     * @param context reader
     * @param title title
     * @param content body, as HTML
     * @param payload data for the copy action
     */
    public SearchWordDialog(Reader context, String title, String content, CitationPayload payload) {
        super(context);
        kind = 0;
        View view = LayoutInflater.from(context).inflate(R.layout.citation_dialog, null);
        setView(view);
        setCancelable(false);
        primaryText = view.findViewById(R.id.title);
        secondaryText = view.findViewById(R.id.citationContent);
        actionButton = view.findViewById(R.id.btnCopy);
        closeButton = view.findViewById(R.id.btnCloseMenu);
        primaryText.setText(title);
        // The body is parsed as HTML with flags 0, so markup in content is rendered rather than
        // shown as tags.
        secondaryText.setText(HtmlCompat.fromHtml(content, 0));
        this.payload = payload;
    }

    @Override
    public AlertDialog create() {
        switch (kind) {
            case 0 -> {
                dialog = super.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                closeButton.setOnClickListener(new CopyDialogClickListener(this, 0));
                actionButton.setOnClickListener(new CopyDialogClickListener(this, 1));
            }
            // The search kind keeps the default window background and stays cancelable.
            default -> {
                dialog = super.create();
                // Modes are 0 for the next button, 1 for the previous button and 2 for close; the
                // keyboard's search action goes to EditorActionListener mode 0.
                secondaryText.setOnClickListener(new SearchWordClickListener(this, 0));
                actionButton.setOnClickListener(new SearchWordClickListener(this, 1));
                closeButton.setOnClickListener(new SearchWordClickListener(this, 2));
                primaryText.setOnEditorActionListener(new EditorActionListener(0, this));
            }
        }
        return dialog;
    }
}
