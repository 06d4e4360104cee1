/*
 * One click listener class serves seven unrelated controls. The mode fixed at construction chooses
 * both how target is cast and which action runs. A mode that does not match its target fails with
 * ClassCastException at click time.
 */
package ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.koushikdutta.async.SwitchCallback;
import com.koushikdutta.async.MultiListener;

import app.adapter.ContentAdapter;
import app.adapter.DonationListAdapter;
import app.adapter.LibraryListAdapter;
import app.callback2.DonationCallback;
import dialog.FormDialog;
import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.SearchPage;
import id.weldelin.kbk5944607.main.UserDonationList;
import ui.dialog.ReaderDialog;

/**
 * A click listener for several rows and buttons; mode picks the role and what target is: 0 an
 * OrderAdapter's header (expand or collapse), 22 the home's "all categories" chip (a ContentAdapter),
 * 23 a partner library waiting for approval (a LibraryListAdapter), 24 the donors' "more" tile (a
 * DonationListAdapter), 25 the donors dialog's continue button (a ReaderDialog), 28 and 29 the save
 * button of a picker dialog (a SwitchCallback or a MultiListener holding the FormDialog).
 */
public final class HeaderClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public HeaderClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                OrderAdapter adapter = (OrderAdapter) target;
                // Flips the adapter's flag and asks for a full rebind, so every visible row is
                // bound again with the new value.
                adapter.expanded = !adapter.expanded;
                adapter.notifyDataSetChanged();
                break;
            }
            case 22: {
                ContentAdapter adapter = (ContentAdapter) target;
                // Opens the search screen without passing any extras.
                adapter.context.startActivity(new Intent(adapter.context, SearchPage.class));
                break;
            }
            case 23: {
                LibraryListAdapter adapter = (LibraryListAdapter) target;
                // A library still waiting for approval opens nothing; the tap only shows a short
                // toast.
                Toast.makeText(adapter.context, adapter.context.getString(R.string.waiting_approval), Toast.LENGTH_SHORT).show();
                break;
            }
            case 24: {
                DonationListAdapter adapter = (DonationListAdapter) target;
                adapter.context.startActivity(new Intent(adapter.context, UserDonationList.class));
                break;
            }
            case 25: {
                ReaderDialog dialog = (ReaderDialog) target;
                // The donors dialog is dismissed first; the profile check then runs on the book
                // detail screen, reached through the dialog's DonationCallback data.
                dialog.dialog.dismiss();
                ((DonationCallback) dialog.data).detailBook.checkProfile();
                break;
            }
            // Modes 28 and 29 perform the same submit. They differ only in which wrapper holds the
            // FormDialog: a SwitchCallback's target or a MultiListener's d.
            case 28:
                ((FormDialog) ((SwitchCallback) target).target).submit();
                break;
            // Any mode not listed above, not only 29, takes this branch.
            default:
                ((FormDialog) ((MultiListener) target).d).submit();
                break;
        }
    }
}
