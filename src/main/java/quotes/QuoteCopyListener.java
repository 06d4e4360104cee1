/*
 * One click listener class serves four unrelated rows. The mode given at construction decides how
 * the three untyped values are cast. If the mode does not match the values, the click fails with
 * ClassCastException when tapped, not when the listener is built.
 */
package quotes;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import app.adapter.HomepageAdapter;
import app.donation.ListItemAdapter;
import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.AppIntegration;
import id.weldelin.kbk5944607.main.SectionDetail;
import payment.methods.PaymentMethodListener;

/**
 * A row click with three captured values; mode picks the role: 3 a payment method row (holder,
 * adapter, listener), 4 a home section's "see all" (adapter, section id, section map), 5 the
 * integrations section's "see all" (adapter), 6 a quote's copy button (adapter, quote map, holder).
 */
public final class QuoteCopyListener implements View.OnClickListener {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    public QuoteCopyListener(int mode, Object first, Object second, Object third) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 3:
                // With no listener set, the tap is ignored. getAdapterPosition returns
                // RecyclerView.NO_POSITION (-1) when the row is no longer bound to a position, and
                // that value is passed on unchanged.
                if (third != null) {
                    ((PaymentMethodListener) third).onItemClick(((RecyclerView.ViewHolder) first).getAdapterPosition());
                }
                break;
            case 4: {
                Context context = ((HomepageAdapter) first).context;
                Intent intent = new Intent(context, SectionDetail.class);
                // The section detail screen gets the section id from second and its title from the
                // map's "judul_section" entry, both as string extras.
                intent.putExtra("id", (String) second);
                intent.putExtra("judul_section", (String) ((HashMap) third).get("judul_section"));
                context.startActivity(intent);
                break;
            }
            case 5: {
                Context context = ((HomepageAdapter) first).context;
                context.startActivity(new Intent(context, AppIntegration.class));
                break;
            }
            // Catches mode 6 and every unlisted mode, so an unexpected mode ends in the copy path
            // with a ListItemAdapter cast.
            default: {
                Context context = ((ListItemAdapter) first).context;
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the map's "catatan" entry under the clip label "quote", and a short toast
                // then confirms the copy.
                clipboard.setPrimaryClip(ClipData.newPlainText("quote", (String) ((HashMap) second).get("catatan")));
                Toast.makeText(context, context.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
