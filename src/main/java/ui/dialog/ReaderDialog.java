/*
 * One builder serves three reader dialogs, selected by kind: 0 is a copy-text confirmation showing
 * the remaining copy count, 1 is a donor list, and 2 is a QR scanner. The generic fields change
 * meaning per kind, and create() casts them to what its kind stored, so a field's type depends on
 * which constructor ran. create() keeps the dialog, makes its window transparent and wires each
 * kind's buttons.
 */
package ui.dialog;

import androidx.appcompat.app.AlertDialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.DetailBook;
import id.weldelin.kbk5944607.main.Reader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import app.adapter.ContentAdapter;

import util.ActionCallback;

import util.SpacingItemDecoration;

import ui.HeaderClickListener;

import app.callback.MultiCallback;

import app.callback2.DonationCallback;

public final class ReaderDialog extends AlertDialog.Builder{

    public AlertDialog dialog;
    public final int kind;
    /**
     * A close button for kinds 0 and 2, but the donor RecyclerView for kind 1.
     */
    public final View closeView;
    /**
     * The remaining-count TextView for kind 0, the ActionCallback instance for kind 1, and the
     * caption view for kind 2.
     */
    public final Object label;
    public final View actionView;
    /**
     * For kind 0, the view showing the text to copy; for kind 1, the donor list of maps.
     */
    public Object listOrText;
    /**
     * For kind 0, the cancel button; for kind 1, the LinearLayoutManager; for kind 2, the
     * ScanResultCallback created in create().
     */
    public Object adapterOrButton;
    /**
     * Kind 0 stores the MultiCallback here and kind 1 the DonationCallback. Kind 2 casts this to
     * an Intent in create(), and its constructor never sets it, so a caller assigns it first.
     */
    public Object data;
    /**
     * The String to copy for kind 0, and the raw donor JSONArray for kind 1.
     */
    public Object text;

    /**
     * Copy text dialog showing the remaining copy count.
     * @param reader require reader
     * @param remaining require remaining
     * @param text require text
     * @param callback multi callback
     */
    public ReaderDialog(Reader reader, int remaining, String text, MultiCallback callback){
        super(reader);
        kind = 0;
        View view = LayoutInflater.from(reader).inflate(R.layout.copy_text_dialog, null);
        setView(view);
        // Not cancelable, so back presses and outside touches leave it open.
        setCancelable(false);
        closeView = view.findViewById(R.id.btnCloseMenu);
        label = view.findViewById(R.id.copyRemaining);
        listOrText = view.findViewById(R.id.textToCopy);
        data = callback;
        this.text = text;
        ((TextView)listOrText).setText(text);
        ((TextView)label).setText(String.valueOf(remaining));
        actionView = view.findViewById(R.id.btnCopy);
        adapterOrButton = view.findViewById(R.id.btnCancel);
    }

    /**
     * Donor list dialog.
     * @param activity require activity
     * @param json donor list
     * @param payload callback
     */

    public ReaderDialog(DetailBook activity, JSONArray json, DonationCallback payload){
        super(activity);
        kind = 1;
        listOrText = new ArrayList<HashMap<String, String>>();
        adapterOrButton = new LinearLayoutManager(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.donatur_dialog, null);
        setView(view);
        // Cancelable, unlike the other two kinds.
        setCancelable(true);
        closeView = view.findViewById(R.id.recyclerView);
        ((RecyclerView)closeView).setLayoutManager((RecyclerView.LayoutManager)adapterOrButton);
        actionView = view.findViewById(R.id.btnContinue);
        data = payload;
        text = json;
        label = ActionCallback.getInstance(activity);
        try {
            // If filling the list or building the adapter throws, the stack trace is printed and
            // the dialog still shows, with no adapter on the list.
            ActionCallback.fillList((ArrayList) listOrText, (JSONArray) text);
            ContentAdapter adapter = new ContentAdapter(2, activity, (ArrayList) listOrText);
            ((RecyclerView)closeView).setAdapter(adapter);
            ((RecyclerView)closeView).addItemDecoration(new SpacingItemDecoration(16));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public ReaderDialog(AppCompatActivity activity){
        super(activity);
        kind = 2;
        View view = LayoutInflater.from(activity).inflate(R.layout.qr_scanner_dialog, null);
        label = view.findViewById(R.id.labelCaption);
        setView(view);
        setCancelable(false);
        actionView = view.findViewById(R.id.decoratedBarcodeView);
        closeView = view.findViewById(R.id.btnCloseMenu);
    }

    @Override
    public AlertDialog create() {
        switch (kind){
            case 0 -> {
                // Close (mode 0) and cancel (mode 1) only dismiss; copy (mode 2) reports the copy
                // and then dismisses.
                dialog = super.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ((ImageButton) closeView).setOnClickListener(new CopyTextInputListener(this, 0));
                ((MaterialButton) adapterOrButton).setOnClickListener(new CopyTextInputListener(this, 1));
                ((MaterialButton) actionView).setOnClickListener(new CopyTextInputListener(this, 2));
            }
            case 1 -> {
                dialog = super.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ((MaterialButton) actionView).setOnClickListener(new HeaderClickListener(25, this));
            }
            default -> {
                dialog = super.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Built only after the dialog exists and kept in adapterOrButton. decodeSingle
                // below delivers a single scan result to it, and resume() on the barcode view
                // starts the camera.
                adapterOrButton = new ScanResultCallback(this);
                ((ImageButton)closeView).setOnClickListener(new MultiClickListener(1, this));
                ((DecoratedBarcodeView)actionView).initializeFromIntent((Intent) data);
                ((DecoratedBarcodeView)actionView).setStatusText("");
                ((DecoratedBarcodeView)actionView).decodeSingle((BarcodeCallback) adapterOrButton);
                ((DecoratedBarcodeView)actionView).getBarcodeView().resume();
            }
        }
        return dialog;
    }
}
