/*
 * Lets the user pick a donation amount from a list loaded from the server. onCreate gets the
 * shared ActionCallback client and the medium font. onViewCreated hides the content behind a
 * progress layout, disables the payment button, empties the radio group and sends a GET request
 * with MultiListener(26, this). populatePoints, a static method that takes the fragment
 * explicitly, turns the JSON response into one RadioButton per entry, each with a
 * PointCheckedListener carrying that entry's amount. It then connects the payment button to
 * PointClickListener mode 1, which reads the shared points field.
 */
package app.donation;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import com.koushikdutta.async.MultiListener;

import id.weldelin.kbk5944607.R;

import java.text.DecimalFormat;

import util.ActionCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DonationPointFragment extends Fragment {
    public Context context;
    public ActionCallback api;
    public Typeface typeface;
    /**
     * Starts at 0; PointClickListener opens the payment screen only when this is above 0.
     */
    public int points = 0;
    public RadioGroup pointGroup;
    public MaterialButton paymentButton, closeInfoButton;
    public TextView warningText;
    public View progressLayout, warningLayout;
    public ScrollView scrollView;
    public RelativeLayout infoContainer;

    public DonationPointFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
        context = getContext();
        api = ActionCallback.getInstance(context);
        // Loaded once here and reused for every radio button that populatePoints creates.
        typeface = ResourcesCompat.getFont(context, R.font.font_medium);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_donation_point, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressLayout = view.findViewById(R.id.progressLayout);
        warningLayout = view.findViewById(R.id.warningLayout);
        warningText = warningLayout.findViewById(R.id.warningText);
        Button btnWarning = warningLayout.findViewById(R.id.btnWarning);
        TextView progressText = progressLayout.findViewById(R.id.progressText);
        closeInfoButton = view.findViewById(R.id.btnCloseInfo);
        infoContainer = view.findViewById(R.id.infoContainer);
        paymentButton = view.findViewById(R.id.btnPayment);
        // Starts disabled. Its click listener is attached only at the end of populatePoints.
        paymentButton.setEnabled(false);
        pointGroup = view.findViewById(R.id.pointContainer);
        // Removes any children defined in the layout, so the group holds only the buttons that
        // populatePoints adds.
        pointGroup.removeAllViews();
        closeInfoButton.setOnClickListener(new PointClickListener(this, 0));
        scrollView = view.findViewById(R.id.scrollView);
        String url = "https://books.example/api/wl/mitra";
        // The progress layout covers the screen and the scroll view stays hidden while the request
        // runs.
        progressLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        MultiListener callback = new MultiListener(26, this);
        api.get(url, callback, null);
    }

    /**
     * Expects a JSON array of objects that each have an integer "poin". Otherwise it throws
     * JSONException, possibly after some buttons have already been added. For example,
     * [{"poin":50000}] adds one button labelled "Rp. 50,000" under an English default locale,
     * because DecimalFormat uses the default locale's grouping separator.
     */
    public static void populatePoints(DonationPointFragment fragment, String response) throws JSONException {
        JSONArray arPoints = new JSONArray(response);
        for (int i = 0; i < arPoints.length(); i++) {
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in pixels, so this is 16 px and not scaled by density.
            lp.leftMargin = 16;
            JSONObject data = arPoints.getJSONObject(i);
            int point = data.getInt("poin");
            RadioButton radioButton = new RadioButton(fragment.context);

            // Entries at index 0 to 3 get no bottom margin; from the fifth entry on each gets 16
            // px.
            if (!(i < 4))  lp.bottomMargin = 16;
            radioButton.setLayoutParams(lp);
            radioButton.setText("Rp. " + new DecimalFormat("#,###,###").format(data.getInt("poin")));
            radioButton.setTypeface(fragment.typeface);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            fragment.pointGroup.addView(radioButton);
            // Each listener carries the amount of its own entry, so checking a button tells the
            // listener which amount it stands for.
            radioButton.setOnCheckedChangeListener(new PointCheckedListener(fragment, point));
        }
        // Attached only after the loop finishes, so a JSONException during parsing leaves the
        // payment button without a listener.
        fragment.paymentButton.setOnClickListener(new PointClickListener(fragment, 1));
    }
}
