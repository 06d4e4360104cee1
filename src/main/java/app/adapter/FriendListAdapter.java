/*
 * Lists friends from HashMap items, each with a name, an avatar and a single action button. The
 * action value fixed at construction decides the button for every row: 0 labels it "remove" and
 * any other value labels it "send". The button's FriendActionListener gets the item's "qr" and
 * "id_friend" values plus a matching variant, 0 or 1. All rows share one layout and one view type.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import id.weldelin.kbk5944607.R;

import util.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.HashMap;

public final class FriendListAdapter extends RecyclerView.Adapter {
    /**
     * 0 means remove, and any other value means send. It is the same for every row.
     */
    public final int action;
    public final Context context;
    public final FriendListener listener;
    public final ArrayList items;

    public FriendListAdapter(ArrayList arrayList, AppCompatActivity appCompatActivity, int action, FriendListener friendListener) {
        this.items = arrayList;
        this.context = appCompatActivity;
        this.action = action;
        this.listener = friendListener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HashMap hashMap = (HashMap) this.items.get(position);
        FriendViewHolder friendHolder = (FriendViewHolder) viewHolder;
        friendHolder.name.setText((CharSequence) hashMap.get("nama"));
        RequestCreator avatarRequest = Picasso.get().load((String) hashMap.get("url"));
        avatarRequest.noFade();
        avatarRequest.fit();
        avatarRequest.placeholder(R.drawable.ic_user);
        ImageView image = friendHolder.image;
        avatarRequest.into(image, null);
        // Both values are captured per row, so each button acts on its own friend.
        String friendId = (String) hashMap.get("id_friend");
        String qrCode = (String) hashMap.get("qr");
        friendHolder.name.setText((CharSequence) hashMap.get("nama"));
        // Picasso cancels an earlier pending request for the same ImageView, so this rounded load
        // is the one that ends up displayed.
        RequestCreator roundedRequest = Picasso.get().load((String) hashMap.get("url"));
        roundedRequest.noFade();
        roundedRequest.fit();
        roundedRequest.transform(new RoundedCornersTransform(22));
        roundedRequest.placeholder(R.drawable.ic_user);
        roundedRequest.into(image, null);
        Context context2 = this.context;
        MaterialButton materialButton = friendHolder.button;
        // The label and the listener variant are chosen together, so a "remove" button always
        // carries variant 0 and a "send" button variant 1.
        if (this.action == 0) {
            materialButton.setText(context2.getString(R.string.remove));
            materialButton.setOnClickListener(new FriendActionListener(this, qrCode, friendId, 0));
        } else {
            materialButton.setText(context2.getString(R.string.send));
            materialButton.setOnClickListener(new FriendActionListener(this, qrCode, friendId, 1));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row inflates friend_list_item, and its name, image and button are looked up once
        // for reuse.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.friend_list_item, viewGroup, false);
        FriendViewHolder friendHolder = new FriendViewHolder(inflate);
        friendHolder.name = (TextView) inflate.findViewById(R.id.fullname);
        friendHolder.image = (ImageView) inflate.findViewById(R.id.profileImage);
        friendHolder.button = (MaterialButton) inflate.findViewById(R.id.btnSend);
        return friendHolder;
    }
}
