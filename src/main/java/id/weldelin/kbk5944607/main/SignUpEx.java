/*
 * Collects the registration form and posts it as form fields, showing a progress view in place of
 * the form while the request runs; ApiCallback kind 15 takes the reply with this activity. One
 * click listener serves four views. The occupation field opens a picker over the occupations
 * array, retry brings the form back from the error view, done closes the screen, and any other
 * click registers.
 */
package id.weldelin.kbk5944607.main;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import id.weldelin.kbk5944607.R;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.FormBody;

import callbacks.ApiCallback;
import ui.dialog.CustomAlertDialog;
import util.ActionCallback;

/**
 * Registration form (reply kind 15). A good reply shows the server's message and keeps the new
 * account in tempReg; an error reply shows the message with a way back to the form.
 */
public class SignUpEx extends AppCompatActivity implements View.OnClickListener {
    public ActionCallback helper;
    public View formLayout, progressLayout, errorLayout, successLayout;
    public TextView errorMessage, successMessage;
    public EditText nameInput, emailInput, phoneInput, passwordInput, addressInput, occupationInput, institutionInput, birthDateInput;
    /**
     * Filled by register from the inputs at the moment of sending; the other inputs go straight
     * into the request body.
     */
    public String fullName, email, phone, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up);
        helper = ActionCallback.getInstance(this);
        formLayout = findViewById(R.id.formLayout);
        progressLayout = findViewById(R.id.progressLayout);
        errorLayout = findViewById(R.id.errorLayout);
        successLayout = findViewById(R.id.successLayout);
        errorMessage = findViewById(R.id.errorMessage);
        successMessage = findViewById(R.id.successMessage);
        nameInput = findViewById(R.id.fullname);
        emailInput = findViewById(R.id.email);
        phoneInput = findViewById(R.id.phone);
        passwordInput = findViewById(R.id.password);
        addressInput = findViewById(R.id.address);
        occupationInput = findViewById(R.id.occupation);
        institutionInput = findViewById(R.id.institution);
        birthDateInput = findViewById(R.id.birthDate);
        // The occupation field is filled from a choice dialog rather than only by typing.
        occupationInput.setOnClickListener(this);
        findViewById(R.id.btnSignUp).setOnClickListener(this);
        findViewById(R.id.btnRetry).setOnClickListener(this);
        findViewById(R.id.btnDone).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.occupation) {
            // Copied into a mutable list for the dialog, which also gets occupationInput.
            ArrayList items = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.occupations)));
            new CustomAlertDialog(this, items, occupationInput).create().show();
        } else if (id == R.id.btnRetry) {
            errorLayout.setVisibility(View.GONE);
            formLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.btnDone) {
            finish();
        } else {
            register();
        }
    }

    public final void register() {
        fullName = nameInput.getText().toString();
        email = emailInput.getText().toString();
        phone = phoneInput.getText().toString();
        password = passwordInput.getText().toString();
        // Hiding the form before the request leaves only the progress view until the kind 15 reply
        // shows the success or error view.
        formLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        // Every value is sent as typed, with no trimming or checks, so empty inputs go as empty
        // strings under their keys.
        FormBody body = new FormBody.Builder().add("nama", fullName).add("email", email).add("no_telepon", phone)
                .add("password", password).add("alamat", addressInput.getText().toString())
                .add("pekerjaan", occupationInput.getText().toString()).add("instansi", institutionInput.getText().toString())
                .add("tgl_lahir", birthDateInput.getText().toString()).build();
        helper.post("https://library.example/api/wl/registrasi", body, new ApiCallback(15, this), null);
    }
}
