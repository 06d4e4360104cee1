/*
 * A dialog fragment whose view is built in onCreateDialog, which also starts the request for the
 * choices. The fields set there (context, helper, the views and dialog) are what the
 * SwitchCallback and the click handlers later read and write, so they are null until
 * onCreateDialog has run. submit ends the flow by sending selectedValue and closing the fragment.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.koushikdutta.async.SwitchCallback;

import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.DetailBook;

import org.json.JSONObject;

import callbacks.ApiCallback;
import callbacks.DetailBookListener;
import ui.dialog.ProgressDialog;
import util.ActionCallback;

/**
 * Picks the value of one region field of the profile (arguments: "field", and "data" with the
 * label "judul" and the parent region "id_parent"). The choices are loaded on opening
 * (SwitchCallback 21); the select button shows them, a choice sets selectedValue, and the save
 * button (headerButton) sends it through updateField. Until the choices arrive, dialog is the
 * loading dialog; then it is the choice dialog.
 */
public final class FormDialog extends DialogFragment {
    public Context context;
    public ActionCallback helper;
    public EditText inputField;
    public View selectButton, headerButton;
    public AlertDialog dialog;
    public String selectedValue, firstValue, secondValue;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        context = requireContext();
        helper = ActionCallback.getInstance(context);
        View view = LayoutInflater.from(context).inflate(R.layout.form_dialog, null);
        inputField = view.findViewById(R.id.inputField);
        selectButton = view.findViewById(R.id.btnSelect);
        headerButton = view.findViewById(R.id.btnSave);
        String field = requireArguments().getString("field");
        // Stays empty unless the data JSON parses, in which case the request goes out with an
        // empty parent.
        String parent = "";
        // A malformed data argument costs only the title and the parent; the dialog is still
        // built.
        try {
            JSONObject data = new JSONObject(requireArguments().getString("data"));
            ((TextView) view.findViewById(R.id.titleLabel)).setText(data.optString("judul"));
            parent = data.optString("id_parent");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.please_wait));
        // Shown at once and kept in dialog until the choice dialog replaces it.
        dialog = progressDialog.create();
        dialog.show();
        helper.get("https://library.example/api/wl/wilayah?key=" + field + "&id_parent=" + parent, new SwitchCallback(21, this), dialog);
        // The returned dialog holds the form view; the loading dialog is a separate window on top
        // of it.
        return new AlertDialog.Builder(context).setView(view).create();
    }

    /** Sends the chosen value of the field; DetailBook then checks the profile again. */
    public void submit() {
        // With no choice made, nothing is sent and the dialog stays open.
        if (selectedValue != null) {
            // The hosting activity is cast to DetailBook, so this dialog must be shown from that
            // screen.
            new ApiCallback(8, new DetailBookListener((DetailBook) requireActivity())).updateField(requireArguments().getString("field"), selectedValue);
            dismiss();
        }
    }
}
