/*
 * Binds one row per map in items to sub_library_item. Each row shows the name, a logo fetched at
 * 320 by 320 pixels without a memory cache entry, and the "koleksi" and "users" counts. It also
 * gets a randomly chosen background with matching text colors, and at most one of three buttons,
 * picked by the "terdaftar" value. The public fields are filled from outside; items, context and
 * both resource arrays must be set before the list is bound.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import util.ActionCallback;
import ui.HeaderClickListener;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import id.weldelin.kbk5944607.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public final class LibraryListAdapter extends RecyclerView.Adapter
{
    public ArrayList items;
    public Context context;
    public ActionCallback callback;

    // background drawables and matching text colors, picked by the same random index
    public int[] backgroundResIds;
    /**
     * textColorIds[i] colors the text drawn over backgroundResIds[i], so this array must be at
     * least as long; an empty backgroundResIds makes nextInt throw IllegalArgumentException.
     */
    public int[] textColorIds;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflated against the parent for layout params, but not attached, since RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.sub_library_item, parent,false);
        LibraryHolder holder = new LibraryHolder(view);
        holder.name = view.findViewById(R.id.name);

        holder.btnRegister = view.findViewById(R.id.btnRegister);
        holder.btnSignIn = view.findViewById(R.id.btnSignIn);
        holder.btnWaiting = view.findViewById(R.id.btnWaiting);

        holder.logo = view.findViewById(R.id.logo);
        holder.totalBooks = view.findViewById(R.id.totalBooks);
        holder.totalUsers = view.findViewById(R.id.totalUsers);
        holder.backgroundShape = view.findViewById(R.id.backgroundShape);

        holder.captionTotalBooks= view.findViewById(R.id.captionTotalBooks);
        holder.captionTotalUsers = view.findViewById(R.id.captionTotalUsers);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LibraryHolder libraryHolder = (LibraryHolder) holder;
        HashMap<String, String> hashMap = (HashMap<String, String>) items.get(position);
        String name = hashMap.get("nama_mitra");
        libraryHolder.name.setText(name);

        RequestCreator requestCreator = Picasso.get()
                .load((String) hashMap.get("logo_login"));
        requestCreator.resize(320,320);
        requestCreator.noPlaceholder();
        // NO_STORE keeps the decoded logo out of Picasso's memory cache, so a later bind of the
        // same row finds no memory copy.
        requestCreator.memoryPolicy(MemoryPolicy.NO_STORE);
        requestCreator.into(libraryHolder.logo);

        String totalBooks = (String) hashMap.get("koleksi");
        libraryHolder.totalBooks.setText(totalBooks);
        String totalUsers = (String) hashMap.get("users");
        libraryHolder.totalUsers.setText(totalUsers);

        // A new Random on every bind means the same library can get a different color each time
        // its row is rebound, for example after scrolling away and back.
        Random rand = new Random();
        int index = rand.nextInt(backgroundResIds.length);

        libraryHolder.backgroundShape.setBackground(ContextCompat.getDrawable(context,
                backgroundResIds[index]));
        libraryHolder.captionTotalUsers.setTextColor(context.getColor(textColorIds[index]));
        libraryHolder.captionTotalBooks.setTextColor(context.getColor(textColorIds[index]));
        libraryHolder.totalUsers.setTextColor(context.getColor(textColorIds[index]));
        libraryHolder.totalBooks.setTextColor(context.getColor(textColorIds[index]));

        // Each branch sets all three visibilities, so a recycled row never keeps a button from its
        // previous item. "-" shows btnRegister with PartnerClickListener and 0, "1" shows
        // btnSignIn with 1, "0" shows btnWaiting with HeaderClickListener and 23, and any other
        // value hides all three. A missing "terdaftar" throws NullPointerException.
        if (((String) hashMap.get("terdaftar")).equals("-"))
        {
            libraryHolder.btnRegister.setVisibility(View.VISIBLE);
            libraryHolder.btnSignIn.setVisibility(View.GONE);
            libraryHolder.btnWaiting.setVisibility(View.GONE);
            libraryHolder.btnRegister.setOnClickListener(new PartnerClickListener(
                    LibraryListAdapter.this, hashMap, 0));
        }
        else if (((String) hashMap.get("terdaftar")).equals("1"))
        {
            libraryHolder.btnRegister.setVisibility(View.GONE);
            libraryHolder.btnSignIn.setVisibility(View.VISIBLE);
            libraryHolder.btnWaiting.setVisibility(View.GONE);
            libraryHolder.btnSignIn.setOnClickListener(new PartnerClickListener(
                    LibraryListAdapter.this, hashMap, 1));
        }

        else if (((String) hashMap.get("terdaftar")).equals("0"))
        {
            libraryHolder.btnRegister.setVisibility(View.GONE);
            libraryHolder.btnSignIn.setVisibility(View.GONE);
            libraryHolder.btnWaiting.setVisibility(View.VISIBLE);
            libraryHolder.btnWaiting.setOnClickListener(new HeaderClickListener(
                    23, LibraryListAdapter.this));
        }

        else
            {
                libraryHolder.btnRegister.setVisibility(View.GONE);
                libraryHolder.btnSignIn.setVisibility(View.GONE);
                libraryHolder.btnWaiting.setVisibility(View.GONE);
            }
    }



    @Override
    public int getItemCount() {
        // items must be non-null before RecyclerView first asks for the count.
        return items.size();
    }
}
